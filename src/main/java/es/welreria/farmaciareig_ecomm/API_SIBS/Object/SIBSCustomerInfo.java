/*
 * Holds the customer email plus separate shipping and billing address objects, serialized by Gson
 * under their own field names. The two addresses use different types,
 * SIBSCustomerInfoShippingAddress and SIBSCustomerInfoBilingAddress, so one address object cannot
 * be assigned to both fields. The email is a plain String with no format check.
 */
package es.welreria.farmaciareig_ecomm.API_SIBS.Object;

import com.google.gson.annotations.SerializedName;

public class SIBSCustomerInfo {

    @SerializedName("customerEmail")
    private String customerEmail;

    @SerializedName("shippingAddress")
    private SIBSCustomerInfoShippingAddress shippingAddress;

    @SerializedName("billingAddress")
    private SIBSCustomerInfoBilingAddress billingAddress;

    @Override
    public String toString() {
        // The email is wrapped in single quotes so an empty or blank value stays visible in log
        // output.
        return "SIBSCustomerInfo{" +
                "customerEmail='" + customerEmail + '\'' +
                ", shippingAddress=" + shippingAddress +
                ", billingAddress=" + billingAddress +
                '}';
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public SIBSCustomerInfoShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(SIBSCustomerInfoShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public SIBSCustomerInfoBilingAddress getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(SIBSCustomerInfoBilingAddress billingAddress) {
        this.billingAddress = billingAddress;
    }
}
