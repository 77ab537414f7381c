/*
 * Keeps the app's local SQLite cache in one writable database, with a group of insert, read,
 * update and delete methods for each table, such as user, shoppingCar, the_order, brands,
 * configsApp and the rps measurement tables. The constructor only builds the DBHelper. openDB must
 * run before any other method, because every query goes through the db field it fills, and closeDB
 * releases the database through the helper. Methods that return a Cursor leave it open for the
 * caller to close. selectGeneralInfoFromLocation, selectDaysToPayFromPayments and selectConfigs
 * instead copy columns into static fields of Util and UtilConfigs and close their own cursors.
 * Brands, subfamilies and brands_tops are loaded from lists, one transaction per call.
 */
package es.welreria.farmaciareig_ecomm.SQLite.mDataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.BrandObjectTop;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.ConfigAppObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.PaymentsObject;
import es.welreria.farmaciareig_ecomm.Api.pojo.Objects.SubFamilyObject;
import es.welreria.farmaciareig_ecomm.model.Util;
import es.welreria.farmaciareig_ecomm.model.UtilConfigs;

import java.util.List;

/**
 * Clase Encargada de todos los Insert, read, get y delete a la BBDD SQLITE
 */

public class DBAdapter {

    /**
     * Used only by the constructor to build the helper; nothing else in the class reads it.
     */
    Context context;
    /**
     * Stays null until openDB succeeds. Every query and write below dereferences it, so calling
     * one of them before openDB throws a NullPointerException.
     */
    SQLiteDatabase db;
    /**
     * Hands out the database object in openDB and is the object closed in closeDB.
     */
    DBHelper helper;

    /**
     * Only stores the context and creates the helper; no database is opened until openDB is
     * called.
     */
    public DBAdapter(Context ctx) {
        context = ctx;
        helper = new DBHelper(context);
    }

