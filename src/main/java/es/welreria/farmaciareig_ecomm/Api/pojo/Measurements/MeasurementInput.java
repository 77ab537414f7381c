/*
 * Plain holder that pairs a value's name with what the user typed. It has no annotations and both
 * fields are mutable.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Measurements;

public class MeasurementInput {

    private String nameValue;
    private String inputValue;

    public String getNameValue() {
        return nameValue;
    }

    public void setNameValue(String nameValue) {
        this.nameValue = nameValue;
    }

    public String getInputValue() {
        return inputValue;
    }

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }
}
