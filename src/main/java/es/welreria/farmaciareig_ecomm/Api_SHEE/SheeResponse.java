/*
 * Parses a response whose JSON holds a nested user object into SheeUser, which getUser returns.
 * The nested class is static, so Gson can build it without an enclosing instance; an inner class
 * would need one. Every user value is a plain string with only a getter.
 */
package es.welreria.farmaciareig_ecomm.Api_SHEE;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SheeResponse {

    /**
     * Null when the response has no user key, so callers must check the result of getUser before
     * reading fields from it.
     */
    @SerializedName("user")
    @Expose
    private SheeUser user;

    public SheeUser getUser() {
        return user;
    }

    public static class SheeUser {
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("gender")
        @Expose
        private String gender;
        /**
         * birthdate stays a raw string; no date parsing happens here.
         */
        @SerializedName("birthdate")
        @Expose
        private String birthdate;
        @SerializedName("locality")
        @Expose
        private String locality;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("nif")
        @Expose
        private String nif;
        /**
         * Returned as plain text like the other fields, and null if the key is absent.
         */
        @SerializedName("token")
        @Expose
        private String token;

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthdate() {
            return birthdate;
        }

        public String getLocality() {
            return locality;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNif() {
            return nif;
        }

        public String getToken() {
            return token;
        }
    }
}
