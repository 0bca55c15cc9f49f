/*
 * Null-tolerant helpers: two nulls are equal, and in compare a null sorts before any non-null
 * value, with natural ordering otherwise.
 */
package io.albera.cms.math;

public final class NumberUtils {

    private NumberUtils() {}

    public static boolean equals(Number a, Number b) {
        if(a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    public static <T extends Comparable<T>> int compare(T a, T b) {
        if(a == null) {
            if(b == null) {
                return 0;
            }
            return -1;
        }
        if(b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

}
