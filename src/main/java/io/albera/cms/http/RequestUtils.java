/*
 * Merges the result of one API request into the collection held by another request. The public
 * updateMatch and updateMatches overloads auto-launch the updater and watch its response with
 * observeForever; on the first successful response they detach and pass the data to update or
 * updateList. Those two build a new collection of the same runtime class on a background thread.
 * They swap it into the target only if the target's data is still the same instance they started
 * from. launchIfElapsedMillis separately relaunches a request once enough time has passed since
 * its last update.
 */
package io.albera.cms.http;

import androidx.lifecycle.Observer;

import io.albera.cms.lifecycle.Finder;
import io.albera.cms.threads.Threads;
import io.albera.cms.utils.Identifiable;

import java.util.Collection;
import java.util.Iterator;

public final class RequestUtils
{
    private RequestUtils() {}

    /**
     * Launches and returns true only when the time since the last update is at least millis; for
     * example 5000 ms elapsed with millis 3000 launches, 2000 ms elapsed does not.
     */
    public static boolean launchIfElapsedMillis(ApiRequest<?> request, long millis) {
        if (request.getMillisSinceLastUpdate() >= millis) {
            request.launch();
            return true;
        }

        return false;
    }

    /**
     * Each check receives (existing item, incoming item): matchCheck says they are the same entry,
     * updateCheck says the incoming one should replace it, deleteCheck says the existing one
     * should be dropped.
     */
    public static <T, C extends Collection<T>> void updateMatch(final ApiRequest<C> requestToUpdate,
                                                   final ApiRequest<T> updater,
                                                   Finder<T, T> matchCheck,
                                                   Finder<T, T> updateCheck,
                                                   Finder<T, T> deleteCheck) {
        updater.withAutoLaunch()
            .getResponse()
            .observeForever(new Observer<ApiResponse<T>>() {
                @Override
                public void onChanged(ApiResponse<T> response) {
                    // Null and unsuccessful responses leave the observer attached, so it keeps
                    // waiting for a later successful emission.
                    if (response == null) {
                        return;
                    }

                    if (response.isSuccessful()) {
                        // Detaching before merging means only the first successful response is
                        // applied; later emissions of the updater are ignored.
                        updater.getResponse().removeObserver(this);
                        update(requestToUpdate, response.data(), matchCheck, updateCheck, deleteCheck);
                    }
                }
            });
    }

    /**
     * Matches on equal unique id; an incoming item with a later updated-at replaces the existing
     * one (100 vs 200 replaces), and one with a later deleted-at removes it.
     */
    public static <T extends Identifiable, C extends Collection<T>> void updateMatch(final ApiRequest<C> requestToUpdate,
                                                                    final ApiRequest<T> updater) {
        updateMatch(requestToUpdate,
                    updater,
                    (t, r) -> t.getUniqueId() == r.getUniqueId(),
                    ((t, r) -> t.getUpdatedAtMillis() < r.getUpdatedAtMillis()),
                    ((t, r) -> t.getDeletedAtMillis() < r.getDeletedAtMillis()));
    }

    /**
     * Same flow as updateMatch, but the updater yields a collection, and each current entry is
     * compared against all incoming items.
     */
    public static <T, C extends Collection<T>, D extends Collection<T>> void updateMatches(final ApiRequest<C> requestToUpdate,
                                                                      final ApiRequest<D> updater,
                                                                      Finder<T, T> matchCheck,
                                                                      Finder<T, T> updateCheck,
                                                                      Finder<T, T> deleteCheck) {
        updater.withAutoLaunch()
            .getResponse()
            .observeForever(new Observer<ApiResponse<D>>() {
                @Override
                public void onChanged(ApiResponse<D> response) {
                    if (response == null) {
                        return;
                    }

                    if (response.isSuccessful()) {
                        updater.getResponse().removeObserver(this);
                        updateList(requestToUpdate, response.data(), matchCheck, updateCheck, deleteCheck);
                    }
                }
            });
    }

    public static <T extends Identifiable, C extends Collection<T>, D extends Collection<T>> void updateMatches(final ApiRequest<C> requestToUpdate,
                                                                      final ApiRequest<D> updater) {
        updateMatches(requestToUpdate,
                      updater,
                      (t, r) -> t.getUniqueId() == r.getUniqueId(),
                      ((t, r) -> t.getUpdatedAtMillis() < r.getUpdatedAtMillis()),
                      ((t, r) -> t.getDeletedAtMillis() < r.getDeletedAtMillis()));
    }

