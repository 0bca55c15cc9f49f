package io.albera.cms.viewmodels;

import io.albera.cms.http.ApiRequest;

/**
 * AppViewModel calls this after adding the request to its list.
 */
public interface RequestWatcher
{
    /**
     * Called when a new request is created.
     */

    void onRequestCreated(ApiRequest<?> request);
}
