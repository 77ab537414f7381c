/*
 * Builds a new PaycometService with Gson bodies on every call. The base URL comes from the system
 * property farmacia.paycomet.url, or the REST constant when that property is unset, and Retrofit
 * rejects any override that lacks a trailing slash.
 */
package es.welreria.farmaciareig_ecomm.API_PAYCOMET;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PaycometApi {

    private static final String API_BASE_URL = "https://rest.paycomet.com/v1/";

    public static PaycometService getService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("farmacia.paycomet.url", API_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PaycometService.class);
    }
}
