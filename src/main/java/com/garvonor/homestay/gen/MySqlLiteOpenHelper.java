/*
 * Opens the app's SQLite database by passing the context, file name and cursor factory straight to
 * DaoMaster.OpenHelper, adding no behavior of its own.
 */
package com.garvonor.homestay.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库帮助类；没有实体表，建表交给 DaoMaster.OpenHelper。
 */
public class MySqlLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySqlLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
