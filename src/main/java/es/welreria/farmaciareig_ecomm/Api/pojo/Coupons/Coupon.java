/*
 * Maps a JSON object with two keys: "coupon" is parsed into a CouponInfo and "validProducts" into
 * a list of CouponProdsID.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Coupons;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Coupon {
    @SerializedName("coupon")
    private CouponInfo couponInfo;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only that type. It is null
     * when the "validProducts" key is missing.
     */
    @SerializedName("validProducts")
    private ArrayList<CouponProdsID> listProdsCoupon;


    public CouponInfo getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    public ArrayList<CouponProdsID> getListProdsCoupon() {
        return listProdsCoupon;
    }

    public void setListProdsCoupon(ArrayList<CouponProdsID> listProdsCoupon) {
        this.listProdsCoupon = listProdsCoupon;
    }

}
