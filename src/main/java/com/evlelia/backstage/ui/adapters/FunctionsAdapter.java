/*
 * Lists event functions, each bound through its own FunctionViewModel, and reports item clicks
 * with the bound function to an optional listener.
 */
package com.evlelia.backstage.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.evlelia.backstage.R;
import com.evlelia.backstage.databinding.ItemFunctionBinding;
import com.evlelia.backstage.models.Function;
import com.evlelia.backstage.viewmodels.FunctionViewModel;

import io.albera.cms.adapters.RecyclerAdapter;

/**
 * Adapter to show all events functions.
 *
 */
public final class FunctionsAdapter extends RecyclerAdapter<Function, FunctionsAdapter.ViewHolder>
{
    /**
     * Optional; with none set, clicks do nothing.
     */
    private FunctionListener listener;

    public interface FunctionListener
    {
        /**
         * Triggered when user click in item.
         *
         * @param binding Item binding.
         * @param selected Selected item.
         */
        void onClicked(@NonNull ItemFunctionBinding binding, @NonNull Function selected);
    }

    final class ViewHolder extends RecyclerAdapter.ViewHolder<Function>
    {
        ViewHolder(@NonNull ItemFunctionBinding binding, @NonNull FunctionViewModel viewModel)
        {
            super(binding, viewModel, getOwner());

            binding.getRoot().setOnClickListener(view -> {
                if (listener != null)
                    listener.onClicked(binding, lastItem);
            });

            binding.setViewModel(viewModel);
        }
    }

    public FunctionsAdapter(@NonNull LifecycleOwner owner)
    {
        super(owner);
    }

    @Override
    protected long getItemId(@NonNull Function item)
    {
        // Items are identified by the function id.
        return item.getId();
    }

    @Override
    protected int onGetLayoutAnimation()
    {
        // Uses the delayed slide-up layout animation, as do the ticket, ticket-access and
        // detailed-function lists.
        return R.anim.layout_slide_up_delayed;
    }

    @Override
    protected long getItemLastUpdate(@NonNull Function item)
    {
        // The function's date in epoch milliseconds serves as its last-update value, so a function
        // whose date is unchanged keeps reporting the same value.
        return item.getDate().getTime();
    }

    public void setListener(FunctionListener listener)
    {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        ItemFunctionBinding binding = ItemFunctionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Each holder gets a new view model, so holders never share bound state.
        return new ViewHolder(binding, new FunctionViewModel());
    }
}
