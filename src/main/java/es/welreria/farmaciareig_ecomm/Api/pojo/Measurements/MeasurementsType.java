/*
 * Holds a measurement summary decoded from JSON: the latest height and weight as text, a numeric
 * imc value and the list of measurement types, each behind a plain getter and setter.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Measurements;

import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.Measurements.Info.MeasurementsTypeInfo;

import java.util.List;

public class MeasurementsType {

    /**
     * Filled from the "tempHeight" key even though the field and its accessors say "last". Height
     * and weight stay strings and are never parsed here.
     */
    @SerializedName("tempHeight")
    private String lastHeight;

    @SerializedName("tempWeight")
    private String lastWeight;

    /**
     * Primitive, so a missing "imc" key leaves 0.0 rather than null, and that cannot be told apart
     * from a real zero.
     */
    @SerializedName("imc")
    private double imc;

   /**
    * Null when "types" is absent.
    */
   @SerializedName("types")
   private List<MeasurementsTypeInfo> measurementsTypeInfo;

    public List<MeasurementsTypeInfo> getMeasurementsTypeInfo() {
        return measurementsTypeInfo;
    }

    public void setMeasurementsTypeInfo(List<MeasurementsTypeInfo> measurementsTypeInfo) {
        this.measurementsTypeInfo = measurementsTypeInfo;
    }

    public String getLastHeight() {
        return lastHeight;
    }

    public void setLastHeight(String lastHeight) {
        this.lastHeight = lastHeight;
    }

    public String getLastWeight() {
        return lastWeight;
    }

    public void setLastWeight(String lastWeight) {
        this.lastWeight = lastWeight;
    }

    public double getImc() {
        return imc;
    }

    public void setImc(double imc) {
        this.imc = imc;
    }
}
