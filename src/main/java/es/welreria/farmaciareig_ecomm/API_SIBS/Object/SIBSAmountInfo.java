/*
 * Amount for a SIBS request that is set only by the constructor. The double value is written as a
 * JSON number, and the currency is a string.
 */
package es.welreria.farmaciareig_ecomm.API_SIBS.Object;

import com.google.gson.annotations.SerializedName;

public class SIBSAmountInfo {

    @SerializedName("value")
    private double value;

    @SerializedName("currency")
    private String currency;

    public SIBSAmountInfo(double value, String currency) {
        this.value = value;
        this.currency = currency;
    }
}
