/*
 * Retrofit contract for PAYCOMET payment creation, which sends a PaycometObject body with the API
 * key header and returns PaycometFields.
 */
package es.welreria.farmaciareig_ecomm.API_PAYCOMET;

import es.welreria.farmaciareig_ecomm.API_PAYCOMET.pojo.PaycometFields;
import es.welreria.farmaciareig_ecomm.API_PAYCOMET.pojo.PaycometObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PaycometService {
    /**
     * Relative path, resolved against the base URL of whichever Retrofit instance creates this
     * service.
     */
    @POST("payments")
    Call<PaycometFields> createPayment(@Header("PAYCOMET-API-TOKEN") String apiKey, @Body PaycometObject paycometObject);
}
