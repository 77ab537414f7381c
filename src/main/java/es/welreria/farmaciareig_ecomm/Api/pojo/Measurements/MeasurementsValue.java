/*
 * Wraps the "measurement" array of a response as MeasurementsValueInfo entries. The list is null
 * when the key is missing.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Measurements;

import com.google.gson.annotations.SerializedName;

import es.welreria.farmaciareig_ecomm.Api.pojo.Measurements.Info.MeasurementsValueInfo;

import java.util.List;

public class MeasurementsValue {

   /**
    * The field name differs from the JSON key, so renaming the field is harmless but changing the
    * annotation value breaks decoding.
    */
   @SerializedName("measurement")
   private List<MeasurementsValueInfo> measurementsValueInfo;

    public List<MeasurementsValueInfo> getMeasurementsValueInfo() {
        return measurementsValueInfo;
    }

    public void setMeasurementsValueInfo(List<MeasurementsValueInfo> measurementsValueInfo) {
        this.measurementsValueInfo = measurementsValueInfo;
    }
}
