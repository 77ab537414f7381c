/*
 * Carries the data of one selected product as plain mutable fields with getter and setter pairs
 * and no logic. The fields cover identity and text, promotion details, price figures, stock,
 * category names, a promotion type object and a video link. Each setter stores the value it gets
 * and each getter returns it unchanged; nothing is validated or derived. Fields never set keep
 * Java defaults: zero for the int and double fields, null for the String, Integer, Double and
 * TypePromotionObject fields.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.ProductSelected.Object;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.TypePromotionObject;

public class TheProductObject {
    /**
     * As a primitive int, product_id reads 0 when never set, so an unset id cannot be told apart
     * from an id of 0.
     */
    int product_id;
    String product_reference;
    String product_name;
    String product_description;
    String product_images_link;

    /**
     * Promotion dates are kept as raw strings with no format check or parsing, so any date
     * comparison has to parse them first.
     */
    String promo_release_date;
    String promo_end_date;
    String promo_title;
    String promo_image_link;
    /**
     * Unlike product_id, promo_id is a boxed Integer and can be null; assigning getPromo_id() to
     * an int when it is null throws NullPointerException.
     */
    Integer promo_id;

    /**
     * These amounts are binary doubles, so sums can carry rounding noise, for example 0.1 + 0.2
     * gives 0.30000000000000004; round before display or comparison.
     */
    double price;
    double discount_max;
    double discount_client;
    double accumulated_card;

    int iva;
    int product_stock;

    /**
     * Primitive int, so it reads 0 when never set.
     */
    int borderingZip;

    String familyName;
    String brandName;
    String subfamilyName;

    TypePromotionObject typePromotion;

    String video_link;

    /**
     * Boxed Double that stays null until setBlockPromo is called, so unboxing it into a double
     * must check for null first.
     */
    Double blockPromo;


    public Double getBlockPromo() {
        return blockPromo;
    }

    public void setBlockPromo(Double blockPromo) {
        this.blockPromo = blockPromo;
    }

    public int getBorderingZip() {
        return borderingZip;
    }

    public void setBorderingZip(int borderingZip) {
        this.borderingZip = borderingZip;
    }

    public double getAccumulated_card() {
        return accumulated_card;
    }

    public void setAccumulated_card(double accumulated_card) {
        this.accumulated_card = accumulated_card;
    }

    public String getVideo_link() { return video_link; }

    public void setVideo_link(String video_link) { this.video_link = video_link; }


    /**
     * Builds an empty object; every value arrives later through the setters.
     */
    public TheProductObject(){

    }

    public int getIva() {
        return iva;
    }

    public void setIva(int iva) {
        this.iva = iva;
    }

    public int getProduct_stock() {
        return product_stock;
    }

    public void setProduct_stock(int product_stock) {
        this.product_stock = product_stock;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSubfamilyName() {
        return subfamilyName;
    }

    public void setSubfamilyName(String subfamilyName) {
        this.subfamilyName = subfamilyName;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getProduct_reference() {
        return product_reference;
    }

    public void setProduct_reference(String product_reference) {
        this.product_reference = product_reference;
    }

    public String getProduct_images_link() {
        return product_images_link;
    }

    public void setProduct_images_link(String product_images_link) {
        this.product_images_link = product_images_link;
    }

    public String getPromo_release_date() {
        return promo_release_date;
    }

    public void setPromo_release_date(String promo_release_date) {
        this.promo_release_date = promo_release_date;
    }

    public String getPromo_end_date() {
        return promo_end_date;
    }

    public void setPromo_end_date(String promo_end_date) {
        this.promo_end_date = promo_end_date;
    }

    public String getPromo_title() {
        return promo_title;
    }

    public void setPromo_title(String promo_title) {
        this.promo_title = promo_title;
    }

    public String getPromo_image_link() {
        return promo_image_link;
    }

    public void setPromo_image_link(String promo_image_link) {
        this.promo_image_link = promo_image_link;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscount_max() {
        return discount_max;
    }

    public void setDiscount_max(double discount_max) {
        this.discount_max = discount_max;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_description() {
        return product_description;
    }

    public void setProduct_description(String product_description) {
        this.product_description = product_description;
    }

    public double getDiscount_client() {
        return discount_client;
    }

    public void setDiscount_client(double discount_client) {
        this.discount_client = discount_client;
    }

    public TypePromotionObject getTypePromotion() {
        return typePromotion;
    }

    public void setTypePromotion(TypePromotionObject typePromotion) {
        this.typePromotion = typePromotion;
    }

    public Integer getPromo_id() {
        return promo_id;
    }

    public void setPromo_id(Integer promo_id) {
        this.promo_id = promo_id;
    }
}
