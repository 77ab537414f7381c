/*
 * Mutable holder of card number, expiry date and CVV strings, handed to
 * DirectPaymentRequest.Params by TPVV.doDirectPayment.
 */
package com.lorlavan.tpvvinapplibrary.card;

public final class CardData {

    public String cardNumber;
    public String expiryDate;
    public String cvv;

    public CardData(String cardNumber, String expiryDate, String cvv) {
        this.cardNumber = cardNumber;
        this.expiryDate = expiryDate;
        this.cvv = cvv;
    }
}
