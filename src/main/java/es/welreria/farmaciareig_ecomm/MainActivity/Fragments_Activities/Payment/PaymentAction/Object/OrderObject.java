/*
 * Carries the order header that CreateOrderObject serializes under "order": buyer ids, totals,
 * billing and contact data, payment details, discounts and the shipping type name. Unlike
 * CarObject, every amount here is a String, so the caller picks the number format before setting
 * it, and nothing here parses or validates it. The fields have no Gson annotations, so their names
 * become the JSON keys.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.Object;

public class OrderObject  {
    /**
     * Ints default to 0 when never set. An order built without setCoupon_id or setBoughtby still
     * sends 0 for them rather than leaving them out.
     */
    int user_id;
    int coupon_id;
    int boughtby;

    /**
     * String fields left unset stay null. With Gson's default settings, null fields are dropped
     * from the JSON rather than sent as null.
     */
    String total_purchase;
    String total_shipping;
    String nif;
    String email;
    String card;
    String obs;
    String payment_name;
    String payment_number;
    String payment_id;

    String cached;
    String discount;
    /**
     * discount_coupon and discount_first share names with CarObject's per-line doubles but are
     * Strings here, so a value copied from a cart line needs converting first. The promotion
     * amount is named discount_promotion, not discount_promo.
     */
    String discount_coupon;
    String discount_first;
    String discount_promotion;
    String type_shipping_name;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCached() {
        return cached;
    }

    public void setCached(String cached) {
        this.cached = cached;
    }

    public String getTotal_purchase() {
        return total_purchase;
    }

    public void setTotal_purchase(String total_purchase) {
        this.total_purchase = total_purchase;
    }

    public String getTotal_shipping() {
        return total_shipping;
    }

    public void setTotal_shipping(String total_shipping) {
        this.total_shipping = total_shipping;
    }

    public String getNif() {
        return nif;
    }

    public void setNif(String nif) {
        this.nif = nif;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getType_shipping_name() {
        return type_shipping_name;
    }

    public void setType_shipping_name(String type_shipping_name) {
        this.type_shipping_name = type_shipping_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getPayment_number() {
        return payment_number;
    }

    public void setPayment_number(String payment_number) {
        this.payment_number = payment_number;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getDiscount_promotion() {
        return discount_promotion;
    }

    public void setDiscount_promotion(String discount_promotion) {
        this.discount_promotion = discount_promotion;
    }

    public String getDiscount_first() {
        return discount_first;
    }

    public void setDiscount_first(String discount_first) {
        this.discount_first = discount_first;
    }

    public int getBoughtby() {
        return boughtby;
    }

    public void setBoughtby(int boughtby) {
        this.boughtby = boughtby;
    }

    public String getDiscount_coupon() {
        return discount_coupon;
    }

    public void setDiscount_coupon(String discount_coupon) {
        this.discount_coupon = discount_coupon;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }
}
