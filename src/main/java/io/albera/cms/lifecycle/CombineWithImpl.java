/*
 * Gathers sources into the list given to the constructor and combines them once a function is
 * supplied.
 */
package io.albera.cms.lifecycle;

import java.util.List;

final class CombineWithImpl<X> implements CombineWith<X>
{
    private final List<RLiveData<X>> sources;

    CombineWithImpl(List<RLiveData<X>> sources) {
        this.sources = sources;
    }

    @Override
    public CombineWith<X> add(RLiveData<X> source) {
        sources.add(source);
        return this;
    }

    @Override
    public RLiveData<X> using(FunctionNonNull<List<X>, X> function) {
        // Later add calls do not affect a LiveData already returned here.
        return LiveDataUtils.mix(sources, function);
    }
}
