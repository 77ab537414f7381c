/*
 * Request body carrying only the coupon code under the key code.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Coupons;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponReq {

    @SerializedName("code")
    @Expose
    private String code;

    public CouponReq(String code) {
        this.code = code;
    }
}
