/*
 * Top-level SIBS request object that groups merchant, transaction and customer parts for Gson,
 * each under a JSON key equal to its field name. A caller fills it through the setters, since only
 * the default constructor exists, and any part left null stays null here. toString concatenates
 * the toString of each nested part, giving a readable dump of the whole tree for logging.
 */
package es.welreria.farmaciareig_ecomm.API_SIBS.Object;

import com.google.gson.annotations.SerializedName;

public class SIBSBody {

    @SerializedName("merchant")
    private SIBSMerchant merchant;

    @SerializedName("transaction")
    private SIBSTransaction transaction;

    @SerializedName("customer")
    private SIBSCustomer customer;

    @Override
    public String toString() {
        // A null part prints as the word null rather than throwing, so this is usable on a partly
        // built body.
        return "SIBSBody{" +
                "merchant=" + merchant +
                ", transaction=" + transaction +
                ", customer=" + customer +
                '}';
    }

    public SIBSCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(SIBSCustomer customer) {
        this.customer = customer;
    }

    public SIBSMerchant getMerchant() {
        return merchant;
    }

    public void setMerchant(SIBSMerchant merchant) {
        this.merchant = merchant;
    }

    public SIBSTransaction getTransaction() {
        return transaction;
    }

    public void setTransaction(SIBSTransaction transaction) {
        this.transaction = transaction;
    }
}
