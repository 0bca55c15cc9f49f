/*
 * Maps a server error body onto the shared error base: Gson fills the message from "Detail" and a
 * field-to-messages map from "errors" by their serialized names, and a fallback user message is
 * picked from string resources.
 */
package com.evlelia.backstage.models.errors;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.evlelia.backstage.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Error response object with user message.
 */
public abstract class ErrorResponse extends io.albera.cms.http.requests.ErrorResponse {

    @SerializedName("Detail")
    private String message;

    @SerializedName("errors")
    private LinkedHashMap<String, List<String>> errors;

    @Override
    public final String getMessage() {
        return message;
    }

    @Override
    protected String getGenericMessage(Context context) {
        // A missing detail and any detail other than the exact, case-sensitive "Unauthorized" both
        // give the generic request error; only "Unauthorized" marks the session invalid.
        if (message == null) {
            return context.getString(R.string.error_in_request);
        } else {
            switch (message) {
                case "Unauthorized":
                    sessionInvalid = true;
                    return context.getString(R.string.error_invalid_credentials);
                default:
                    return context.getString(R.string.error_in_request);
            }
        }
    }

    @Override
    public final Map<String, List<String>> getErrors() {
        return errors;
    }
}
