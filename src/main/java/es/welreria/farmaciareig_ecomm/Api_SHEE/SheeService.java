/*
 * Retrofit interface with a login POST and a user update POST, each sending its argument as a JSON
 * body converted by Gson.
 */
package es.welreria.farmaciareig_ecomm.Api_SHEE;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SheeService {

    @POST("login")
    Call<SheeResponse> login(@Body AuthenticateShee authenticateShee);

    /**
     * Only update sends the Token header; login sends no header.
     */
    @POST("user/update")
    Call<SheeResponse> update(@Header("Token") String token, @Body UpdateShee updateShee);
}
