/*
 * Builds Retrofit clients for Viva Wallet with custom timeouts and a Gson instance that writes
 * null fields. The base URL is chosen on each call from the static flag Util.TYPE_URL_VIVA_WALLET:
 * the value 1 selects the accounts host, and any other value selects the payment API host. Either
 * URL can be replaced through a system property, and the built-in URL applies only when that
 * property is unset.
 */
package es.welreria.farmaciareig_ecomm.API_VIVAWALLET;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import es.welreria.farmaciareig_ecomm.model.Util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VivaWalletApi {

    //Url apis
    private static String VIVA_WALLET_BEARER_URL = "https://accounts.vivapayments.com/";
    private static String VIVA_WALLET_PAYMENT_URL = "https://api.vivapayments.com/";


    private static Retrofit.Builder getRetrofitInstance() {
        // serializeNulls makes null request fields go out as JSON null instead of being dropped.
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        // For example, a server that accepts the connection but sends nothing for 30 seconds fails
        // the call with a read timeout.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(Util.TYPE_URL_VIVA_WALLET == 1 ? System.getProperty("farmacia.vivawallet.accounts.url", VIVA_WALLET_BEARER_URL)
                        : System.getProperty("farmacia.vivawallet.url", VIVA_WALLET_PAYMENT_URL));
    }

    public static VivaWalletService getService() {
        return getRetrofitInstance().build().create(VivaWalletService.class);
    }
}
