/*
 * Holds one cart line for an order: product identity and labels, a price pair, a quantity, an
 * optional recipe id, a campaign id and four separate discount amounts. It is a mutable bean with
 * one getter and setter per field and no logic, so nothing here checks ranges or combines prices
 * with discounts. CreateOrderObject sends a list of these under the "car" key.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Payment.PaymentAction.Object;

public class CarObject {
    String barcode;
    String image_link;
    String campaign_id;
    /**
     * Prices are binary doubles, so a value such as 0.1 is not stored exactly; any rounding to
     * cents has to happen where the value is computed or shown.
     */
    double pvp;
    double pvp_dto;
    String name;
    String familyName;
    String subfamilyName;
    String brandName;
    /**
     * Unset ints stay 0, and nothing rejects a zero or negative quantity.
     */
    int product_id;
    int quantity;
    String recipe_id;
    /**
     * Each discount is its own double and is 0.0 when unset. This class never subtracts any of
     * them from pvp or pvp_dto.
     */
    double discount_coupon;
    double discount_card;
    double discount_first;
    double discount_promo;

    public int getProduct_id() {
        return product_id;
    }
    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }
    public int getQuantity() {
        return quantity;
    }
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
    public String getRecipe_id() {
        return recipe_id;
    }
    public void setRecipe_id(String recipe_id) {
        this.recipe_id = recipe_id;
    }
    public String getBarcode() {
        return barcode;
    }
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
    public String getImage_link() {
        return image_link;
    }
    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }
    public String getCampaign_id() {
        return campaign_id;
    }
    public void setCampaign_id(String campaign_id) {
        this.campaign_id = campaign_id;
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
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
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
    public double getDiscount_promo() {
        return discount_promo;
    }
    public void setDiscount_promo(double discount_promo) {
        this.discount_promo = discount_promo;
    }
}
