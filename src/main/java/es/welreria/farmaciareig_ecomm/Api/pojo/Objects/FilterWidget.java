/*
 * Pairs a numeric ID with a filter text in a Serializable holder. ID is 0 and filterText is null
 * until set.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import java.io.Serializable;

public class FilterWidget implements Serializable {


    private int ID;
    private String filterText;


    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getFilterText() {
        return filterText;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }
}
