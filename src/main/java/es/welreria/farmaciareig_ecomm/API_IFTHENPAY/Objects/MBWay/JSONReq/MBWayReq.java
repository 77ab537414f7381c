/*
 * Gson request body that carries a cart ID, a purchase total and a phone number, all as strings
 * under snake_case keys. Its values are set only by the constructor.
 */
package es.welreria.farmaciareig_ecomm.API_IFTHENPAY.Objects.MBWay.JSONReq;

import com.google.gson.annotations.SerializedName;

public class MBWayReq {

    @SerializedName("car_id")
    private String carID;
    @SerializedName("total_purchase")
    private String totalPurchase;
    @SerializedName("phone")
    private String phone;

    public MBWayReq(String carID, String totalPurchase, String phone) {
        this.carID = carID;
        this.totalPurchase = totalPurchase;
        this.phone = phone;
    }
}
