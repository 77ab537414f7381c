/*
 * Holds process-wide static configuration for payment platforms and numeric feature switches. The
 * string fields stay null until they are assigned, the int switches start at 0, and every reader
 * sees the last value written.
 */
package es.welreria.farmaciareig_ecomm.model;

public class UtilConfigs {
    /* PLAFORM PAYMENT */
    public static String OPERATION;

    /* LORLAVAN */
    public static String APPTERMINAL_LORLAVAN;
    public static String APPLICENSE_LORLAVAN;
    public static String APPFUNC_LORLAVAN;

    /**
     * These payment credential and merchant fields have no default. Code that reads them before
     * they are assigned gets null.
     */
    public static String EUPAGO_KEY;
    public static String BIZUM_TOKEN;
    public static String MERCHANT_MERCHANTCODE;
    public static String MERCHANT_TERMINAL;
    public static String MERCHANT_CURRENCY;
    public static String MERCHANT_PASSWORD;
    public static String PAYMENT_SERVICE;

    /**
     * Each int switch below starts at 0 and keeps that value until something sets it.
     */
    public static int IS_LOGIN_CARD = 0;

    public static int IS_LOGIN_HELP = 0;

    public static String POPUP;

    public static String ORDER_MENUS;

    public static int VERSION_MENU_ACTIVE = 0;
    public static int VERSION_RPS_ACTIVE = 0;
    public static int VERSION_FILTERS = 0;

    public static int OPEN_FILTER_WHEN_NO_FILTER = 0;
    public static int SHOW_FILTERS_WHEN_NO_FILTER_APLLY = 0;
    public static int OPEN_FIRST_FRAG = 0;
    public static int FILTER_NAME_FOCUS = 0;
    public static int BLOG_ACTIVE = 0;

    public static int COUPON_ACTIVE = 0;

    public static int BUY_NOLOGIN = 0;
    public static int FILTER_TAB = 0;

    public static int APP_MODEL_RECIPE = 0;

    public static int ASK_IF_USER_IS_NEW = 0;

    public static int IS_RECIPE_ACTIVE = 0;
    public static int IS_RPS_ACTIVE = 0;
    public static int IS_SPLIT_SERVICES = 0;
    public static int IS_SPLIT_NEWS = 0;

    public static int IS_DOUBLE_LOGIN = 0;
    public static int IS_SERVICE_ACTIVE = 0;

    public static int IS_ILLAND = 0;

    public static int IS_FAMILY_TOP_ACTIVE = 0;

    /**
     * These return URLs are final empty constants. Unlike the other fields, they cannot be changed
     * at runtime.
     */
    public static final String returnOkUrl = "";

    public static final String returnKOUrl = "";

}
