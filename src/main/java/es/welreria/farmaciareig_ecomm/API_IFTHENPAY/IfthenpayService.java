/*
 * Retrofit interface for one SOAP call. It posts an MBWayBody to IfthenPayMBW.asmx, relative to
 * the Retrofit base URL, with a fixed SOAPAction header, and expects an MBWayResult back.
 */
package es.welreria.farmaciareig_ecomm.API_IFTHENPAY;

import es.welreria.farmaciareig_ecomm.API_IFTHENPAY.Objects.MBWay.MBWayResult;
import es.welreria.farmaciareig_ecomm.API_IFTHENPAY.Objects.MBWay.SOAPReq.MBWayBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IfthenpayService {

    @Headers("SOAPAction: https://mbway.ifthenpay.com/IfthenPayMBW/SetPedidoJSON")
    @POST("IfthenPayMBW.asmx")
    Call<MBWayResult> setPedidoJSON(@Body MBWayBody body);
}
