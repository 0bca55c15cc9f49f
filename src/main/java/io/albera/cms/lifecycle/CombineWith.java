/*
 * Builder that gathers same-typed sources before choosing the combining function.
 */
package io.albera.cms.lifecycle;

public interface CombineWith<X> extends MixWith<X, X>
{
    @Override
    CombineWith<X> add(RLiveData<X> source);
}
