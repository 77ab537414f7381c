/*
 * Models the transaction block of a SIBS request: timestamp, description, MOTO flag, payment type,
 * amount, accepted payment methods and an optional payment reference. The constructor assigns all
 * seven fields directly, and Gson maps each one to a JSON key of the same name. It nests
 * SIBSAmountInfo for the amount and SIBSPaymentReference for the reference part.
 */
package es.welreria.farmaciareig_ecomm.API_SIBS.Object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SIBSTransaction {

    @SerializedName("transactionTimestamp")
    private String transactionTimestamp;

    @SerializedName("description")
    private String description;

    @SerializedName("moto")
    private boolean moto;

    @SerializedName("paymentType")
    private String paymentType;

    @SerializedName("amount")
    private SIBSAmountInfo amount;

    @SerializedName("paymentMethod")
    private List<String> paymentMethod;

    @SerializedName("paymentReference")
    private SIBSPaymentReference paymentReference;

    /**
     * Parameters follow the field order, and both amount and paymentReference accept null without
     * a check.
     */
    public SIBSTransaction(String transactionTimestamp, String description, boolean moto, String paymentType, SIBSAmountInfo amount, List<String> paymentMethod, SIBSPaymentReference paymentReference) {
        this.transactionTimestamp = transactionTimestamp;
        this.description = description;
        this.moto = moto;
        this.paymentType = paymentType;
        this.amount = amount;
        this.paymentMethod = paymentMethod;
        this.paymentReference = paymentReference;
    }

    @Override
    public String toString() {
        return "SIBSTransaction{" +
                "transactionTimestamp='" + transactionTimestamp + '\'' +
                ", description='" + description + '\'' +
                ", moto=" + moto +
                ", paymentType='" + paymentType + '\'' +
                ", amount=" + amount +
                ", paymentMethod=" + paymentMethod +
                ", paymentReference=" + paymentReference +
                '}';
    }

    public String getTransactionTimestamp() {
        return transactionTimestamp;
    }

    public void setTransactionTimestamp(String transactionTimestamp) {
        this.transactionTimestamp = transactionTimestamp;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isMoto() {
        return moto;
    }

    public void setMoto(boolean moto) {
        this.moto = moto;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public SIBSAmountInfo getAmount() {
        return amount;
    }

    public void setAmount(SIBSAmountInfo amount) {
        this.amount = amount;
    }

    public List<String> getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(List<String> paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public SIBSPaymentReference getPaymentReference() {
        return paymentReference;
    }

    public void setPaymentReference(SIBSPaymentReference paymentReference) {
        this.paymentReference = paymentReference;
    }
}
