/*
 * Sets up the chat app's local SQLite store: fixed tables for users, companies, departments,
 * recent sessions, groups, sync markers and push ids, plus message tables created on demand under
 * caller-supplied names. The framework calls onCreate on first open and onUpgrade when the stored
 * version is below 4. createMessageTable and createMessageTables can be called at any time after
 * construction; each message table gets a companion table named "maxid_" plus its name.
 */
package com.td.ispirit2017.cache;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * 数据库帮助类
 *
 */
public class ChatDatabaseHelper extends SQLiteOpenHelper {

    private static final String tag = "b";
    //数据库名
    public ChatDatabaseHelper(Context context, String name) {
        // Schema version 4; raising it makes the framework call onUpgrade on existing databases,
        // and the null argument selects the default cursor factory.
        super(context, name, null, 4);
    }

    //创建表结构
    @Override
    public void onCreate(SQLiteDatabase db) {

        try{
            // All fixed tables are created in one transaction, so a failure part way leaves none
            // of them created.
            db.beginTransaction();
            db.execSQL("CREATE TABLE  IF NOT EXISTS USER ("+
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"+
                    "USER_ID INTEGER NOT NULL ,"+
                    "USER_SEX INTEGER NOT NULL ,"+
                    "DEPT_ID INTEGER NOT NULL ,"+
                    "USER_UID TEXT NOT NULL ,"+
                    "USER_NAME TEXT NOT NULL ,"+
                    "USER_QQ TEXT,"+
                    "USER_PHONE TEXT,"+
                    "USER_TELEPHONE TEXT,"+
                    "USER_EMAIL TEXT,"+
                    "USER_SIGN TEXT,"+
                    "USER_AVATAR TEXT,"+
                    "USER_FUZHU TEXT,"+
                    "USER_FIRST_LETTER TEXT);");
            //公司列表
            db.execSQL("CREATE TABLE IF NOT EXISTS COMPANY ("+
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"+
                    "COMPANY_ID INTEGER NOT NULL ,"+
                    "COMPANY_NAME TEXT NOT NULL );");
            //部门列表
            db.execSQL("CREATE TABLE IF NOT EXISTS DEPT ("+
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"+
                    "DEPT_ID INTEGER NOT NULL ,"+
                    "DEPT_NAME TEXT NOT NULL ,"+
                    "PARENT_ID INTEGER NOT NULL );");
            //最近会话表
            db.execSQL("CREATE TABLE IF NOT EXISTS RECENTSESSION ("+
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"+
                    "PACKTYPE INTEGER, "+
                    "SESSIONID INTEGER, "+
                    "CONTENT TEXT, "+
                    "TIME INTEGER , "+
                    "UNREADCOUNT INTEGER  );");
            //群组列表
            db.execSQL("CREATE TABLE IF NOT EXISTS GROUPLIST ("+
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    "GROUP_NAME TEXT, "+
                    "GROUP_SUB TEXT, "+
                    "TYPE TEXT, "+
                    "GROUP_ID INTEGER NOT NULL, "+
                    "GROUP_NUM INTEGER , "+
                    "GROUP_UID TEXT , "+
                    "GROUP_USERNAME TEXT, "+
                    "GROUP_CREATOR INTEGER );");


            // Sync markers: each row pairs a UID and a TYPE string with a message id.
            db.execSQL("CREATE TABLE IF NOT EXISTS SYNCMESSAGE(" +
                    "_ID INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    "UID INTEGER, "+ "TYPE TEXT, "+
                    "MSGID INTEGER);");

            db.execSQL("CREATE TABLE IF NOT EXISTS JPUSH(" +
                    "_ID INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    "IN_ID INTEGER);");

            // Without this mark, endTransaction in the finally block rolls back every CREATE
            // above.
            db.setTransactionSuccessful();

        }catch (Exception e){
            // The error is only printed and onCreate returns normally, so the framework still
            // records the database as created at version 4.
            e.printStackTrace();

        }finally {
            db.endTransaction();
        }

    }

