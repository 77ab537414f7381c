package es.welreria.farmaciareig_ecomm.SQLite.Requests;

import android.content.Context;
import android.database.Cursor;

import es.welreria.farmaciareig_ecomm.SQLite.mDataBase.DBAdapter;

public class SQLiteRequests {

    /**
     * get user's level
     * @return the user level
     */
    public String getUserLevel(Context c) {
        DBAdapter db = new DBAdapter(c);
        db.openDB();
        Cursor cursor = db.selectFromUser();
        // Returned when the user table has no rows; otherwise the loop keeps overwriting it, so
        // only the last row read decides the level.
        String userLevel = "type1";
        try {
        while (cursor.moveToNext()) {
            //column 14 is the user type; an admin row falls back to the default level
            if (cursor.getString(14).equals("admin"))
                userLevel = "type1";
            else
                userLevel = cursor.getString(14);
        }
        } finally {
            cursor.close();
            db.closeDB();
        }
        return userLevel;
    }
}
