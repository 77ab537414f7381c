/*
 * Plain data holder for a payment request toward Viva Wallet. It pairs an integer amount with a
 * customer object and two text fields, customerTrns and merchantTrns. Every field is set and read
 * through getters and setters with no checks or defaults.
 */
package es.welreria.farmaciareig_ecomm.API_VIVAWALLET.Objects;

public class VivaWalletPaymentReq {

    /**
     * Defaults to 0 until set, while the three object fields stay null.
     */
    private int amount;
    private VivaWalletCustomer customer;
    private String customerTrns;
    private String merchantTrns;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCustomerTrns() {
        return customerTrns;
    }

    public void setCustomerTrns(String customerTrns) {
        this.customerTrns = customerTrns;
    }

    public VivaWalletCustomer getCustomer() {
        return customer;
    }

    public void setCustomer(VivaWalletCustomer customer) {
        this.customer = customer;
    }

    public String getMerchantTrns() {
        return merchantTrns;
    }

    public void setMerchantTrns(String merchantTrns) {
        this.merchantTrns = merchantTrns;
    }
}
