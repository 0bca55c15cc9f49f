/*
 * Lists events, optionally narrowed by a search query whose letters and digits must appear in
 * order in the event's localized name. The filter decides the match and also rewrites each event's
 * display name, showing matched characters in bold accent colour. It also sets the event's
 * priority to the distance between the first and last match. onFiltered then sorts the results by
 * that priority so tighter matches come first. Each ViewHolder forwards click, long click and menu
 * click to an optional listener with the bound event.
 */
package com.evlelia.backstage.ui.adapters;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.evlelia.backstage.R;
import com.evlelia.backstage.databinding.ItemEventBinding;
import com.evlelia.backstage.models.Event;
import com.evlelia.backstage.viewmodels.EventViewModel;

import io.albera.cms.adapters.RecyclerAdapter;
import io.albera.cms.ui.UiUtils;
import io.albera.cms.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter to show all user events.
 *
 */
public final class EventsAdapter extends RecyclerAdapter<Event, EventsAdapter.ViewHolder>
{
    /**
     * Theme accent colour of the owner's context, read once in the constructor and passed to every
     * Filter for the highlight spans.
     */
    private final ColorStateList highlightColor;
    private EventListener listener;

    @SuppressWarnings("WeakerAccess")
    public interface EventListener
    {
        /**
         * Triggered when user click in item.
         *
         * @param binding Item binding.
         * @param selected Selected item.
         */
        void onClicked(@NonNull ItemEventBinding binding, @NonNull Event selected);

        /**
         * Triggered when user long click in item.
         *
         * @param binding Item binding.
         * @param selected Selected item.
         */
        void onLongClicked(@NonNull ItemEventBinding binding, @NonNull Event selected);

        /**
         * Triggered when user click in the item action menu.
         *
         * @param binding Item binding.
         * @param selected Selected item.
         */
        void onMenuClicked(@NonNull ItemEventBinding binding, @NonNull Event selected);
    }

    final class ViewHolder extends RecyclerAdapter.ViewHolder<Event>
    {
        ViewHolder(@NonNull ItemEventBinding binding, @NonNull EventViewModel viewModel)
        {
            super(binding, viewModel, getOwner());

            binding.getRoot().setOnClickListener(view -> {
                if (listener != null)
                    listener.onClicked(binding, lastItem);
            });

            binding.actionMenu.setOnClickListener(view -> {
                if (listener != null)
                    listener.onMenuClicked(binding, lastItem);
            });

            binding.getRoot().setOnLongClickListener(view -> {
                // Long clicks are forwarded only for events with an English description, and the
                // press is consumed either way, so no ordinary click follows it.
                if (lastItem.getDescriptionEN() != null && listener != null)
                    listener.onLongClicked(binding, lastItem);

                return true;
            });

            binding.setViewModel(viewModel);
        }

        /**
         * Sets the transition name from the event id before the base binding runs, giving each
         * event a distinct shared-element name.
         */
        @Override
        protected void onChanged(Event event)
        {
            ((ItemEventBinding) binding).text.setTransitionName("event_" + event.getId());
            super.onChanged(event);
        }
    }

    public EventsAdapter(@NonNull LifecycleOwner owner)
    {
        super(owner);
        this.highlightColor = ColorStateList.valueOf(UiUtils.getAttribute(UiUtils.getContextOf(owner), android.R.attr.colorAccent));
    }

    @Override
    protected List<Event> onFiltered(List<Event> filteredItems)
    {
        // Sorts by ascending priority, so a match spread over 1 character ranks before one spread
        // over 5. Events with one match or none have priority 0 and sort first, and equal
        // priorities keep their filtered order.
        Collections.sort(filteredItems, (e1, e2) -> Integer.compare(e1.getPriority(), e2.getPriority()));
        return filteredItems;
    }

    /**
     * Set new query to filter items in adapter.
     *
     * @param query Query text.
     */
    public void filterBy(@NonNull String query)
    {
        // Assumes that any filter set on this adapter is the Filter defined below.
        Filter currentFilter = (Filter) getFilter();

        // An unchanged query keeps the current filter, so repeated calls with the same text do not
        // refilter.
        if (currentFilter == null || !currentFilter.query.equals(query))
            setFilter(new Filter(query, highlightColor));
    }

    /**
     * Get last query set for filter events.
     *
     * @return Last query text.
     */
    public String getLastFilterQuery()
    {
        Filter currentFilter = (Filter) getFilter();

        // Null until filterBy has been called.
        return currentFilter != null ? currentFilter.query : null;
    }

    @Override
    protected long getItemId(@NonNull Event event)
    {
        return event.getId();
    }

    public void setListener(EventListener listener)
    {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        ItemEventBinding binding = ItemEventBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding, new EventViewModel());
    }

    @Override
    protected int onGetLayoutAnimation()
    {
        return R.anim.layout_slide_up;
    }

    private static final class Filter implements io.albera.cms.adapters.Filter<Event>
    {
        private final ColorStateList highlightColor;
        private final String q;
        /**
         * query keeps the caller's text for the comparison in filterBy, while q is its lowercase,
         * accent-stripped form used for matching.
         */
        final String query;

        private Filter(String query, ColorStateList highlightColor)
        {
            this.query = query;
            this.q = StringUtils.stripAccents(query.toLowerCase());
            this.highlightColor = highlightColor;
        }

        @Override
        public boolean applies(Event item)
        {
            String name = StringUtils.stripAccents(item.getLocalizedName().toLowerCase());
            Spannable span = new SpannableString(item.getLocalizedName());

            // Resets first, so an event that fails to match is left with no display name and
            // priority 0 instead of values from an earlier query.
            item.setDisplayName(null);
            item.setPriority(0);

            int start = 0;

            int qLength = q.length();
            ArrayList<Integer> positions = new ArrayList<>(q.length());

            // Greedy forward pass: each letter or digit of q is searched from just after the
            // previous match, and other characters in q are skipped. Any letter or digit not found
            // rejects the event, and an empty q matches every event with no highlights.
            for (int qPosition = 0; qPosition < qLength; qPosition++)
            {
                char c = q.charAt(qPosition);

                // Check if we have a [0-9a-z] char
                if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))
                {
                    int position = name.indexOf(c, start);

                    if (position < 0)
                        return false;

                    positions.add(position);
                    start = position + 1;
                }
            }

            // The backward pass pulls each match right, to the last occurrence of its character
            // before the next match. Example: q "ab" in "axab" first gives 0 and 3, then 'a' moves
            // to 2, so "ab" is highlighted and priority is 1.
            for (int index = positions.size() - 2; index >= 0; index--)
            {
                int from = positions.get(index);
                int to = name.lastIndexOf(name.charAt(from), positions.get(index + 1) - 1);

                // Update position to the closest one
                if (to > from)
                    positions.set(index, to);
            }

            for (int position : positions)
            {
                // Indices come from the normalized name but are applied to the original localized
                // name.
                span.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, highlightColor, null), position, position + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            item.setDisplayName(span);

            // Priority is the span from the first to the last match and stays 0 with fewer than
            // two matches.
            if (positions.size() > 1)
                item.setPriority(positions.get(positions.size() - 1) - positions.get(0));

            return true;
        }
    }
}
