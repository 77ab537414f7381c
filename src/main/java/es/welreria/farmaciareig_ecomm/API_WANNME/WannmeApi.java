/*
 * Builds a new WannmeService with Gson bodies on every call. The base URL comes from the system
 * property farmacia.wannme.url, or the constant when that property is unset, and Retrofit rejects
 * any override that lacks a trailing slash.
 */
package es.welreria.farmaciareig_ecomm.API_WANNME;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WannmeApi {

    private static final String API_BASE_URL = "https://api.wannme.com/v2/";

    public static WannmeService getService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("farmacia.wannme.url", API_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(WannmeService.class);
    }
}
