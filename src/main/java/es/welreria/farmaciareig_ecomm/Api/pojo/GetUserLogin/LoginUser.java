/*
 * Read-only profile of the logged-in user, with a getter for each of its eighteen fields. The id,
 * active and sex fields are ints. Everything else, including the balances and dates, is kept as
 * the raw string from the JSON, so callers must parse those values before comparing or adding
 * them.
 */
package es.welreria.farmaciareig_ecomm.Api.pojo.GetUserLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginUser {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("accumulated")
    @Expose
    private String accumulated;
    /**
     * Balance amounts arrive as strings. For example, adding "10.50" to 5 needs Double.parseDouble
     * first, and a null or badly formed value makes that call throw.
     */
    @SerializedName("balance")
    @Expose
    private String balance;
    @SerializedName("availableBalance")
    @Expose
    private String availableBalance;
    @SerializedName("balanceTypeMoney")
    @Expose
    private String balanceTypeMoney;
    @SerializedName("card")
    @Expose
    private String card;
    @SerializedName("locality")
    @Expose
    private String locality;
    @SerializedName("mobilePhone")
    @Expose
    private String mobilePhone;
    @SerializedName("registerDate")
    @Expose
    private String registerDate;
    @SerializedName("updated_at")
    @Expose
    private String updated_at;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("taxNumber")
    @Expose
    private String taxNumber;
    /**
     * A missing active or sex key reads as 0, the same as an explicit 0.
     */
    @SerializedName("active")
    @Expose
    private int active;
    @SerializedName("sex")
    @Expose
    private int sex;
    @SerializedName("birthday")
    @Expose
    private String birthday;
    @SerializedName("avatar")
    @Expose
    private String avatar;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getAccumulated() {
        return accumulated;
    }

    public String getBalance() {
        return balance;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getBalanceTypeMoney() {
        return balanceTypeMoney;
    }

    public String getCard() {
        return card;
    }

    public String getLocality() {
        return locality;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getType() {
        return type;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public int getActive() {
        return active;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAvatar() {
        return avatar;
    }
}
