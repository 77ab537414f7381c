/*
 * Retrofit interface that describes two calls to the Wannme payment API, with paths resolved
 * against the base URL of whichever Retrofit instance creates it.
 */
package es.welreria.farmaciareig_ecomm.API_WANNME;

import es.welreria.farmaciareig_ecomm.API_WANNME.pojo.WannmeObject;
import es.welreria.farmaciareig_ecomm.API_WANNME.pojo.WannmeObjectAnswer;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Tag;

public interface WannmeService {

    @POST("payment/")
    public Call<WannmeObjectAnswer> createPayment(@Header("Authorization") String token, @Body WannmeObject obj);

    /**
     * The id is inserted into the path, and obj travels with the request only as an OkHttp tag, so
     * it is never sent to the server.
     */
    @GET("payment/{id}")
    public Call<WannmeObjectAnswer> getPayment(@Path("id") int idtransaction, @Tag WannmeObject obj);
}
