/*
 * Lists home modules as action items on the plain Adapter base, not RecyclerAdapter, and passes
 * the clicked module, without its binding, to an optional listener.
 */
package com.evlelia.backstage.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.evlelia.backstage.R;
import com.evlelia.backstage.databinding.ItemActionBinding;
import com.evlelia.backstage.models.HomeModule;
import com.evlelia.backstage.viewmodels.HomeActionViewModel;

import io.albera.cms.adapters.Adapter;

/**
 * Adapter to show all available home actions.
 *
 */
public final class HomeActionsAdapter extends Adapter<HomeModule, HomeActionsAdapter.ViewHolder>
{
    /**
     * Optional; clicks are dropped when it is null.
     */
    private HomeActionListener listener;

    public interface HomeActionListener
    {
        /**
         * Triggered when user click in item.
         *
         * @param selected Selected item.
         */
        void onClicked(@NonNull HomeModule selected);
    }

    final class ViewHolder extends Adapter.ViewHolder<HomeModule>
    {
        ViewHolder(@NonNull ItemActionBinding binding, @NonNull HomeActionViewModel viewModel)
        {
            super(binding, viewModel, getOwner());

            // lastItem is the module this holder last bound, so the reported item follows
            // rebinding.
            binding.getRoot().setOnClickListener(view -> {
                if (listener != null)
                    listener.onClicked(lastItem);
            });

            binding.setViewModel(viewModel);
        }
    }

    public HomeActionsAdapter(@NonNull LifecycleOwner owner)
    {
        super(owner);
    }

    @Override
    protected int onGetLayoutAnimation()
    {
        return R.anim.layout_slide_up;
    }

    @Override
    protected long getItemId(@NonNull HomeModule item)
    {
        // Ids come from ordinal(), so each module keeps one id as long as its ordinal stays the
        // same.
        return item.ordinal();
    }

    public void setListener(HomeActionListener listener)
    {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        ItemActionBinding binding = ItemActionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Each holder gets its own view model.
        return new ViewHolder(binding, new HomeActionViewModel());
    }
}
