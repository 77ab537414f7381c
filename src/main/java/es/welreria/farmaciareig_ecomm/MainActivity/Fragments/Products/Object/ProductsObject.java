/*
 * Holds one product's list data as plain fields with getters and setters and no checks. Numbers
 * that are never set stay 0 and texts stay null.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Object;

/**
 * One product row of a family's list (TheProductGroup).
 */
public class ProductsObject {

    /**
     * ProductsDoubleCustomAdapter hides any cell whose id is -1 as padding, so a real product with
     * that id would never be shown there.
     */
    int id;
    String barcode;
    String name;
    String description;
    String images_link;
    /**
     * The two prices are independent doubles, each read back exactly as set; this class never
     * compares or orders them.
     */
    double price_min;
    double price_max;
    /**
     * Brand, family and subfamily are kept as names, not ids, and stored as given.
     */
    String brandName;
    String familyName;
    String subfamilyName;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getBarcode() { return barcode; }

    public void setBarcode(String barcode) { this.barcode = barcode; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getImages_link() { return images_link; }

    public void setImages_link(String images_link) { this.images_link = images_link; }

    public double getPrice_min() { return price_min; }

    public void setPrice_min(double price_min) { this.price_min = price_min; }

    public double getPrice_max() { return price_max; }

    public void setPrice_max(double price_max) { this.price_max = price_max; }

    public String getBrandName() { return brandName; }

    public void setBrandName(String brandName) { this.brandName = brandName; }

    public String getFamilyName() { return familyName; }

    public void setFamilyName(String familyName) { this.familyName = familyName; }

    public String getSubfamilyName() { return subfamilyName; }

    public void setSubfamilyName(String subfamilyName) { this.subfamilyName = subfamilyName; }
}
