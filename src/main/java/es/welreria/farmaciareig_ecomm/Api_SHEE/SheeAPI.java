package es.welreria.farmaciareig_ecomm.Api_SHEE;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SheeAPI {

    public static final String URL_SHEE = "https://shee-api.example/";

    /**
     * The base URL is the system property farmacia.shee.url, or URL_SHEE when it is unset.
     */
    public static SheeService getService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("farmacia.shee.url", URL_SHEE))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SheeService.class);
    }
}
