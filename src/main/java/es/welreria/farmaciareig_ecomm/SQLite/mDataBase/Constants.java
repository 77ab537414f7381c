/*
 * Defines the schema of a local SQLite database as string constants: the database name and schema
 * version, plus one nested holder per table with its table name, column names and ready-made
 * CREATE and DROP statements, and ALTER statements for two tables. Each CREATE string is built by
 * compile-time concatenation from the same column constants that queries would use, so changing a
 * constant's value changes both the schema and anything built from it. The holders are abstract
 * and carry only static fields, so they are used by class name, never instantiated. Fields have
 * package access, so only classes in this package can read them.
 */
package es.welreria.farmaciareig_ecomm.SQLite.mDataBase;

import android.provider.BaseColumns;

public class Constants {


    /**
     * Like every field in this file it has no access modifier, so the database name and version
     * are readable only from this package, even though the classes themselves are public.
     */
    static final String DB_NAME = "ecommerce_welreria_ecomm";
    /**
     * Schema version number. When a CREATE string below gains a column, the matching ALTER string
     * is what gives an already existing table that column, so the CREATE and ALTER strings of a
     * table have to describe the same final set of columns.
     */
    static final int DB_VERSION = 200;

    /**
     * Holder for a single-column table. Being abstract and implementing BaseColumns, it inherits
     * the platform's _ID and _COUNT constants, while its own key column is ROW_ID, whose value is
     * id; every holder below follows the same pattern.
     */
    public static abstract class Token implements BaseColumns {
        static final String TB_NAME = "token";
        static final String ROW_ID = "id";
        /**
         * The field has the same name as its enclosing class. In an expression inside this class,
         * Java resolves the simple name Token to this variable rather than to the type, which is
         * what the CREATE string below relies on.
         */
        static final String Token = "token";


        /**
         * Concatenates to CREATE TABLE token(id INTEGER PRIMARY KEY AUTOINCREMENT,token TEXT);.
         * AUTOINCREMENT makes SQLite choose each new id larger than any id ever used in the table,
         * so ids of deleted rows are not handed out again. Because there is no IF NOT EXISTS,
         * running it against a database that already has the table raises an error.
         */
        static final String CREATE_TB_Token = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                Token + " TEXT" + ");";

