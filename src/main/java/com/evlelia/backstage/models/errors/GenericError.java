/*
 * Concrete error type adding no localization: convertLocalizedMessage returns null for every
 * input, and getFieldName hands names back unchanged.
 */
package com.evlelia.backstage.models.errors;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Generic error object.
 */
public class GenericError extends ErrorResponse {

    private String getFieldName(Context c, String name) {
        return name;
    }

    @Override
    protected String convertLocalizedMessage(Context c, String message, int httpStatus, Map<String, List<String>> errors) {
        return null;
    }

}
