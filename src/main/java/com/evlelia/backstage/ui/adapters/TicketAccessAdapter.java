/*
 * Lists ticket accesses during validation and pushes one shared validated flag into every holder's
 * view model. Each holder observes that live value for the owner's lifecycle and gives its text
 * views transition names unique to the bound item. Clicks are reported through onSubmit to an
 * optional listener.
 */
package com.evlelia.backstage.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.evlelia.backstage.R;
import com.evlelia.backstage.databinding.ItemAccessDetailBinding;
import com.evlelia.backstage.models.TicketAccess;
import com.evlelia.backstage.viewmodels.AccessDetailViewModel;

import io.albera.cms.adapters.RecyclerAdapter;
import io.albera.cms.lifecycle.RLiveData;

/**
 * Adapter to show detailed tickets information when validating events.
 *
 */
public final class TicketAccessAdapter extends RecyclerAdapter<TicketAccess, TicketAccessAdapter.ViewHolder>
{
    /**
     * Shared by all holders and supplied by the caller, so one change to it updates every holder's
     * view model.
     */
    private final RLiveData<Boolean> validated;
    private TicketListener listener;

    public interface TicketListener
    {
        /**
         * Triggered when user click in item.
         *
         * @param binding Item binding.
         * @param item Selected item.
         */
        void onSubmit(@NonNull ItemAccessDetailBinding binding, @NonNull TicketAccess item);
    }

    final class ViewHolder extends RecyclerAdapter.ViewHolder<TicketAccess>
    {
        ViewHolder(@NonNull ItemAccessDetailBinding binding, @NonNull AccessDetailViewModel viewModel)
        {
            super(binding, viewModel, getOwner());
            validated.observe(getOwner(), validated -> {
                // Null values are ignored and leave the previous validated state in place.
                if (validated != null)
                    viewModel.setValidated(validated);
            });

            binding.getRoot().setOnClickListener(view -> {
                if (listener != null)
                    listener.onSubmit(binding, lastItem);
            });

            binding.setViewModel(viewModel);
        }

        @Override
        protected void onChanged(TicketAccess ticketAccess)
        {
            ItemAccessDetailBinding binding = (ItemAccessDetailBinding) this.binding;
            // Names are derived from the item's hashCode and are set before the base binding runs.
            int itemId = ticketAccess.hashCode();

            // Transition names unique per item
            binding.nameText.setTransitionName("name_" + itemId);
            binding.emailText.setTransitionName("email_" + itemId);
            binding.ticketText.setTransitionName("ticket_" + itemId);

            super.onChanged(ticketAccess);
        }
    }

    public TicketAccessAdapter(@NonNull LifecycleOwner owner, RLiveData<Boolean> validated)
    {
        super(owner);
        this.validated = validated;
    }

    @Override
    protected long getItemId(@NonNull TicketAccess item)
    {
        String order = item.getOrder();
        // When an order string is present, its hash is the id, so items with equal order strings
        // get equal ids. Items without an order fall back to their own hashCode.
        return order != null ? order.hashCode() : item.hashCode();
    }

    public void setListener(TicketListener listener)
    {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        ItemAccessDetailBinding binding = ItemAccessDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Each holder gets a new view model, and the shared flag reaches it only through the
        // observer in the ViewHolder constructor.
        return new ViewHolder(binding, new AccessDetailViewModel());
    }

    @Override
    protected int onGetLayoutAnimation()
    {
        return R.anim.layout_slide_up_delayed;
    }
}
