package com.app.babl.coke.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit clients of ApiInterface: one on the app server, one on the notification
 * server. Call&lt;String&gt; replies are read as plain text, every other reply as JSON.
 */
public class ApiClient {

    private static Retrofit retrofit;
    private static Retrofit notificationRetrofit;

    public static ApiInterface getApiClient() {
        if (retrofit == null) {
            retrofit = build(HttpParams.BASE_URL);
        }
        return retrofit.create(ApiInterface.class);
    }

    public static ApiInterface getClient(Context context) {
        if (notificationRetrofit == null) {
            notificationRetrofit = build(HttpParams.BASE_URL_NOTIFICATION);
        }
        return notificationRetrofit.create(ApiInterface.class);
    }

    /**
     * The scalars converter comes first so it takes the String replies before Gson, which would
     * accept any type. Callbacks run on the main thread, as the callers show toasts and open screens.
     */
    private static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }
}
