package io.albera.cms.adapters;

import android.view.animation.AnimationUtils;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.viewmodels.ItemViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter that shows the list of a live data source, observed on the owner's
 * lifecycle, through an optional filter. Items keep stable ids from getItemId(T), and a new list
 * rebinds only the rows whose item changed.
 */
public abstract class RecyclerAdapter<T, VH extends RecyclerAdapter.ViewHolder<T>> extends RecyclerView.Adapter<VH> {

    private final LifecycleOwner owner;
    private final Observer<List<T>> sourceObserver = this::onSourceChanged;
    private RLiveData<List<T>> source;
    /**
     * The source's last list, or null until the source has given one.
     */
    private List<T> sourceItems;
    private List<T> items = Collections.emptyList();
    private Filter<T> filter;
    private ContentListener<T> contentListener;
    private RecyclerView recyclerView;

    /**
     * Told about each new list of shown items.
     */
    public interface ContentListener<T> {
        void onContentChanged(RecyclerAdapter<T, ?> adapter, List<T> items);
    }

    public RecyclerAdapter(LifecycleOwner owner) {
        this.owner = owner;
        setHasStableIds(true);
    }

    protected final LifecycleOwner getOwner() {
        return owner;
    }

    /**
     * Replaces the previous source; the new one is observed while the owner is started, so its
     * current list arrives again when the owner restarts. A null list shows as empty.
     */
    public void setSource(RLiveData<List<T>> source) {
        if (this.source != null) {
            this.source.removeObserver(sourceObserver);
        }
        this.source = source;
        source.observe(owner, sourceObserver);
    }

    /**
     * Null shows every item. The source's last list is filtered again at once.
     */
    public void setFilter(Filter<T> filter) {
        this.filter = filter;
        if (sourceItems != null) {
            update();
        }
    }

    public Filter<T> getFilter() {
        return filter;
    }

    public void setContentListener(ContentListener<T> listener) {
        this.contentListener = listener;
    }

    /**
     * The stable id of an item.
     */
    protected abstract long getItemId(@NonNull T item);

    /**
     * A value that changes when the item's content changes, compared between the old and the new
     * list to decide whether a row is bound again. 0, the default, means unknown: such rows are
     * bound again with every new list.
     */
    protected long getItemLastUpdate(@NonNull T item) {
        return 0;
    }

    /**
     * Receives the items the filter let through, in source order, in a list of its own, and
     * returns the items to show.
     */
    protected List<T> onFiltered(List<T> filteredItems) {
        return filteredItems;
    }

    /**
     * A layout-animation resource applied to the list when attached and run again when items
     * come into an empty list, or 0 for none.
     */
    @AnimRes
    protected int onGetLayoutAnimation() {
        return 0;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        return getItemId(items.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onChanged(items.get(position));
    }

    /**
     * The layouts give their lists no layout manager, so a vertical LinearLayoutManager is set
     * when the list has none.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        int animation = onGetLayoutAnimation();
        if (animation != 0) {
            recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), animation));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    private void onSourceChanged(List<T> list) {
        sourceItems = list != null ? list : Collections.emptyList();
        update();
    }

    private void update() {
        List<T> filtered = new ArrayList<>(sourceItems.size());
        for (T item : sourceItems) {
            if (filter == null || filter.applies(item)) {
                filtered.add(item);
            }
        }

        List<T> oldItems = items;
        List<T> newItems = onFiltered(filtered);
        items = newItems;

        if (oldItems.isEmpty()) {
            // Items coming into an empty list run the layout animation instead of the item
            // animations.
            notifyDataSetChanged();
            if (!newItems.isEmpty() && recyclerView != null && recyclerView.getLayoutAnimation() != null) {
                recyclerView.scheduleLayoutAnimation();
            }
        } else {
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return oldItems.size();
                }

                @Override
                public int getNewListSize() {
                    return newItems.size();
                }

                @Override
                public boolean areItemsTheSame(int oldPosition, int newPosition) {
                    return getItemId(oldItems.get(oldPosition)) == getItemId(newItems.get(newPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldPosition, int newPosition) {
                    long lastUpdate = getItemLastUpdate(oldItems.get(oldPosition));
                    return lastUpdate != 0 && lastUpdate == getItemLastUpdate(newItems.get(newPosition));
                }
            }).dispatchUpdatesTo(this);
        }

        if (contentListener != null) {
            contentListener.onContentChanged(this, newItems);
        }
    }

    /**
     * Holds one row's binding and the view model its item is handed to. lastItem is the item the
     * row shows now.
     */
    public static class ViewHolder<T> extends RecyclerView.ViewHolder {

        protected final ViewDataBinding binding;
        private final ItemViewModel<T> viewModel;
        private final LifecycleOwner owner;
        protected T lastItem;

        public ViewHolder(ViewDataBinding binding, ItemViewModel<T> viewModel, LifecycleOwner owner) {
            super(binding.getRoot());
            this.binding = binding;
            this.viewModel = viewModel;
            this.owner = owner;
        }

        /**
         * Called when the row is bound to an item. The bindings run at once, so the row shows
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
