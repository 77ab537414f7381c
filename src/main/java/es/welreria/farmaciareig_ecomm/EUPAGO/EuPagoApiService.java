/*
 * Declares Retrofit calls for three payment requests: multibanco/create, mbway/create and
 * cc/purchase_tds. Each is a form-encoded POST whose path is resolved against the client's base
 * URL. Every call sends chave, valor and id first, and Gson turns the reply into MultibancoCreate,
 * MBWAYPayment or VISAPayment.
 */
package es.welreria.farmaciareig_ecomm.EUPAGO;

import es.welreria.farmaciareig_ecomm.EUPAGO.pojo.MBWAYPayment;
import es.welreria.farmaciareig_ecomm.EUPAGO.pojo.MultibancoCreate;
import es.welreria.farmaciareig_ecomm.EUPAGO.pojo.VISAPayment;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Each method returns a Call that sends nothing until execute or enqueue is invoked on it. valor
 * is sent as a double for multibanco and cc but as a float for mbway, and a float carries fewer
 * significant digits.
 */
public interface EuPagoApiService {
    //multibanco reference
    @FormUrlEncoded
    @POST("multibanco/create")
    Call<MultibancoCreate> createReference(
            @Field("chave") String chave,
            @Field("valor") double valor,
            @Field("id") String id,
            @Field("data_inicio") String data_inicio,
            @Field("data_fim") String data_fim,
            @Field("valor_maximo") double valor_maximo,
            @Field("valor_minimo") double valor_minimo,
            @Field("per_dup") boolean per_dup);
    //mbway

    @FormUrlEncoded
    @POST("mbway/create")
    Call<MBWAYPayment> createMBWAY(
            @Field("chave") String chave,
            @Field("valor") float valor,
            @Field("id") String id,
            @Field("alias") int alias,
            @Field("descricao") String descricao);

    //visa initiate payment
    @FormUrlEncoded
    @POST("cc/purchase_tds")
    Call<VISAPayment> paymentVISA(
            @Field("chave") String chave,
            @Field("valor") double valor,
            @Field("id") String id,
            @Field("numero") String numero,
            @Field("cripto") String cripto,
            @Field("validade") String validade,
            @Field("url_retorno") String url_retorno);

}
