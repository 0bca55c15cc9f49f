/*
 * Observer callback for values the caller guarantees are non-null.
 */
package io.albera.cms.lifecycle;

import androidx.annotation.NonNull;

public interface ObserverNonNull<T> {
  void onChanged(@NonNull T t);
}
