package com.cmcm.news.network.timeout;

import io.reactivex.Observable;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import com.cmcm.news.network.annotation.Timeout;
import com.cmcm.news.network.util.ApiClients;
import com.cmcm.news.network.config.TimeConstants;
import com.cmcm.news.network.retry.RetryPolicy;
import com.cmcm.news.util.ReflectUtils;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Applies the settings of a method's {@link Timeout} annotation by installing a customized
 * HTTP client as the call factory of the Retrofit instance, then delegates to the next
 * call adapter.
 */
public class TimeoutCallAdapterFactory extends CallAdapter.Factory {

    private static final TimeoutCallAdapterFactory INSTANCE = new TimeoutCallAdapterFactory();

    public static TimeoutCallAdapterFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @param returnType          The return type of an annotated API method
     * @param annotations         The method's annotations
     * @param retrofit The Retrofit instance that will be used to execute the API call.
     * @return the next call adapter of the Retrofit instance, or null if the return type is not handled
     */
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations,
                                    Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        CallAdapter retrofitCallAdapter = null;
        // Only these two raw types are handled. Any other type returns null, so later factories
        // are asked.
        if (rawType == retrofit2.Call.class || rawType == Observable.class) {
            if (annotations == null || annotations.length == 0) {
                retrofitCallAdapter = retrofit.nextCallAdapter(this, returnType, annotations);
            } else {
                Timeout timeoutConfig = null;
                for (Annotation annotation : annotations) {
                    if (annotation instanceof Timeout) {
                        timeoutConfig = (Timeout) annotation;
                        break;
                    }
                }
                // Without a Timeout annotation, the next adapter is returned with the client left
                // as it is.
                if (timeoutConfig == null) {
                    retrofitCallAdapter = retrofit.nextCallAdapter(this, returnType, annotations);
                } else {
                    boolean enabled = timeoutConfig.enabled();
                    int retries = timeoutConfig.retries();
                    long connectTimeout = timeoutConfig.connectTimeout();
                    long readTimeout = timeoutConfig.readTimeout();
                    // A call timeout that is not positive means the default.
                    long callTimeout = timeoutConfig.callTimeout() > 0 ? timeoutConfig.callTimeout() : 10 * 1000;
                    OkHttpClient customOkHttpClient = null;
                    // These literals must match the Timeout defaults. The client is rebuilt only
                    // when at least one value differs from them.
                    if (connectTimeout != 5 * 1000
                            || readTimeout != 5 * 1000
                            || callTimeout != 10 * 1000) {
                        OkHttpClient.Builder builder = ApiClients.getOkHttpClient().newBuilder();
                        // Connect and read fall back to 5000 when not positive, then are capped at
                        // callTimeout. For example, connect 8000 with call 6000 gives 6000.
                        builder.connectTimeout(Math.min(connectTimeout > 0 ? connectTimeout : 5 * 1000, callTimeout), TimeConstants.DEFAULT_UNIT);
                        builder.readTimeout(Math.min(readTimeout > 0 ? readTimeout : 5 * 1000, callTimeout), TimeConstants.DEFAULT_UNIT);
                        builder.callTimeout(callTimeout, TimeConstants.DEFAULT_UNIT);
                        customOkHttpClient = builder.build();
                    }
                    // Builds on the timeout client when one exists, so its timeouts are kept.
                    // enabled with retries 0 passes 5 to RetryPolicy.
                    if (enabled || retries > 0) {
                        OkHttpClient.Builder builder = customOkHttpClient != null ? customOkHttpClient.newBuilder() : ApiClients.getOkHttpClient().newBuilder();
                        builder.retryOnConnectionFailure(true);
                        if (retries <= 0) {
                            retries = 5;
                        }
                        builder.addInterceptor(new RetryPolicy(retries));
                        customOkHttpClient = builder.build();
                    }
                    if (customOkHttpClient != null) {
                        // Changes the instance passed in, not a copy.
                        setCallFactory(retrofit, customOkHttpClient);
                    }
                    retrofitCallAdapter = retrofit.nextCallAdapter(this, returnType, annotations);
                }
            }
        }
        return retrofitCallAdapter;
    }

    /**
     * Writes the field named callFactory by reflection. A failure is only printed, and the adapter
     * is still returned.
     */
    private void setCallFactory(Retrofit retrofit, Call.Factory callFactory) {
        try {
            ReflectUtils.setField(retrofit, "callFactory", callFactory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
