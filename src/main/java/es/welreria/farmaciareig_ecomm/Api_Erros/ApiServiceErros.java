/*
 * Retrofit interface with one form-encoded POST that sends an error report with a Token header.
 */
package es.welreria.farmaciareig_ecomm.Api_Erros;

import es.welreria.farmaciareig_ecomm.Api_Erros.pojo.SendError;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiServiceErros {

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path; null header or
     * field values are left out of the request.
     */
    @FormUrlEncoded
    @POST("send/error")
    Call<SendError> sendError(@Header("Token") String token,
                              @Field("local_error") String localError,
                              @Field("error") String error);
}