    /**
     * Returns this so that construction and opening chain in one expression, for example new
     * DBAdapter(ctx).openDB().
     */
    public DBAdapter openDB() {
        try {
            // A SQLException here is printed and swallowed, so db keeps its earlier value (null on
            // a first call) and the caller learns of the problem only when a later query fails.
            db = helper.getWritableDatabase();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return this;
    }

    public void closeDB() {
        try {
            // The db field still holds its old reference after this, so openDB has to run again
            // before any further query.
            helper.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    //appVersion  Queries
    public long addAppVersion(int version) {
        // Returns 1 when no exception was thrown and 0 otherwise. SQLiteDatabase.insert reports a
        // failed insert by returning -1 rather than throwing, and that value is not checked, so 1
        // does not prove that a row was written. The same holds for every add and insert method
        // below that returns long.
        try {
            ContentValues values = new ContentValues();
            values.put("version", version);
            // The second argument names id as the column that SQLite may set to NULL when values
            // is empty; values always holds version here, so the argument has no effect.
            db.insert("appVersion", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns only id and version. findAppVersion returns the same rows with every column.
     */
    public Cursor getAppVersion() {
        String[] columns = {
                "id",
                "version"
        };

        return db.query("appVersion", columns, null, null, null, null, null);
    }

    public Cursor findAppVersion() {
        return db.rawQuery("Select * FROM appVersion", null);
    }

    public long updateAppVersion(int version) {
        try {
            ContentValues values = new ContentValues();
            values.put("version", version);
            // The filter is fixed to id 1, so only the row with that id changes. If no such row
            // exists, nothing is updated and the method still returns 1, because the affected-row
            // count from update is ignored.
            db.update("appVersion", values, "id = 1", null);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }


    //shippingOptions  Queries

    public long addShippingOptions(String name) {
        try {
            ContentValues values = new ContentValues();
            values.put("name", name);
            // Each call adds one row; nothing stops duplicates of the same name, so a full refresh
            // needs removerAllFromShippingOptions first.
            db.insert("shippingOptions", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor selectAllFromShippingOptions() {
        return db.rawQuery("Select * FROM shippingOptions", null);
    }

    public void removerAllFromShippingOptions() {
        // Matches every row with a positive id, which empties the table when ids are assigned from
        // 1 upward.
        db.delete("shippingOptions", "id> 0", null);
    }


    //userFile queries
    public long addUser(String idUser,
                        String email,
                        String password,
                        String accumulated,
                        String balance,
                        String balanceTypeMoney,
                        String cardNumber,
                        String locality,
                        String mobilePhone,
                        String name,
                        String sex,
                        String dateTime,
                        String typeLogin,
                        String type,
                        String taxnumber) {
        try {
            // Every field, taxnumber included, is stored as text. idUser is the key that
            // updateUser later matches, and it is separate from the local row id column.
            ContentValues values = new ContentValues();
            values.put("idUser", idUser);
            values.put("email", email);
            values.put("password", password);
            values.put("accumulated", accumulated);
            values.put("balance", balance);
            values.put("balanceTypeMoney", balanceTypeMoney);
            values.put("cardNumber", cardNumber);
            values.put("locality", locality);
            values.put("mobilePhone", mobilePhone);
            values.put("name", name);
            values.put("sex", sex);
            values.put("dateTime", dateTime);
            values.put("typeLogin", typeLogin);
            values.put("type", type);
            values.put("taxnumber", taxnumber);
            db.insert("user", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public void addUserNoLog(int user, String name, String email, String mobile, String type, String balance, String card_number) {
        // Unlike addUser, this stores idUser from an int, sets only seven columns and returns
        // nothing; a failed insert is only printed.
        try {
            ContentValues values = new ContentValues();
            values.put("idUser", user);
            values.put("email", email);
            values.put("mobilePhone", mobile);
            values.put("name", name);
            values.put("type", type);
            values.put("balance", balance);
            values.put("cardNumber", card_number);

            db.insert("user", "id", values);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Cursor getUser() {
        // taxnumber is left out of this projection even though addUser stores it; selectFromUser
        // and selectFromUserShipping return every column.
        String[] columns = {
                "id",
                "idUser",
                "email",
                "password",
                "accumulated",
                "balance",
                "balanceTypeMoney",
                "cardNumber",
                "locality",
                "mobilePhone",
                "name",
                "sex",
                "dateTime",
                "typeLogin",
                "type"
        };

        // Rows whose idUser is zero or negative are excluded; the negative ones are exactly the
        // rows that removeUserNoLogin deletes.
        return db.query("user", columns, "idUser > 0", null, null, null, null);
    }

    public Cursor selectFromUser() {
        return db.rawQuery("Select * FROM user", null);
    }

    public Cursor selectFromUserShipping() {
        // Runs the same query as selectFromUser.
        return db.rawQuery("Select * FROM user", null);
    }

    public void removeUserNoLogin() {
        // Deletes only rows with a negative idUser and leaves the positive ones in place;
        // removerUser below clears every row.
        db.delete("user", "idUser<0", null);
    }

    public void removerUser() {
        // A null where clause makes delete remove every row of the table.
        db.delete("user", null, null);
    }

    public long updateUser(String idUser,
                           String email,
                           String password,
                           String accumulated,
                           String balance,
                           String balanceTypeMoney,
                           String cardNumber,
                           String locality,
                           String mobilePhone,
                           String name,
                           String sex) {
        try {
            // Matches rows by idUser and writes idUser back with the same value. dateTime,
            // typeLogin, type and taxnumber are not touched. The method returns 1 even when no row
            // matched.
            ContentValues values = new ContentValues();
            values.put("idUser", idUser);
            values.put("email", email);
            values.put("password", password);
            values.put("accumulated", accumulated);
            values.put("balance", balance);
            values.put("balanceTypeMoney", balanceTypeMoney);
            values.put("cardNumber", cardNumber);
            values.put("locality", locality);
            values.put("mobilePhone", mobilePhone);
            values.put("name", name);
            values.put("sex", sex);

            // idUser is already a String, so String.valueOf returns it unchanged, except that a
            // null idUser becomes the text "null" and matches only a row holding that text.
            db.update("user", values, "idUser=?", new String[]{String.valueOf(idUser)});
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    // tableversion queries
    public long addTableVersion(String tablename, int version) {
        try {
            // Nothing here prevents two rows with the same tablename; if there were two,
            // updateTableVersion would change both and selectFromTableVersion would return both.
            ContentValues values = new ContentValues();
            values.put("tablename", tablename);
            values.put("version", version);
            db.insert("tableversion", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor getTableVersion() {
        String[] columns = {
                "id",
                "tablename",
                "version"
        };

        return db.query("tableversion", columns, null, null, null, null, null);
    }

    public long updateTableVersion(String tablename, int version) {
        try {
            ContentValues values = new ContentValues();
            values.put("version", version);
            // Changes only an existing row whose tablename matches. For a name never added with
            // addTableVersion, nothing is written and 1 is still returned.
            db.update("tableversion", values, "tablename=?", new String[]{String.valueOf(tablename)});
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor selectFromTableVersion(String nameTable) {
        // Only news, services, app_color, app_size, app_group, app_brands and app_families produce
        // a query, each selecting only the version column of the matching rows. The checks are
        // separate ifs, but the names are distinct, so at most one assigns sql. A null nameTable
        // throws at the first equals call.
        String sql = "";
        if (nameTable.equals("news")) {
            sql = "Select version FROM tableversion WHERE tablename = 'news'";
        }
        if (nameTable.equals("services")) {
            sql = "Select version FROM tableversion WHERE tablename = 'services'";
        }
        if (nameTable.equals("app_color")) {
            sql = "Select version FROM tableversion WHERE tablename = 'app_color'";
        }
        if (nameTable.equals("app_size")) {
            sql = "Select version FROM tableversion WHERE tablename = 'app_size'";
        }
        if (nameTable.equals("app_group")) {
            sql = "Select version FROM tableversion WHERE tablename = 'app_group'";
        }
        if (nameTable.equals("app_brands")) {
            sql = "Select version FROM tableversion WHERE tablename = 'app_brands'";
        }
        if (nameTable.equals("app_families")) {
            sql = "Select version FROM tableversion WHERE tablename = 'app_families'";
        }
        // For a name outside the list, sql keeps its initial value, so no lookup of that name is
        // run.
        return db.rawQuery(sql, null);
    }

    public void deleteTableData(String nameTable) {
        // Only services and news are cleared here, and any other name is ignored. The id>0 filter
        // removes every row when ids start at 1.
        if (nameTable.equals("services")) {
            db.delete("services", "id>0", null);
        }
        if (nameTable.equals("news")) {
            db.delete("news", "id>0", null);
        }
    }

    // news  Queries
    public Cursor getNews() {
        // Lists every column that addNews writes, plus the local id.
        String[] columns = {
                "id",
                "idNews",
                "releaseDate",
                "endDate",
                "resume",
                "title",
                "imagesLink",
                "hyperLink",
                "videoLink"
        };

        return db.query("news", columns, null, null, null, null, null);
    }

    /**
     * Each call appends a row. Clearing the table first through deleteTableData("news") is what
     * prevents duplicates after a refresh.
     */
    public long addNews(int idNews, String title, String resume, String releaseDate, String endDate, String imagesLink, String hyperLink, String videoLink) {
        try {
            ContentValues values = new ContentValues();
            values.put("idNews", idNews);
            values.put("title", title);
            values.put("resume", resume);
            values.put("releaseDate", releaseDate);
            values.put("endDate", endDate);
            values.put("imagesLink", imagesLink);
            values.put("hyperLink", hyperLink);
            values.put("videoLink", videoLink);

            db.insert("news", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor selectAllNews() {
        // Ascending id returns the rows in the order they received their ids, which is insertion
        // order when ids grow with each insert.
        return db.rawQuery("Select * From news ORDER BY id ASC", null);
    }

    // token  Queries
    public long addToken(String token) {
        // Adds a row beside any token already stored. getToken and selectToken return every row,
        // so keeping a single token means calling removerToken first.
        try {
            ContentValues values = new ContentValues();
            values.put("token", token);
            db.insert("token", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }

    }

    public void removerToken() {
        db.delete("token", "id>0", null);
    }

    public Cursor getToken() {
        // Returns the same rows as selectToken, limited to id and token.
        String[] columns = {
                "id",
                "token"
        };

        return db.query("token", columns, null, null, null, null, null);
    }

    public Cursor selectToken() {
        return db.rawQuery("Select * FROM token", null);
    }


    // firstTime  Queries
    public long addUserFirsTime() {
        try {
            // Inserts a marker row with view set to 0. getUserFirsTime returns every such row, so
            // an empty cursor shows that none has been added yet.
            ContentValues values = new ContentValues();
            values.put("view", 0);
            db.insert("firstTime", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor getUserFirsTime() {
        String[] columns = {
                "id",
                "view"
        };

        return db.query("firstTime", columns, null, null, null, null, null);
    }


    // services  Queries
    public long addServices(int idService, String title, String resume, String imagesLink, String hyperLink, String videoLink, int type, String releaseDate, String endDate) {
        try {
            // type is stored as an int, and releaseDate and endDate as text exactly as received.
            ContentValues values = new ContentValues();
            values.put("idService", idService);
            values.put("title", title);
            values.put("resume", resume);
            values.put("imagesLink", imagesLink);
            values.put("hyperLink", hyperLink);
            values.put("videoLink", videoLink);
            values.put("type", type);
            values.put("releaseDate", releaseDate);
            values.put("endDate", endDate);

            db.insert("services", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor selectAllServices() {
        // Rows come back in ascending local id order, which is the order addServices inserted
        // them.
        return db.rawQuery("Select * From services ORDER BY id ASC", null);
    }

    public Cursor SelectService(int idService) {
        // idService is an int, so the built SQL holds only its numeric literal; for example, 7
        // gives WHERE idService = 7. This matches the remote idService column, not the local id.
        String sql = "Select * From services WHERE idService = " + idService;
        return db.rawQuery(sql, null);
    }

    // events  Queries
    public long addEvent(int idEvent, String serviceName, String dateEvent, String deal, String marked, String showed, String obs, String imageLink) {
        try {
            // idEvent is the remote id; the local id column is the one used by removeEventById.
            ContentValues values = new ContentValues();
            values.put("idEvent", idEvent);
            values.put("serviceName", serviceName);
            values.put("dateEvent", dateEvent);
            values.put("deal", deal);
            values.put("marked", marked);
            values.put("showed", showed);
            values.put("obs", obs);
            values.put("imageLink", imageLink);

            db.insert("events", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor selectAllEvents() {
        // Returned without ordering, so the row order is whatever SQLite produces.
        return db.rawQuery("Select * From events", null);
    }

    public void removeEventById(int id) {
        // Matches the local id column, not idEvent, so the id must come from a row read through
        // selectAllEvents.
        db.delete("events", "id=" + id, null);
    }

    public void deleteTableEventsData() {
        // Clears every event row with a positive id, that is, the whole table when ids start at 1.
        db.delete("events", "id>0", null);
    }

    // rpsweight  Queries

    public long addRPSWeight(double value, String dt) {
        try {
            // value keeps its fraction as a double, and dt is stored as given.
            ContentValues values = new ContentValues();
            values.put("value", value);
            values.put("dt", dt);

            db.insert("rpsweight", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor selectAllRPSWeight() {
        // When dt holds text, the sort compares character by character, so newest-first needs a
        // layout whose text order follows time, such as year, month and day with zero padding.
        // With a day-first layout, a value starting 09 sorts below one starting 10 whatever the
        // month.
        return db.rawQuery("Select * From rpsweight ORDER BY dt DESC", null);
    }

    public Cursor selectTopRPSWeight() {
        // LIMIT 1 after the descending sort yields at most one row, the one with the greatest dt;
        // an empty table yields an empty cursor.
        return db.rawQuery("Select * From rpsweight ORDER BY dt DESC LIMIT 1", null);
    }

    public void removeRPSWeightById(int id) {
        // Deletes by local id, so it removes a single reading.
        db.delete("rpsweight", "id=" + id, null);
    }

    // rpstemp  Queries

    public long addRPSTemp(double value, String dt) {
        try {
            // Same layout as rpsweight: one double value with its dt text.
            ContentValues values = new ContentValues();
            values.put("value", value);
            values.put("dt", dt);

            db.insert("rpstemp", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor selectAllRPSTemp() {
        // Newest first under the same dt ordering rule as selectAllRPSWeight.
        return db.rawQuery("Select * From rpstemp ORDER BY dt DESC", null);
    }

    public Cursor selectTopRPSTemp() {
        // At most one row, the latest by dt; empty when no temperature has been stored.
        return db.rawQuery("Select * From rpstemp ORDER BY dt DESC LIMIT 1", null);
    }

    public void removeRPSTempById(int id) {
        // The id is the local row id of the reading to remove.
        db.delete("rpstemp", "id=" + id, null);
    }

    // rpscolesterol  Queries

    public long addRPSColesterol(int value, String dt, double hdl, double ldl) {
        try {
            // value is stored as an int, while hdl and ldl keep fractions as doubles, all in one
            // row with its dt.
            ContentValues values = new ContentValues();
            values.put("value", value);
            values.put("dt", dt);
            values.put("hdl", hdl);
            values.put("ldl", ldl);

            db.insert("rpscolesterol", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor selectAllRPSColesterol() {
        // Sorted by dt descending, so the first row is the latest reading when dt text orders by
        // time.
        return db.rawQuery("Select * From rpscolesterol ORDER BY dt DESC", null);
    }

    public Cursor selectTopRPSColesterol() {
        // Returns the single latest row with value, hdl and ldl together.
        return db.rawQuery("Select * From rpscolesterol ORDER BY dt DESC LIMIT 1", null);
    }

    public void removeRPSColesterolById(int id) {
        // Removes one reading by its local id.
        db.delete("rpscolesterol", "id=" + id, null);
    }

    // rpsbloodpressure  Queries

    public long addRPSBloodPressure(int diastolica, int bpm, int sistolica, String dt) {
        try {
            // diastolica, bpm and sistolica go into one row with dt, so a reading and its pulse
            // are always fetched together.
            ContentValues values = new ContentValues();
            values.put("diastolica", diastolica);
            values.put("bpm", bpm);
            values.put("sistolica", sistolica);
            values.put("dt", dt);

            db.insert("rpsbloodpressure", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor selectAllRPSBloodPressure() {
        // Newest first by dt, as with the other rps tables.
        return db.rawQuery("Select * From rpsbloodpressure ORDER BY dt DESC", null);
    }

    public Cursor selectTopRPSBloodPressure() {
        // At most one row, the latest reading.
        return db.rawQuery("Select * From rpsbloodpressure ORDER BY dt DESC LIMIT 1", null);
    }

    public void removeRPSBloodPressureById(int id) {
        // Deletes the reading with this local id.
        db.delete("rpsbloodpressure", "id=" + id, null);
    }

    // rpsglicemia  Queries

    public long addRPSGlicemia(int value, int jejum, String dt) {
        try {
            // jejum is stored as an int next to value and dt.
            ContentValues values = new ContentValues();
            values.put("value", value);
            values.put("jejum", jejum);
            values.put("dt", dt);


            db.insert("rpsglicemia", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor selectAllRPSGlicemia() {
        // Readings sorted by dt descending.
        return db.rawQuery("Select * From rpsglicemia ORDER BY dt DESC", null);
    }

    public Cursor selectTopRPSGlicemia() {
        // At most one row, the most recent by dt.
        return db.rawQuery("Select * From rpsglicemia ORDER BY dt DESC LIMIT 1", null);
    }

    public void removeRPSGlicemiaById(int id) {
        // Removes one reading by local id.
        db.delete("rpsglicemia", "id=" + id, null);
    }

    // rpsheight  Queries

    public long addRPSHeight(int value) {
        try {
            // Stores only the value, with no dt column, so readings are told apart by id alone.
            ContentValues values = new ContentValues();
            values.put("value", value);

            db.insert("rpsheight", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor selectTopRPSHeight() {
        // With no dt, the latest height is taken as the highest id, meaning the last one inserted.
        return db.rawQuery("Select * From rpsheight ORDER BY id DESC LIMIT 1", null);
    }

    public void removeRPSHeightById(int id) {
        // Deletes by local id.
        db.delete("rpsheight", "id=" + id, null);
    }

    //location queries

    public long addLocation(double latitude,
                            double longitude,
                            String mobilePhone, String city,
                            String nib, String phoneWhatsapp, String mbway, String email,
                            String locality, String store, String facebook,
                            String insta, String twitter,String linkedin, int delivery, double deliveryC,
                            String dayMonday, String dayTuesday, String dayWednesday,
                            String dayThursday, String dayFriday, String daySaturday,
                            String daySunday, int idStore, String image, String zip,
                            String deliveryCountries, double costContinent, double costIslands,
                            double costInternational, double costFree, double costCounties,
                            String country, String counties, String postalCode, double near_cost, int multipleDiscount,
                            int ivaNotAllowed, String firstDiscount, String firstDiscountExceptions, String whatsapp) {

        try {
            // Several column names differ from the parameter names; for example, phoneWhatsapp
            // goes to phone_whatsapp, insta to insta_link and whatsapp to general_whatsapp. The
            // order of these puts matters to selectGeneralInfoFromLocation, which reads columns 37
            // to 41 by position.
            ContentValues values = new ContentValues();
            values.put("latitude", latitude);
            values.put("longitude", longitude);
            values.put("mobilePhone", mobilePhone);
            values.put("city", city);
            values.put("nib", nib);
            values.put("phone_whatsapp", phoneWhatsapp);
            values.put("phone_mbway", mbway);
            values.put("email", email);
            values.put("locality", locality);
            values.put("store", store);
            values.put("facebook_link", facebook);
            values.put("insta_link", insta);
            values.put("twitter_link", twitter);
            values.put("delivery", delivery);
            values.put("delivery_c", deliveryC);
            values.put("dayMonday", dayMonday);
            values.put("dayTuesday", dayTuesday);
            values.put("dayWednesday", dayWednesday);
            values.put("dayThursday", dayThursday);
            values.put("dayFriday", dayFriday);
            values.put("daySaturday", daySaturday);
            values.put("daySunday", daySunday);
            values.put("id_store", idStore);
            values.put("image", image);
            values.put("zip", zip);
            values.put("delivery_countries", deliveryCountries);
            values.put("cost_continent", costContinent);
            values.put("cost_islands", costIslands);
            values.put("cost_international", costInternational);
            values.put("cost_free", costFree);
            values.put("cost_counties", costCounties);

            values.put("country", country);
            values.put("counties", counties);
            values.put("postal_code", postalCode);
            values.put("near_cost", near_cost);
            values.put("linkedin_link", linkedin);
            values.put("multiple_discount", multipleDiscount);
            values.put("iva_not_allowed", ivaNotAllowed);
            values.put("first_discount", firstDiscount);
            values.put("first_discount_exception", firstDiscountExceptions);
            values.put("general_whatsapp", whatsapp);

            // Each call appends a store row; removerLocation is what clears the previous set.
            db.insert("location", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }


    public Cursor selectFromLocation() {
        // Returns every location row with every column for the caller to walk.
        return db.rawQuery("Select * FROM location", null);
    }

    public void selectGeneralInfoFromLocation() {
        // Copies five fields of the first location row into static Util fields. If the table is
        // empty, the loop never runs and the fields keep whatever values they had.
        Cursor cursor = null;
        try {
            // With limit 1 the loop below runs at most once.
            cursor = db.rawQuery("Select * FROM location limit 1", null);
            while (cursor.moveToNext()) {
                // Indices 37 to 41 line up with multiple_discount, iva_not_allowed,
                // first_discount, first_discount_exception and general_whatsapp, which are the
                // 37th to 41st puts in addLocation. They stay correct only while the table
                // declares its columns in that order after column 0.
                Util.MULTIPLE_DISCOUNT = cursor.getInt(37);
                Util.IVA_NOT_ALLOWED = cursor.getInt(38);
                Util.FIRST_DISCOUNT = cursor.getString(39);
                Util.FIRST_DISCOUNT_EXCEPTIONS = cursor.getString(40);
                Util.WHATSAPP_NUMBER = cursor.getString(41);
            }

        } catch (Exception e) {
            // A failure partway through, such as an index past the last column, is printed and
            // leaves the earlier Util fields already overwritten.
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally whether or not reading succeeded; it is null only if
            // rawQuery itself threw.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public Cursor selectFromSpecificLocationName(String name) {
        // store is matched through a bound argument, and String.valueOf turns a null name into the
        // text "null".
        String sql = "Select * FROM location WHERE store=?";
        return db.rawQuery(sql, new String[]{String.valueOf(name)});
    }

    public Cursor selectFromSpecificLocation(int idStore) {
        // idStore is an int, so the built SQL holds only its digits, matched against id_store
        // rather than the local id.
        String sql = "Select * FROM location WHERE id_store=" + idStore;
        return db.rawQuery(sql, null);
    }

    public Cursor selectShippingCostsFromLocation() {
        // Returns the first location row only; the cost columns written by addLocation are read
        // from it by the caller.
        return db.rawQuery("Select * FROM location LIMIT 1", null);
    }


    public void removerLocation() {
        // Removes every store row with a positive id.
        db.delete("location", "id>0", null);
    }

    // brands Queries
    public void removerBrands() {
        // A null where clause deletes every brand row.
        db.delete("brands", null, null);
    }

    public void addBrands(List<BrandObject> brandsObject) {
        // The whole list is written in one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row of this
        // call.
        try {
            db.beginTransaction();
            int length = brandsObject.size();
            for (int i = 0; i < length; i++) {
                ContentValues values = new ContentValues();
                // TextUtils.isEmpty is true for null and for an empty name, so those entries are
                // skipped; a list of three brands whose second name is empty stores two rows.
                if (!TextUtils.isEmpty(brandsObject.get(i).getBrandName())) {
                    values.put("name", brandsObject.get(i).getBrandName());
                    values.put("subfamily_name", brandsObject.get(i).getSubFamilyName());
                    values.put("total_prods", brandsObject.get(i).getTotalProds());
                    // The null second argument does no harm because values holds at least name by
                    // this point.
                    db.insert("brands", null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction runs in finally, so the transaction begun above is closed on every
            // path, committed or rolled back.
            db.endTransaction();
        }
    }

    public Cursor selectFromBrands() {
        // DISTINCT collapses the several subfamily rows of one brand into a single name, sorted in
        // ascending order.
        return db.rawQuery("Select DISTINCT name FROM brands order by name asc", null);
    }

    public Cursor selectFromBrandSubFams(String name) {
        // Single quotes inside name are doubled so that the literal stays well formed; for
        // example, a'b becomes 'a''b'. A null name throws on replace. Every subfamily row stored
        // for that brand is returned.
        String sql = "Select * FROM brands WHERE name = '" + name.replace("'", "''") + "' order by name asc";

        return db.rawQuery(sql, null);
    }


    // families Queries
    public void removerFamilies() {
        // Removes every family row with a positive id.
        db.delete("families", "id>0", null);
    }

    public long addFamily(String name) {
        // Inserts one family name per call; removerFamilies clears the table before a reload.
        try {
            ContentValues values = new ContentValues();
            values.put("name", name);

            db.insert("families", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor selectFromFamilies() {
        return db.rawQuery("Select * FROM families", null);
    }

    // families_web Queries
    public void removerFamiliesWeb() {
        // Clears the web family groups by positive id.
        db.delete("families_web", "id>0", null);
    }

    public long addFamilyWeb(String name, String list) {
        // name goes to name_group and list is kept as a single text value in list_families.
        try {
            ContentValues values = new ContentValues();
            values.put("name_group", name);
            values.put("list_families", list);

            db.insert("families_web", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor selectFromFamiliesWeb() {
        // Every group row, in no specified order.
        return db.rawQuery("Select * FROM families_web", null);
    }

    // subfamilies  Queries
    public void removerSubFamilies() {
        // A null where clause deletes every subfamily row.
        db.delete("subfamilies", null, null);
    }

    public void addSubFamily(List<SubFamilyObject> subFamilyObject) {
        // Uses the same transaction as addBrands, so a failure partway through leaves none of this
        // list stored; entries with an empty or null subfamily name are skipped.
        try {
            db.beginTransaction();
            int length = subFamilyObject.size();
            for (int i = 0; i < length; i++) {
                ContentValues values = new ContentValues();
                if (!TextUtils.isEmpty(subFamilyObject.get(i).getSubfamilyName())) {
                    values.put("name", subFamilyObject.get(i).getSubfamilyName());
                    values.put("family_name", subFamilyObject.get(i).getFamilyName());
                    values.put("total_prods", subFamilyObject.get(i).getTotalProds());
                    db.insert("subfamilies", null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public Cursor selectFromSubFamiliesByFamily(String family) {
        // family is bound as an argument, and the rows come back sorted by subfamily name.
        String sql = "Select * FROM subfamilies WHERE family_name = ? ORDER BY name";
        return db.rawQuery(sql, new String[]{String.valueOf(family)});
    }

    public Cursor selectFromSubFamilies() {
        // Every subfamily, sorted by name regardless of family.
        return db.rawQuery("Select * FROM subfamilies ORDER BY name", null);
    }

    //shoppingCar Functions

    public void removeShoppingCarIsOffer() {
        // Deletes the rows whose isOffer compares equal to '1'.
        db.delete("shoppingCar", "isOffer= '1'", null);
    }

    public long addToShoppingCar(int productID, String pvp, String pvpDto, String description
            , String imagesLink, String reference, int quantity, String brandName,
                                 String familyName, String subFamilyName, String recipe_id,
                                 String name, String discount,
                                 String campaignTitle, String campaignId,
                                 String totalPvp, String totalPvpDiscount,String promoTitle, int iva,  int borderingZipCode,int isOffer) {

        // Each call inserts a new row, and nothing here checks for an existing row with the same
        // product_id. Because the update and delete methods below match on product_id, they act on
        // every row of that product.
        try {
            ContentValues values = new ContentValues();
            values.put("product_id", productID);
            values.put("pvp", pvp);
            values.put("pvp_dto", pvpDto);
            values.put("description", description);
            values.put("images_link", imagesLink);
            values.put("reference", reference);
            values.put("quantity", quantity);
            values.put("name", name);
            values.put("discount", discount);
            values.put("campaign_title", campaignTitle);
            values.put("campaign_id", campaignId);
            values.put("brand_name", brandName);
            values.put("family_name", familyName);
            values.put("sub_family_name", subFamilyName);
            values.put("recipe_id", recipe_id);
            values.put("total_pvp", totalPvp);
            values.put("total_pvp_discount", totalPvpDiscount);
            values.put("promo_title", promoTitle);
            values.put("iva", iva);
            // borderingZipCode is stored in the column named borderingZip.
            values.put("borderingZip", borderingZipCode);
            values.put("isOffer", isOffer);

            db.insert("shoppingCar", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public void updateShoppingCarByID(int productId, String pvp, String pvpDto, String description, String imagesLink, String campaignTitle,
                                      String brandName, String reference, String familyName, String subFamilyName, String recipe_id,
                                      int quantity, String name, String discount, String campaignId,
                                      String totalPvp, String totalPvpDiscount, String promoTitle, int iva, int borderingZipCode,int isOffer) {
        // Rewrites every column except product_id in rows matching productId. There is no try
        // block, so an exception from update reaches the caller, unlike in addToShoppingCar.
        ContentValues values = new ContentValues();
        values.put("pvp", pvp);
        values.put("pvp_dto", pvpDto);
        values.put("description", description);
        values.put("images_link", imagesLink);
        values.put("reference", reference);
        values.put("quantity", quantity);
        values.put("name", name);
        values.put("discount", discount);
        values.put("campaign_title", campaignTitle);
        values.put("campaign_id", campaignId);
        values.put("brand_name", brandName);
        values.put("family_name", familyName);
        values.put("sub_family_name", subFamilyName);
        values.put("recipe_id", recipe_id);
        values.put("total_pvp", totalPvp);
        values.put("total_pvp_discount", totalPvpDiscount);
        values.put("promo_title", promoTitle);
        values.put("iva", iva);
        values.put("borderingZip", borderingZipCode);
        values.put("isOffer", isOffer);
        // productId is an int, so the filter holds only its digits.
        db.update("shoppingCar", values, "product_id=" + productId, null);
    }

    public void updateShoppingCarByProduct_id(int product_id, int quantity) {
        // Only quantity changes in effect, because product_id is written back with the value the
        // filter already matches.
        ContentValues values = new ContentValues();
        values.put("product_id", product_id);
        values.put("quantity", quantity);
        db.update("shoppingCar", values, "product_id=" + product_id, null);
    }

    public Cursor selectSumQtProdsShopCar() {
        // Returns one row with one column: the total quantity of rows whose isOffer is not 1. For
        // example, normal rows with quantities 2 and 3 plus an offer row with 1 give 5. With no
        // qualifying rows, SUM yields NULL rather than 0.
        return db.rawQuery("Select "
                + "Sum(quantity)"
                + " FROM shoppingCar where isOffer != 1 order by campaign_id ASC, id ASC", null);
    }

    public Cursor selectAllFromShoppingCar() {
        // Sorted by campaign_id first, so lines of one campaign sit together, then by local id
        // within each campaign.
        return db.rawQuery("Select * FROM shoppingCar order by campaign_id ASC, id ASC", null);
    }

    public Cursor selectAllFromShoppingCarByProductID(int id) {
        // Matches on product_id, not on the local id column.
        String sql = "Select * FROM shoppingCar WHERE product_id = " + id;
        return db.rawQuery(sql, null);
    }

    public void removerFromOfferShoppingCar() {
        // Deletes the rows whose isOffer equals the number 1.
        db.delete("shoppingCar", "isOffer= 1", null);
    }

    public void removerFromShoppingCarByID(int id) {
        // The id is a product_id, so every cart row of that product is removed.
        db.delete("shoppingCar", "product_id=" + id, null);
    }

    public void removerAllFromShoppingCar() {
        // Empties the cart entirely.
        db.delete("shoppingCar", null, null);
    }

    // promotion Functions

    public long addPromotion(int promo_id, String relDate, String endDate,
                             String discountMax, String title, String image_link) {

        // Dates and the maximum discount are stored as the text received.
        try {
            ContentValues values = new ContentValues();
            values.put("promo_id", promo_id);
            values.put("release_date", relDate);
            values.put("end_date", endDate);
            values.put("discount_max", discountMax);
            values.put("title", title);
            values.put("image_link", image_link);

            db.insert("promotions", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor selectAllFromPromotion() {
        return db.rawQuery("Select * FROM promotions", null);
    }

    public void removerAllFromPromotion() {
        // Removes every promotion with a positive id.
        db.delete("promotions", "id> 0", null);
    }

    // Order Functions

    public long addOrder(int order_id,
                         String order_date,
                         String order_discounted,
                         String order_cached,
                         String order_total_shipping,
                         String order_total_purchase,
                         String order_nif,
                         String state_id,
                         String state_date,
                         String payment_id,
                         String payment_name,
                         String shipping_type_id,
                         String shipping_type_named,
                         String shipping_data_id,
                         String shipping_data_client_name,
                         String shipping_data_street,
                         String shipping_data_door,
                         String shipping_data_postal_code,
                         String shipping_data_locality,
                         String shipping_data_mobile,
                         int controller, String payment_phone, String country,String obs,String order_cost) {

        try {
            // controller is stored as given, and selectAllOrder lists only rows where it is 1.
            // payment_description is not set here; updateOrderByID is where it gets written.
            ContentValues values = new ContentValues();
            values.put("order_id", order_id);
            values.put("order_date", order_date);
            values.put("order_discounted", order_discounted);
            values.put("order_cached", order_cached);
            values.put("order_total_shipping", order_total_shipping);
            values.put("order_total_purchase", order_total_purchase);
            values.put("order_nif", order_nif);
            values.put("state_id", state_id);
            values.put("state_date", state_date);
            values.put("payment_id", payment_id);
            values.put("payment_name", payment_name);
            values.put("shipping_type_id", shipping_type_id);
            values.put("shipping_type_named", shipping_type_named);
            values.put("shipping_data_id", shipping_data_id);
            values.put("shipping_data_client_name", shipping_data_client_name);
            values.put("shipping_data_street", shipping_data_street);
            values.put("shipping_data_door", shipping_data_door);
            values.put("shipping_data_postal_code", shipping_data_postal_code);
            values.put("shipping_data_locality", shipping_data_locality);
            values.put("shipping_data_mobile", shipping_data_mobile);
            values.put("controller", controller);
            values.put("payment_phone", payment_phone);
            values.put("country", country);
            values.put("obs", obs);
            values.put("order_cost", order_cost);

            db.insert("the_order", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor selectAllOrder() {
        // Only orders with controller 1, newest first by local id.
        return db.rawQuery("Select * From the_order WHERE "
                + "controller = 1  ORDER BY id DESC", null);
    }


    public void updateOrderByID(int id,
                                int order_id,
                                String order_date,
                                String order_discounted,
                                String order_cached,
                                String order_total_shipping,
                                String order_total_purchase,
                                String order_nif,
                                String state_id,
                                String state_date,
                                String payment_id,
                                String payment_name,
                                String shipping_type_id,
                                String shipping_type_named,
                                String shipping_data_id,
                                String shipping_data_client_name,
                                String shipping_data_street,
                                String shipping_data_door,
                                String shipping_data_postal_code,
                                String shipping_data_locality,
                                String shipping_data_mobile,
                                int controller,
                                String payment_phone, String coutry, String obs, String payment_description,String order_cost) {

        // Matches on the local id column, not order_id, and rewrites every order column, order_id
        // included; the parameter coutry fills the column country. There is no try block, so
        // failures reach the caller.
        ContentValues values = new ContentValues();
        values.put("order_id", order_id);
        values.put("order_date", order_date);
        values.put("order_discounted", order_discounted);
        values.put("order_cached", order_cached);
        values.put("order_total_shipping", order_total_shipping);
        values.put("order_total_purchase", order_total_purchase);
        values.put("order_nif", order_nif);
        values.put("state_id", state_id);
        values.put("state_date", state_date);
        values.put("payment_id", payment_id);
        values.put("payment_name", payment_name);
        values.put("shipping_type_id", shipping_type_id);
        values.put("shipping_type_named", shipping_type_named);
        values.put("shipping_data_id", shipping_data_id);
        values.put("shipping_data_client_name", shipping_data_client_name);
        values.put("shipping_data_street", shipping_data_street);
        values.put("shipping_data_door", shipping_data_door);
        values.put("shipping_data_postal_code", shipping_data_postal_code);
        values.put("shipping_data_locality", shipping_data_locality);
        values.put("shipping_data_mobile", shipping_data_mobile);
        values.put("controller", controller);
        values.put("payment_phone", payment_phone);
        values.put("country", coutry);
        values.put("obs", obs);
        values.put("payment_description", payment_description);
        values.put("order_cost", order_cost);
        db.update("the_order", values, "id=" + id, null);

    }

    public void updateOrderDiscountedByID(int id, String discounted) {
        // Changes only order_discounted in the row with this local id.
        ContentValues values = new ContentValues();
        values.put("order_discounted", discounted);
        db.update("the_order", values, "id=" + id, null);
    }

    public void removerOrderInfo() {
        // A null where clause deletes every stored order.
        db.delete("the_order", null, null);
    }

    //favorite Functions

    public long addFavorite(int productId,
                            String name,
                            String description) {

        try {
            // There is no duplicate check. removerFavoriteByID deletes every row of the product,
            // so a product added twice disappears in one call.
            ContentValues values = new ContentValues();
            values.put("product_id", productId);
            values.put("name", name);
            values.put("description", description);

            db.insert("favorite", "id", values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Cursor selectAllFromFavorite() {
        // Every favorite, in no specified order.
        return db.rawQuery("Select * FROM favorite", null);
    }

    public void removerAllFromFavorite() {
        db.delete("favorite", "id> 0", null);
    }

    public void removerFavoriteByID(int product_id) {
        // Matches product_id, not the local id.
        db.delete("favorite", "product_id= " + product_id, null);
    }

    //payments Functions
    public long insertPayment(PaymentsObject paymentsObject) {
        try {
            // The object's id goes to payment_id, which selectDaysToPayFromPayments filters on.
            ContentValues values = new ContentValues();
            values.put("payment_id", paymentsObject.getId());
            values.put("name", paymentsObject.getName());
            values.put("ispayment", paymentsObject.getIsPayment());
            values.put("description", paymentsObject.getDescription());
            values.put("extra", paymentsObject.getExtra());
            values.put("days_to_pay", paymentsObject.getDays_to_pay());
            db.insert("payments", null, values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public void removePayments() {
        // Unlike most remove methods here, a failure is caught and printed instead of reaching the
        // caller.
        try {
            db.delete("payments", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Cursor selectPayments() {
        return db.rawQuery("Select * FROM payments", null);
    }

    public void selectDaysToPayFromPayments() {
        // rawQuery is outside the try, so a failure there propagates with nothing to close; once
        // the cursor exists, the finally block closes it.
        Cursor cursor = db.rawQuery("Select days_to_pay FROM payments WHERE payment_id=1", null);

        try {
            // Each matching row overwrites Util.DAYSMB, so with several rows for payment_id 1 the
            // last one read wins, and with none the field keeps its value.
            while (cursor.moveToNext()) {
                Util.DAYSMB = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
    }

    //configs Functions
    public long insertConfigsApp(ConfigAppObject configAppObject, String categoryBlog) {
        try {
            // categoryBlog comes from the caller rather than from the object. The order of these
            // puts fixes the column indices that selectConfigs reads.
            ContentValues values = new ContentValues();
            values.put("is_split_services", configAppObject.getIsSplitServices());
            values.put("is_split_news", configAppObject.getIsSplitNews());
            values.put("is_service_active", configAppObject.getIsServiceActive());
            values.put("is_double_login", configAppObject.getIsDoubleLogin());
            values.put("is_login_card", configAppObject.getIsLoginCard());
            values.put("is_login_help", configAppObject.getIsLoginHelp());
            values.put("show_filters_when_no_apply", configAppObject.getShowFiltersWhenNoFilterApply());
            values.put("ask_if_user_is_new", configAppObject.getAskIfUserIsNew());
            values.put("filter_name_focus", configAppObject.getFilterNameFocus());
            values.put("open_first_frag", configAppObject.getOpenFirst());
            values.put("is_illand", configAppObject.getIsIland());
            values.put("coupon_active", configAppObject.getCoupon_active());
            values.put("popup", configAppObject.getPopup());
            values.put("payment_service", configAppObject.getPaymentService());
            values.put("merchant_merchantcode", configAppObject.getMERCHANT_MERCHANTCODE());
            values.put("merchant_terminal", configAppObject.getMERCHANT_TERMINAL());
            values.put("operation", configAppObject.getOPERATION());
            values.put("merchant_currency", configAppObject.getMERCHANT_CURRENCY());
            values.put("merchant_password", configAppObject.getMERCHANT_PASSWORD());
            values.put("bizum_token", configAppObject.getBIZUM_TOKEN());
            values.put("eupago_key", configAppObject.getKeyEuPagoPublish());
            values.put("applicense_lorlavan", configAppObject.getAPPLICENSE_ANDROID());
            values.put("appfunc_lorlavan", configAppObject.getAPPFUNC());
            values.put("appterminal_lorlavan", configAppObject.getAPPTERMINAL());
            values.put("blog_active", configAppObject.getBlog_active());
            values.put("appModelRecipe", configAppObject.getAppModelRecipe());
            values.put("isRecipeActive", configAppObject.getIsRecipeActive());
            values.put("isRpsActive", configAppObject.getIsRpsActive());
            values.put("versionFilters", configAppObject.getVersionFilters());
            values.put("filterTab", configAppObject.getFilterTab());
            values.put("categoryBlog", categoryBlog);
            values.put("buyNoLogin", configAppObject.getBuyWithoutLoggin());
            values.put("isFamilyTopActive", configAppObject.getIsFamilyTopActive());
            values.put("versionMenuActive", configAppObject.getVersionMenuActive());
            values.put("versionRpsActive", configAppObject.getVersionRpsActive());
            values.put("orderMenus", configAppObject.getOrderMenus());
            values.put("openFilterViewWhenNoFilter", configAppObject.getOpenFilterViewWhenNoFilter());

            db.insert("configsApp", null, values);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public void removeConfigsApp() {
        // Failures are caught and printed, so a reload can continue to insertConfigsApp.
        try {
            db.delete("configsApp", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectConfigs() {
        Cursor cursor = null;
        // Every row is read in turn, so with more than one row the last one wins; an empty table
        // leaves all fields unchanged.
        try {
            cursor = db.rawQuery("Select * FROM configsApp", null);
            while (cursor.moveToNext()) {
                // Each index equals the column's position in the put order of insertConfigsApp,
                // counting from 1; for example, categoryBlog is the 31st put and is read with
                // getString(31) into Util.CATEGORY_BLOG. Column 0 is never read. The assignments
                // are not in index order, so check each index against that put list when adding a
                // column.
                UtilConfigs.IS_SPLIT_SERVICES = cursor.getInt(1);
                UtilConfigs.IS_SPLIT_NEWS = cursor.getInt(2);
                UtilConfigs.IS_SERVICE_ACTIVE = cursor.getInt(3);
                UtilConfigs.IS_DOUBLE_LOGIN = cursor.getInt(4);
                UtilConfigs.IS_LOGIN_CARD = cursor.getInt(5);
                UtilConfigs.IS_LOGIN_HELP = cursor.getInt(6);
                UtilConfigs.IS_RECIPE_ACTIVE = cursor.getInt(27);
                UtilConfigs.IS_RPS_ACTIVE = cursor.getInt(28);
                UtilConfigs.SHOW_FILTERS_WHEN_NO_FILTER_APLLY = cursor.getInt(7);
                UtilConfigs.ASK_IF_USER_IS_NEW = cursor.getInt(8);
                UtilConfigs.FILTER_NAME_FOCUS = cursor.getInt(9);
                UtilConfigs.OPEN_FIRST_FRAG = cursor.getInt(10);
                UtilConfigs.IS_ILLAND = cursor.getInt(11);
                UtilConfigs.COUPON_ACTIVE = cursor.getInt(12);
                UtilConfigs.POPUP = cursor.getString(13);
                UtilConfigs.BLOG_ACTIVE = cursor.getInt(25);
                UtilConfigs.APP_MODEL_RECIPE = cursor.getInt(26);
                UtilConfigs.VERSION_FILTERS = cursor.getInt(29);
                UtilConfigs.FILTER_TAB = cursor.getInt(30);
                UtilConfigs.BUY_NOLOGIN = cursor.getInt(32);
                UtilConfigs.IS_FAMILY_TOP_ACTIVE = cursor.getInt(33);
                UtilConfigs.VERSION_MENU_ACTIVE = cursor.getInt(34);
                UtilConfigs.VERSION_RPS_ACTIVE = cursor.getInt(35);
                UtilConfigs.ORDER_MENUS = cursor.getString(36);
                UtilConfigs.OPEN_FILTER_WHEN_NO_FILTER = cursor.getInt(37);
                Util.CATEGORY_BLOG = cursor.getString(31);
                UtilConfigs.PAYMENT_SERVICE = cursor.getString(14);
                UtilConfigs.MERCHANT_MERCHANTCODE = cursor.getString(15);
                UtilConfigs.MERCHANT_TERMINAL = cursor.getString(16);
                UtilConfigs.OPERATION = cursor.getString(17);
                UtilConfigs.MERCHANT_CURRENCY = cursor.getString(18);
                UtilConfigs.MERCHANT_PASSWORD = cursor.getString(19);
                UtilConfigs.BIZUM_TOKEN = cursor.getString(20);
                UtilConfigs.EUPAGO_KEY = cursor.getString(21);
                UtilConfigs.APPLICENSE_LORLAVAN = cursor.getString(22);
                UtilConfigs.APPFUNC_LORLAVAN = cursor.getString(23);
                UtilConfigs.APPTERMINAL_LORLAVAN = cursor.getString(24);
            }
        } catch (Exception e) {
            // A failure partway through is printed and leaves the fields assigned before it
            // already updated.
            e.printStackTrace();
        } finally {
            // Closed in finally; the cursor is null only if rawQuery threw.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // brands_tops Queries
    public void removerBrandsTops() {
        // A null where clause removes every top brand row.
        db.delete("brands_tops", null, null);
    }

    public void addBrandsTops(List<BrandObjectTop> brandsObjectTop) {
        // Uses the same one-transaction pattern as addBrands: entries with an empty or null name
        // are skipped, and any exception rolls back the whole list.
        try {
            db.beginTransaction();
            int length = brandsObjectTop.size();
            for (int i = 0; i < length; i++) {
                ContentValues values = new ContentValues();
                if (!TextUtils.isEmpty(brandsObjectTop.get(i).getName())) {
                    values.put("name", brandsObjectTop.get(i).getName());
                    values.put("photo", brandsObjectTop.get(i).getPhoto());
                    values.put("description", brandsObjectTop.get(i).getDescription());
                    values.put("obs", brandsObjectTop.get(i).getObs());
                    db.insert("brands_tops", null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public Cursor selectFromBrandsTops() {
        // Every top brand with all columns, sorted by name in ascending order.
        return db.rawQuery("Select * FROM brands_tops order by name asc", null);
    }
}
