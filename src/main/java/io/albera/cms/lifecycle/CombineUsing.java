/*
 * Combining builder whose sources and result share one type X.
 */
package io.albera.cms.lifecycle;

public interface CombineUsing<X> extends MixUsing<X, X>
{
    @Override
    CombineUsingAdded<X> with(RLiveData<X> source);
}
