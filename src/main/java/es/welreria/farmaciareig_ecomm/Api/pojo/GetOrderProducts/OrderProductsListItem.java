/*
 * Holds one product line as Gson parses it from JSON: prices, quantity, the cart, campaign, recipe
 * and product identifiers, and the family, subfamily and brand names. Every field has a plain
 * getter and setter and no logic.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetOrderProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderProductsListItem {

    /**
     * Numeric fields are primitives, so a key that is absent or null in the JSON leaves them at 0
     * or 0.0 rather than null, and that cannot be told apart from a real zero.
     */
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * pvp and pvp_dto are doubles, so a value such as 0.1 is held as a binary approximation;
     * compare or format them with rounding.
     */
    @SerializedName("pvp")
    @Expose
    private double pvp;
    @SerializedName("barcode")
    @Expose
    private String barcode;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("quantity")
    @Expose
    private int quantity;
    @SerializedName("pvp_dto")
    @Expose
    private double pvp_dto;
    @SerializedName("image_link")
    @Expose
    private String image_link;
    /**
     * The id fields here are int, except campaign_id below, which is a String and stays null when
     * absent.
     */
    @SerializedName("shopping_cart_id")
    @Expose
    private int shopping_cart_id;
    @SerializedName("campaign_id")
    @Expose
    private String campaign_id;
    @SerializedName("recipe_id")
    @Expose
    private int recipe_id;
    @SerializedName("product_id")
    @Expose
    private int product_id;
    /**
     * These name fields carry text straight from the response and are null when their key is
     * missing.
     */
    @SerializedName("familyName")
    @Expose
    private String familyName;
    @SerializedName("subfamilyName")
    @Expose
    private String subfamilyName;
    @SerializedName("brandName")
    @Expose
    private String brandName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getPvp() {
        return pvp;
    }

    public void setPvp(double pvp) {
        this.pvp = pvp;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getPvp_dto() {
        return pvp_dto;
    }

    public void setPvp_dto(double pvp_dto) {
        this.pvp_dto = pvp_dto;
    }

    public String getImage_link() {
        return image_link;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public int getShopping_cart_id() {
        return shopping_cart_id;
    }

    public void setShopping_cart_id(int shopping_cart_id) {
        this.shopping_cart_id = shopping_cart_id;
    }

    public String getCampaign_id() {
        return campaign_id;
    }

    public void setCampaign_id(String campaign_id) {
        this.campaign_id = campaign_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getRecipe_id() {
        return recipe_id;
    }

    public void setRecipe_id(int recipe_id) {
        this.recipe_id = recipe_id;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getSubfamilyName() {
        return subfamilyName;
    }

    public void setSubfamilyName(String subfamilyName) {
        this.subfamilyName = subfamilyName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
