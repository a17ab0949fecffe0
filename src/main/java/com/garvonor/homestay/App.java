/*
 * Sets up process-wide state when the application starts. It stores itself as the static context,
 * opens the "homestay-db" database through MySqlLiteOpenHelper and keeps a single DaoSession, then
 * creates and registers the WX API handle. Other classes read these static fields and
 * getDaoSession(), which return null if used before onCreate has run.
 */
package com.garvonor.homestay;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garvonor.homestay.gen.DaoMaster;
import com.garvonor.homestay.gen.DaoSession;
import com.garvonor.homestay.gen.MySqlLiteOpenHelper;
import com.garvonor.homestay.third.ThrParment;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class App extends Application {
    private static DaoSession daoSession;
    public static IWXAPI api;
    public static Context mContext;
    @Override
    public void onCreate() {
        super.onCreate();
        mContext=this;
        initGreenDao();
        api = WXAPIFactory.createWXAPI(App.this, ThrParment.mAppId, true);
        api.registerApp(ThrParment.mAppId);

    }
    private void initGreenDao() {
        MySqlLiteOpenHelper helper = new MySqlLiteOpenHelper(this, "homestay-db", null);
        // A writable connection is opened once at startup, and every DAO from the session shares
        // it.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }
    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
