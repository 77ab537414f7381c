/*
 * Declares the two Viva Wallet calls: getting an OAuth access token and creating a checkout order.
 * The two use different hosts, so the service used for each must be built with
 * Util.TYPE_URL_VIVA_WALLET set to match.
 */
package es.welreria.farmaciareig_ecomm.API_VIVAWALLET;

import es.welreria.farmaciareig_ecomm.API_VIVAWALLET.Objects.VivaWalletBearer;
import es.welreria.farmaciareig_ecomm.API_VIVAWALLET.Objects.VivaWalletPaymentReq;
import es.welreria.farmaciareig_ecomm.API_VIVAWALLET.Objects.VivaWalletPaymentResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface VivaWalletService {

    /**
     * Sent as a form-encoded body holding grant_type, with the Authorization header passed through
     * exactly as the caller gives it.
     */
    @FormUrlEncoded
    @POST("connect/token")
    Call<VivaWalletBearer> getAccessToken(
            @Field("grant_type") String grantType,
            @Header("Authorization") String Authorization);

    /**
     * The request object is serialized by the Gson instance that writes nulls, and the
     * Authorization value is sent unchanged.
     */
    @POST("checkout/v2/orders")
    Call<VivaWalletPaymentResponse> createPayment(
            @Header("Authorization") String Authorization,
            @Body VivaWalletPaymentReq param
    );

}
