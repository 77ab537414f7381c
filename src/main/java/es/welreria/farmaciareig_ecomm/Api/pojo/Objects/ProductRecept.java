/*
 * Line entry parsed from JSON with its own id, name, price and quantity, plus a product id and a
 * nested ProductObject.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductRecept {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("price")
    @Expose
    private double price;
    /**
     * product_id and the nested product come from separate keys; nothing here checks that they
     * agree.
     */
    @SerializedName("product_id")
    @Expose
    private int product_id;
    @SerializedName("quantity")
    @Expose
    private int quantity;
    /**
     * Null when the JSON has no product object, so callers must check before reading from it.
     */
    @SerializedName("product")
    @Expose
    private ProductObject product;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public int getProduct_id() {
        return product_id;
    }

    public int getQuantity() {
        return quantity;
    }

    public ProductObject getProduct() {
        return product;
    }
}
