/*
 * Builder state after a source is added, allowing further sources.
 */
package io.albera.cms.lifecycle;

public interface CombineUsingAdded<X> extends MixUsingAdded<X, X>, CombineUsing<X>
{
    @Override
    CombineUsingAdded<X> with(RLiveData<X> source);
}
