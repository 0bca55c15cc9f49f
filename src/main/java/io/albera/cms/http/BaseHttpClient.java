package io.albera.cms.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client whose service methods return ApiRequest (or a subclass of it with a (Call)
 * constructor). The last one built is kept in baseInstance.
 */
public class BaseHttpClient
{
    protected static volatile BaseHttpClient baseInstance;

    protected final Context context;
    protected final Gson gson;
    private final Retrofit retrofit;

    /**
     * @param host the base URL of every service path, ending in "/"
     */
    protected BaseHttpClient(Context context, String host) {
        this.context = context.getApplicationContext();
        gson = onBuildGson(new GsonBuilder());
        retrofit = new Retrofit.Builder()
            .baseUrl(host)
            .client(onBuildHttpClient(new OkHttpClient.Builder()))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(new ApiRequestAdapterFactory())
            .build();
        baseInstance = this;
    }

    protected OkHttpClient onBuildHttpClient(OkHttpClient.Builder builder) {
        return builder.build();
    }

    protected Gson onBuildGson(GsonBuilder gsonBuilder) {
        return gsonBuilder.create();
    }

    public <S> S getService(Class<S> service) {
        return retrofit.create(service);
    }

    private static final class ApiRequestAdapterFactory extends CallAdapter.Factory
    {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            final Class<?> rawType = getRawType(returnType);
            if (!ApiRequest.class.isAssignableFrom(rawType)) {
                return null;
            }

            // The data type is ApiRequest's argument, given by the return type itself or by the
            // subclass's declaration (TicketAccessRequest extends ApiRequest<TicketAccess>).
            Type type = returnType;
            while (getRawType(type) != ApiRequest.class) {
                type = getRawType(type).getGenericSuperclass();
            }
            if (!(type instanceof ParameterizedType)) {
                throw new IllegalArgumentException("ApiRequest return type needs its data type: " + returnType);
            }
            final Type dataType = getParameterUpperBound(0, (ParameterizedType) type);

            final Constructor<?> constructor;
            try {
                constructor = rawType.getConstructor(Call.class);
            }
            catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(rawType + " needs a public (Call) constructor", e);
            }

            return new CallAdapter<Object, ApiRequest<?>>() {
                @Override
                public Type responseType() {
                    return dataType;
                }

                @Override
                public ApiRequest<?> adapt(Call<Object> call) {
                    try {
                        return (ApiRequest<?>) constructor.newInstance(call);
                    }
                    catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
        }
    }
}
