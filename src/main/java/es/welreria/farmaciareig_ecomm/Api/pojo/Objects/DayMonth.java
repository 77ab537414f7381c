/*
 * Models one calendar day cell: whether it has blocks available, whether it is enabled or
 * selected, a weekday number, a day string and a full date string. The constructor sets every
 * field except selected.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.Objects;

public class DayMonth {

    private boolean hasBlocksAvailable;
    private boolean enable;
    /**
     * Not set by the constructor, so every new day starts unselected until setSelected(true) is
     * called.
     */
    private boolean selected;
    private int dayWeek;
    private String theDate;

    /**
     * Argument order differs from field order: day comes third, before dayWeek and theDate.
     * Swapping the two String arguments still compiles but stores each value in the wrong field.
     */
    public DayMonth(boolean hasBlocksAvailable, boolean enable, String day, int dayWeek,String theDate) {
        this.hasBlocksAvailable = hasBlocksAvailable;
        this.enable = enable;
        this.day = day;
        this.dayWeek = dayWeek;
        this.theDate = theDate;
    }

    public String getTheDate() {
        return theDate;
    }

    public void setTheDate(String theDate) {
        this.theDate = theDate;
    }

    public boolean isHasBlocksAvailable() {
        return hasBlocksAvailable;
    }

    public void setHasBlocksAvailable(boolean hasBlocksAvailable) {
        this.hasBlocksAvailable = hasBlocksAvailable;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getDayWeek() {
        return dayWeek;
    }

    public void setDayWeek(int dayWeek) {
        this.dayWeek = dayWeek;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Declared last but assigned in the constructor like the other fields.
     */
    private String day;
}
