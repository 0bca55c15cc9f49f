package io.albera.cms.http;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import io.albera.cms.lifecycle.FunctionNonNull;
import io.albera.cms.lifecycle.RLiveData;
import io.albera.cms.lifecycle.RMutableLiveData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A service call that can be launched many times. Its answers are published on the main thread:
 * the response (success, error or failure), the data of the last successful answer and the loading
 * state.
 */
public class ApiRequest<T>
{
    /** Never executed itself; every launch runs a fresh clone, so Parameter values are read again. */
    private final Call<T> delegatedCall;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final RMutableLiveData<ApiResponse<T>> response = new RequestLiveData<>();
    private final RMutableLiveData<T> data = new RequestLiveData<>();
    private final RMutableLiveData<Boolean> loading = new RequestLiveData<>();

    /** The call whose answer is awaited. Answers of other calls (replaced, reset, closed) are dropped. */
    private volatile Call<T> runningCall;

    private volatile boolean launched;
    private volatile boolean autoLaunch;
    private volatile long lastUpdateMillis;
    private volatile FunctionNonNull<T, T> dataInterceptor;

    public ApiRequest(Call<T> delegatedCall) {
        this.delegatedCall = delegatedCall;
    }

    /**
     * Launches the request when the response, data or loading state is first observed, unless it
     * was launched before.
     */
    public ApiRequest<T> withAutoLaunch() {
        autoLaunch = true;
        return this;
    }

    public void launch() {
        final Call<T> call = start();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> r) {
                deliver(call, answer(r));
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                deliver(call, new ApiResponse<>(t));
            }
        });
    }

    /**
     * Launches only when there is no data yet and no call is running.
     */
    public void launchIfNull() {
        if (data.getValue() == null && runningCall == null) {
            launch();
        }
    }

    /**
     * Runs the call on the calling thread, which must not be the main thread, and returns its
     * answer. The answer is also published like a launched one.
     */
    public ApiResponse<T> launchAndWait() {
        final Call<T> call = start();
        ApiResponse<T> answer;
        try {
            answer = answer(call.execute());
        }
        catch (Exception e) {
            answer = new ApiResponse<>(e);
        }
        deliver(call, answer);
        return answer;
    }

    private Call<T> start() {
        launched = true;
        final Call<T> call = delegatedCall.clone();
        final Call<T> previous = runningCall;
        runningCall = call;
        // The newest launch wins; the previous answer would be stale.
        if (previous != null) {
            previous.cancel();
        }
        onMainThread(() -> loading.setValue(true));
        return call;
    }

    /**
     * Runs off the main thread, so onDataResponse and the interceptor do their work there.
     */
    private ApiResponse<T> answer(Response<T> r) {
        T body = r.body();
        if (r.isSuccessful()) {
            body = onDataResponse(body);
            final FunctionNonNull<T, T> interceptor = dataInterceptor;
            if (interceptor != null && body != null) {
                body = interceptor.apply(body);
            }
        }
        return new ApiResponse<>(r, body);
    }

    private void deliver(Call<T> call, ApiResponse<T> answer) {
        mainHandler.post(() -> {
            if (runningCall != call) {
                return;
            }
            runningCall = null;
            if (answer.isSuccessful()) {
                lastUpdateMillis = System.currentTimeMillis();
                data.setValue(answer.data());
            }
            response.setValue(answer);
            loading.setValue(false);
        });
    }

    private void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        }
        else {
            mainHandler.post(runnable);
        }
    }

    private void onObserved() {
        if (autoLaunch && !launched) {
            launch();
        }
    }

    /**
     * Subclasses adapt the data of a successful answer here, off the main thread, before it is
     * published.
     */
    protected T onDataResponse(T rawData) {
        return rawData;
    }

    /**
     * Applied to non-null data after onDataResponse, before it is published.
     */
    public void setDataInterceptor(FunctionNonNull<T, T> interceptor) {
        this.dataInterceptor = interceptor;
    }

    public RLiveData<ApiResponse<T>> getResponse() {
        return response;
    }

    public RLiveData<T> getData() {
        return data;
    }

    public RLiveData<Boolean> getLoading() {
        return loading;
    }

    public boolean hasData() {
        return data.getValue() != null;
    }

    public T getResponseData() {
        return data.getValue();
    }

    /**
     * Publishes data changed locally, e.g. merged by RequestUtils. Main thread only.
     */
    public void replace(T value) {
        data.setValue(value);
    }

    /**
     * Time since the last successful answer; very large before the first one.
     */
    public long getMillisSinceLastUpdate() {
        return System.currentTimeMillis() - lastUpdateMillis;
    }

    /**
     * Cancels the running call and clears the response and data, as before the first launch.
     */
    public void reset() {
        cancel();
        lastUpdateMillis = 0;
        onMainThread(() -> {
            response.setValue(null);
            data.setValue(null);
        });
    }

    /**
     * Cancels the running call; its answer is never published. The request can be launched again.
     */
    public void close() {
        cancel();
    }

    public void close(LifecycleOwner owner) {
        removeObservers(owner);
        close();
    }

    public void removeObservers(LifecycleOwner owner) {
        response.removeObservers(owner);
        data.removeObservers(owner);
        loading.removeObservers(owner);
    }

    private void cancel() {
        final Call<T> call = runningCall;
        runningCall = null;
        if (call != null) {
            call.cancel();
            onMainThread(() -> loading.setValue(false));
        }
    }

    private final class RequestLiveData<V> extends RMutableLiveData<V>
    {
        @Override
        protected void onActive() {
            super.onActive();
            onObserved();
        }
    }
}
