/*
 * Builds and holds two Retrofit clients that convert JSON with Gson and return RxJava calls: one
 * for the event base URL and one for the API base URL. Each URL comes from SharedPrefs and falls
 * back to a string resource when nothing is saved. Every client gets the same OkHttp setup:
 * 60-second connect and read timeouts, plus an interceptor that adds an Authorization Bearer
 * header whenever the token field is non-null. The interceptor reads that field on each request,
 * so setUserAuthorizationToken affects clients that are already built. setNewEndpointsAndReset
 * replaces the shared instance, so callers must call getInstance again to see the new URLs.
 */
package com.melvato.movecoachlib;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RuncoachRestAdapter {
    private final static String TAG = "RuncoachRestAdapter";
    private Retrofit oldApiRetrofit;
    private Retrofit newApiRetrofit;
    /**
     * Static fields are set up in the order they are written. These two constants must stay above
     * the instance field, because the constructor it runs reads them. If they were moved below it,
     * the constructor would see null. Both also need App.getContext() to be usable when the class
     * loads.
     */
    private static final String INITIAL_LOGIN_URL_FOR_EVENT = App.getContext().getString(R.string.api_base_url);
    private static final String INITIAL_API_URL = App.getContext().getString(R.string.new_api_base_url);
    /**
     * The instance is created eagerly when the class loads, and setNewEndpointsAndReset swaps it
     * for a new one.
     */
    private static RuncoachRestAdapter instance = new RuncoachRestAdapter();
    private static final String HEADER_KEY_AUTH = "Authorization";
    private static final String HEADER_KEY_BEARER = "Bearer ";

    private boolean LOGS_ON = true;

    public static RuncoachRestAdapter getInstance() {
        return instance;
    }

    private String userAuthorizationToken;

    public RuncoachRestAdapter() {
        // This is null when no user profile is stored, and then the interceptor sends requests
        // without an Authorization header.
        userAuthorizationToken = SharedPrefs.getLastUserToken();

        // we use the same builder for both
        OkHttpClient.Builder builder = getBuilder();

        String eventUrlToUse = getEventUrlToUse();
        String apiUrlToUse = getApiUrlToUse();

        oldApiRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(eventUrlToUse)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Calling build() a second time on the same builder gives a separate OkHttpClient with
        // identical timeouts and the same interceptor.
        newApiRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(apiUrlToUse)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Setting null stops the header on the next request of every client this instance built,
     * including custom ones.
     */
    public void setUserAuthorizationToken(String userAuthorizationToken) {
        this.userAuthorizationToken = userAuthorizationToken;
    }

    public Retrofit getOldApiRetrofit() {
        return oldApiRetrofit;
    }

    public Retrofit getNewApiRetrofit() { return newApiRetrofit; }

    /**
     * A new OkHttpClient and Retrofit are built on every call, so callers should keep the result
     * rather than call this once per request.
     */
    public Retrofit getCustomApiRetrofit(String baseUrl) {
        OkHttpClient.Builder builder = getBuilder();

        return new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static void setNewEndpointsAndReset(String eventUrl, String apiUrl) {
        SharedPrefs.setEventUrl(eventUrl);
        SharedPrefs.setApiUrl(apiUrl);
        // The new instance reads the URLs just written, because apply updates the in-memory
        // preferences at once. Objects still holding the old instance keep the old URLs and token.
        instance = new RuncoachRestAdapter();
    }

    private OkHttpClient.Builder getBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        // As a network interceptor it runs for each request that actually goes out, including
        // follow-up requests after a redirect.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // attach the bearer token to every request when a user is logged in
                if (userAuthorizationToken != null) {
                    Request originalRequest = chain.request();
                    Request requestWithUserAgent = originalRequest.newBuilder()
                            .addHeader(HEADER_KEY_AUTH, HEADER_KEY_BEARER + userAuthorizationToken)
                            .build();
                    return chain.proceed(requestWithUserAgent);
                } else {
                    return chain.proceed(chain.request());
                }

            }
        });

        return builder;
    }

    public String getEventUrlToUse() {
        String savedEventUrl = getSavedEventUrl();
        String eventUrlToUse;
        // Only null falls back to the resource URL. A saved empty string is passed to baseUrl as
        // it is.
        if (savedEventUrl == null) {
            eventUrlToUse = INITIAL_LOGIN_URL_FOR_EVENT;
        } else {
            eventUrlToUse = savedEventUrl;
        }
        return eventUrlToUse;
    }

    public String getApiUrlToUse() {
        String savedApiUrl = getSavedApiUrl();
        String apiUrlToUse;
        if (savedApiUrl == null) {
            apiUrlToUse = INITIAL_API_URL;
        } else {
            apiUrlToUse = savedApiUrl;
        }
        return apiUrlToUse;
    }

    private String getSavedEventUrl() {
        return SharedPrefs.getEventUrl();
    }

    private String getSavedApiUrl() {
        return SharedPrefs.getApiUrl();
    }
}