    /**
     * The table name is concatenated straight into the SQL, so it must be a valid SQLite
     * identifier. Returns false only on SQLException; IF NOT EXISTS makes repeated calls with the
     * same name harmless.
     */
    public boolean createMessageTable(String table) {
        try{
            SQLiteDatabase db = getWritableDatabase();
            // MSGID is UNIQUE, so an insert that repeats a message id in the same table is
            // rejected by a constraint.
            db.execSQL("create table IF NOT EXISTS "+ table+
                    " (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT,"+
                    "SUBMIT INTEGER default 0,"+
                    "UPDATETIME TEXT,"+
                    "CONTENT TEXT,"+
                    "TIMESTAMP TEXT,"+
                    "MSGID INTEGER UNIQUE,"+
                    "AVATAR TEXT default 0,"+
                    "PACK_ID INTEGER default 0,"+
                    "READ_FLAG INTEGER default 0,"+
                    "SMSID INTEGER default 0,"+
                    "FILEPATH TEXT, " +
                    "BORDER INTEGER, " +
                    "UNREADLIST TEXT,"+
                    "ATTACH_ID TEXT,"+
                    "FILEID INTEGER default 0,"+
                    "MSG_TYPE INTEGER default 0" +
                    ");");
            // For example, a table "msg_12" gets the companion "maxid_msg_12", which stores
            // USER_ID and MSG_ID pairs.
            String maxTable = "maxid_"+table;
            db.execSQL("create table IF NOT EXISTS "+ maxTable+
                    " (" +  "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "USER_ID INTEGER default 0, " +
                    "MSG_ID INTEGER default 0" + ");");
        }catch (SQLException e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Batch form of createMessageTable with the same schema; an empty list returns true. The first
     * failure stops the loop and returns false, while tables already made stay in place.
     */
    public boolean createMessageTables(List<String> tables) {
        try{
            for(String table:tables) {
                // Called on each pass; SQLiteOpenHelper hands back its already open database after
                // the first call.
                SQLiteDatabase db = getWritableDatabase();
                db.execSQL("create table IF NOT EXISTS " + table +
                        " (" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "SUBMIT INTEGER default 0," +
                        "UPDATETIME TEXT," +
                        "CONTENT TEXT," +
                        "TIMESTAMP TEXT," +
                        "MSGID INTEGER UNIQUE," +
                        "AVATAR TEXT default 0," +
                        "PACK_ID INTEGER default 0," +
                        "READ_FLAG INTEGER default 0, " +
                        "SMSID INTEGER default 0," +
                        "FILEPATH TEXT, " +
                        "BORDER INTEGER, " +
                        "UNREADLIST TEXT," +
                        "ATTACH_ID TEXT," +
                        "FILEID INTEGER default 0," +
                        "MSG_TYPE INTEGER default 0" +
                        ");");
                String maxTable = "maxid_" + table;
                db.execSQL("create table IF NOT EXISTS " + maxTable +
                        " (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "USER_ID INTEGER default 0," +
                        "MSG_ID INTEGER default 0" + ");");
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    //升级数据库
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only USER is rebuilt, so cached user rows are lost and refetched data must refill it;
        // the other tables and all message tables keep their data.
        if(newVersion > oldVersion){
           db.beginTransaction();
              db.execSQL("drop table USER") ;
              db.execSQL("CREATE TABLE  IF NOT EXISTS USER ("+
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"+
                    "USER_ID INTEGER NOT NULL ,"+
                    "USER_SEX INTEGER NOT NULL ,"+
                    "DEPT_ID INTEGER NOT NULL ,"+
                    "USER_UID TEXT NOT NULL ,"+
                    "USER_NAME TEXT NOT NULL ,"+
                    "USER_QQ TEXT,"+
                    "USER_PHONE TEXT,"+
                    "USER_TELEPHONE TEXT,"+
                    "USER_EMAIL TEXT,"+
                    "USER_SIGN TEXT,"+
                    "USER_AVATAR TEXT,"+
                    "USER_FUZHU TEXT,"+
                    "USER_FIRST_LETTER TEXT);");
            // Both calls sit outside a try block, so an exception from the drop or create leaves
            // this transaction open.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

}
