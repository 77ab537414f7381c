package es.welreria.farmaciareig_ecomm.Api_Erros;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientErros {

    public static final String URL_ERRORS = "https://errors-server.example/";

    /**
     * The base URL is the system property farmacia.errors.url, or URL_ERRORS when it is unset.
     */
    public static ApiServiceErros getService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("farmacia.errors.url", URL_ERRORS))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiServiceErros.class);
    }
}
