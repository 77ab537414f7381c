/*
 * Holds one family name parsed from JSON and an open flag kept only in the app.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FamilyObject {

    @SerializedName("familyName")
    @Expose
    private String familyName;
    /**
     * Unannotated UI state, false after parsing until setFamOpen changes it.
     */
    private boolean isFamOpen;

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public boolean isFamOpen() {
        return isFamOpen;
    }

    public void setFamOpen(boolean famOpen) {
        this.isFamOpen = famOpen;
    }
}
