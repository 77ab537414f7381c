/*
 * Holds one product of a selected recipe: its id, name, price, product and recipe ids, quantity
 * with a max figure, status, catalogue names, reference, image link and a message. Fields are
 * package-private with plain accessors that store values as given.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments_Activities.Recipe.RecipeSelected.Object;

public class RecipeSelectedObject {

    int id;
    String name;
    /**
     * price is a single double and no line total is kept, so a caller wanting quantity times
     * price, e.g. 2 × 3.5 = 7.0, computes it itself.
     */
    double price;
    int product_id;
    /**
     * setQuantity does not compare against max, so a quantity above max or below zero is stored as
     * given; any limit must be applied by the caller.
     */
    int quantity;
    /**
     * recipes_id is a separate int from id and product_id; none of the three is checked or derived
     * from another here.
     */
    int recipes_id;
    String status;
    int max;
    String brandName;
    String familyName;
    String subfamilyName;
    String reference;
    String image_link;
    String finalMessage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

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

    public int getRecipes_id() {
        return recipes_id;
    }

    public void setRecipes_id(int recipes_id) {
        this.recipes_id = recipes_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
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

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getImage_link() {
        return image_link;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public String getFinalMessage() {
        return finalMessage;
    }

    public void setFinalMessage(String finalMessage) {
        this.finalMessage = finalMessage;
    }
}
