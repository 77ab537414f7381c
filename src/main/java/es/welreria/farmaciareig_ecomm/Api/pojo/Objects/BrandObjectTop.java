/*
 * Maps a JSON object with name, photo, description and obs keys; name and photo can also be
 * replaced after parsing through their setters.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrandObjectTop {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * Declared int, so text that is not an integer makes Gson throw while parsing, and a missing
     * key leaves 0.
     */
    @SerializedName("description")
    @Expose
    private int description;
    @SerializedName("obs")
    @Expose
    private String obs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getDescription() {
        return description;
    }

    public String getObs() {
        return obs;
    }
}
