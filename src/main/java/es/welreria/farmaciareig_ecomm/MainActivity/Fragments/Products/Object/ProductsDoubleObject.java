/*
 * Holds two ProductsObject references, a left and a right slot, each set and read on its own; both
 * stay null until their setter runs, since the constructor assigns nothing.
 */
package es.welreria.farmaciareig_ecomm.MainActivity.Fragments.Products.Object;

public class ProductsDoubleObject {

    ProductsObject object_left;
    ProductsObject object_right;

    public ProductsDoubleObject(){

    }

    public ProductsObject getObject_left() {
        return object_left;
    }

    public void setObject_left(ProductsObject object_left) {
        this.object_left = object_left;
    }

    public ProductsObject getObject_right() {
        return object_right;
    }

    public void setObject_right(ProductsObject object_right) {
        this.object_right = object_right;
    }
}
