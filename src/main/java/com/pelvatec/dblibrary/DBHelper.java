/*
 * Static setup for the LitePal database and holder of the shared SyncLoader. init hands the
 * Android context to LitePal, and initDatabase then builds a named database config and makes it
 * the active one. The config holds the library's six model classes plus any extra class names.
 * DBManager.syncIncrement reads the loader set here and does nothing while it is null.
 */
package com.pelvatec.dblibrary;

import android.content.Context;

import com.pelvatec.dblibrary.dbmodel.ChatMessage;
import com.pelvatec.dblibrary.dbmodel.Conversation;
import com.pelvatec.dblibrary.dbmodel.Member;
import com.pelvatec.dblibrary.dbmodel.Organization;
import com.pelvatec.dblibrary.dbmodel.Organization_Member;
import com.pelvatec.dblibrary.dbmodel.SearckKey;

import java.util.ArrayList;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

public class DBHelper {

    /**
     * Default schema version used by the one-argument initDatabase.
     */
    private static int dbVersion= 2;

    private static SyncLoader syncLoader;
    public static void init(Context context){
        LitePal.initialize(context);
    }

    public static void initDatabase(String dbName){
        initDatabase(dbName,dbVersion,null);
    }

    public static void initDatabase(String dbName,int version, ArrayList<String> list){
        LitePalDB litePalDB = new LitePalDB(dbName, version);

        litePalDB.addClassName(Member.class.getName());
        litePalDB.addClassName(ChatMessage.class.getName());
        litePalDB.addClassName(Conversation.class.getName());
        litePalDB.addClassName(Organization.class.getName());
        litePalDB.addClassName(Organization_Member.class.getName());
        litePalDB.addClassName(SearckKey.class.getName());

        // A null list adds no extra classes; each listed name is registered alongside the built-in
        // models before the database is switched.
        if(list!=null){
            for (String className:list) {
                litePalDB.addClassName(className);
            }
        }

        LitePal.use(litePalDB);
    }
    public static SyncLoader getSyncLoader() {
        return syncLoader;
    }
    public static void setSyncLoader(SyncLoader syncLoader) {
        DBHelper.syncLoader = syncLoader;
    }
}
