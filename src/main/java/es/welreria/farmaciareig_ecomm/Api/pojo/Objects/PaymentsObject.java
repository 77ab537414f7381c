/*
 * Describes one payment option with an ID, name, description, numeric flags, localized texts, a
 * mobile-payment string and a local selection flag. It has no Gson annotations, so any reflective
 * JSON mapping uses the field names, such as days_to_pay or name_es, as keys.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

public class PaymentsObject {

    private int id;
    private String name;
    private String description;
    private int days_to_pay;
    private String extra;
    /**
     * isPayment and active are ints, not booleans, so callers compare them against numbers rather
     * than test them directly.
     */
    private int isPayment;
    private int active;
    /**
     * Defaults to an empty string, so an object built with the no-argument constructor returns ""
     * here rather than null. The eight-argument constructor overwrites it with whatever it is
     * given, null included.
     */
    private String mobilePayment = "";
    private boolean isSelected;
    private String name_pt;
    private String name_es;
    private String description_pt;
    private String description_es;

    /**
     * Sets eight fields; days_to_pay stays 0, and the _pt and _es name and description fields stay
     * null.
     */
    public PaymentsObject (int id, String name, String description, String extra, int isPayment, int active, boolean isSelected, String mobilePayment)
{
    this.id = id;
    this.name = name;
    this.description = description;
    this.extra = extra;
    this.isPayment = isPayment;
    this.active = active;
    this.isSelected = isSelected;
    this.mobilePayment = mobilePayment;
}

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDays_to_pay() {
        return days_to_pay;
    }

    public void setDays_to_pay(int days_to_pay) {
        this.days_to_pay = days_to_pay;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getIsPayment() {
        return isPayment;
    }

    public void setIsPayment(int isPayment) {
        this.isPayment = isPayment;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Leaves every field at its default, with mobilePayment still the empty string. This is the
     * constructor Gson calls, so a JSON object without a mobilePayment key keeps "".
     */
    public PaymentsObject() {
    }

    public String getMobilePayment() {
        return mobilePayment;
    }

    public void setMobilePayment(String mobilePayment) {
        this.mobilePayment = mobilePayment;
    }

    /**
     * The _pt and _es name and description fields have getters but no setters, so only reflective
     * mapping can fill them.
     */
    public String getName_pt() {
        return name_pt;
    }

    public String getName_es() {
        return name_es;
    }

    public String getDescription_pt() {
        return description_pt;
    }

    public String getDescription_es() {
        return description_es;
    }
}
