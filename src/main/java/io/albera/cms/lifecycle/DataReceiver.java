/*
 * Produces a value on demand, as used by AsyncLiveData.
 */
package io.albera.cms.lifecycle;

public interface DataReceiver<X>
{
    X onReceive();
}
