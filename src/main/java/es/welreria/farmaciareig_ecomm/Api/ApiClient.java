package es.welreria.farmaciareig_ecomm.Api;

import es.welreria.farmaciareig_ecomm.model.Util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * The base URL is the system property farmacia.api.url, or Util.URL when it is unset. It is
     * read on every call.
     */
    public static ApiService getService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("farmacia.api.url", Util.URL))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
