/*
 * Holds one order as Gson parses it from JSON: totals and discount amounts, buyer and delivery
 * details, payment data and a list of status entries. Every member is a field with a plain getter
 * and setter, with no checks or derived values, so totals are read exactly as sent. Most fields
 * are bound to a JSON key by @SerializedName. A few have no @Expose or no annotation at all, which
 * changes how Gson treats them.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetOrders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListCarItem {


    /**
     * Each int and double field defaults to 0 when its key is missing or null, so an absent value
     * also reads as 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("cached")
    @Expose
    private int cached;
    /**
     * The Java names differ from the JSON keys here: discount fills discounted, discount_coupon
     * fills discountedCoupon and discount_promotion fills discountedPromotion, so search by key
     * when tracing a value from the response.
     */
    @SerializedName("discount")
    @Expose
    private double discounted;
    /**
     * discount_first is read as a String, unlike the other discount amounts; if the JSON sends a
     * number, Gson still stores its text, so 5 becomes "5".
     */
    @SerializedName("discount_first")
    @Expose
    private String discountFirst;
    @SerializedName("discount_coupon")
    @Expose
    private double discountedCoupon;
    @SerializedName("discount_promotion")
    @Expose
    private double discountedPromotion;
    /**
     * The class keeps total_purchase, total_shipping and the discount amounts separate and never
     * combines them.
     */
    @SerializedName("total_purchase")
    @Expose
    private double total_purchase;
    @SerializedName("total_shipping")
    @Expose
    private double total_shipping;
    @SerializedName("nif")
    @Expose
    private String nif;
    @SerializedName("sending_data_address_id")
    @Expose
    private int sending_data_address_id;
    /**
     * status is a JSON array mapped to a list of OrderListCarItemStatus and is null when the key
     * is absent; the getter hands back this same list.
     */
    @SerializedName("status")
    @Expose
    private List<OrderListCarItemStatus> orderListCarItemStatus = null;
    @SerializedName("user")
    @Expose
    private String user;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("paymentName")
    @Expose
    private String paymentName;
    @SerializedName("paymentdescription")
    private String description;
    /**
     * url_pay, payment_number, entity, reference and data_end_pay are all Strings and are null
     * whenever the response leaves them out.
     */
    @SerializedName("url_pay")
    @Expose
    private String url_pay;
    @SerializedName("payment_number")
    @Expose
    private String payment_number;
    @SerializedName("entity")
    @Expose
    private String entity;
    @SerializedName("reference")
    @Expose
    private String reference;
    @SerializedName("type_shipping_id")
    @Expose
    private int type_shipping_id;
    @SerializedName("data_end_pay")
    @Expose
    private String data_end_pay;
    @SerializedName("mov_idbw")
    private String idMovBW;
    private int additionalPayment;
    private int payment_id;

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getData_end_pay() {
        return data_end_pay;
    }

    public void setData_end_pay(String data_end_pay) {
        this.data_end_pay = data_end_pay;
    }

    public String getPayment_number() {
        return payment_number;
    }

    public void setPayment_number(String payment_number) {
        this.payment_number = payment_number;
    }

    /**
     * Getters and setters copy values in and out directly with no validation, so a setter will
     * store a negative total or a null list as given.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public double getDiscounted() {
        return discounted;
    }

    public void setDiscounted(double discounted) {
        this.discounted = discounted;
    }

    public int getCached() {
        return cached;
    }

    public void setCached(int cached) {
        this.cached = cached;
    }

    public double getTotal_purchase() {
        return total_purchase;
    }

    public void setTotal_purchase(double total_purchase) {
        this.total_purchase = total_purchase;
    }

    public double getTotal_shipping() {
        return total_shipping;
    }

    public void setTotal_shipping(double total_shipping) {
        this.total_shipping = total_shipping;
    }

    public String getNif() {
        return nif;
    }

    public void setNif(String nif) {
        this.nif = nif;
    }

    public int getSending_data_address_id() {
        return sending_data_address_id;
    }

    public void setSending_data_address_id(int sending_data_address_id) {
        this.sending_data_address_id = sending_data_address_id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getUrl_pay() {
        return url_pay;
    }

    public void setUrl_pay(String url_pay) {
        this.url_pay = url_pay;
    }

    public int getAdditionalPayment() {
        return additionalPayment;
    }

    public void setAdditionalPayment(int additionalPayment) {
        this.additionalPayment = additionalPayment;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType_shipping_id() {
        return type_shipping_id;
    }

    public void setType_shipping_id(int type_shipping_id) {
        this.type_shipping_id = type_shipping_id;
    }

    public String getIdMovBW() {
        return idMovBW;
    }

    public void setIdMovBW(String idMovBW) {
        this.idMovBW = idMovBW;
    }

    public List<OrderListCarItemStatus> getOrderListCarItemStatus() {
        return orderListCarItemStatus;
    }

    public void setOrderListCarItemStatus(List<OrderListCarItemStatus> orderListCarItemStatus) {
        this.orderListCarItemStatus = orderListCarItemStatus;
    }

    public String getDiscountFirst() {
        return discountFirst;
    }

    public void setDiscountFirst(String discountFirst) {
        this.discountFirst = discountFirst;
    }

    public double getDiscountedCoupon() {
        return discountedCoupon;
    }

    public void setDiscountedCoupon(double discountedCoupon) {
        this.discountedCoupon = discountedCoupon;
    }

    public double getDiscountedPromotion() {
        return discountedPromotion;
    }

    public void setDiscountedPromotion(double discountedPromotion) {
        this.discountedPromotion = discountedPromotion;
    }
}
