package net.rallerel.dhaka.easyflexibd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local data: the services, their limits, prefixes and rates, filled by sign-in, and the numbers
 * that requests were sent to. Each query gives its columns in the order the activity reads them.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "flexi.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE service (id INTEGER, name TEXT, code INTEGER)");
        db.execSQL("CREATE TABLE service_limit (service_id INTEGER, min_amount INTEGER, max_amount INTEGER, pin INTEGER, nid INTEGER, sender INTEGER)");
        db.execSQL("CREATE TABLE prefix (service_id INTEGER, type TEXT, prefix TEXT)");
        db.execSQL("CREATE TABLE rate (service_id INTEGER, type TEXT, prefix TEXT, rate REAL, discount REAL, tax REAL, status INTEGER)");
        db.execSQL("CREATE TABLE number_history (number TEXT UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor getServices() {
        return query("SELECT name, id, code FROM service");
    }

    public Cursor getServiceLimits(String serviceId) {
        return query("SELECT min_amount, max_amount, pin, nid, sender FROM service_limit WHERE service_id = ?", serviceId);
    }

    public Cursor getPrefixes(String serviceId, String type) {
        return query("SELECT prefix FROM prefix WHERE service_id = ? AND type = ?", serviceId, type);
    }

    public Cursor getRate(String serviceId, String type, String prefix) {
        // prefix is null when no known prefix matched the number: then no row matches
        return query("SELECT rate, discount, tax, status FROM rate WHERE service_id = ? AND type = ? AND prefix = ?", serviceId, type, String.valueOf(prefix));
    }

    public Cursor getNumberHistory() {
        return query("SELECT number FROM number_history");
    }

    public void addNumber(String number) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        getWritableDatabase().insertWithOnConflict("number_history", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    private Cursor query(String sql, String... args) {
        return getReadableDatabase().rawQuery(sql, args);
    }
}
