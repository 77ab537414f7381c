/*
 * Declares the three SIBS HTTP calls used to create a transaction and then request an MB WAY or MB
 * reference payment for it. Every call sends the client id and authorization headers as given by
 * the caller, and the responses are read as SIBSResponse through the Gson converter.
 */
package es.welreria.farmaciareig_ecomm.API_SIBS;

import es.welreria.farmaciareig_ecomm.API_SIBS.Response.SIBSResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SIBSService {

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("payments")
    Call<SIBSResponse>GenTransactionId(
            @Header("X-IBM-Client-Id") String clientId,
            @Header("Authorization") String bearer,
            @Body RequestBody
                    body);

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("{transactionID}/mbway-id/purchase")
    Call<SIBSResponse>GenPaymentMBWay(
            @Header("X-IBM-Client-Id") String clientId,
            @Header("Authorization") String bearer,
            @Path("transactionID") String transactionId,
            @Body RequestBody
                    body);

    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("{transactionID}/service-reference/generate")
    Call<SIBSResponse>GenPaymentMB(
            @Header("X-IBM-Client-Id") String clientId,
            @Header("Authorization") String bearer,
            @Path("transactionID") String transactionId);

}
