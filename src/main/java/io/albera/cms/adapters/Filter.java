package io.albera.cms.adapters;

/**
 * Decides which items of its source an adapter shows.
 */
public interface Filter<T> {

    boolean applies(T item);
}
