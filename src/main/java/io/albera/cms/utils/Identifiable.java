package io.albera.cms.utils;

/**
 * An item that can be matched with a newer copy of itself: the same unique id, and times telling
 * whether the copy was updated or deleted later.
 */
public interface Identifiable {

    long getUniqueId();

    long getUpdatedAtMillis();

    long getDeletedAtMillis();
}
