/*
 * Lists ticket-function holders and shows, for each, the share of sold tickets that have been
 * accessed, as a progress bar and an integer percent. Each ViewHolder owns its own view model and
 * observes that model's function. Every change redraws the bar, and the first qualifying change
 * animates it after a short delay. Clicks go to an optional listener together with the item the
 * holder last bound.
 */
package com.evlelia.backstage.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.evlelia.backstage.R;
import com.evlelia.backstage.databinding.ItemDetailedFunctionBinding;
import com.evlelia.backstage.ui.models.TicketsFunctionHolder;
import com.evlelia.backstage.viewmodels.DetailedFunctionViewModel;

import io.albera.cms.adapters.RecyclerAdapter;
import io.albera.cms.anim.AnimationHandler;
import io.albera.cms.math.MathUtils;
import io.albera.cms.threads.Threads;

/**
 * Adapter to show detailed information for functions, such as the percent of accessed tickets.
 *
 */
public final class DetailedFunctionsAdapter extends RecyclerAdapter<TicketsFunctionHolder, DetailedFunctionsAdapter.ViewHolder>
{
    /**
     * Optional; when null, item clicks are ignored.
     */
    private DetailedFunctionListener listener;

    public interface DetailedFunctionListener
    {
        /**
         * Triggered when user click in item.
         *
         * @param binding Item binding.
         * @param selected Selected item.
         */
        void onClicked(@NonNull ItemDetailedFunctionBinding binding, @NonNull TicketsFunctionHolder selected);
    }

    final class ViewHolder extends RecyclerAdapter.ViewHolder<TicketsFunctionHolder>
    {
        /**
         * Per-holder flag that is cleared on the first animated update, so a holder animates at
         * most once in its life, even after being rebound to another item.
         */
        private boolean animate = true;

        ViewHolder(@NonNull ItemDetailedFunctionBinding binding, @NonNull DetailedFunctionViewModel viewModel)
        {
            super(binding, viewModel, getOwner());

            binding.getRoot().setOnClickListener(view -> {
                if (listener != null)
                    listener.onClicked(binding, lastItem);
            });

            viewModel.getFunction().observe(getOwner(), f -> {

                ProgressBar progress = binding.percentProgress;
                TextView percent = binding.percentText;

                if (f == null)
                {
                    // A null function shows 0% and an empty bar.
                    progress.setProgress(0);
                    percent.setText(percent.getContext().getString(R.string.msg_percent, 0));
                }
                else if (animate && progress.getMax() == 0 && f.getSoldTickets() > 0 && f.getAccessedTickets() > 0)
                {
                    // Animation needs a bar whose max is still 0 and nonzero counts, so zero sold
                    // tickets never reaches the divisions below.
                    animate = false;
                    // Progress is animated in hundredths of a percent
                    progress.setMax(10000);

                    // This work runs 200 ms later, so the bar's progress is read when the task
                    // runs, not now.
                    Threads.executeAfterDelay(200, () -> {
                        // Duration is 50 ms per ticket of difference, kept within 400 to 1000 ms:
                        // with progress 0, 10 accessed tickets give 500 ms, and 30 give 1500,
                        // clamped to 1000.
                        int durationDelta = Math.abs(f.getAccessedTickets() - progress.getProgress());
                        int duration = MathUtils.clamp(durationDelta * 50, 400, 1000);
                        // Both ends are scaled to hundredths of a percent of sold tickets: 25
                        // accessed of 200 sold gives to = 1250, shown as 12%.
                        int from = (progress.getProgress() * 10000) / f.getSoldTickets();
                        int to = (f.getAccessedTickets() * 10000) / f.getSoldTickets();

                        AnimationHandler.animate(duration, progress)
                                .using(from, to)
                                .start((start, end, fraction) -> start + (int) (fraction * (end - start)), (p, value) -> {
                                    // The holder may have been rebound during the delay or the
                                    // animation, so frames are applied only while the captured
                                    // function is still the bound item's one.
                                    if (f == lastItem.getFunction())
                                    {
                                        p.setProgress(value);
                                        percent.setText(percent.getContext().getString(R.string.msg_percent, value / 100));
                                    }
                                });
                    });
                }
                else
                {
                    // On this direct path the bar uses raw ticket counts, which also replaces the
                    // 10000 max left by an earlier animation.
                    progress.setMax(f.getSoldTickets());
                    progress.setProgress(f.getAccessedTickets());

                    // Integer percent, truncated: 2 of 3 gives 66, and zero sold tickets shows 0
                    // instead of dividing by zero.
                    int p = f.getSoldTickets() > 0 ? (f.getAccessedTickets() * 100) / f.getSoldTickets() : 0;
                    percent.setText(percent.getContext().getString(R.string.msg_percent, p));
                }
            });

            binding.setViewModel(viewModel);
        }
    }

    public DetailedFunctionsAdapter(@NonNull LifecycleOwner owner)
    {
        super(owner);
    }

    @Override
    protected long getItemId(@NonNull TicketsFunctionHolder item)
    {
        return item.getFunction().getId();
    }

    @Override
    protected int onGetLayoutAnimation()
    {
        return R.anim.layout_slide_up_delayed;
    }

    @Override
    protected long getItemLastUpdate(@NonNull TicketsFunctionHolder item)
    {
        // The accessed-ticket count serves as the last-update value, so two versions of an item
        // report different values only when that count differs.
        return item.getFunction().getAccessedTickets();
    }

    public void setListener(DetailedFunctionListener listener)
    {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        ItemDetailedFunctionBinding binding = ItemDetailedFunctionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Each holder gets a new view model of its own.
        return new ViewHolder(binding, new DetailedFunctionViewModel());
    }
}
