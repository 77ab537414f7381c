/*
 * Builds a new Retrofit client for the payment REST service on every getService call, with Gson
 * converting the bodies. When the system property farmacia.eupago.url is set, it replaces the
 * built-in base URL.
 */
package es.welreria.farmaciareig_ecomm.EUPAGO;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EuPagoApi {

    private static final String API_BASE_URL = "https://clientes.eupago.pt/clientes/rest_api/";

    public static EuPagoApiService getService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("farmacia.eupago.url", API_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(EuPagoApiService.class);
    }
}
