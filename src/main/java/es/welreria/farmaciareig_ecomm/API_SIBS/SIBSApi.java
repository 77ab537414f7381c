/*
 * Builds Retrofit clients for the SIBS endpoints from a base URL given by the caller. Each
 * getService call creates a new Retrofit instance with a default Gson converter.
 */
package es.welreria.farmaciareig_ecomm.API_SIBS;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SIBSApi {

    private static Retrofit.Builder getRetrofitInstance(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create());
    }

    public static SIBSService getService(String baseUrl) {
        return getRetrofitInstance(baseUrl).build().create(SIBSService.class);
    }
}
