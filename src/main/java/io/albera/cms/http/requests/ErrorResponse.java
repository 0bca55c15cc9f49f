/*
 * Base type for a parsed API error that turns its message into user-facing text lazily and caches
 * it. Subclasses supply the raw message, the per-field errors, the conversion and a generic
 * fallback. setData records the HTTP status used in that conversion, so it has to be called before
 * the first getLocalizedMessage, or the status stays 0.
 */
package io.albera.cms.http.requests;

import android.content.Context;

import io.albera.cms.app.AppApplication;
import io.albera.cms.http.ApiResponse;

import java.util.List;
import java.util.Map;

public abstract class ErrorResponse
{
    private volatile String localizedMessage;
    private int responseCode;
    protected boolean sessionInvalid;

    public abstract String getMessage();

    public abstract Map<String, List<String>> getErrors();

    /**
     * A null raw message or a null conversion falls back to the generic text; the result is
     * cached, so later setData calls do not change it, and concurrent first calls may each compute
     * it.
     */
    public final String getLocalizedMessage() {
        if (localizedMessage != null) {
            return localizedMessage;
        }
        Context context = AppApplication.get();

        String message = getMessage();
        if (message != null) {
            localizedMessage = convertLocalizedMessage(context, message, responseCode, getErrors());
        }
        if (localizedMessage == null) {
            localizedMessage = getGenericMessage(context);
        }

        return localizedMessage;
    }

    protected abstract String convertLocalizedMessage(Context context, String message, int httpStatus, Map<String, List<String>> errors);

    protected abstract String getGenericMessage(Context context);

    public final void setData(ApiResponse data) {
        this.responseCode = data.code();
    }

    public final boolean isSessionInvalid() {
        return sessionInvalid;
    }
}
