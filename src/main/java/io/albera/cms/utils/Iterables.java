package io.albera.cms.utils;

import androidx.core.util.Consumer;

import io.albera.cms.lifecycle.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

/**
 * Changes a copy of a collection and hands the copy on; the collection given is left as it is.
 */
public final class Iterables {

    private Iterables() {
    }

    public static <X> void add(Collection<X> items, X item, Consumer<List<X>> result) {
        List<X> list = new ArrayList<>(items);
        list.add(item);
        result.accept(list);
    }

    /**
     * Puts item in the place of the first element the finder accepts. Without one, the copy is
     * handed on unchanged.
     */
    public static <X> void replace(Collection<X> items, X item, Predicate<X> finder, Consumer<List<X>> result) {
        List<X> list = new ArrayList<>(items);
        replaceFirst(list, item, finder);
        result.accept(list);
    }

    /**
     * Like replace, but the item is added at the end when the finder accepts no element.
     */
    public static <X> void replaceOrAdd(Collection<X> items, X item, Predicate<X> finder, Consumer<List<X>> result) {
        List<X> list = new ArrayList<>(items);
        if (!replaceFirst(list, item, finder)) {
            list.add(item);
        }
        result.accept(list);
    }

    private static <X> boolean replaceFirst(List<X> list, X item, Predicate<X> finder) {
        for (ListIterator<X> iterator = list.listIterator(); iterator.hasNext(); ) {
            if (finder.test(iterator.next())) {
                iterator.set(item);
                return true;
            }
        }
        return false;
    }
}
