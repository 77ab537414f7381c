/*
 * Mutable holder for one product line of a selected pending order: prices before and after
 * discount, quantity, catalogue names and an image link. Fields are private with plain accessors
 * that store values unchecked; numbers start at zero and strings at null, except promotion_name.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.PendingRequest.PendingRequestSelected.Object;

public class PendingRequestSelectedListObject {

    private int id;
    /**
     * pvp, pvp_dto and discount are separate doubles; none is computed from the others here, so
     * code changing one price must update every field it relies on.
     */
    private double pvp;
    private String barcode;
    private String name;
    /**
     * Stored as given, so zero or a negative count is kept without complaint.
     */
    private int quantity;
    private double pvp_dto;
    private String image_link;
    private int product_id;
    private int recipe_id;
    private String familyName;
    private String subfamilyName;
    private String brandName;
    private double discount;
    /**
     * Starts as an empty string rather than null and this class gives it only a getter, so
     * getPromotion_name can be appended or compared without a null check.
     */
    private String promotion_name = "";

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

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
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

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getPromotion_name() {
        return promotion_name;
    }

}
