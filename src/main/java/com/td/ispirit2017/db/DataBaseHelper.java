/*
 * Creates and opens the app's SQLite database through SQLiteOpenHelper. When the file is first
 * created, onCreate builds the fixed tables for users, companies, departments, recent sessions,
 * groups, sync records and push ids in one transaction. createHistory later adds a pair of
 * per-conversation tables whose names the caller supplies. init caches the first helper it builds
 * in a static field and returns that same instance on later calls.
 */
package com.td.ispirit2017.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {

  private static final String TAG = DataBaseHelper.class.getSimpleName();
  /**
   * Set by the first init call only; later init calls get this instance back even if they pass a
   * different dbName.
   */
  private static DataBaseHelper helper;
  /**
   * SQLiteOpenHelper compares this with the version stored in the file; a higher value makes it
   * call onUpgrade on existing databases instead of onCreate.
   */
  private static final int db_version = 3;

  /**
   * Constructing the helper does not open the file; SQLiteOpenHelper opens it on the first
   * getWritableDatabase or getReadableDatabase call, and that is when onCreate runs.
   */
  public static DataBaseHelper init(Context context, String dbName) {
    if (helper == null) {
      helper = new DataBaseHelper(context, dbName);
    }

    return helper;
  }

  public DataBaseHelper(Context context, String name) {
    super(context, name, null, db_version);
  }

  /**
   * Runs once, when the database file does not exist yet. All CREATE TABLE statements share one
   * transaction, so if any of them throws, the exception is only printed and endTransaction,
   * without the success mark, rolls back every table created so far.
   */
  @Override public void onCreate(SQLiteDatabase sqLiteDatabase) {
    try {
      sqLiteDatabase.beginTransaction();
      sqLiteDatabase.execSQL(
          "CREATE TABLE  IF NOT EXISTS USER (_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
              + "USER_ID INTEGER NOT NULL ,"
              + "USER_SEX INTEGER NOT NULL ,"
              + "DEPT_ID INTEGER NOT NULL ,"
              + "USER_UID TEXT NOT NULL ,"
              + "USER_NAME TEXT NOT NULL ,"
              + "USER_QQ TEXT,"
              + "USER_PHONE TEXT,"
              + "USER_TELEPHONE TEXT,"
              + "USER_EMAIL TEXT,"
              + "USER_SIGN TEXT,"
              + "USER_AVATAR TEXT);");
      sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS COMPANY (_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
          + "COMPANY_ID INTEGER NOT NULL ,"
          + "COMPANY_NAME TEXT NOT NULL );");
      sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS DEPT (_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
          + "DEPT_ID INTEGER NOT NULL ,"
          + "DEPT_NAME TEXT NOT NULL ,"
          + "PARENT_ID INTEGER NOT NULL );");
      sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS RECENTSESSION (_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
          + "PACKTYPE INTEGER, "
          + "SESSIONID INTEGER, "
          + "CONTENT TEXT, "
          + "TIME INTEGER , "
          + "UNREADCOUNT INTEGER  );");
      sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS GROUPLIST (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
          + "GROUP_NAME TEXT, "
          + "GROUP_SUB TEXT, "
          + "TYPE TEXT, "
          + "GROUP_ID INTEGER NOT NULL, "
          + "GROUP_NUM INTEGER , "
          + "GROUP_UID TEXT , "
          + "GROUP_USERNAME TEXT, "
          + "GROUP_CREATOR INTEGER );");
          sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS SYNCMESSAGE" +
          "(_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
          "UID INTEGER, " +
          "TYPE TEXT, " +
          "MSGID INTEGER);");
      sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS JPUSH" +
          "(_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
          "IN_ID INTEGER);");
      // Must come after the last statement; reaching it is what lets endTransaction commit instead
      // of roll back.
      sqLiteDatabase.setTransactionSuccessful();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // In finally so the transaction is closed on both the success and the failure path.
      sqLiteDatabase.endTransaction();
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

  }


  /**
   * For each name, creates a message-history table and a companion "maxid_" table, e.g. "g12"
   * gives tables g12 and maxid_g12. Names are concatenated straight into the SQL, so each must be
   * a valid SQLite identifier. No transaction wraps the loop, so on the first failure it returns
   * false and tables already made for earlier names stay.
   */
  public boolean createHistory(List<String> historyTableName) {
    try {
      for (String item : historyTableName) {
        // MSGID is UNIQUE, so under SQLite's default conflict handling a second insert with the
        // same message id is rejected.
        getWritableDatabase().execSQL(
            "create table IF NOT EXISTS " + item + " (" +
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
                "FILEID INTEGER default 0, " +
                "MSG_TYPE INTEGER default 0);");

        // The companion table name is derived from the history table name, so both must be looked
        // up with the same item string.
        String groupMaxID = "maxid_" + item;
        getWritableDatabase().execSQL(
            "create table IF NOT EXISTS " + groupMaxID + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "USER_ID INTEGER default 0, " +
                "MSG_ID INTEGER default 0);");
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }
}
