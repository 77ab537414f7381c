/*
 * Builds a Retrofit client for the Ifthenpay service, where MixedConverter routes request bodies
 * through SimpleXML and responses through Gson.
 */
package es.welreria.farmaciareig_ecomm.API_IFTHENPAY;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class IfthenpayApi {

    /**
     * Default base URL, used unless the farmacia.ifthenpay.url system property is set; Retrofit
     * requires the trailing slash.
     */
    public static final String API_BAS_URL= "https://mbway.ifthenpay.com/";

    private static Retrofit.Builder getRetrofitInstance(){
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("farmacia.ifthenpay.url", API_BAS_URL))
                .addConverterFactory(
                        // This call makes our converter "mixed"
                        new MixedConverter(
                                SimpleXmlConverterFactory.create(),
                                GsonConverterFactory.create())
                );
    }

    /**
     * Each call builds a fresh Retrofit instance and service proxy, since nothing is cached.
     */
    public static IfthenpayService getService(){
        Retrofit retrofit=getRetrofitInstance().build();
        return retrofit.create(IfthenpayService.class);
    }
}
