/*
 * Holds one product line of a detailed shopping list: identifiers and stock, quantity, tax and
 * postcode flags, image links, promotion data, unit and total prices with several discounts,
 * category names, recipe data and an offer flag. It is a plain mutable bean: the no-argument
 * constructor leaves every field at its Java default, and setters fill it in. The full constructor
 * instead sets all 27 fields at once, in the order of its parameters. It is Serializable and
 * Cloneable; clone makes a field-by-field shallow copy.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.DetailedShoppingList.Object;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.TypePromotionObject;

import java.io.Serializable;

public class DetailedShoppingListObject implements Serializable, Cloneable {
    /**
     * Fields have no access modifier, so any class in this package can read or write them
     * directly, bypassing the setters.
     */
    int product_stock;
    int product_id;
    /**
     * Whole units as an int; RemoveListAdapter widens it to double and prints it without decimals.
     */
    int product_quantity;
    int iva;
    int borderingZip;
    String product_reference;
    String product_images_link;
    String promo_title;
    String promo_id;
    String promotionName;
    /**
     * Prices and discounts are plain doubles, and this class does no rounding, so any rounding of
     * totals built from them happens in the code that uses them.
     */
    double pvp;
    double pvp_dto;
    double discount_max;
    double total_pvp;
    double total_pvp_discount;
    double total_pvp_discount_coupon;
    double discount_coupon;
    double discount_card;
    double discount_first;

    String product_name;
    String product_description;

    String familyName;
    /**
     * Brand and subfamily may hold the literal text "null"; RemoveListAdapter treats that the same
     * as an empty value, but it gives family no such check.
     */
    String brandName;
    String subfamilyName;

    String recipe_data;

    /**
     * Held by reference, so a clone and its original share one TypePromotionObject, and changes
     * made through either are seen by both.
     */
    TypePromotionObject typePromotion;

    /**
     * Kept as an int flag rather than a boolean; this class puts no limit on its range.
     */
    int isProductOffer;

    /**
     * Leaves numbers at 0 and references at null, so every String getter returns null until the
     * matching setter is called.
     */
    public DetailedShoppingListObject() {

    }

    /**
     * Parameters are positional and many share a type (five ints, then five Strings, nine doubles,
     * five Strings, the promotion and one int). Swapping two of the same type still compiles, so
     * callers must keep this exact order.
     */
    public DetailedShoppingListObject(int product_stock, int product_id, int product_quantity, int iva, int borderingZip, String product_reference, String product_images_link, String promo_title, String promo_id, String promotionName, double pvp, double pvp_dto, double discount_max, double total_pvp, double total_pvp_discount, double total_pvp_discount_coupon, double discount_coupon, double discount_card, double discount_first, String product_name, String product_description, String familyName, String brandName, String subfamilyName, String recipe_data, TypePromotionObject typePromotion, int isProductOffer) {
        this.product_stock = product_stock;
        this.product_id = product_id;
        this.product_quantity = product_quantity;
        this.iva = iva;
        this.borderingZip = borderingZip;
        this.product_reference = product_reference;
        this.product_images_link = product_images_link;
        this.promo_title = promo_title;
        this.promo_id = promo_id;
        this.promotionName = promotionName;
        this.pvp = pvp;
        this.pvp_dto = pvp_dto;
        this.discount_max = discount_max;
        this.total_pvp = total_pvp;
        this.total_pvp_discount = total_pvp_discount;
        this.total_pvp_discount_coupon = total_pvp_discount_coupon;
        this.discount_coupon = discount_coupon;
        this.discount_card = discount_card;
        this.discount_first = discount_first;
        this.product_name = product_name;
        this.product_description = product_description;
        this.familyName = familyName;
        this.brandName = brandName;
        this.subfamilyName = subfamilyName;
        this.recipe_data = recipe_data;
        this.typePromotion = typePromotion;
        this.isProductOffer = isProductOffer;
    }

    /**
     * Object.clone copies each field as it stands: primitives by value, Strings and typePromotion
     * by reference. The override is public because Object.clone is protected. Since the class
     * implements Cloneable, the exception is not thrown here, although callers still have to
     * handle the checked exception.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getIsProductOffer() {
        return isProductOffer;
    }

    public void setIsProductOffer(int isProductOffer) {
        this.isProductOffer = isProductOffer;
    }

    public int getBorderingZip() {
        return borderingZip;
    }

    public void setBorderingZip(int borderingZip) {
        this.borderingZip = borderingZip;
    }

    public int getProduct_stock() {
        return product_stock;
    }

    public void setProduct_stock(int product_stock) {
        this.product_stock = product_stock;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getRecipe_data() {
        return recipe_data;
    }

    public void setRecipe_data(String recipe_data) {
        this.recipe_data = recipe_data;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    /**
     * Returns the stored int; no bounds are enforced, so zero or negative quantities pass through
     * unchanged.
     */
    public int getProduct_quantity() {
        return product_quantity;
    }

    public void setProduct_quantity(int product_quantity) {
        this.product_quantity = product_quantity;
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

    public String getPromo_title() {
        return promo_title;
    }

    public void setPromo_title(String promo_title) {
        this.promo_title = promo_title;
    }

    public String getPromo_id() {
        return promo_id;
    }

    public void setPromo_id(String promo_id) {
        this.promo_id = promo_id;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public double getPvp() {
        return pvp;
    }

    public void setPvp(double pvp) {
        this.pvp = pvp;
    }

    public double getPvp_dto() {
        return pvp_dto;
    }

    public void setPvp_dto(double pvp_dto) {
        this.pvp_dto = pvp_dto;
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

    public TypePromotionObject getTypePromotion() {
        return typePromotion;
    }

    public void setTypePromotion(TypePromotionObject typePromotion) {
        this.typePromotion = typePromotion;
    }

    public double getTotal_pvp() {
        return total_pvp;
    }

    public void setTotal_pvp(double total_pvp) {
        this.total_pvp = total_pvp;
    }

    public double getTotal_pvp_discount() {
        return total_pvp_discount;
    }

    public void setTotal_pvp_discount(double total_pvp_discount) {
        this.total_pvp_discount = total_pvp_discount;
    }

    public int getIva() {
        return iva;
    }

    public void setIva(int iva) {
        this.iva = iva;
    }

    public double getDiscount_coupon() {
        return discount_coupon;
    }

    public void setDiscount_coupon(double discount_coupon) {
        this.discount_coupon = discount_coupon;
    }

    public double getDiscount_card() {
        return discount_card;
    }

    public void setDiscount_card(double discount_card) {
        this.discount_card = discount_card;
    }

    public double getDiscount_first() {
        return discount_first;
    }

    public void setDiscount_first(double discount_first) {
        this.discount_first = discount_first;
    }

    public double getTotal_pvp_discount_coupon() {
        return total_pvp_discount_coupon;
    }

    public void setTotal_pvp_discount_coupon(double total_pvp_discount_coupon) {
        this.total_pvp_discount_coupon = total_pvp_discount_coupon;
    }
}
