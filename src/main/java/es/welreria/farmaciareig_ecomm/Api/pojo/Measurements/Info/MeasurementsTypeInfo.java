/*
 * Read-only measurement type with an int id and three strings. Those strings are the name, the
 * value names and the measurement.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Measurements.Info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MeasurementsTypeInfo {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("nameValues")
    @Expose
    private String nameValues;
    @SerializedName("measurement")
    @Expose
    private String measurement;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameValues() {
        return nameValues;
    }

    public String getMeasurement() {
        return measurement;
    }
}