    private static <T, C extends Collection<T>> void update(ApiRequest<C> request, T item, Finder<T, T> matchCheck, Finder<T, T> updateCheck, Finder<T, T> deleteCheck) {
        C current = request.getResponseData();
        // With no data loaded yet there is nothing to merge into, and the incoming item is
        // discarded rather than queued.
        if (current == null) {
            return;
        }

        if (updateCheck == null && deleteCheck == null) {
            throw new IllegalArgumentException("updateCheck and deleteCheck are both null");
        }

        // When updateCheck is null, deleteCheck also decides whether a match counts as a change,
        // and with no deleteCheck a changed match is always kept as the new item.
        Finder<T, T> finalUpdateCheck = updateCheck != null? updateCheck : deleteCheck;
        Finder<T, T> finalDeleteCheck = deleteCheck == null? (a, b) -> false : deleteCheck;

        C updatedList;

        try {
            // Runs on the calling thread before the async work; a runtime class without an
            // accessible no-arg constructor makes this throw, wrapped in RuntimeException.
            updatedList = (C) current.getClass().newInstance();
        }
        catch (Throwable thr) {
            throw new RuntimeException(thr);
        }

        // The source collection is only read here; the result is a separate instance, so order is
        // kept as the source's iteration order.
        Threads.runAsync(() -> {
            // iterate the collection
            Iterator<T> it = current.iterator();
            boolean isNew = true;

            while (it.hasNext()) {
                T n = it.next();

                if (!matchCheck.test(n, item)) {
                    // not the updated item, keep it
                    updatedList.add(n);
                    continue;
                }

                // Set as soon as a match is found, even if that match is then kept or deleted, so
                // the item is never appended twice.
                isNew = false;

                // not an update, keep the existing item
                if (!finalUpdateCheck.test(n, item)) {
                    updatedList.add(n);
                    // Only the first match is handled; the copy loop below adds the remaining
                    // items untouched, including any further matches.
                    break;
                }

                // replace the item unless it was deleted
                if (!finalDeleteCheck.test(n, item)) {
                    updatedList.add(item);
                }

                break;
            }

            while (it.hasNext()) {
                updatedList.add(it.next());
            }

            // Example: [A, B] with incoming C becomes [A, B, C]; with a newer B it becomes [A,
            // B'], and with a deleted B it becomes [A].
            if (isNew) {
                updatedList.add(item);
            }

            return updatedList;
        }).onCompleted(list -> {
            C requestData = request.getResponseData();

            // Reference comparison: if the data was replaced while the merge ran, the stale result
            // is dropped instead of overwriting the newer data.
            if (requestData != current) {
                return;
            }

            request.replace(list);
        });
    }

    /**
     * Unlike update, incoming items that match nothing in the current collection are not added;
     * only existing entries are replaced or removed.
     */
    private static <T, C extends Collection<T>, D extends Collection<T>> void updateList(ApiRequest<C> request, D list, Finder<T, T> matchCheck, Finder<T, T> updateCheck, Finder<T, T> deleteCheck) {
        C current = request.getResponseData();
        if (current == null) {
            return;
        }

        if (updateCheck == null && deleteCheck == null) {
            throw new IllegalArgumentException("updateCheck and deleteCheck are both null");
        }

        Finder<T, T> finalUpdateCheck = updateCheck != null? updateCheck : deleteCheck;
        Finder<T, T> finalDeleteCheck = deleteCheck == null? (a, b) -> false : deleteCheck;

        C updatedList;

        try {
            updatedList = (C) current.getClass().newInstance();
        }
        catch (Throwable thr) {
            throw new RuntimeException(thr);
        }

        Threads.runAsync(() -> {

            // loops through the current list, keeping items without a match and replacing or
            // dropping the matching ones according to the changes
            for (T n : current) {
                // Stays true when no incoming item matches n, so n is kept as is after the inner
                // loop.
                boolean unmatched = true;

                // The incoming collection is rescanned for every current item, so the work grows
                // with the product of both sizes.
                Iterator<T> it = list.iterator();

                // iterate the collection
                while (it.hasNext()) {
                    T t = it.next();

                    if (!matchCheck.test(n, t)) {
                        continue;
                    }

                    unmatched = false;

                    // not an update, keep the existing item
                    if (!finalUpdateCheck.test(n, t)) {
                        updatedList.add(n);
                        break;
                    }

                    // replace the item unless it was deleted
                    if (!finalDeleteCheck.test(n, t)) {
                        updatedList.add(t);
                    }

                    // Stops at the first matching incoming item; later incoming duplicates for the
                    // same entry are never considered.
                    break;
                }

                if (unmatched) {
                    updatedList.add(n);
                }
            }

            return updatedList;
        }).onCompleted(result -> {
            C requestData = request.getResponseData();

            if (requestData != current) {
                return;
            }

            request.replace(result);
        });
    }
}
