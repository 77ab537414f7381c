/*
 * Holds a single text value that is read and written through a plain getter and setter.
 */
package es.welreria.farmaciareig_ecomm.Functions.SideMenu.Object;

public class SideOption {
    String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
