package io.albera.cms.http;

import com.google.gson.JsonParseException;

import io.albera.cms.http.requests.ErrorResponse;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * One answer of an ApiRequest. Exactly one of isSuccessful, hasError (the server answered with an
 * error status) and hasFailed (no HTTP answer at all, e.g. an unreachable server) is true.
 */
public final class ApiResponse<T>
{
    private final Response<?> response;
    private final T data;
    private final Throwable exception;

    /** Read once when the answer arrives, because the error body can only be read once. */
    private final String errorBody;

    ApiResponse(Response<?> response, T data) {
        this.response = response;
        this.data = data;
        this.exception = null;
        this.errorBody = response.isSuccessful() ? null : readErrorBody(response.errorBody());
    }

    ApiResponse(Throwable exception) {
        this.response = null;
        this.data = null;
        this.exception = exception;
        this.errorBody = null;
    }

    private static String readErrorBody(ResponseBody body) {
        if (body == null) {
            return null;
        }
        try {
            return body.string();
        }
        catch (IOException e) {
            return null;
        }
    }

    public boolean isSuccessful() {
        return response != null && response.isSuccessful();
    }

    public boolean hasError() {
        return response != null && !response.isSuccessful();
    }

    public boolean hasFailed() {
        return response == null;
    }

    /**
     * The body of a successful answer, after the request's onDataResponse and interceptor; null
     * otherwise.
     */
    public T data() {
        return data;
    }

    /**
     * The HTTP status, or 0 when there was no HTTP answer.
     */
    public int code() {
        return response != null ? response.code() : 0;
    }

    /**
     * Why there was no HTTP answer; null when there was one.
     */
    public Throwable exception() {
        return exception;
    }

    /**
     * Parses the error body with the app's Gson. An empty or unreadable body gives an error without
     * message, so callers always get one. The message is localized here, which also decides
     * isSessionInvalid() before a caller reads it.
     */
    public <E extends ErrorResponse> E error(Class<E> type) {
        E error = null;
        if (errorBody != null && !errorBody.isEmpty()) {
            try {
                error = BaseHttpClient.baseInstance.gson.fromJson(errorBody, type);
            }
            catch (JsonParseException e) {
                error = null;
            }
        }
        if (error == null) {
            try {
                error = type.getDeclaredConstructor().newInstance();
            }
            catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        error.setData(this);
        error.getLocalizedMessage();
        return error;
    }
}
