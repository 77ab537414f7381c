/*
 * Read-only coupon with an id, a code, a type string and a discount parsed as a double. The type
 * string is what says how the discount applies.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Coupons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponInfo {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("discount")
    @Expose
    private double discount;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public double getDiscount() {
        return discount;
    }
}
