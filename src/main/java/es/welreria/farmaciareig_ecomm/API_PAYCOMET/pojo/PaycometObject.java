/*
 * Wraps one PaycometFields value under the single property payment, read and replaced through a
 * plain getter and setter.
 */
package es.welreria.farmaciareig_ecomm.API_PAYCOMET.pojo;

public class PaycometObject {
    
    private PaycometFields payment;

    public PaycometFields getPayment() {
        return payment;
    }

    public void setPayment(PaycometFields payment) {
        this.payment = payment;
    }
}
