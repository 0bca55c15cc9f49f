/*
 * Collects sources into the given list, which with() mutates in place and returns this for
 * chaining; getMix builds a new mix over the list each time it is called.
 */
package io.albera.cms.lifecycle;

import java.util.List;

final class MixUsingImpl<X, Y> implements MixUsingAdded<X, Y> {

  private final List<RLiveData<X>> sources;
  private final FunctionNonNull<List<X>, Y> function;

  MixUsingImpl(List<RLiveData<X>> sources,
               FunctionNonNull<List<X>, Y> function) {
    this.sources = sources;
    this.function = function;
  }

  @Override
  public MixUsingAdded<X, Y> with(RLiveData<X> liveData) {
    this.sources.add(liveData);
    return this;
  }

  @Override
  public RLiveData<Y> getMix() {
    return LiveDataUtils.mix(sources, function);
  }
}
