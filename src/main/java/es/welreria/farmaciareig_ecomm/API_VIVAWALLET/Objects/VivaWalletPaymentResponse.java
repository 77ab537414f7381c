/*
 * Holds the order code returned for a Viva Wallet payment; BigInteger allows codes wider than a
 * long.
 */
package es.welreria.farmaciareig_ecomm.API_VIVAWALLET.Objects;

import java.math.BigInteger;

public class VivaWalletPaymentResponse {

    private BigInteger orderCode;


    public BigInteger getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(BigInteger orderCode) {
        this.orderCode = orderCode;
    }
}
