/*
 * Lists tickets with a checkbox each and reports every check change to an optional listener. When
 * the current app version has isRutEnabled set, the adapter keeps a single selection. It remembers
 * the checked holder's view model and unselects that model when another box is checked. Otherwise
 * any number of tickets may be checked.
 */
package com.evlelia.backstage.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.evlelia.backstage.R;
import com.evlelia.backstage.app.AppVersion;
import com.evlelia.backstage.databinding.ItemTicketBinding;
import com.evlelia.backstage.models.Ticket;
import com.evlelia.backstage.viewmodels.TicketViewModel;

import io.albera.cms.adapters.RecyclerAdapter;

/**
 * Adapter to show detailed tickets information with selectable items.
 *
 */
public final class TicketsAdapter extends RecyclerAdapter<Ticket, TicketsAdapter.ViewHolder>
{
    /**
     * View model of the checked ticket in single-selection mode; it is null when none is checked
     * and unused otherwise.
     */
    private TicketViewModel selected;
    private TicketListener listener;

    public interface TicketListener
    {
        /**
         * Triggered when the selection for selected item changed.
         *
         * @param selected Selected item.
         * @param selection The "selection" state.
         */
        void onTicketSelectionChanged(@NonNull Ticket selected, boolean selection);
    }

    final class ViewHolder extends RecyclerAdapter.ViewHolder<Ticket>
    {
        ViewHolder(@NonNull ItemTicketBinding binding, @NonNull TicketViewModel viewModel)
        {
            super(binding, viewModel, getOwner());

            binding.checkbox.setOnCheckedChangeListener((v, isChecked) -> {
                if (AppVersion.getCurrentVersion().isRutEnabled())
                {
                    if (isChecked)
                    {
                        // Unselects the previous ticket's view model before the new one is
                        // remembered.
                        if (selected != null)
                            selected.setSelected(false);

                        selected = viewModel;
                    }
                    else if (selected == viewModel)
                        selected = null;
                }

                // Runs in both modes, after the single-selection bookkeeping, and the listener is
                // then told the new state.
                viewModel.setSelected(isChecked);

                if (listener != null)
                    listener.onTicketSelectionChanged(lastItem, isChecked);
            });

            binding.setViewModel(viewModel);
        }
    }

    public TicketsAdapter(@NonNull LifecycleOwner owner)
    {
        super(owner);
    }

    @Override
    protected long getItemId(@NonNull Ticket item)
    {
        // Items are identified by ticket id.
        return item.getId();
    }

    public void setListener(TicketListener listener)
    {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        ItemTicketBinding binding = ItemTicketBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding, new TicketViewModel());
    }

    @Override
    protected int onGetLayoutAnimation()
    {
        return R.anim.layout_slide_up_delayed;
    }
}
