/*
 * One recorded measurement, used both ways. The user and type IDs can only be set, which is how a
 * new value is built to send. id and result can only be read, as they come back parsed. Date, hour
 * and results can be both set and read. A missing int reads as 0.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Measurements.Info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeasurementsValueInfo {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * user_id and measurementtype_id have setters only, so they are filled when a value is built
     * and never read back through this class.
     */
    @SerializedName("user_id")
    @Expose
    private int user_id;
    @SerializedName("measurementtype_id")
    @Expose
    private int measurementtype_id;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("hour")
    @Expose
    private String hour;
    /**
     * results is a single string that can also be set, while result is a list that can only be
     * read. Gson fills each from its own key, so neither one is built from the other.
     */
    @SerializedName("results")
    @Expose
    private String results;
    @SerializedName("result")
    @Expose
    private List<String> result;

    public int getId() {
        return id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setMeasurementtype_id(int measurementtype_id) {
        this.measurementtype_id = measurementtype_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getResults() {
        return results;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public List<String> getResult() {
        return result;
    }
}
