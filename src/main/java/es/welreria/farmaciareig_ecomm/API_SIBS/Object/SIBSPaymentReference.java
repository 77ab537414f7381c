/*
 * Describes the time window and amount limits of a SIBS payment reference. Both datetimes are
 * plain Strings, so their format is whatever the caller supplies, and the two amounts share the
 * SIBSAmountInfo type. The five-argument constructor fills every field, while the setters allow
 * later edits.
 */
package es.welreria.farmaciareig_ecomm.API_SIBS.Object;

import com.google.gson.annotations.SerializedName;

public class SIBSPaymentReference {

    @SerializedName("initialDatetime")
    private String initialDatetime;

    @SerializedName("finalDatetime")
    private String finalDatetime;

    /**
     * Neither this field nor minAmount is checked against the other, so a minimum above the
     * maximum is passed on as given.
     */
    @SerializedName("maxAmount")
    private SIBSAmountInfo maxAmount;

    @SerializedName("minAmount")
    private SIBSAmountInfo minAmount;

    @SerializedName("entity")
    private String entity;

    /**
     * Argument order puts the maximum before the minimum, so swapping these two positions would
     * invert the limits silently, since both have the same type.
     */
    public SIBSPaymentReference(String initialDatetime, String finalDatetime, SIBSAmountInfo maxAmount, SIBSAmountInfo minAmount, String entity) {
        this.initialDatetime = initialDatetime;
        this.finalDatetime = finalDatetime;
        this.maxAmount = maxAmount;
        this.minAmount = minAmount;
        this.entity = entity;
    }

    @Override
    public String toString() {
        return "SIBSPaymentReference{" +
                "initialDatetime='" + initialDatetime + '\'' +
                ", finalDatetime='" + finalDatetime + '\'' +
                ", maxAmount=" + maxAmount +
                ", minAmount=" + minAmount +
                ", entity='" + entity + '\'' +
                '}';
    }

    public String getInitialDatetime() {
        return initialDatetime;
    }

    public void setInitialDatetime(String initialDatetime) {
        this.initialDatetime = initialDatetime;
    }

    public String getFinalDatetime() {
        return finalDatetime;
    }

    public void setFinalDatetime(String finalDatetime) {
        this.finalDatetime = finalDatetime;
    }

    public SIBSAmountInfo getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(SIBSAmountInfo maxAmount) {
        this.maxAmount = maxAmount;
    }

    public SIBSAmountInfo getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(SIBSAmountInfo minAmount) {
        this.minAmount = minAmount;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }
}
