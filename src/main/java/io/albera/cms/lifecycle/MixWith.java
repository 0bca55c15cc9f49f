/*
 * Builder that collects sources, then mixes them with a function.
 */
package io.albera.cms.lifecycle;

import java.util.List;

public interface MixWith<X, Y> {

  MixWith<X, Y> add(RLiveData<X> liveData);

  RLiveData<Y> using(FunctionNonNull<List<X>, Y> function);
}
