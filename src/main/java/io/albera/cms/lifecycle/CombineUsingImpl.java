/*
 * Collects sources into a list and, once a function is set, combines them through
 * LiveDataUtils.mix.
 */
package io.albera.cms.lifecycle;

import java.util.List;

final class CombineUsingImpl<X> implements CombineUsingAdded<X>
{
    private final List<RLiveData<X>> sources;
    private final FunctionNonNull<List<X>, X> function;

    CombineUsingImpl(List<RLiveData<X>> sources, FunctionNonNull<List<X>, X> function) {
        this.sources = sources;
        this.function = function;
    }

    @Override
    public CombineUsingAdded<X> with(RLiveData<X> source) {
        // Appends to the list given to the constructor, so that caller-supplied list grows too.
        sources.add(source);
        return this;
    }

    @Override
    public RLiveData<X> getMix() {
        // Each call builds a new combined LiveData from the sources added so far.
        return LiveDataUtils.mix(sources, function);
    }
}
