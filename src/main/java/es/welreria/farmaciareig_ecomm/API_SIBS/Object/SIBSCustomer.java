/*
 * Adds one nesting level so the customer details appear under the JSON key customerInfo inside the
 * customer object.
 */
package es.welreria.farmaciareig_ecomm.API_SIBS.Object;

import com.google.gson.annotations.SerializedName;

public class SIBSCustomer {

    /**
     * The Java field is named customer but is written and read as customerInfo, so rename the
     * annotation, not the field, to change the wire name.
     */
    @SerializedName("customerInfo")
    private SIBSCustomerInfo customer;

    @Override
    public String toString() {
        return "SIBSCustomer{" +
                "customer=" + customer +
                '}';
    }

    public SIBSCustomerInfo getCustomer() {
        return customer;
    }

    public void setCustomer(SIBSCustomerInfo customer) {
        this.customer = customer;
    }
}
