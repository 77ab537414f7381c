/*
 * Pairs a group name with the list of family names parsed from JSON, plus an open flag the app
 * toggles locally.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FamilyMenuWebObject {

    @SerializedName("nameGroup")
    @Expose
    private String nameGroup;
    /**
     * Starts as an empty list, so a response without this key leaves an empty list rather than
     * null; setListFamilies can still put null here.
     */
    @SerializedName("listFamilies")
    @Expose
    private List<String> listFamilies = new ArrayList<>();
    /**
     * Not mapped to any JSON key; false until setGroupOpen is called.
     */
    private boolean isGroupOpen;

    public String getNameGroup() {
        return nameGroup;
    }

    public void setNameGroup(String nameGroup) {
        this.nameGroup = nameGroup;
    }

    public List<String> getListFamilies() {
        return listFamilies;
    }

    public void setListFamilies(List<String> listFamilies) {
        this.listFamilies = listFamilies;
    }

    public boolean isGroupOpen() {
        return isGroupOpen;
    }

    public void setGroupOpen(boolean groupOpen) {
        this.isGroupOpen = groupOpen;
    }
}
