package io.albera.cms.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.viewmodels.ItemViewModel;

import java.util.Collections;
import java.util.List;

/**
 * List adapter for AbsListViews (lists and grids) that shows the list of a live data source,
 * observed on the owner's lifecycle. Rows are made by onCreateViewHolder and reused through their
 * view's tag.
 */
public abstract class Adapter<T, VH extends Adapter.ViewHolder<T>> extends BaseAdapter {

    private final LifecycleOwner owner;
    private final Observer<List<T>> sourceObserver = this::onSourceChanged;
    private RLiveData<List<T>> source;
    private List<T> items = Collections.emptyList();

    public Adapter(LifecycleOwner owner) {
        this.owner = owner;
    }

    protected final LifecycleOwner getOwner() {
        return owner;
    }

    /**
     * Replaces the previous source; the new one is observed while the owner is started. A null
     * list shows as empty.
     */
    public void setSource(RLiveData<List<T>> source) {
        if (this.source != null) {
            this.source.removeObserver(sourceObserver);
        }
        this.source = source;
        source.observe(owner, sourceObserver);
    }

    /**
     * The stable id of an item.
     */
    protected abstract long getItemId(@NonNull T item);

    /**
     * A layout-animation resource applied to the list before its first rows are shown, or 0 for
     * none.
     */
    @AnimRes
    protected int onGetLayoutAnimation() {
        return 0;
    }

    @NonNull
    public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final T getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return getItemId(items.get(position));
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            if (parent.getLayoutAnimation() == null && onGetLayoutAnimation() != 0) {
                parent.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(parent.getContext(), onGetLayoutAnimation()));
            }
            holder = onCreateViewHolder(parent, getItemViewType(position));
            convertView = holder.binding.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }

        holder.onChanged(items.get(position));
        return convertView;
    }

    private void onSourceChanged(List<T> list) {
        items = list != null ? list : Collections.emptyList();
        notifyDataSetChanged();
    }

    /**
     * Holds one row's binding and the view model its item is handed to. lastItem is the item the
     * row shows now.
     */
    public static class ViewHolder<T> {

        protected final ViewDataBinding binding;
        private final ItemViewModel<T> viewModel;
        private final LifecycleOwner owner;
        protected T lastItem;

        public ViewHolder(ViewDataBinding binding, ItemViewModel<T> viewModel, LifecycleOwner owner) {
            this.binding = binding;
            this.viewModel = viewModel;
            this.owner = owner;
        }

        /**
         * Called when the row is shown for an item. The bindings run at once, so the row shows
         * the item before it is drawn.
         */
        protected void onChanged(T item) {
            lastItem = item;
            viewModel.setItem(item);
            // Set once the subclass has handed its view model to the binding: a started owner
            // runs the bindings at once, and without the view model they would read nothing.
            if (binding.getLifecycleOwner() == null) {
                binding.setLifecycleOwner(owner);
            }
            binding.executePendingBindings();
        }
    }
}
