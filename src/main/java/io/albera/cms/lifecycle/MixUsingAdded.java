/*
 * Builder step that can add more sources or build the mix.
 */
package io.albera.cms.lifecycle;

public interface MixUsingAdded<X, Y> extends MixUsing<X, Y> {

  RLiveData<Y> getMix();
}
