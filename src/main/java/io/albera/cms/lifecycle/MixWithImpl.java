/*
 * Appends to the given list in place and returns this for chaining; using() hands the list to
 * LiveDataUtils.mix.
 */
package io.albera.cms.lifecycle;

import java.util.List;

class MixWithImpl<X, Y> implements MixWith<X, Y> {

  private final List<RLiveData<X>> sources;

  MixWithImpl(List<RLiveData<X>> sources) {
    this.sources = sources;
  }

  @Override
  public MixWith<X, Y> add(RLiveData<X> liveData) {
    this.sources.add(liveData);
    return this;
  }

  @Override
  public RLiveData<Y> using(FunctionNonNull<List<X>, Y> function) {
    return LiveDataUtils.mix(sources, function);
  }
}
