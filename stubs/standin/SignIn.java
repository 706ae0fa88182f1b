/*
 * Stand-in for the app's sign-in, which is not part of this project: it leaves the login data in
 * the MyPref preferences, with KEY_url at the given server, and fills DatabaseHelper's tables.
 */
package standin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import net.rallerel.dhaka.easyflexibd.DatabaseHelper;

public class SignIn {
    public static final String USER_KEY = "user-key-7";

    public static void signIn(Context context, String url) {
        context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putInt("KEY_id", 7).putString("KEY_userName", "reseller")
                .putInt("KEY_type", 2).putString("KEY_deviceId", "device-7").putString("KEY_brand", "Dhaka Flexi")
                .putString("KEY_balance", "25000").putString("KEY_url", url).commit();
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // id, name, min, max, PIN, NID and sender name flags
        Object[][] services = {{8, "Recharge", 10, 1000, 0, 0, 0}, {16, "Top Up", 10, 1000, 1, 0, 0},
                {32, "Cash", 50, 25000, 1, 1, 1}, {64, "Agent", 50, 25000, 0, 0, 0}, {128, "Bank", 100, 50000, 0, 0, 0},
                {256, "Wallet", 50, 25000, 0, 0, 0}, {512, "Bill Pay", 100, 10000, 0, 0, 0}};
        for (Object[] s : services) {
            db.execSQL("INSERT INTO service (id, name, code) VALUES (?, ?, ?)", new Object[]{s[0], s[1], s[0]});
            db.execSQL("INSERT INTO service_limit VALUES (?, ?, ?, ?, ?, ?)", new Object[]{s[0], s[2], s[3], s[4], s[5], s[6]});
            for (int type = 0; type <= 7; type++) {
                // 019 is known but has no rate
                for (String prefix : new String[]{"017", "0171", "018", "019"}) {
                    db.execSQL("INSERT INTO prefix VALUES (?, ?, ?)", new Object[]{s[0], String.valueOf(type), prefix});
                    if (!prefix.equals("019")) db.execSQL("INSERT INTO rate VALUES (?, ?, ?, 1, ?, 0, 1)", new Object[]{s[0], String.valueOf(type), prefix, prefix.length() - 2});
                }
            }
        }
    }
}
