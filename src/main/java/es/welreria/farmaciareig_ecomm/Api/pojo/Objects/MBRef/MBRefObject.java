/*
 * Gson maps the JSON keys total_purchase and car_id onto two String fields, which plain getters
 * and setters expose.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects.MBRef;

import com.google.gson.annotations.SerializedName;

public class MBRefObject {

    /**
     * Kept as a String, so any numeric use of the purchase total needs parsing by the caller.
     */
    @SerializedName("total_purchase")
    private String totalPurchase;
    @SerializedName("car_id")
    private String carID;

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getTotalPurchase() {
        return totalPurchase;
    }

    public void setTotalPurchase(String totalPurchase) {
        this.totalPurchase = totalPurchase;
    }
}
