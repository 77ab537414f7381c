/*
 * Builds and migrates the app's local SQLite schema through Android's SQLiteOpenHelper. The
 * constructor only records the database name and version. The first call that opens the database
 * runs onCreate for a new file, or onUpgrade when the stored version is lower. onUpgrade rebuilds
 * either just the shopping cart or a larger set of cached tables. Both callbacks receive the open
 * database from the framework and run their DDL statements inside one try block, so a failing
 * statement is printed or logged and the statements after it in that block are not run.
 */
package es.welreria.farmaciareig_ecomm.SQLite.mDataBase;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Class uses SQLiteOpenHelper framework which helps us create database, manage version control, open or close connection to database.
 * In this class we can define tables, columns, and various operations related to database structure.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Constructor calls the super constructor,
     * requesting the default cursor factory.
     *
     * @param context the context
     */
    public DBHelper(Context context) {
        // The null argument selects the default cursor factory. Nothing is opened here: the helper
        // opens or creates the file lazily when a readable or writable database is first
        // requested. Raising Constants.DB_VERSION is what makes the framework call onUpgrade on
        // installs that already have the file.
        super(context, Constants.DB_NAME, null, Constants.DB_VERSION);
    }

    /**
     * Runs once, when the database file does not yet exist, before the first caller gets its
     * database; SQLiteOpenHelper wraps it in a transaction and stores the version afterwards. Each
     * execSQL call carries a single statement, so every table needs its own call. Every id column
     * uses AUTOINCREMENT, which makes SQLite keep a sqlite_sequence table and never reuse the id
     * of a deleted row.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // One try covers every CREATE, so if a statement throws, the tables after it are never
        // created while the ones before it stay. Because the exception is caught, the helper still
        // commits and records the version, and onCreate is not run again for this file. Cursor
        // positions follow declaration order when all columns are read: in user, id is 0, idUser 1
        // through typeLogin 13, and type 14, the index getUserLevel reads. Adding a column before
        // type would shift that read.
        try {
            //create table user
            db.execSQL("CREATE TABLE user(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "idUser TEXT," +
                    "email TEXT," +
                    "password TEXT," +
                    "accumulated TEXT," +
                    "balance TEXT," +
                    "balanceTypeMoney TEXT," +
                    "cardNumber TEXT," +
                    "locality TEXT," +
                    "mobilePhone TEXT," +
                    "name TEXT," +
                    "sex TEXT," +
                    "dateTime TEXT," +
                    "typeLogin TEXT," +
                    "type TEXT," +
                    "taxnumber TEXT" +
                    ");");

            //firstimeapp table
            db.execSQL("CREATE TABLE " + "firstTime" + "(" +
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "view" + " INTEGER NOT NULL" +
                    ");");

            //news table
            db.execSQL("CREATE TABLE " + "news" + "(" +
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "idNews" + " INTEGER NOT NULL," +
                    "releaseDate" + " TEXT," +
                    "endDate" + " TEXT," +
                    "imagesLink" + " TEXT," +
                    "hyperLink" + " TEXT," +
                    "resume" + " TEXT," +
                    "title" + " TEXT," +
                    "videoLink" + " TEXT" +
                    ");");

            //create table token
            db.execSQL("CREATE TABLE " + "token" + "(" +
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "token" + " TEXT" +
                    ");");

            //create tableversion table
            db.execSQL("CREATE TABLE " + "tableversion" + "(" +
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "tablename" + " TEXT NOT NULL," +
                    "version" + " INTEGER NOT NULL" +
                    ");");

            //create services table
            db.execSQL("CREATE TABLE " + "services" + "(" +
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "idService" + " INTEGER NOT NULL," +
                    "imagesLink" + " TEXT," +
                    "hyperLink" + " TEXT," +
                    "resume" + " TEXT," +
                    "title" + " TEXT," +
                    "videoLink" + " TEXT," +
                    "type" + " INTERGER," +
                    "releaseDate"+" TEXT,"+
                    "endDate"+" TEXT"+
                    ");");

            //create table event
            db.execSQL("CREATE TABLE " +"events"+ "(" +
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "idEvent" + " INTEGER NOT NULL," +
                    "serviceName" + " TEXT," +
                    "dateEvent" + " TEXT," +
                    "deal" + " TEXT," +
                    "marked" + " TEXT," +
                    "showed" + " TEXT," +
                    "obs" + " TEXT," +
                    "imageLink"+" TEXT"+
                    ");");

            //create table rpsweight
            db.execSQL("CREATE TABLE " + "rpsweight" + "("
                    + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "value" + " REAL,"
                    + "dt" + " datetime default current_timestamp"+
                    ");");

            //create table bloodpressure
            db.execSQL("CREATE TABLE " + "rpsbloodpressure" + "("
                    + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "sistolica" + " INTEGER,"
                    + "diastolica" + " INTEGER,"
                    + "bpm" + " INTEGER,"
                    + "dt" + " datetime default current_timestamp"+
                    ");");

            //create table colesterol
            db.execSQL("CREATE TABLE " + "rpscolesterol" + "("
                    + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "value" + " INTEGER,"
                    + "dt" + " datetime default current_timestamp,"
                    + "hdl" + " REAL DEFAULT 0.00,"
                    + "ldl" + " REAL DEFAULT 0.00"+
                    ");");

            //create table glicemia
            db.execSQL("CREATE TABLE " + "rpsglicemia" + "("
                    + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "value" + " INTEGER,"
                    + "jejum" + " INTEGER,"
                    + "dt" + " datetime default current_timestamp"+
                    ");");

            //create table rpsheigth
            db.execSQL("CREATE TABLE " + "rpsheight" + "("
                    + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "value" + " INTEGER"+
                    ");");

            //create table rpstemp
            db.execSQL("CREATE TABLE " + "rpstemp" + "("
                    + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "value" + " REAL,"
                    + "dt" + " datetime default current_timestamp"+
                    ");");


            //version app table
            db.execSQL("CREATE TABLE " + "appVersion" + "("+
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    "version" + " INTEGER"+
                    ");");

            //location table
            db.execSQL("CREATE TABLE " + "location" + "(" +
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "latitude" + " REAL," +
                    "longitude" + " REAL," +
                    "mobilePhone" + " TEXT," +
                    "city" + " TEXT," +
                    "nib" + " TEXT," +
                    "phone_whatsapp" + " TEXT," +
                    "phone_mbway" + " TEXT," +
                    "email" + " TEXT," +
                    "locality" + " TEXT," +
                    "store" + " TEXT," +
                    "facebook_link" + " TEXT," +
                    "insta_link"+ " TEXT," +
                    "twitter_link" + " TEXT," +
                    "delivery" + " INTEGER," +
                    "delivery_c" + " REAL," +
                    "dayMonday" + " TEXT," +
                    "dayTuesday" + " TEXT," +
                    "dayWednesday" + " TEXT," +
                    "dayThursday" + " TEXT," +
                    "dayFriday" + " TEXT," +
                    "daySaturday" + " TEXT," +
                    "daySunday" + " TEXT," +
                    "id_store"+ " INTEGER," +
                    "image"+ " TEXT," +
                    "zip"+" TEXT,"+
                    "delivery_countries"+" TEXT,"+
                    "cost_continent"+" REAL,"+
                    "cost_islands"+" REAL,"+
                    "cost_international"+" REAL,"+
                    "cost_free"+" REAL,"+
                    "cost_counties"+" REAL,"+
                    "country"+" TEXT,"+
                    "counties"+" TEXT,"+
                    "postal_code"+" TEXT,"+
                    "near_cost"+" DOUBLE,"+
                    "linkedin_link"+ " TEXT,"+
                    "multiple_discount" + " INTEGER," +
                    "iva_not_allowed" + " INTEGER," +
                    "first_discount" + " TEXT," +
                    "first_discount_exception" + " TEXT," +
                    "general_whatsapp" + " TEXT" +
                    ");");

            //brands table
            db.execSQL("CREATE TABLE " + "brands" + "("+
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "name" + " TEXT," +
                    "subfamily_name" + " TEXT," +
                    "total_prods" + " INT" +
                    ");");

            //Create families table
            db.execSQL("CREATE TABLE " + "families" + "("+
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "name" + " TEXT" +
                    ");");

            //Create shoppingCar table
            db.execSQL("CREATE TABLE "+"shoppingCar"+"("+
                    "id"+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    "product_id" + " INTEGER NOT NULL," +
                    "pvp" + " TEXT," +
                    "pvp_dto" + " TEXT," +
                    "description" + " TEXT," +
                    "images_link" + " TEXT," +
                    "reference" + " TEXT," +
                    "quantity" + " INTEGER," +
                    "name" + " TEXT," +
                    "discount" + " TEXT," +
                    "campaign_title" + " TEXT," +
                    "campaign_id" + " TEXT," +
                    "brand_name" + " TEXT," +
                    "family_name" + " TEXT," +
                    "sub_family_name" + " TEXT," +
                    "recipe_id" + " TEXT," +
                    "total_pvp"+" TEXT,"+
                    "total_pvp_discount"+" TEXT,"+
                    "promo_title"+" TEXT,"+
                    "iva"+" INTEGER,"+
                    "borderingZip"+" INTEGER,"+
                    "isOffer"+" INTEGER"+
                    ");");

            //promotions table
            db.execSQL("CREATE TABLE "+"promotions"+"("+
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    "promo_id" + " INTEGER NOT NULL," +
                    "release_date" + " TEXT," +
                    "end_date" + " TEXT," +
                    "discount_max" + " TEXT," +
                    "title" + " TEXT," +
                    "image_link" + " TEXT"+
                    ");");

            //table orders
            db.execSQL("CREATE TABLE " + "the_order" + "("+
                    "id" +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    "order_id" + " INTEGER,"+
                    "order_date" + " TEXT,"+
                    "order_discounted" + " TEXT,"+
                    "order_cached" + " TEXT,"+
                    "order_total_shipping" + " TEXT,"+
                    "order_total_purchase" + " TEXT,"+
                    "order_nif" + " TEXT,"+
                    "state_id" + " TEXT,"+
                    "state_date" + " TEXT,"+
                    "payment_id" + " TEXT,"+
                    "payment_name" + " TEXT,"+
                    "shipping_type_id" + " TEXT,"+
                    "shipping_type_named" + " TEXT,"+
                    "shipping_data_id" + " TEXT,"+
                    "shipping_data_client_name" + " TEXT,"+
                    "shipping_data_street" + " TEXT,"+
                    "shipping_data_door" + " TEXT,"+
                    "shipping_data_postal_code" + " TEXT,"+
                    "shipping_data_locality" + " TEXT,"+
                    "shipping_data_mobile" + " TEXT,"+
                    "controller" + " INTEGER,"+
                    "payment_phone"+" TEXT,"+
                    "country"+" TEXT,"+
                    "obs"+" TEXT,"+
                    "payment_description"+" TEXT,"+
                    "order_cost"+" TEXT"+
                    ");");

            //favorite table
            db.execSQL("CREATE TABLE "+"favorite"+"("+
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    "product_id" + " INTEGER," +
                    "name" + " TEXT," +
                    "description" + " TEXT"+
                    ");");

            //subfamilies table
            db.execSQL("CREATE TABLE "+"subfamilies"+"("+
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    "name" + " TEXT," +
                    "family_name"+" TEXT,"+
                    " total_prods"+" INTEGER"+
                    ");");

            //shippingOptions
            db.execSQL("CREATE TABLE "+"shippingOptions"+"("+
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    "name" + " TEXT," +
                    "id_shipping"+" INTEGER"+
                    ");");



            //payments
            db.execSQL("CREATE TABLE "+"payments"+"("+
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    "payment_id" + " INTEGER," +
                    "name"+" TEXT,"+
                    "description"+" TEXT,"+
                    "ispayment"+" INTEGER,"+
                    "extra"+" TEXT,"+
                    "days_to_pay" + " INTEGER"+
                    ")");


            //config app
            db.execSQL("CREATE TABLE "+"configsApp"+"("+
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    "is_split_services" + " INTEGER," +
                    "is_split_news"+" INTEGER,"+
                    "is_service_active"+" INTEGER,"+
                    "is_double_login"+" INTEGER,"+
                    "is_login_card" + " INTEGER,"+
                    "is_login_help"+" INTEGER,"+
                    "show_filters_when_no_apply"+" INTEGER,"+
                    "ask_if_user_is_new"+" INTEGER,"+
                    "filter_name_focus"+" INTEGER,"+
                    "open_first_frag"+" INTEGER,"+
                    "is_illand" + " INTEGER,"+
                    "coupon_active" + " INTEGER,"+
                    "popup"+" TEXT,"+
                    "payment_service"+" TEXT,"+
                    "merchant_merchantcode"+" TEXT,"+
                    "merchant_terminal"+" TEXT,"+
                    "operation"+" TEXT,"+
                    "merchant_currency"+" TEXT,"+
                    "merchant_password"+" TEXT,"+
                    "bizum_token" + " TEXT,"+
                    "eupago_key" + " TEXT," +
                    "applicense_lorlavan" + " TEXT,"+
                    "appfunc_lorlavan" + " TEXT,"+
                    "appterminal_lorlavan"+ " TEXT,"+
                    "blog_active"+" INTEGER,"+
                    "appModelRecipe"+" INTEGER,"+
                    "isRecipeActive"+" INTEGER,"+
                    "isRpsActive" +" INTEGER,"+
                    "versionFilters" +" INTEGER,"+
                    "filterTab" +" INTEGER,"+
                    "categoryBlog" + " TEXT,"+
                    "buyNoLogin" + " INTEGER,"+
                    "isFamilyTopActive" + " INTEGER,"+
                    "versionMenuActive" + " INTEGER," +
                    "versionRpsActive" + " INTEGER," +
                    "orderMenus" + " TEXT,"+
                    "openFilterViewWhenNoFilter" + " INTEGER"+
                    ")");

            //create table brands top
            db.execSQL("CREATE TABLE "+"brands_tops"+"("+
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    "name" + " TEXT,"+
                    "photo" + " TEXT,"+
                    "description" + " INT,"+
                    "obs" + " TEXT"+
                    ");");

            //create table families web
            db.execSQL("CREATE TABLE "+"families_web"+"("+
                    "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    "name_group" + " TEXT,"+
                    "list_families" + " TEXT"+
                    ");");

        }catch(SQLException e){
            // Only the stack trace is printed and nothing is rethrown, so the caller that
            // triggered creation still receives a database, holding whichever tables were created
            // before the failing statement.
            e.printStackTrace();
        }
    }

    /**
     * SQLiteOpenHelper calls this only when the stored version is lower than the requested one; a
     * lower target goes to onDowngrade instead. It runs inside a transaction that commits with the
     * new version unless an exception escapes. Neither branch migrates rows: each table it touches
     * is dropped and recreated empty, except rpscolesterol, which is altered in place.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The first branch is taken only when the target version is exactly 200, whatever the old
        // version was. Upgrading 199 to 200 rebuilds just shoppingCar, while 199 to 201 or 150 to
        // 199 falls to the else branch. A jump straight to 200 from any older version therefore
        // skips the else branch's rebuilds and ALTERs.
        if(newVersion > oldVersion && newVersion==200){//novidades adicioadas na nova bd 200
            try{
                // The drop has to come first because CREATE TABLE without IF NOT EXISTS throws
                // when the table already exists. IF EXISTS keeps the drop itself from failing on a
                // file that has no shoppingCar table. Any items stored in the cart are discarded
                // here.
                db.execSQL("DROP TABLE IF EXISTS shoppingCar");
                // Recreates shoppingCar with the same columns, in the same order, as onCreate,
                // ending with the iva, borderingZip and isOffer integer columns. Code written
                // against onCreate's layout therefore sees the same table on upgraded installs.
                db.execSQL("CREATE TABLE "+"shoppingCar"+"("+
                        "id"+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                        "product_id" + " INTEGER NOT NULL," +
                        "pvp" + " TEXT," +
                        "pvp_dto" + " TEXT," +
                        "description" + " TEXT," +
                        "images_link" + " TEXT," +
                        "reference" + " TEXT," +
                        "quantity" + " INTEGER," +
                        "name" + " TEXT," +
                        "discount" + " TEXT," +
                        "campaign_title" + " TEXT," +
                        "campaign_id" + " TEXT," +
                        "brand_name" + " TEXT," +
                        "family_name" + " TEXT," +
                        "sub_family_name" + " TEXT," +
                        "recipe_id" + " TEXT," +
                        "total_pvp"+" TEXT,"+
                        "total_pvp_discount"+" TEXT,"+
                        "promo_title"+" TEXT,"+
                        "iva"+" INTEGER,"+
                        "borderingZip"+" INTEGER,"+
                        "isOffer"+" INTEGER"+
                        ");");
            }catch (SQLException e){
                // android.database.SQLException is a RuntimeException. Here it is printed and
                // logged, and nothing is rethrown, so the version is still raised. If the drop
                // succeeded and the create then failed, the file is left without a shoppingCar
                // table.
                e.printStackTrace();
                // The string concatenation passes the exception's toString text as the debug
                // message under the tag status_add_updatedb_e.
                Log.d("status_add_updatedb_e",""+e);
            }catch (Exception e1) {
                // This clause must come after the SQLException one, since Java rejects a catch for
                // a subclass placed after a catch for its superclass. Other failures are only
                // logged under the same tag, without a printed stack trace.
                Log.d("status_add_updatedb_e",""+e1);
            }
        }else{
            // Reached for any other version increase. It rebuilds 18 tables and adds two
            // cholesterol columns. user, firstTime, token, rpsweight, rpsbloodpressure,
            // rpsglicemia, rpsheight and rpstemp are not touched, so their rows and columns
            // survive this upgrade.
            if(newVersion > oldVersion) {
                // As in onCreate, one try covers every statement in this branch. The first failure
                // skips everything after it, including the ALTERs at the end, and only the stack
                // trace is printed.
                try{
                    //news table
                    db.execSQL("DROP TABLE IF EXISTS news");
                    // Each rebuild below drops before creating, for the same reason as in the
                    // shoppingCar branch. The news columns repeat onCreate's definition, and every
                    // news row stored before the upgrade is lost.
                    db.execSQL("CREATE TABLE " + "news" + "(" +
                            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "idNews" + " INTEGER NOT NULL," +
                            "releaseDate" + " TEXT," +
                            "endDate" + " TEXT," +
                            "imagesLink" + " TEXT," +
                            "hyperLink" + " TEXT," +
                            "resume" + " TEXT," +
                            "title" + " TEXT," +
                            "videoLink" + " TEXT" +
                            ");");

                    //create tableversion table
                    db.execSQL("DROP TABLE IF EXISTS tableversion");
                    // tablename and version are NOT NULL, so an insert that leaves either one out
                    // fails. The table starts empty after this rebuild.
                    db.execSQL("CREATE TABLE " + "tableversion" + "(" +
                            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "tablename" + " TEXT NOT NULL," +
                            "version" + " INTEGER NOT NULL" +
                            ");");

                    //create services table
                    db.execSQL("DROP TABLE IF EXISTS services");
                    // SQLite derives column affinity from the declared type name. Because the name
                    // given for the type column contains INT, the column gets integer affinity, so
                    // numeric-looking text stored there is kept as an integer.
                    db.execSQL("CREATE TABLE " + "services" + "(" +
                            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "idService" + " INTEGER NOT NULL," +
                            "imagesLink" + " TEXT," +
                            "hyperLink" + " TEXT," +
                            "resume" + " TEXT," +
                            "title" + " TEXT," +
                            "videoLink" + " TEXT," +
                            "type" + " INTERGER," +
                            "releaseDate"+" TEXT,"+
                            "endDate"+" TEXT"+
                            ");");

                    //create table event
                    db.execSQL("DROP TABLE IF EXISTS events");
                    // events is recreated with imageLink as the last column, matching the column
                    // order in onCreate. Any cursor read by position lines up the same on fresh
                    // and upgraded installs.
                    db.execSQL("CREATE TABLE " +"events"+ "(" +
                            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "idEvent" + " INTEGER NOT NULL," +
                            "serviceName" + " TEXT," +
                            "dateEvent" + " TEXT," +
                            "deal" + " TEXT," +
                            "marked" + " TEXT," +
                            "showed" + " TEXT," +
                            "obs" + " TEXT," +
                            "imageLink"+" TEXT"+
                            ");");

                    //version app table
                    db.execSQL("DROP TABLE IF EXISTS appVersion");
                    // appVersion starts empty after this rebuild. Its single version column is
                    // INTEGER without NOT NULL, so a row with no version reads back NULL.
                    db.execSQL("CREATE TABLE " + "appVersion" + "("+
                            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                            "version" + " INTEGER"+
                            ");");

                    //location table
                    db.execSQL("DROP TABLE IF EXISTS location");
                    // location repeats onCreate's columns in the same order. near_cost, declared
                    // DOUBLE, gets real affinity, the same storage class as the REAL cost columns
                    // around it.
                    db.execSQL("CREATE TABLE " + "location" + "(" +
                            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "latitude" + " REAL," +
                            "longitude" + " REAL," +
                            "mobilePhone" + " TEXT," +
                            "city" + " TEXT," +
                            "nib" + " TEXT," +
                            "phone_whatsapp" + " TEXT," +
                            "phone_mbway" + " TEXT," +
                            "email" + " TEXT," +
                            "locality" + " TEXT," +
                            "store" + " TEXT," +
                            "facebook_link" + " TEXT," +
                            "insta_link"+ " TEXT," +
                            "twitter_link" + " TEXT," +
                            "delivery" + " INTEGER," +
                            "delivery_c" + " REAL," +
                            "dayMonday" + " TEXT," +
                            "dayTuesday" + " TEXT," +
                            "dayWednesday" + " TEXT," +
                            "dayThursday" + " TEXT," +
                            "dayFriday" + " TEXT," +
                            "daySaturday" + " TEXT," +
                            "daySunday" + " TEXT," +
                            "id_store"+ " INTEGER," +
                            "image"+ " TEXT," +
                            "zip"+" TEXT,"+
                            "delivery_countries"+" TEXT,"+
                            "cost_continent"+" REAL,"+
                            "cost_islands"+" REAL,"+
                            "cost_international"+" REAL,"+
                            "cost_free"+" REAL,"+
                            "cost_counties"+" REAL,"+
                            "country"+" TEXT,"+
                            "counties"+" TEXT,"+
                            "postal_code"+" TEXT,"+
                            "near_cost"+" DOUBLE,"+
                            "linkedin_link"+ " TEXT,"+
                            "multiple_discount" + " INTEGER," +
                            "iva_not_allowed" + " INTEGER," +
                            "first_discount" + " TEXT," +
                            "first_discount_exception" + " TEXT," +
                            "general_whatsapp" + " TEXT" +
                            ");");

                    //brands table
                    db.execSQL("DROP TABLE IF EXISTS brands");
                    // total_prods is declared INT, which SQLite treats with integer affinity, the
                    // same as INTEGER.
                    db.execSQL("CREATE TABLE " + "brands" + "("+
                            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "name" + " TEXT," +
                            "subfamily_name" + " TEXT," +
                            "total_prods" + " INT" +
                            ");");

                    //Create shoppingCar table
                    db.execSQL("DROP TABLE IF EXISTS shoppingCar");
                    // shoppingCar is rebuilt on this path as well, so the cart is emptied and the
                    // table takes the onCreate layout whichever branch runs.
                    db.execSQL("CREATE TABLE "+"shoppingCar"+"("+
                            "id"+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                            "product_id" + " INTEGER NOT NULL," +
                            "pvp" + " TEXT," +
                            "pvp_dto" + " TEXT," +
                            "description" + " TEXT," +
                            "images_link" + " TEXT," +
                            "reference" + " TEXT," +
                            "quantity" + " INTEGER," +
                            "name" + " TEXT," +
                            "discount" + " TEXT," +
                            "campaign_title" + " TEXT," +
                            "campaign_id" + " TEXT," +
                            "brand_name" + " TEXT," +
                            "family_name" + " TEXT," +
                            "sub_family_name" + " TEXT," +
                            "recipe_id" + " TEXT," +
                            "total_pvp"+" TEXT,"+
                            "total_pvp_discount"+" TEXT,"+
                            "promo_title"+" TEXT,"+
                            "iva"+" INTEGER,"+
                            "borderingZip"+" INTEGER,"+
                            "isOffer"+" INTEGER"+
                            ");");

                    //promotions table
                    db.execSQL("DROP TABLE IF EXISTS promotions");
                    // promo_id is NOT NULL, so an insert without it fails. release_date and
                    // end_date are TEXT, so any SQL comparison on them works on their text form.
                    db.execSQL("CREATE TABLE "+"promotions"+"("+
                            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                            "promo_id" + " INTEGER NOT NULL," +
                            "release_date" + " TEXT," +
                            "end_date" + " TEXT," +
                            "discount_max" + " TEXT," +
                            "title" + " TEXT," +
                            "image_link" + " TEXT"+
                            ");");

                    //table orders
                    db.execSQL("DROP TABLE IF EXISTS the_order");
                    // Apart from id, only order_id and controller are INTEGER; totals, ids such as
                    // state_id and payment_id, and dates are all stored as TEXT. Rebuilding the
                    // table deletes every order row kept locally.
                    db.execSQL("CREATE TABLE " + "the_order" + "("+
                            "id" +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
                            "order_id" + " INTEGER,"+
                            "order_date" + " TEXT,"+
                            "order_discounted" + " TEXT,"+
                            "order_cached" + " TEXT,"+
                            "order_total_shipping" + " TEXT,"+
                            "order_total_purchase" + " TEXT,"+
                            "order_nif" + " TEXT,"+
                            "state_id" + " TEXT,"+
                            "state_date" + " TEXT,"+
                            "payment_id" + " TEXT,"+
                            "payment_name" + " TEXT,"+
                            "shipping_type_id" + " TEXT,"+
                            "shipping_type_named" + " TEXT,"+
                            "shipping_data_id" + " TEXT,"+
                            "shipping_data_client_name" + " TEXT,"+
                            "shipping_data_street" + " TEXT,"+
                            "shipping_data_door" + " TEXT,"+
                            "shipping_data_postal_code" + " TEXT,"+
                            "shipping_data_locality" + " TEXT,"+
                            "shipping_data_mobile" + " TEXT,"+
                            "controller" + " INTEGER,"+
                            "payment_phone"+" TEXT,"+
                            "country"+" TEXT,"+
                            "obs"+" TEXT,"+
                            "payment_description"+" TEXT,"+
                            "order_cost"+" TEXT"+
                            ");");

                    //favorite table
                    db.execSQL("DROP TABLE IF EXISTS favorite");
                    // favorite is dropped along with the rest, so this path deletes every saved
                    // favorite row. product_id has neither NOT NULL nor UNIQUE, so duplicate
                    // product rows are accepted.
                    db.execSQL("CREATE TABLE "+"favorite"+"("+
                            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                            "product_id" + " INTEGER," +
                            "name" + " TEXT," +
                            "description" + " TEXT"+
                            ");");

                    //Create families table
                    db.execSQL("DROP TABLE IF EXISTS families");
                    // families holds only an id and a name, and name carries no uniqueness
                    // constraint, so repeated names are stored as separate rows.
                    db.execSQL("CREATE TABLE " + "families" + "("+
                            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "name" + " TEXT" +
                            ");");

                    //subfamilies table
                    db.execSQL("DROP TABLE IF EXISTS subfamilies");
                    // The SQL parser ignores the leading space before total_prods, so the column
                    // is still named total_prods, as in onCreate.
                    db.execSQL("CREATE TABLE "+"subfamilies"+"("+
                            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                            "name" + " TEXT," +
                            "family_name"+" TEXT,"+
                            " total_prods"+" INTEGER"+
                            ");");

                    //shippingOptions table
                    db.execSQL("DROP TABLE IF EXISTS shippingOptions");
                    // shippingOptions pairs a name with an id_shipping integer that is kept
                    // separately from the local autoincrement id.
                    db.execSQL("CREATE TABLE "+"shippingOptions"+"("+
                            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                            "name" + " TEXT," +
                            "id_shipping"+" INTEGER"+
                            ");");

                    //payments
                    db.execSQL("DROP TABLE IF EXISTS payments");
                    // There is no terminating semicolon, which execSQL accepts for a single
                    // statement. ispayment and days_to_pay have no default, so values left out of
                    // an insert read back as NULL.
                    db.execSQL("CREATE TABLE "+"payments"+"("+
                            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                            "payment_id" + " INTEGER," +
                            "name"+" TEXT,"+
                            "description"+" TEXT,"+
                            "ispayment"+" INTEGER,"+
                            "extra"+" TEXT,"+
                            "days_to_pay" + " INTEGER"+
                            ")");

                    //config app
                    db.execSQL("DROP TABLE IF EXISTS configsApp");
                    // configsApp is recreated empty. Every stored configuration row, including the
                    // merchant, payment-service and key text fields, is removed and has to be
                    // written again before it can be read.
                    db.execSQL("CREATE TABLE "+"configsApp"+"("+
                            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                            "is_split_services" + " INTEGER," +
                            "is_split_news"+" INTEGER,"+
                            "is_service_active"+" INTEGER,"+
                            "is_double_login"+" INTEGER,"+
                            "is_login_card" + " INTEGER,"+
                            "is_login_help"+" INTEGER,"+
                            "show_filters_when_no_apply"+" INTEGER,"+
                            "ask_if_user_is_new"+" INTEGER,"+
                            "filter_name_focus"+" INTEGER,"+
                            "open_first_frag"+" INTEGER,"+
                            "is_illand" + " INTEGER,"+
                            "coupon_active" + " INTEGER,"+
                            "popup"+" TEXT,"+
                            "payment_service"+" TEXT,"+
                            "merchant_merchantcode"+" TEXT,"+
                            "merchant_terminal"+" TEXT,"+
                            "operation"+" TEXT,"+
                            "merchant_currency"+" TEXT,"+
                            "merchant_password"+" TEXT,"+
                            "bizum_token" + " TEXT,"+
                            "eupago_key" + " TEXT," +
                            "applicense_lorlavan" + " TEXT,"+
                            "appfunc_lorlavan" + " TEXT,"+
                            "appterminal_lorlavan"+ " TEXT,"+
                            "blog_active"+" INTEGER,"+
                            "appModelRecipe"+" INTEGER,"+
                            "isRecipeActive"+" INTEGER,"+
                            "isRpsActive" +" INTEGER,"+
                            "versionFilters" +" INTEGER,"+
                            "filterTab" +" INTEGER,"+
                            "categoryBlog" + " TEXT,"+
                            "buyNoLogin" + " INTEGER,"+
                            "isFamilyTopActive" + " INTEGER,"+
                            "versionMenuActive" + " INTEGER," +
                            "versionRpsActive" + " INTEGER," +
                            "orderMenus" + " TEXT,"+
                            "openFilterViewWhenNoFilter" + " INTEGER"+
                            ")");

                    //create table brands top
                    db.execSQL("DROP TABLE IF EXISTS brands_tops");
                    // description is declared INT and so gets integer affinity. Text that looks
                    // like a number is stored as an integer, while other text stays text.
                    db.execSQL("CREATE TABLE "+"brands_tops"+"("+
                            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                            "name" + " TEXT,"+
                            "photo" + " TEXT,"+
                            "description" + " INT,"+
                            "obs" + " TEXT"+
                            ");");

                    //create table families web
                    db.execSQL("DROP TABLE IF EXISTS families_web");
                    // families_web holds one row per group, with the whole list_families value
                    // kept as a single TEXT field.
                    db.execSQL("CREATE TABLE "+"families_web"+"("+
                            "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
                            "name_group" + " TEXT,"+
                            "list_families" + " TEXT"+
                            ");");

                    // These ALTERs give rpscolesterol the hdl and ldl columns that onCreate
                    // declares, without dropping its readings. Existing rows read 0.00 for both
                    // through the default. ADD COLUMN throws if the column already exists, as it
                    // does on a file that was created with the current onCreate.
                    db.execSQL("ALTER TABLE "+ "rpscolesterol" + " ADD COLUMN "
                            +"hdl" + " REAL DEFAULT 0.00");

                    // Runs only if the hdl ALTER succeeded, since a throw there jumps straight to
                    // the catch. When hdl already exists, this statement is skipped.
                    db.execSQL("ALTER TABLE "+ "rpscolesterol" + " ADD COLUMN "
                            +"ldl" + " REAL DEFAULT 0.00");

                }catch (Exception e){
                    // The exception is only printed, so the upgrade transaction still commits with
                    // the new version. This branch is therefore not run again for the same version
                    // pair, even if a statement above failed.
                    e.printStackTrace();
                }
            }
        }
    }
}
