/*
 * Keeps process-wide mutable static state, such as endpoint, feature flags, delivery and payment
 * settings and session tokens, together with small helpers for hashing, error parsing and package
 * lookup. Any class that sets these fields changes them for every reader in the process, and
 * readers see the most recent value. getToken fills TOKEN asynchronously, so TOKEN stays null
 * until its Firebase task completes for the first time.
 */
package es.welreria.farmaciareig_ecomm.model;

import android.content.pm.PackageManager;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    /* COMPANY */
    public static final String COMPANY = "BOTICA EJEMPLO";

    public static final int APP_VERSION = 6;
    public static final String COUNTRY = "ES";
    public static final String URL = "https://pharmacy-api.example/";

    /**
     * This field has no initializer, so it is null until it is assigned.
     */
    public static ArrayList<String> BLOCKED_ZIPS;

    public static boolean NAVIGATION_NAME = false;
    public static boolean HAS_RETURN_PRODS = false;
    public static int IVA_NOT_ALLOWED = 0;
    public static int GLOBAL_NOTIFICATION = 0;

    public static String CATEGORY_BLOG;

    public static String videoLink = "";
    public static String WHATSAPP_NUMBER;

    public static String TOKEN;
    public static String AUTH_TOKEN;
    public static String EMAIL;
    public static String NUMBER;

    public static int firstbuymedicinediscount = 1;
    public static double delibery_free = 0;
    public static double deliverie_cust_express = 0;
    public static String express_zips = "";
    public static String express_zipsInfo = "";
    public static String ctt_zipsInfo = "";
    public static int DAYSMB = 1;

    public static String FIRST_DISCOUNT = "0";
    public static String FIRST_DISCOUNT_EXCEPTIONS = "0";
    public static int MULTIPLE_DISCOUNT = 0;

    public static String SIBS_STREET = "";
    public static String SIBS_CITY = "";
    public static String SIBS_POSTCODE = "";
    public static String SIBS_COUNTRY = "";

    public static String SIBS_GENERATE_PAYMENT_URL = "";
    public static String SIBS_HEADER = "";
    public static String SIBS_TERMINAL = "";
    public static String SIBS_ENTITY = "";
    public static String SIBS_BEARER = "";

    public static Boolean AlertMissingData = false;
    public static Boolean RECALC = false;
    public static String SIBS_REDIRECT_URL = "";
    public static String SIBS_URL = "";

    public static Boolean didVeridySheeToday = false;
    public static Boolean isShee = false;

    public static String REGISTRATION_URL = "";
    public static String BorderingZipText1 = "";
    public static String BorderingZipText2 = "";

    /**
     * Returns the lowercase hex SHA-1 digest of publicKey, which is 40 characters long. If any
     * exception is thrown, it logs the stack trace and returns an empty string.
     */
    public static String generateSha1Key(String publicKey) {
        String hashString = "";

        try {
            byte[] hash = DigestUtils.sha1(publicKey);
            hashString = new String(Hex.encodeHex(hash));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hashString;
    }

    // SHA-512 hex of the public key followed by the MD5 hex of the password
    public static String generatePaycommetKey(String publicKey, String password){
        String hashString = "";

        try{
            // The password's MD5 is hex-encoded to 32 lowercase characters and appended to the
            // key. The SHA-512 of that text becomes 128 hex characters. Any exception is ignored
            // and leaves the result as an empty string.
            String passwordMd5 = new String(Hex.encodeHex(DigestUtils.md5(password)));

            publicKey = publicKey + passwordMd5;

            byte[] hash = DigestUtils.sha512(publicKey);
            hashString = new String(Hex.encodeHex(hash));
        }catch (Exception e){
        }
        return hashString;
    }

    /**
     * The body is read once with string(), which consumes it, so callers should not read it again.
     * The "error" field takes priority over "message". If the text is not valid JSON or neither
     * key is present, the JSONException is logged and an empty string is returned.
     */
    public static String getErrorMsg(ResponseBody errorBody) {
        String errorMsg = "";
        try {
            JSONObject jsonObject = new JSONObject(errorBody.string());
            if (jsonObject.has("error")) {
                errorMsg = jsonObject.getString("error");
            } else {
                errorMsg = jsonObject.getString("message");
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return errorMsg;
    }

    public static Boolean SHOPPING_ACTIVE = false;

    /**
     * The method returns before the token is available. The listener later sets TOKEN to the
     * token, or to an empty string if the task failed. Code that reads TOKEN right after this call
     * may still see the old value.
     */
    public static void getToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                TOKEN = "";
            } else {
                TOKEN = task.getResult();
            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package has that name. The catch turns
     * that exception into false.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int TYPE_URL_VIVA_WALLET = 1;
    public static String VIVA_WALLET_USER = "";
    public static String VIVA_WALLET_PASSWORD = "";


}
