/*
 * Keeps one shared Retrofit setup and builds the ApiService proxy once, in the constructor. The
 * setup uses an OkHttp client with a 30-second connect timeout, Constants.SERVER_URL as the base
 * URL and ToStringConverterFactory as the converter. getInstance creates it on first use and
 * returns that object on later calls. transMapToString does not use the client; it turns a map
 * into a JSON string.
 */
package com.eltevan.jsyx.api;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.simple.JSONObject;

import retrofit2.Retrofit;

public class RetrofitStringUtil {

    public static final int DEFAULT_TIMEOUT = 30;

    private Retrofit mRetrofit;
    private ApiService mApiService;
    private static RetrofitStringUtil mInstance;

    private RetrofitStringUtil() {
        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        mRetrofit =
            new Retrofit.Builder().client(httpClientBuilder.build())
                .baseUrl(com.eltevan.jsyx.Constants.SERVER_URL)
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        mApiService = mRetrofit.create(ApiService.class);
    }

    public static RetrofitStringUtil getInstance() {
        if (null == mInstance) {
            synchronized (RetrofitStringUtil.class) {
                mInstance = new RetrofitStringUtil();
            }
        }
        return mInstance;
    }

    public ApiService getApiService() {
        return mApiService;
    }

    public String transMapToString(Map<String, Object> map) {
        JSONObject json = new JSONObject();
        try {
            for (String key : map.keySet()) {
                // Each value is cast to String. A value of another type throws, the catch below
                // ends the loop, and the method returns the JSON built so far, without the
                // remaining entries.
                json.put(key, (String) map.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
