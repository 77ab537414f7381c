/*
 * Version data in which version is an int, 0 when absent, and androidVersion is kept as a string.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersion {

    @SerializedName("version")
    @Expose
    private int version;
    @SerializedName("androidVersion")
    @Expose
    private String androidVersion;

    public int getVersion() {
        return version;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }
}
