/*
 * Opens the app's SQLite file at schema version 1, creates its single user table only when the
 * file is first made, and maps the short name "user" to that table's name for callers building
 * queries.
 */
package com.drarator.www.acegearneo.request;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{

    public DatabaseHelper(Context context) {
        super(context, "aceDatabase.db", null, 1);
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ACEUSER (USERID INTEGER, ROLE TEXT, JWT TEXT, AVATAR TEXT, NICKNAME TEXT)");
    }

    /**
     * Any suffix other than "user" falls through the switch and returns an empty name.
     */
    public String tableName(String suffix){
        String tab = "";
        switch (suffix) {
            case "user":
                tab = "ACEUSER";
                break;

        }
        return tab;
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTables(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

}