        /**
         * IF EXISTS turns dropping an absent table into a no-op instead of an error, so a
         * drop-then-create sequence also works on a database that never had this table; every
         * DROP_TB below has the same form.
         */
        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    public static abstract class AppVersion implements BaseColumns {
        static final String TB_NAME = "appVersion";
        static final String ROW_ID = "id";
        static final String VERSION = "version";


        /**
         * version is declared INTEGER, so under SQLite's type affinity, text that looks like an
         * integer, such as '12', is stored as the integer 12.
         */
        static final String CREATE_TB_AppVersion = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                VERSION + " INTEGER" + ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    public static abstract class Families implements BaseColumns {
        static final String TB_NAME = "families";
        static final String ROW_ID = "id";
        static final String Name = "name";


        static final String CREATE_TB_Families = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                Name + " TEXT" + ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    /**
     * Holder for a table whose family_name column holds a family's name as text, not a reference
     * to families.id, and no FOREIGN KEY is declared, so the schema does not keep this table
     * consistent with families.
     */
    public static abstract class SubFamilies implements BaseColumns {
        static final String TB_NAME = "subfamilies";
        static final String ROW_ID = "id";
        static final String Name = "name";
        static final String FamilyName = "family_name";
        static final String TotalProds = "total_prods";


        /**
         * Yields the columns id, name, family_name and total_prods in that order, which is also
         * the order SELECT * returns them and the order of 0-based cursor indexes.
         */
        static final String CREATE_TB_SubFamilies = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                Name + " TEXT," +
                FamilyName + " TEXT, " +
                TotalProds + " INTEGER" + ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    /**
     * One wide table of 42 columns counting id. No column apart from id has a constraint, so a row
     * may be inserted with only some values set, and the rest read back as NULL.
     */
    public static abstract class Location implements BaseColumns {
        static final String TB_NAME = "location";
        static final String ROW_ID = "id";
        static final String LATITUDE = "latitude";
        static final String LONGITUDE = "longitude";
        static final String MOBILE = "mobilePhone";
        static final String CITY = "city";
        static final String NIB = "nib";
        static final String PHONEWHATS = "phone_whatsapp";
        static final String PHONEMBWAY = "phone_mbway";
        static final String EMAIL = "email";
        static final String LOCALITY = "locality";
        static final String STORE = "store";
        static final String FACEBOOKLINK= "facebook_link";
        static final String INSTALINK= "insta_link";
        static final String TWITTERLINK= "twitter_link";

        /**
         * DELIVERY is stored as INTEGER and DELIVERY_C as REAL in the CREATE string below.
         */
        static final String DELIVERY = "delivery";
        static final String DELIVERY_C = "delivery_c";


        /**
         * Seven text columns, one per weekday, laid out in the CREATE string from Monday to
         * Sunday.
         */
        static final String DayMonday = "dayMonday";
        static final String DayTuesday = "dayTuesday";
        static final String DayWednesday = "dayWednesday";
        static final String DayThursday = "dayThursday";
        static final String DayFriday = "dayFriday";
        static final String DaySaturday = "daySaturday";
        static final String DaySunday = "daySunday";

        static final String ID_STORE = "id_store";
        static final String IMAGE= "image";
        static final String ZIP = "zip";
        static final String COUNTRIES = "delivery_countries";
        static final String COSTCONTINENT = "cost_continent";
        static final String COSTISLANDS = "cost_islands";
        static final String COSTINTERNATIONAL = "cost_international";
        static final String COSTFREE = "cost_free";
        static final String COSTCOUNTIES = "cost_counties";

        static final String COUNTRY = "country";
        static final String COUNTIES = "counties";
        static final String POSTALCODE = "postal_code";
        /**
         * Declared below as DOUBLE. SQLite gives REAL affinity to any declared type containing
         * DOUB, so this column behaves the same as the REAL cost columns above.
         */
        static final String NEARCOST = "near_cost";
        static final String LINKEDINLINK = "linkedin_link";
        static final String MULTIPLE_DISCOUNT = "multiple_discount";
        /**
         * Declared INTEGER; SQLite has no boolean type, so any yes-or-no meaning rests on the
         * integer values the writer stores.
         */
        static final String IVA_NOT_ALLOWED = "iva_not_allowed";
        static final String FIRST_DISCOUNT = "first_discount";
        static final String FIRST_DISCOUNT_EXCEPTION = "first_discount_exception";
        static final String GENERAL_WHATSAPP = "general_whatsapp";


        /**
         * Columns appear in the same order as the constants are declared, so after SELECT *
         * latitude is at cursor index 1, dayMonday at 16, id_store at 23 and general_whatsapp at
         * 41.
         */
        static final String CREATE_TB_Location = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                LATITUDE + " REAL," +
                LONGITUDE + " REAL," +
                MOBILE + " TEXT," +
                CITY + " TEXT," +
                NIB + " TEXT," +
                PHONEWHATS + " TEXT," +
                PHONEMBWAY + " TEXT," +
                EMAIL + " TEXT," +
                LOCALITY + " TEXT," +
                STORE + " TEXT," +
                FACEBOOKLINK + " TEXT,"+
                INSTALINK + " TEXT,"+
                TWITTERLINK + " TEXT,"+
                DELIVERY + " INTEGER," +
                DELIVERY_C + " REAL," +
                DayMonday + " TEXT," +
                DayTuesday + " TEXT," +
                DayWednesday + " TEXT," +
                DayThursday + " TEXT," +
                DayFriday + " TEXT," +
                DaySaturday + " TEXT," +
                DaySunday + " TEXT," +
                ID_STORE + " INTEGER," +
                IMAGE + " TEXT," +
                ZIP + " TEXT," +
                COUNTRIES + " TEXT," +
                COSTCONTINENT + " REAL," +
                COSTISLANDS + " REAL," +
                COSTINTERNATIONAL + " REAL," +
                COSTFREE + " REAL," +
                COSTCOUNTIES + " REAL," +
                COUNTRY + " TEXT," +
                COUNTIES + " TEXT," +
                POSTALCODE + " TEXT," +
                NEARCOST + " DOUBLE," +
                LINKEDINLINK + " TEXT," +
                MULTIPLE_DISCOUNT + " INTEGER," +
                IVA_NOT_ALLOWED + " INTEGER," +
                FIRST_DISCOUNT + " TEXT," +
                FIRST_DISCOUNT_EXCEPTION + " TEXT," +
                GENERAL_WHATSAPP + " TEXT" + ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    /**
     * Pairs a table name with a version number. Both data columns are NOT NULL, so an insert that
     * omits either is rejected with a constraint error. Because tablename has no UNIQUE
     * constraint, the same name can appear in several rows.
     */
    public static abstract class TableVersion implements BaseColumns {
        static final String TB_NAME = "tableversion";
        static final String ROW_ID = "id";
        static final String TABLENAME = "tablename";
        static final String VERSION = "version";


        static final String CREATE_TB_TableVersion = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                TABLENAME + " TEXT NOT NULL," +
                VERSION + " INTEGER NOT NULL" + ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    public static abstract class Brands implements BaseColumns {
        static final String TB_NAME = "brands";
        static final String ROW_ID = "id";
        static final String Name = "name";
        /**
         * Holds a subfamily's name as text. As in subfamilies, there is no foreign key, so the
         * link is only as good as the stored text matching.
         */
        static final String SubFamName = "subfamily_name";
        static final String TotalProds = "total_prods";

        /**
         * total_prods is declared INT. SQLite gives INTEGER affinity to any declared type
         * containing INT, so the column stores values the same way as the INTEGER total_prods
         * column in subfamilies.
         */
        static final String CREATE_TB_Brands = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                Name + " TEXT," +
                SubFamName + " TEXT," +
                TotalProds + " INT" + ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    public static abstract class BrandsTops implements BaseColumns{
        static final String TB_NAME = "brands_tops";
        static final String ROW_ID = "id";
        static final String Name = "name";
        static final String Photo = "photo";
        static final String Description = "description";
        static final String Obs = "obs";

        /**
         * description is declared INT, so text that converts to an integer without loss is stored
         * as an integer, and any other text stays text, because SQLite affinity only converts when
         * nothing is lost.
         */
        static final String CREATE_TB_BrandsTops = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                Name + " TEXT," +
                Photo + " TEXT," +
                Description + " INT," +
                Obs + " TEXT" + ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    public static abstract class FamiliesWeb implements BaseColumns{
        static final String TB_NAME = "families_web";
        static final String ROW_ID = "id";
        static final String NAME_GROUP = "name_group";
        /**
         * The whole list is kept in one TEXT column. The schema does not split it, so any
         * structure inside the list lives in the string format that the writer and reader share.
         */
        static final String LIST_FAMILIES = "list_families";

        static final String CREATE_TB_FamiliesWeb = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                NAME_GROUP + " TEXT," +
                LIST_FAMILIES + " TEXT" + ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    /**
     * Holder for a table in which idNews is separate from the autoincrement id. idNews is NOT NULL
     * but not UNIQUE, so inserting the same idNews twice produces two rows.
     */
    public static abstract class News implements BaseColumns {
        static final String TB_NAME = "news";
        static final String ROW_ID = "id";
        static final String IDNEWS = "idNews";
        /**
         * Dates in this table are TEXT, so ORDER BY and comparisons on them are lexical. They
         * order chronologically only if the stored format sorts that way, as YYYY-MM-DD does.
         */
        static final String RELEASEDATE = "releaseDate";
        static final String ENDDATE = "endDate";
        static final String IMAGESLINK = "imagesLink";
        static final String HYPERLINK = "hyperLink";
        static final String RESUME = "resume";
        static final String TITLE = "title";
        static final String VIDEOLINK = "videoLink";

        static final String CREATE_TB_News = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                IDNEWS + " INTEGER NOT NULL," +
                RELEASEDATE + " TEXT," +
                ENDDATE + " TEXT," +
                IMAGESLINK + " TEXT," +
                HYPERLINK + " TEXT," +
                RESUME + " TEXT," +
                TITLE + " TEXT," +
                VIDEOLINK + " TEXT" + ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    public static abstract class Services implements BaseColumns {
        static final String TB_NAME = "services";
        static final String ROW_ID = "id";
        static final String IDSERVICE = "idService";
        static final String RELEASEDATE = "releaseDate";
        static final String ENDDATE = "endDate";
        static final String IMAGESLINK = "imagesLink";
        static final String HYPERLINK = "hyperLink";
        static final String RESUME = "resume";
        static final String TITLE = "title";
        static final String VIDEOLINK = "videoLink";
        static final String TYPE= "type";

        /**
         * The column order differs from the declaration order above. After SELECT *, the indexes
         * are id 0, idService 1, imagesLink 2, hyperLink 3, resume 4, title 5, videoLink 6, type
         * 7, releaseDate 8 and endDate 9. The declared type of type contains INT, so SQLite gives
         * it INTEGER affinity.
         */
        static final String CREATE_TB_Services = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                IDSERVICE + " INTEGER NOT NULL," +
                IMAGESLINK + " TEXT," +
                HYPERLINK + " TEXT," +
                RESUME + " TEXT," +
                TITLE + " TEXT," +
                VIDEOLINK + " TEXT," +
                TYPE + " INTERGER," +
                RELEASEDATE + " TEXT," +
                ENDDATE + " TEXT" +
                ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    public static abstract class Events implements BaseColumns {
        static final String TB_NAME = "events";
        static final String ROW_ID = "id";
        static final String IDEVENT = "idEvent";
        static final String SERVICENAME = "serviceName";
        static final String DATEEVENT = "dateEvent";
        static final String DEAL = "deal";
        static final String MARKED = "marked";
        static final String SHOWED = "showed";
        static final String OBS = "obs";
        static final String IMAGELINK = "imageLink";

        /**
         * idEvent is NOT NULL, and the remaining eight data columns, including marked and showed,
         * are nullable TEXT.
         */
        static final String CREATE_TB_Events = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                IDEVENT + " INTEGER NOT NULL," +
                SERVICENAME + " TEXT," +
                DATEEVENT + " TEXT," +
                DEAL + " TEXT," +
                MARKED + " TEXT," +
                SHOWED + " TEXT," +
                OBS + " TEXT," +
                IMAGELINK + " TEXT" + ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    /**
     * SQLite matches table names case-insensitively, so firstTime, firsttime and FIRSTTIME all
     * name this one table.
     */
    public static abstract class FirstTime implements BaseColumns {
        static final String TB_NAME = "firstTime";
        static final String ROW_ID = "id";
        static final String View = "view";

        /**
         * view is INTEGER NOT NULL, so every row must carry a value for it, and an insert without
         * one fails.
         */
        static final String CREATE_TB_UserFirstTime = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                View + " INTEGER NOT NULL" + ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    /**
     * Holder for a table of 17 columns counting id. Every data column is TEXT, including
     * accumulated and balance, so any arithmetic on them has to convert the strings first. Its
     * mobilePhone column shares its name with location.mobilePhone, but the two belong to
     * different tables.
     */
    public static abstract class User implements BaseColumns {
        static final String TB_NAME = "user";
        static final String ROW_ID = "id";
        static final String IDUser = "idUser";
        static final String Email = "email";
        static final String Password = "password";
        static final String Accumulated = "accumulated";
        static final String Balance = "balance";
        static final String BalanceTypeMoney = "balanceTypeMoney";
        static final String CardNumber = "cardNumber";
        static final String Locality = "locality";
        static final String MobilePhone = "mobilePhone";
        static final String Name = "name";
        static final String Sex = "sex";
        static final String DateTime = "dateTime";
        static final String TypeLogin = "typeLogin";
        static final String Type = "type";
        static final String TaxNumber = "taxnumber";


        static final String CREATE_TB_User = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                IDUser + " TEXT," +
                Email + " TEXT," +
                Password + " TEXT," +
                Accumulated + " TEXT," +
                Balance + " TEXT," +
                BalanceTypeMoney + " TEXT," +
                CardNumber + " TEXT," +
                Locality + " TEXT," +
                MobilePhone + " TEXT," +
                Name + " TEXT," +
                Sex + " TEXT," +
                DateTime + " TEXT," +
                TypeLogin + " TEXT," +
                Type + " TEXT," +
                TaxNumber + " TEXT" + ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    /**
     * Holder for a single configuration table of 38 columns counting id. Its column names mix
     * snake_case and camelCase, for example OPEN_FILTER_WHEN_NO_FILTER is stored as
     * openFilterViewWhenNoFilter, so SQL must use the constant's value rather than a name guessed
     * from the field.
     */
    public static abstract class ConfigsApp implements BaseColumns {
        static final String TB_NAME = "configsApp";
        static final String ROW_ID = "id";
        static final String IS_SPLIT_SERVICES = "is_split_services";
        static final String IS_SPLIT_NEWS = "is_split_news";
        static final String IS_SERVICE_ACTIVE = "is_service_active";
        static final String IS_DOUBLE_LOGIN = "is_double_login";
        static final String IS_LOGIN_CARD = "is_login_card";
        static final String IS_LOGIN_HELP = "is_login_help";
        static final String SHOW_FILTERS_WHEN_NO_APPLY = "show_filters_when_no_apply";
        static final String ASK_IF_USER_IS_NEW = "ask_if_user_is_new";
        static final String FILTER_NAME_FOCUS = "filter_name_focus";
        static final String OPEN_FIRST_FRAG = "open_first_frag";
        static final String IS_ILLAND = "is_illand";
        static final String COUPON_ACTIVE = "coupon_active";
        static final String POPUP = "popup";
        static final String PAYMENT_SERVICE = "payment_service";
        static final String MERCHANT_MERCHANTCODE = "merchant_merchantcode";
        static final String MERCHANT_TERMINAL = "merchant_terminal";
        static final String OPERATION = "operation";
        static final String MERCHANT_CURRENCY = "merchant_currency";
        static final String MERCHANT_PASSWORD = "merchant_password";
        static final String BIZUM_TOKEN = "bizum_token";
        static final String EUPAGO_KEY = "eupago_key";
        static final String APPLICENSE_LORLAVAN = "applicense_lorlavan";
        static final String APPFUNC_LORLAVAN = "appfunc_lorlavan";
        static final String APPTERMINAL_LORLAVAN = "appterminal_lorlavan";
        static final String BLOG_ACTIVE = "blog_active";
        static final String APP_MODEL_RECIPE = "appModelRecipe";
        static final String IS_RECIPE_ACTIVE = "isRecipeActive";
        static final String IS_RPS_ACTIVE = "isRpsActive";
        static final String VERSION_FILTERS = "versionFilters";
        static final String FILTER_TAB = "filterTab";
        static final String CAT_BLOGS = "categoryBlog";
        static final String BUY_NOLOGIN = "buyNoLogin";
        static final String IS_FAMILY_TOP_ACTIVE = "isFamilyTopActive";
        static final String VERSION_MENU_ACTIVE = "versionMenuActive";
        static final String VERSION_RPS_ACTIVE = "versionRpsActive";
        static final String ORDER_MENUS = "orderMenus";
        static final String OPEN_FILTER_WHEN_NO_FILTER = "openFilterViewWhenNoFilter";

        /**
         * Most flags are INTEGER, because SQLite has no boolean type, and the other settings are
         * TEXT. Unlike the other CREATE strings, this one ends without a semicolon, which a single
         * SQL statement does not need.
         */
        static final String CREATE_TB_CONFIGSAPP = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                IS_SPLIT_SERVICES + " INTEGER," +
                IS_SPLIT_NEWS + " INTEGER," +
                IS_SERVICE_ACTIVE + " INTEGER," +
                IS_DOUBLE_LOGIN + " INTEGER," +
                IS_LOGIN_CARD + " INTEGER," +
                IS_LOGIN_HELP + " INTEGER," +
                SHOW_FILTERS_WHEN_NO_APPLY + " INTEGER," +
                ASK_IF_USER_IS_NEW + " INTEGER," +
                FILTER_NAME_FOCUS + " INTEGER," +
                OPEN_FIRST_FRAG + " INTEGER," +
                IS_ILLAND + " INTEGER," +
                COUPON_ACTIVE + " INTEGER," +
                POPUP + " TEXT," +
                PAYMENT_SERVICE + " TEXT," +
                MERCHANT_MERCHANTCODE + " TEXT," +
                MERCHANT_TERMINAL + " TEXT," +
                OPERATION + " TEXT," +
                MERCHANT_CURRENCY + " TEXT," +
                MERCHANT_PASSWORD + " TEXT," +
                BIZUM_TOKEN + " TEXT," +
                EUPAGO_KEY + " TEXT," +
                APPLICENSE_LORLAVAN + " TEXT," +
                APPFUNC_LORLAVAN + " TEXT," +
                APPTERMINAL_LORLAVAN + " TEXT," +
                BLOG_ACTIVE + " INTEGER," +
                APP_MODEL_RECIPE + " INTEGER," +
                IS_RECIPE_ACTIVE + " INTEGER," +
                IS_RPS_ACTIVE + " INTEGER," +
                VERSION_FILTERS + " INTEGER," +
                FILTER_TAB+" INTEGER," +
                CAT_BLOGS+ " TEXT," +
                BUY_NOLOGIN+" INTEGER," +
                IS_FAMILY_TOP_ACTIVE+" INTEGER," +
                VERSION_MENU_ACTIVE+" INTEGER,"+
                VERSION_RPS_ACTIVE+" INTEGER,"+
                ORDER_MENUS+" TEXT,"+
                OPEN_FILTER_WHEN_NO_FILTER +" INTEGER"+
                ")";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    /**
     * Holder for a table of 22 columns counting id. product_id is NOT NULL but not UNIQUE, so the
     * same product may occupy several rows.
     */
    public static abstract class ShoppingCar implements BaseColumns {
        static final String TB_NAME = "shoppingCar";
        static final String ROW_ID = "id";
        static final String PRODUCT_ID = "product_id";
        /**
         * pvp, pvp_dto and the total columns are TEXT, so ORDER BY on them compares strings:
         * '10.00' sorts before '9.50'. Numeric sorting needs a CAST or a conversion in code.
         */
        static final String PVP = "pvp";
        static final String PVP_DTO = "pvp_dto";
        static final String DESCRIPTION = "description";
        static final String IMAGES_LINK = "images_link";
        static final String REFERENCE = "reference";
        static final String QUANTITY = "quantity";
        static final String NAME = "name";
        static final String DISCOUNT = "discount";
        static final String CAMPAIGN_TITLE = "campaign_title";
        static final String CAMPAIGN_ID = "campaign_id";
        static final String BRAND_NAME = "brand_name";
        static final String FAMILY_NAME = "family_name";
        static final String SUBFAMILY_NAME = "sub_family_name";
        static final String RECIPE_ID = "recipe_id";
        static final String TOTAL_PVP = "total_pvp";
        static final String TOTAL_PVP_DISCOUNT = "total_pvp_discount";
        static final String PROMO_TITLE = "promo_title";
        static final String IVA = "iva";
        static final String BORDERING_ZIP = "borderingZip";
        static final String IS_OFFER = "isOffer";


        static final String CREATE_TB_ShoppingCar = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                PRODUCT_ID + " INTEGER NOT NULL," +
                PVP + " TEXT," +
                PVP_DTO + " TEXT," +
                DESCRIPTION + " TEXT," +
                IMAGES_LINK + " TEXT," +
                REFERENCE + " TEXT," +
                QUANTITY + " INTEGER," +
                NAME + " TEXT," +
                DISCOUNT + " TEXT," +
                CAMPAIGN_TITLE + " TEXT," +
                CAMPAIGN_ID + " TEXT," +
                BRAND_NAME + " TEXT," +
                FAMILY_NAME + " TEXT," +
                SUBFAMILY_NAME + " TEXT," +
                RECIPE_ID + " TEXT," +
                TOTAL_PVP + " TEXT," +
                TOTAL_PVP_DISCOUNT + " TEXT," +
                PROMO_TITLE+" TEXT,"+
                IVA+" INTEGER,"+
                BORDERING_ZIP+" INTEGER,"+
                IS_OFFER + " INTEGER"+");";

        /**
         * Adds borderingZip to a shoppingCar table created before the CREATE string included it,
         * and existing rows read NULL in the new column. On a table built from
         * CREATE_TB_ShoppingCar, the column already exists, so this statement fails with a
         * duplicate column error.
         */
        static final String UPDATE_TB_ShoppingCar = "ALTER TABLE " +TB_NAME+
                " ADD COLUMN "+BORDERING_ZIP+ " INTEGER";

        /**
         * Adds isOffer in the same way and with the same duplicate-column failure on a freshly
         * created table. SQLite appends added columns at the end, so if both ALTERs are run, the
         * column order matches the CREATE string only when borderingZip is added first.
         */
        static final String UPDATE_TB_ShoppingCar2 = "ALTER TABLE " +TB_NAME+
                " ADD COLUMN "+IS_OFFER+  " INTEGER";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    public static abstract class Promotions implements BaseColumns {
        static final String TB_NAME = "promotions";
        static final String ROW_ID = "id";
        static final String PROMO_ID = "promo_id";
        static final String RELEASE_DATE = "release_date";
        static final String END_DATE = "end_date";
        static final String DISCOUNT_MAX = "discount_max";
        static final String TITLE = "title";
        static final String IMAGE_LINK = "image_link";

        /**
         * promo_id is NOT NULL, and discount_max is TEXT, so numeric comparisons on it need a
         * conversion.
         */
        static final String CREATE_TB_Promotions = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                PROMO_ID + " INTEGER NOT NULL," +
                RELEASE_DATE + " TEXT," +
                END_DATE + " TEXT," +
                DISCOUNT_MAX + " TEXT," +
                TITLE + " TEXT," +
                IMAGE_LINK + " TEXT" + ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    public static abstract class Order implements BaseColumns {
        /**
         * The table is named the_order rather than order, since ORDER is an SQL keyword and would
         * be a syntax error as an unquoted table name.
         */
        static final String TB_NAME = "the_order";
        static final String ROW_ID = "id";
        static final String ORDER_ID = "order_id";
        static final String ORDER_DATE = "order_date";
        static final String ORDER_DISCOUNTED = "order_discounted";
        static final String ORDER_CACHED = "order_cached";
        static final String ORDER_TOTAL_SHIPPING = "order_total_shipping";
        static final String ORDER_TOTAL_PURCHASE = "order_total_purchase";
        static final String ORDER_NIF = "order_nif";
        static final String STATE_ID = "state_id";
        static final String STATE_DATE = "state_date";
        static final String PAYMENT_ID = "payment_id";
        static final String PAYMENT_NAME = "payment_name";
        static final String SHIPPING_TYPE_ID = "shipping_type_id";
        /**
         * The constant's value is shipping_type_named, not shipping_type_name, and queries must
         * use the value as written.
         */
        static final String SHIPPING_TYPE_NAME = "shipping_type_named";
        static final String SHIPPING_DATA_ID = "shipping_data_id";
        static final String SHIPPING_DATA_CLIENT_NAME = "shipping_data_client_name";
        static final String SHIPPING_DATA_STREET= "shipping_data_street";
        static final String SHIPPING_DATA_DOOR= "shipping_data_door";
        static final String SHIPPING_DATA_POSTAL_CODE= "shipping_data_postal_code";
        static final String SHIPPING_DATA_LOCALITY= "shipping_data_locality";
        static final String SHIPPING_DATA_MOBILE= "shipping_data_mobile";
        /**
         * TEMP maps to the column named controller, and it is one of only two INTEGER data columns
         * in this table.
         */
        static final String TEMP = "controller";
        static final String PAYMENT_PHONE = "payment_phone";
        static final String COUNTRY= "country";
        static final String OBS= "obs";
        static final String DESCRIPTION_PAYMENT = "payment_description";
        static final String ORDER_COST = "order_cost";

        /**
         * The table has 27 columns counting id. order_id and controller are INTEGER, and all other
         * data columns, including the totals and state_id, are TEXT, so numeric use of them needs
         * a conversion.
         */
        static final String CREATE_TB_Order = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                ORDER_ID + " INTEGER," +
                ORDER_DATE + " TEXT," +
                ORDER_DISCOUNTED+ " TEXT," +
                ORDER_CACHED + " TEXT," +
                ORDER_TOTAL_SHIPPING + " TEXT," +
                ORDER_TOTAL_PURCHASE + " TEXT," +
                ORDER_NIF + " TEXT," +
                STATE_ID + " TEXT," +
                STATE_DATE + " TEXT," +
                PAYMENT_ID + " TEXT," +
                PAYMENT_NAME + " TEXT," +
                SHIPPING_TYPE_ID + " TEXT," +
                SHIPPING_TYPE_NAME + " TEXT," +
                SHIPPING_DATA_ID + " TEXT," +
                SHIPPING_DATA_CLIENT_NAME + " TEXT," +
                SHIPPING_DATA_STREET + " TEXT," +
                SHIPPING_DATA_DOOR + " TEXT," +
                SHIPPING_DATA_POSTAL_CODE + " TEXT," +
                SHIPPING_DATA_LOCALITY + " TEXT," +
                SHIPPING_DATA_MOBILE + " TEXT," +
                TEMP + " INTEGER," +
                PAYMENT_PHONE+" TEXT," +
                COUNTRY + " TEXT," +
                OBS + " TEXT," +
                DESCRIPTION_PAYMENT + " TEXT," +
                ORDER_COST + " TEXT" +
                ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    /**
     * product_id is nullable and not UNIQUE, so neither a missing product nor a repeated one is
     * rejected by the schema.
     */
    public static abstract class Favorite implements BaseColumns {
        static final String TB_NAME = "favorite";
        static final String ROW_ID = "id";
        static final String PRODUCT_ID = "product_id";
        static final String NAME = "name";
        static final String DESCRIPTION = "description";

        static final String CREATE_TB_Favorite = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                PRODUCT_ID + " INTEGER," +
                NAME + " TEXT," +
                DESCRIPTION + " TEXT" + ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    public static abstract class ShippingOptions implements BaseColumns {
        static final String TB_NAME = "shippingOptions";
        static final String ROW_ID = "id";
        static final String NAME = "name";
        static final String ID_SHIPPING = "id_shipping";

        static final String CREATE_TB_ShippingOptions = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                NAME + " TEXT," +
                ID_SHIPPING + " INTEGER" +
                ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    public static abstract class Payments implements BaseColumns{
        static final String TB_NAME = "payments";
        static final String ROW_ID = "id";
        /**
         * The field name IDPAYMENT maps to the column payment_id, which is the same column name
         * used in the_order.
         */
        static final String IDPAYMENT = "payment_id";
        static final String NAME = "name";
        static final String DESCRIPTION = "description";
        static final String ISPAYMENT = "ispayment";
        static final String EXTRA = "extra";
        static final String DAYS_TO_PAY = "days_to_pay";

        /**
         * ispayment and days_to_pay are INTEGER, while extra is free TEXT whose format the schema
         * does not constrain.
         */
        static final String CREATE_TB_PAYMENT = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                IDPAYMENT + " INTEGER," +
                NAME + " TEXT," +
                DESCRIPTION + " TEXT," +
                ISPAYMENT + " INTEGER," +
                EXTRA + " TEXT," +
                DAYS_TO_PAY + " INTEGER" + ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    public static abstract class RPSWeight implements BaseColumns{
        static final String TB_NAME = "rpsweight";
        static final String ROW_ID = "id";
        static final String VALUE = "value";
        /**
         * The field DATE maps to the short column name dt, which the other measurement tables
         * reuse.
         */
        static final String DATE = "dt";

        /**
         * When a row is inserted without dt, SQLite fills it with the current UTC time as text in
         * YYYY-MM-DD HH:MM:SS form, which sorts chronologically. The declared type datetime gives
         * NUMERIC affinity, and that text is kept as text because it is not a number.
         */
        static final String CREATE_TB_RPS = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                VALUE + " REAL," +
                DATE + " datetime default current_timestamp" +
                ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    /**
     * Unlike the other measurement tables, this one has no dt column, so a row records no time of
     * entry and only id gives an order.
     */
    public static abstract class RPSHeight implements BaseColumns{
        static final String TB_NAME = "rpsheight";
        static final String ROW_ID = "id";
        static final String VALUE = "value";

        static final String CREATE_TB_RPS = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                VALUE + " INTEGER" +
                ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    /**
     * Same shape as rpsweight in a separate table. Every measurement holder names its statement
     * CREATE_TB_RPS, so references must be qualified with the class name.
     */
    public static abstract class RPSTemperature implements BaseColumns{
        static final String TB_NAME = "rpstemp";
        static final String ROW_ID = "id";
        static final String VALUE = "value";
        static final String DATE = "dt";

        static final String CREATE_TB_RPS = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                VALUE + " REAL," +
                DATE + " datetime default current_timestamp" +
                ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    /**
     * value is INTEGER, while hdl and ldl are REAL with a default of 0.00, so inserts that omit
     * them store 0.0.
     */
    public static abstract class RPSColesterol implements BaseColumns{
        static final String TB_NAME = "rpscolesterol";
        static final String ROW_ID = "id";
        static final String VALUE = "value";
        static final String DATE = "dt";
        static final String HDL = "hdl";
        static final String LDL = "ldl";

        /**
         * INTEGER affinity stores 190.0 as 190 but keeps 190.5 as a real, because SQLite only
         * converts a real when no data is lost.
         */
        static final String CREATE_TB_RPS = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                VALUE + " INTEGER," +
                DATE + " datetime default current_timestamp," +
                HDL + " REAL DEFAULT 0.00," +
                LDL + " REAL DEFAULT 0.00" +
                ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;
        /**
         * For a table created before the CREATE string included hdl, this adds the column, and
         * existing rows read the default 0.0. SQLite adds one column per ALTER statement, hence
         * the separate LDL statement. On a table built from CREATE_TB_RPS, both statements fail
         * because the columns already exist.
         */
        static final String UPGRADE_TB_HDL = "ALTER TABLE "+TB_NAME+" ADD COLUMN "+HDL+" REAL DEFAULT 0.00";
        static final String UPGRADE_TB_LDL = "ALTER TABLE "+TB_NAME+" ADD COLUMN "+LDL+" REAL DEFAULT 0.00";

    }

    public static abstract class RPSBloodPressure implements BaseColumns{
        static final String TB_NAME = "rpsbloodpressure";
        static final String ROW_ID = "id";
        static final String SISTOLICA = "sistolica";
        static final String DIASTOLICA = "diastolica";
        static final String BPM = "bpm";
        static final String DATE = "dt";

        /**
         * Three INTEGER readings plus dt, which is filled with the UTC timestamp when omitted, as
         * in rpsweight.
         */
        static final String CREATE_TB_RPS = "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                SISTOLICA + " INTEGER," +
                DIASTOLICA + " INTEGER," +
                BPM + " INTEGER," +
                DATE + " datetime default current_timestamp" +
                ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }

    public static abstract class RPSGlicemia implements BaseColumns{
        static final String TB_NAME = "rpsglicemia";
        static final String ROW_ID = "id";
        static final String VALUE = "value";
        static final String JEJUM = "jejum";
        static final String DATE = "dt";

        /**
         * value and jejum are INTEGER, and dt defaults to the current UTC timestamp. A reading
         * such as 5.5 is kept as a real, since converting it to an integer would lose data.
         */
        static final String CREATE_TB_RPS= "CREATE TABLE " + TB_NAME + "(" +
                ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                VALUE + " INTEGER," +
                JEJUM + " INTEGER," +
                DATE + " datetime default current_timestamp" +
                ");";

        static final String DROP_TB = "DROP TABLE IF EXISTS " + TB_NAME;

    }


}
