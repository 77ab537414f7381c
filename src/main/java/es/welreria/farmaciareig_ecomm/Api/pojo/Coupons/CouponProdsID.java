/*
 * Holds one product ID; a missing key reads as 0.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Coupons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponProdsID {

    @SerializedName("product_id")
    @Expose
    private int product_id;

    public int getProduct_id() {
        return product_id;
    }
}
