/*
 * Gson-mapped request body for Wannme payments, used by the service interface as createPayment's
 * body and as a tag on getPayment. Each exposed field maps to the JSON key named by its
 * annotation. The constructor fills in a fixed notification URL, empty return URLs and an empty
 * customer, and callers set the remaining fields before sending.
 */
package es.welreria.farmaciareig_ecomm.API_WANNME.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WannmeObject {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("partnerId")
    private String partnerID;

    @Expose
    @SerializedName("checksum")
    private String checksum;

    /**
     * Boxed Double, so it stays null until set; Gson leaves null fields out of the JSON unless it
     * is configured to serialize nulls.
     */
    @Expose
    @SerializedName("amount")
    private Double amount;

    @Expose
    @SerializedName("partnerReference1")
    private String partnerReference1;

    @Expose
    @SerializedName("expirationDate")
    private String expirationDate;

    @Expose
    @SerializedName("notificationURL")
    private String notificationURL;

    @Expose
    @SerializedName("returnOKURL")
    private String returnOKURL;

    @Expose
    @SerializedName("returnKOURL")
    private String returnKOURL;

    private WannmeObjectCustomer customer;

    public WannmeObject() {
        // Every new instance points notifications at this fixed callback endpoint; use
        // setNotificationURL to send them elsewhere.
        notificationURL = "https://callbacks-server.example/api/wannme/callbacks";
        // Return URLs start as empty strings instead of null, so they are written into the JSON
        // rather than omitted.
        returnOKURL = "";
        returnKOURL = "";
        // Starting non-null lets callers fill in customer details through getCustomer() without
        // creating the object first.
        customer = new WannmeObjectCustomer();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPartnerID() {
        return partnerID;
    }

    public void setPartnerID(String partnerID) {
        this.partnerID = partnerID;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getPartnerReference1() {
        return partnerReference1;
    }

    public void setPartnerReference1(String partnerReference1) {
        this.partnerReference1 = partnerReference1;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getNotificationURL() {
        return notificationURL;
    }

    public void setNotificationURL(String notificationURL) {
        this.notificationURL = notificationURL;
    }

    public String getReturnOKURL() {
        return returnOKURL;
    }

    public void setReturnOKURL(String returnOKURL) {
        this.returnOKURL = returnOKURL;
    }

    public String getReturnKOURL() {
        return returnKOURL;
    }

    public void setReturnKOURL(String returnKOURL) {
        this.returnKOURL = returnKOURL;
    }

    public WannmeObjectCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(WannmeObjectCustomer customer) {
        this.customer = customer;
    }
}
