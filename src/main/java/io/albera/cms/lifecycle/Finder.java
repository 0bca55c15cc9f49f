/*
 * Two-argument predicate comparing a left value with a right one.
 */
package io.albera.cms.lifecycle;

public interface Finder<X, Y>
{
    boolean test(X left, Y right);
}
