/*
 * Builder step that adds a source to be mixed.
 */
package io.albera.cms.lifecycle;

public interface MixUsing<X, Y> {
  MixUsingAdded<X, Y> with(RLiveData<X> liveData);
}
