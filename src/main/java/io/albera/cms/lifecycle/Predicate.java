/*
 * One-argument test used by the find and filter helpers.
 */
package io.albera.cms.lifecycle;

public interface Predicate<X> {

    boolean test(X data);
}
