/*
 * Keeps user data in two places. updateNetworkRefs copies it into static fields of the networkrefs
 * ApiClient, and saveUserField writes one column at a time into the user table.
 */
package com.drarator.www.acegearneo.util;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.drarator.www.acegearneo.base.BaseApp;
import com.drarator.www.acegearneo.networkrefs.ApiClient;
import com.drarator.www.acegearneo.request.DatabaseHelper;

public class UserStorage {

    public static void updateNetworkRefs(int userId, String userName, String nickname, String avatarUrl) {
        // Zero ids and null strings are skipped, so a partial update leaves earlier values in
        // place.
        if (userId != 0) {
            ApiClient.setUserId(userId);
        }

        if (nickname != null) {
            ApiClient.setUserName(nickname);
        }

        if (avatarUrl != null) {
            ApiClient.setAvatarUrl(avatarUrl);
        }

    }

    public static void saveUserField(String column, String value) {

        DatabaseHelper dbHelper = new DatabaseHelper(BaseApp.getContext());

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(column, value);

        // With no where clause the update touches every row. A new row holding just this column is
        // inserted only when no row exists.
        int row = db.update(dbHelper.tableName("user"), values, null, null);
        if (row == 0) {
            long result = db.insert(dbHelper.tableName("user"), null, values);

            Log.d("user", "user saved to db with key" + result);
        } else {
            Log.d("user", "user in db updated");
        }
        // Each call opens and closes its own database connection.
        db.close();
    }
}
