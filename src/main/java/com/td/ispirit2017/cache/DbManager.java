/*
 * Keeps a per-account SQLite cache of the company, departments, users, groups, recent sessions,
 * per-conversation chat messages, push ids and read markers behind one shared instance. Callers
 * get it from getInstance and must call init before any read or write, because every query goes
 * through the helper that init creates. Writes go through getWritable, which ends the process if
 * the database cannot be opened. Reads go through getReadable, which sets the Chinese locale used
 * for localized sorting. Each conversation has its own message table, named after the peer or
 * group, which is passed to the helper before messages are saved or loaded.
 */
package com.td.ispirit2017.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.chat.ChatSyncState;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.model.ChatSession;
import com.td.ispirit2017.model.entity.Company;
import com.td.ispirit2017.model.entity.Dept;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.module.chat.ChatKeys;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The private constructor forces use of getInstance, and a fresh instance holds no helper until
 * init is called.
 */
public class DbManager {
    private static final String TAG = "a";
    /**
     * Shared by all callers. close sets it back to null, so the next getInstance builds a new,
     * uninitialized manager.
     */
    private static DbManager instance = null;
    /**
     * Created by init for one account. While it is null, getWritable returns null and getHelper
     * hands callers null.
     */
    private ChatDatabaseHelper helper;

    private DbManager() {
    }

    /**
     * Created lazily under a class lock; close resets it.
     */
    public static DbManager getInstance() {
        // The unlocked check avoids taking the class lock on every call. The second check inside
        // the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    /**
     * Used by the message methods to reach createMessageTable. Returns null before init.
     */
    public ChatDatabaseHelper getHelper() {
        return helper;
    }

    public void init(Context mContext, String uniqueId) {
        String name;

        // A null or empty uniqueId falls back to one fixed file name, so every such call opens the
        // same database.
        if (TextUtils.isEmpty(uniqueId)) name = "default_db_name";
        else name = uniqueId + "_1";
        String rex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(rex);
        Matcher m = p.matcher(name);
        // Passing the application context keeps the helper from holding a reference to a
        // short-lived context.
        helper = new ChatDatabaseHelper(mContext.getApplicationContext(), m.replaceAll("_").trim());
    }

    /**
     * Returns null only when init has not run. Any exception while opening shows a low-disk-space
     * toast, waits two seconds and calls System.exit(0), so the final return is reached only if
     * exit does not stop the thread.
     */
    private SQLiteDatabase getWritable() {
        try {
            if (helper == null) return null;
            return helper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ToastUtils.showToast("磁盘空间不足，2秒后自动退出",2000);
                // The sleep gives the toast time to show before exit. An interrupt skips the rest
                // of the wait and exits at once.
                Thread.sleep(2000);
                System.exit(0);
            } catch (InterruptedException e1) {
                System.exit(0);
                e1.printStackTrace();
            }
            return null;
        }
    }

    private SQLiteDatabase getReadable() {
        // Requires init to have run. Setting Locale.CHINA makes COLLATE LOCALIZED in getAllUsers
        // sort by Chinese collation.
        SQLiteDatabase mDb = helper.getReadableDatabase();
        mDb.setLocale(Locale.CHINA);
        return mDb;
    }

    private void saveUsers(List<User> users) {
        try {
            if (getWritable() == null) return;
            String sql = "insert into USER" +
                    " (USER_ID,USER_SEX,DEPT_ID,USER_PHONE,USER_UID,USER_NAME,USER_QQ," +
                    "USER_TELEPHONE,USER_EMAIL,USER_SIGN,USER_AVATAR,USER_FUZHU,USER_FIRST_LETTER) " +
                    "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // One compiled statement is reused for every user: each pass binds all 13 parameters,
            // inserts, then clears the bindings. Each getWritable call returns the same open
            // database the helper keeps.
            SQLiteStatement statement = getWritable().compileStatement(sql);
            getWritable().beginTransaction();
            // bindString rejects null, so every string getter used here must return a value.
            // USER_FIRST_LETTER is filled from getUser_english_name, and the user searches match
            // against that column.
            for (User user : users) {
                statement.bindLong(1, user.getUser_id());
                statement.bindLong(2, user.getUser_sex());
                statement.bindLong(3, user.getDept_id());
                statement.bindString(4, user.getUser_phone());
                statement.bindString(5, user.getUser_uid());
                statement.bindString(6, user.getUser_name());
                statement.bindString(7, user.getUser_qq());
                statement.bindString(8, user.getUser_telephone());
                statement.bindString(9, user.getUser_email());
                statement.bindString(10, user.getUser_sign());
                statement.bindString(11, user.getUser_avatar());
                statement.bindString(12, user.getIsFuZhu());
                statement.bindString(13, user.getUser_english_name());
                statement.executeInsert();
                statement.clearBindings();
            }
            getWritable().setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (getWritable() != null)
                getWritable().endTransaction();
        }
    }
    /**
     * Inserts all departments in one transaction and returns false if an exception is thrown, in
     * which case none are kept. insert reports a rejected row by returning -1 rather than
     * throwing, so true does not prove that each row was stored.
     */
    private boolean saveDepts(List<Dept> depts) {
        try {
            getWritable().beginTransaction();
            for (Dept dept : depts) {
                ContentValues values = new ContentValues();
                values.put("DEPT_ID", dept.getDept_id());
                values.put("DEPT_NAME", dept.getDept_name());
                values.put("PARENT_ID", dept.getParent_id());
                getWritable().insert("DEPT", "unknown", values);
            }
            getWritable().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            getWritable().endTransaction();
        }
        return true;
    }

    /**
     * Writes a single company row in its own transaction. saveOrganization clears COMPANY first,
     * so getCompany then finds only this row.
     */
    private boolean saveCompany(Company company) {
        try {
            getWritable().beginTransaction();
            ContentValues values = new ContentValues();
            values.put("COMPANY_ID", company.getCompany_id());
            values.put("COMPANY_NAME", company.getCompany_name());
            getWritable().insert("COMPANY", "unknown", values);
            getWritable().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            getWritable().endTransaction();
        }
        return true;
    }

    /**
     * Expects a non-empty msgs sorted by ascending createTime, since the first and last elements
     * bound the rows replaced. An empty list throws after the transaction has begun, so the method
     * returns false and finally rolls back.
     */
    public boolean saveMessages(String tableName, List<ChatMessage> msgs) {
        try {

            // createMessageTable is called before beginTransaction, outside the transaction that
            // covers the delete and inserts.
            getHelper().createMessageTable(tableName);
            getWritable().beginTransaction();
            long maxId = msgs.get(msgs.size() - 1).getCreateTime();
            long minId = msgs.get(0).getCreateTime();
            // The bounds are strict. For createTimes 100, 105 and 110, rows with MSGID 101 to 109
            // are deleted, existing rows at exactly 100 and 110 stay, and the three messages are
            // then inserted.
            String sql = String.format(Locale.CHINA, "MSGID > %d and MSGID < %d", minId, maxId);
            getWritable().delete(tableName, sql, null);
            for (int i = 0; i < msgs.size(); i++) {
                ContentValues values = new ContentValues();
                Log.i(TAG, "DBManager saveMessage msgId->%s,read_flag->%s", msgs.get(i).getCreateTime(), "");
                // This column mapping is shared with saveMessage and read back by loadMessages.
                // TIMESTAMP holds the sender id, FILEPATH the subject, MSGID the create time,
                // PACK_ID the message id and READ_FLAG the retry count. FILEID and ATTACH_ID both
                // hold the read count.
                values.put("CONTENT", msgs.get(i).getContent());
                values.put("TIMESTAMP", msgs.get(i).getSenderId());
                values.put("FILEPATH", msgs.get(i).getSubject());
                values.put("MSGID", msgs.get(i).getCreateTime());
                values.put("PACK_ID", msgs.get(i).getMsgId());
                values.put("READ_FLAG", msgs.get(i).getRetryCount());
                // SUBMIT is 0 for outgoing and 1 for incoming, and loadMessages treats 0 as
                // outgoing.
                values.put("SUBMIT", msgs.get(i).isOutgoing() ? 0 : 1);
                values.put("FILEID", msgs.get(i).getReadCount());
                values.put("ATTACH_ID", msgs.get(i).getReadCount());
                values.put("MSG_TYPE", msgs.get(i).getMsgFormat());
                // Only the first, oldest message of the batch gets BORDER true, stored as 1.
                // loadMessages turns a zero BORDER into targetId 1 and any other value into 0.
                if (i == 0)
                    values.put("BORDER", true);
                else
                    values.put("BORDER", false);
                getWritable().insert(tableName, "UNKNOWN", values);
            }
            getWritable().setTransactionSuccessful();
            // Returning here still runs finally, which commits because setTransactionSuccessful
            // was just called.
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            getWritable().endTransaction();
        }
    }

    /**
     * Inserts one message outside any transaction and returns the new row id narrowed to int, or
     * -1 on an exception. insert also gives -1 when the row is rejected.
     */
    public int saveMessage(String tableName, ChatMessage message) {
        try {
            getHelper().createMessageTable(tableName);
            Log.i(TAG, "DBManager saveMessage msgId->%s,read_flag->%s", message.getCreateTime(), message.getRetryCount());
            ContentValues values = new ContentValues();
            values.put("CONTENT", message.getContent());
            values.put("TIMESTAMP", message.getSenderId());
            values.put("FILEPATH", message.getSubject());
            Log.i("abc", "142342342414" + message.getSubject());
            values.put("MSGID", message.getCreateTime());
            values.put("PACK_ID", message.getMsgId());
            values.put("READ_FLAG", message.getRetryCount());
            values.put("SUBMIT", message.isOutgoing() ? 0 : 1);
            values.put("FILEID", message.getReadCount());
            // Unlike saveMessages, ATTACH_ID is written here as text.
            values.put("ATTACH_ID", message.getReadCount() + "");
            values.put("MSG_TYPE", message.getMsgFormat());
            // A single save is never marked as a batch border.
            values.put("BORDER", false);
            return (int) getWritable().insert(tableName, "unknown", values);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Pages through a message table newest first, ten rows at a time. afterId 0 returns the latest
     * ten rows with a positive MSGID. Passing the smallest MSGID of the previous page returns the
     * next ten older rows; for example, a page ending at 500 is followed by a call with afterId
     * 500.
     */
    public List<ChatMessage> loadMessages(String tableName, long afterId) {
        List<ChatMessage> items = new ArrayList<>();
        String sql = "";
        if (afterId == 0)
            sql = String.format("select * from %s where MSGID >0 order by MSGID desc limit 0,10", tableName);
        else
            sql = String.format(Locale.CHINA, "select * from %s where MSGID < %d order by MSGID desc limit 0 ,10", tableName, afterId);
        ChatMessage message;
        Cursor cursor = null;
        try {
            getHelper().createMessageTable(tableName);
            cursor = getReadable().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                message = new ChatMessage();
                // Tables with the USER_ prefix are one-to-one chats and get chat type 1. Other
                // tables keep the ChatMessage default.
                if (tableName.startsWith("USER_")) {
                    message.setChatType((short) 1);
                }
                message.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                message.setCreateTime(cursor.getLong(cursor.getColumnIndex("MSGID")));
                message.setMsgId(cursor.getInt(cursor.getColumnIndex("PACK_ID")));
                message.setMsgFormat(cursor.getShort(cursor.getColumnIndex("MSG_TYPE")));
                message.setOutgoing(cursor.getInt(cursor.getColumnIndex("SUBMIT")) == 0);
                // The peer id is the number after the first underscore, so USER_42 gives 42. A
                // non-numeric suffix throws, and the whole call returns an empty list.
                int temp = Integer.valueOf(tableName.substring(tableName.indexOf("_") + 1));
                // Where the peer id goes mirrors updateMessagePath. Outgoing messages carry the
                // peer in the timestamp and BaseApplication.CURRECT_UID as client id. Incoming ones
                // carry the peer id in both fields.
                if (message.isOutgoing()) {
                    message.setClientId(BaseApplication.CURRECT_UID);
                    message.setTimestamp(temp);
                } else {
                    message.setClientId(temp);
                    message.setTimestamp(temp);
                }
                message.setRetryCount(cursor.getInt(cursor.getColumnIndex("READ_FLAG")));
                message.setSubject(cursor.getString(cursor.getColumnIndex("FILEPATH")));
                message.setReadCount(cursor.getInt(cursor.getColumnIndex("FILEID")));
                message.setSenderId(cursor.getInt(cursor.getColumnIndex("TIMESTAMP")));
                // Rows marked by markMessageRead, or saved first in a batch, have a nonzero BORDER
                // and come back with targetId 0. All other rows get 1.
                if (cursor.getInt(cursor.getColumnIndex("BORDER")) == 0)
                    message.setTargetId(1);
                else message.setTargetId(0);
                items.add(message);
            }
            return items;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Rewrites FILEPATH, the column that holds the subject, in the row whose MSGID equals the
     * message's create time.
     */
    public void updateMessagePath(ChatMessage message) {
        try {
            String tableName;
            // For chat type 1 the peer is the timestamp field on outgoing messages and the client
            // id on incoming ones, the same placement loadMessages uses. Every other chat type
            // keys on the timestamp field.
            if (message.getChatType() == 1) {
                if (message.isOutgoing()) {
                    tableName = ChatKeys.buildSessionKey(message.getChatType(), message.getTimestamp());
                } else {
                    tableName = ChatKeys.buildSessionKey(message.getChatType(), message.getClientId());
                }
            } else {
                tableName = ChatKeys.buildSessionKey(message.getChatType(), message.getTimestamp());
            }
            String sql = String.format(Locale.CHINA, "update %s set FILEPATH=? where MSGID=%d", tableName, message.getCreateTime());
            if (getWritable() == null) return;
            // The subject is bound as an argument, so quotes inside it need no escaping.
            getWritable().execSQL(sql, new Object[]{message.getSubject()});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the row by its _id primary key and overwrites MSGID and READ_FLAG, and both FILEID and
     * ATTACH_ID with messageId. Errors are printed and swallowed, and nothing reports whether a
     * row matched.
     */
    public void updateMessage(String tableName, int id, long msgId, int messageId, int read_flag) {
        try {
            ContentValues values = new ContentValues();
            values.put("MSGID", msgId);
            values.put("ATTACH_ID", messageId);
            values.put("FILEID", messageId);
            values.put("READ_FLAG", read_flag);
            getWritable().update(tableName, values, "_id=?", new String[]{id + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty selection with no arguments reads every COMPANY row, and the loop keeps only the
     * last one. The result is null when the table is empty or the query fails.
     */
    public Company getCompany() {
        String[] columns = new String[]{"COMPANY_ID", "COMPANY_NAME"};
        Cursor cursor = null;
        Company company = null;
        try {
            cursor = getReadable().query("COMPANY", columns, "", new String[]{}, null, null,
                    null);
            while (cursor.moveToNext()) {
                company = new Company();
                company.setCompany_id(cursor.getInt(cursor.getColumnIndex("COMPANY_ID")));
                company.setCompany_name(cursor.getString(cursor.getColumnIndex("COMPANY_NAME")));
            }
            return company;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
    /**
     * Returns the last row with this DEPT_ID, or null when none exists or the query fails.
     */
    public Dept getDept(int dept_id) {
        String[] columns = new String[]{"DEPT_ID", "DEPT_NAME", "PARENT_ID"};
        Cursor cursor = null;
        Dept dept = null;
        try {
            cursor = getReadable().query("DEPT", columns, "DEPT_ID=?", new String[]{dept_id + ""}, null, null,
                    null);
            while (cursor.moveToNext()) {
                dept = new Dept();
                dept.setDept_id(cursor.getInt(cursor.getColumnIndex("DEPT_ID")));
                dept.setDept_name(cursor.getString(cursor.getColumnIndex("DEPT_NAME")));
                dept.setParent_id(cursor.getInt(cursor.getColumnIndex("PARENT_ID")));
            }
            return dept;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns direct children only, the rows whose PARENT_ID equals deptId, not deeper levels. A
     * failure gives an empty list.
     */
    public List<Dept> getSubDepts(int deptId) {
        List<Dept> depts = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] columns = new String[]{"DEPT_ID", "DEPT_NAME", "PARENT_ID"};
            cursor = getReadable().query("DEPT", columns, "PARENT_ID=?", new String[]{deptId + ""}, null, null, null);
            while (cursor.moveToNext()) {
                Dept dept = new Dept();
                dept.setDept_id(cursor.getInt(cursor.getColumnIndex("DEPT_ID")));
                dept.setDept_name(cursor.getString(cursor.getColumnIndex("DEPT_NAME")));
                dept.setParent_id(cursor.getInt(cursor.getColumnIndex("PARENT_ID")));
                depts.add(dept);
            }
            return depts;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }


    /**
     * Reads every department with its parent link, so callers can build the tree in memory. A
     * failure gives an empty list.
     */
    public ArrayList<Dept> getAllDepts() {
        ArrayList<Dept> depts = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] columns = new String[]{"DEPT_ID", "DEPT_NAME", "PARENT_ID"};
            cursor = getReadable().query("DEPT", columns, "", new String[]{}, null, null, null);
            while (cursor.moveToNext()) {
                Dept dept = new Dept();
                dept.setDept_id(cursor.getInt(cursor.getColumnIndex("DEPT_ID")));
                dept.setDept_name(cursor.getString(cursor.getColumnIndex("DEPT_NAME")));
                dept.setParent_id(cursor.getInt(cursor.getColumnIndex("PARENT_ID")));
                depts.add(dept);
            }
            return depts;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Fills only id and name. COLLATE LOCALIZED orders the names by the locale getReadable set,
     * and the elapsed time is logged.
     */
    public ArrayList<User> getAllUsers() {
        long begin = System.currentTimeMillis();
        ArrayList<User> users = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getReadable().rawQuery("select USER_ID,USER_NAME from USER ORDER BY USER_NAME COLLATE LOCALIZED ASC", null);
            while (cursor.moveToNext()) {
                User user = new User();
                user.setUser_id(cursor.getInt(cursor.getColumnIndex("USER_ID")));
                user.setUser_name(cursor.getString(cursor.getColumnIndex("USER_NAME")));
                users.add(user);
            }
            long endtime = System.currentTimeMillis();
            Log.i(TAG, "查询耗时:->%d", endtime - begin);
            return users;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
    /**
     * Reads the contact columns for one id; USER_FUZHU and USER_FIRST_LETTER are not loaded. If
     * several rows share the id the last one wins, and the result is null when there is none.
     */
    public User getUser(int user_id) {
        String[] columns = new String[]{"USER_ID", "USER_SEX", "DEPT_ID", "USER_PHONE", "USER_UID", "USER_NAME", "USER_QQ",
                "USER_TELEPHONE", "USER_EMAIL", "USER_SIGN", "USER_AVATAR",};
        Cursor cursor = null;
        User user = null;
        try {
            cursor = getReadable().query("USER", columns, "USER_ID=?", new String[]{user_id + ""}, null, null, null);
            while (cursor.moveToNext()) {
                user = new User();
                user.setUser_id(cursor.getInt(cursor.getColumnIndex("USER_ID")));
                user.setUser_sex(cursor.getInt(cursor.getColumnIndex("USER_SEX")));
                user.setDept_id(cursor.getInt(cursor.getColumnIndex("DEPT_ID")));
                user.setUser_phone(cursor.getString(cursor.getColumnIndex("USER_PHONE")));
                user.setUser_uid(cursor.getString(cursor.getColumnIndex("USER_UID")));
                user.setUser_name(cursor.getString(cursor.getColumnIndex("USER_NAME")));
                user.setUser_qq(cursor.getString(cursor.getColumnIndex("USER_QQ")));
                user.setUser_telephone(cursor.getString(cursor.getColumnIndex("USER_TELEPHONE")));
                user.setUser_email(cursor.getString(cursor.getColumnIndex("USER_EMAIL")));
                user.setUser_sign(cursor.getString(cursor.getColumnIndex("USER_SIGN")));
                user.setUser_avatar(cursor.getString(cursor.getColumnIndex("USER_AVATAR")));
            }
            return user;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
    /**
     * 查询可见用户
     */
    public ArrayList<User> searchVisibleUsers(String keyword) {
        // Builds a per-character pattern: each character of keyword gets a leading %, and one more
        // % closes it. So "abc" becomes "%a%b%c%" and matches "a1b2c3". An empty keyword splits
        // into one empty string and gives "%%", which matches every user. A null keyword throws
        // before the try.
        long begin = System.currentTimeMillis();
        String[] chars = keyword.split("");
        String result = "";
        for (String aChar : chars) {
            result += "%" + aChar;
        }
        result = result + "%";
        String[] columns = new String[]{"USER_ID", "USER_SEX", "DEPT_ID", "USER_UID", "USER_NAME", "USER_AVATAR"};
        Cursor cursor = null;
        ArrayList<User> users = new ArrayList<>();
        String selectString = "select * from USER where USER_NAME LIKE ? or USER_UID LIKE ? or USER_FIRST_LETTER LIKE ?";

        // If the cached visible-user JSON is empty or "[]", every match is returned. Otherwise a
        // row is kept only if that JSON text contains its id wrapped in double quotes, as "42" in
        // quotes for user 42. This is a text search on the JSON, not a parse.
        String jsonCache = BaseApplication.getVisibleUsersJson();
        try {
            cursor = getReadable().rawQuery(selectString, new String[]{result, result, result});
            while (cursor.moveToNext()) {
                if (TextUtils.isEmpty(jsonCache) || "[]".equals(jsonCache)) {
                    User user = new User();
                    user.setUser_id(cursor.getInt(cursor.getColumnIndex("USER_ID")));
                    user.setUser_sex(cursor.getInt(cursor.getColumnIndex("USER_SEX")));
                    user.setDept_id(cursor.getInt(cursor.getColumnIndex("DEPT_ID")));
                    user.setUser_uid(cursor.getString(cursor.getColumnIndex("USER_UID")));
                    user.setUser_name(cursor.getString(cursor.getColumnIndex("USER_NAME")));
                    user.setUser_avatar(cursor.getString(cursor.getColumnIndex("USER_AVATAR")));
                    users.add(user);
                } else {
                    int user_id = cursor.getInt(cursor.getColumnIndex("USER_ID"));
                    if (jsonCache.contains("\"" + user_id + "\"")) {
                        User user = new User();
                        user.setUser_id(user_id);
                        user.setUser_sex(cursor.getInt(cursor.getColumnIndex("USER_SEX")));
                        user.setDept_id(cursor.getInt(cursor.getColumnIndex("DEPT_ID")));
                        user.setUser_uid(cursor.getString(cursor.getColumnIndex("USER_UID")));
                        user.setUser_name(cursor.getString(cursor.getColumnIndex("USER_NAME")));
                        user.setUser_avatar(cursor.getString(cursor.getColumnIndex("USER_AVATAR")));
                        users.add(user);
                    }
                }
            }
            long endTime = System.currentTimeMillis();
            System.out.println("keyWork耗时->" + (endTime - begin));
            return users;
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike most readers here, a failure returns null rather than an empty list, so
            // callers must check for it.
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
    /**
     * 查询所有用户
     */
    public ArrayList<User> searchUsers(String keyword) {
        // Uses the same per-character match on name, uid and first letter as searchVisibleUsers,
        // without the visibility filter. It also returns null on failure.
        long begin = System.currentTimeMillis();
        String[] chars = keyword.split("");
        String result = "";
        for (String aChar : chars) {
            result += "%" + aChar;
        }
        result = result + "%";
        String[] columns = new String[]{"USER_ID", "USER_SEX", "DEPT_ID", "USER_UID", "USER_NAME", "USER_AVATAR"};
        Cursor cursor = null;
        ArrayList<User> users = new ArrayList<>();
        String selectString = "select * from USER where USER_NAME LIKE ? or USER_UID LIKE ? or USER_FIRST_LETTER LIKE ?";

        try {
            cursor = getReadable().rawQuery(selectString, new String[]{result, result, result});
            while (cursor.moveToNext()) {
                {
                    User user = new User();
                    user.setUser_id(cursor.getInt(cursor.getColumnIndex("USER_ID")));
                    user.setUser_sex(cursor.getInt(cursor.getColumnIndex("USER_SEX")));
                    user.setDept_id(cursor.getInt(cursor.getColumnIndex("DEPT_ID")));
                    user.setUser_uid(cursor.getString(cursor.getColumnIndex("USER_UID")));
                    user.setUser_name(cursor.getString(cursor.getColumnIndex("USER_NAME")));
                    user.setUser_avatar(cursor.getString(cursor.getColumnIndex("USER_AVATAR")));
                    users.add(user);
                }
            }
            long endTime = System.currentTimeMillis();
            System.out.println("keyWork耗时->" + (endTime - begin));
            return users;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * 获取部门路径
     */
    public String getDeptPath(int dept_id) {
        // Walks at most three levels up from dept_id, putting each name and a slash in front of
        // the path. Example: Sales under East under HQ gives "HQ/East/Sales/", with a trailing
        // slash; a level above HQ would be left out.
        int depth = 3;
        StringBuilder deptName = new StringBuilder();
        String[] columns = new String[]{"PARENT_ID", "DEPT_NAME"};
        Cursor cursor = null;
        try {
            for (int i = 0; i < depth; i++) {
                cursor = getReadable().query("DEPT", columns, "DEPT_ID=?", new String[]{dept_id + ""}, null, null, null);
                Dept dept = null;
                while (cursor.moveToNext()) {
                    dept = new Dept();
                    dept.setParent_id(cursor.getInt(cursor.getColumnIndex("PARENT_ID")));
                    dept.setDept_name(cursor.getString(cursor.getColumnIndex("DEPT_NAME")));
                }
                // Each level's cursor is closed before the next query reuses the variable. finally
                // closes the last one again.
                if (cursor != null)
                    cursor.close();
                // A missing department or an empty name ends the walk and keeps the path built so
                // far.
                if (dept == null)
                    break;
                dept_id = dept.getParent_id();
                if (!TextUtils.isEmpty(dept.getDept_name())){
                    deptName.insert(0, "/");
                    deptName.insert(0, dept.getDept_name());
                } else {
                    break;
                }
            }
            return deptName.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Matches department names with the same per-character pattern as the user searches; for
     * example "hr" becomes "%h%r%". Only id and name are filled, and a failure gives an empty
     * list.
     */
    public ArrayList<Dept> searchDepts(String keyword) {
        String[] chars = keyword.split("");
        String result = "";
        for (String aChar : chars) {
            result += "%" + aChar;
        }
        result = result + "%";
        ArrayList<Dept> depts = new ArrayList<>();
        Cursor cursor = null;
        String[] columns = new String[]{"DEPT_ID", "DEPT_NAME"};
        try {
            cursor = getReadable().query("DEPT", columns, "DEPT_NAME LIKE ?", new String[]{result}, null, null,
                    null);
            while (cursor.moveToNext()) {
                Dept dept = new Dept();
                dept.setDept_id(cursor.getInt(cursor.getColumnIndex("DEPT_ID")));
                dept.setDept_name(cursor.getString(cursor.getColumnIndex("DEPT_NAME")));
                depts.add(dept);
            }
            return depts;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
    /**
     * 根据用户id查询主岗位用户
     */
    public User getMainUser(int userId) {
        // Like getUser, but only rows whose USER_FUZHU text is exactly '0' qualify. saveUsers
        // writes that column from getIsFuZhu.
        String[] columns = new String[]{"USER_ID", "USER_SEX", "DEPT_ID", "USER_PHONE", "USER_UID", "USER_NAME", "USER_QQ",
                "USER_TELEPHONE", "USER_EMAIL", "USER_SIGN", "USER_AVATAR",};
        Cursor cursor = null;
        User user = null;
        try {
            cursor = getReadable().query("USER", columns, "USER_ID=? AND USER_FUZHU ='0'", new String[]{userId + ""}, null, null, null);
            while (cursor.moveToNext()) {
                user = new User();
                user.setUser_id(cursor.getInt(cursor.getColumnIndex("USER_ID")));
                user.setUser_sex(cursor.getInt(cursor.getColumnIndex("USER_SEX")));
                user.setDept_id(cursor.getInt(cursor.getColumnIndex("DEPT_ID")));
                user.setUser_phone(cursor.getString(cursor.getColumnIndex("USER_PHONE")));
                user.setUser_uid(cursor.getString(cursor.getColumnIndex("USER_UID")));
                user.setUser_name(cursor.getString(cursor.getColumnIndex("USER_NAME")));
                user.setUser_qq(cursor.getString(cursor.getColumnIndex("USER_QQ")));
                user.setUser_telephone(cursor.getString(cursor.getColumnIndex("USER_TELEPHONE")));
                user.setUser_email(cursor.getString(cursor.getColumnIndex("USER_EMAIL")));
                user.setUser_sign(cursor.getString(cursor.getColumnIndex("USER_SIGN")));
                user.setUser_avatar(cursor.getString(cursor.getColumnIndex("USER_AVATAR")));
            }
            return user;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }


    /**
     * Reads id, sex, name and department for one department, then prints the elapsed time and the
     * row count.
     */
    public List<User> getUsersByDept(int deptId) {
        long begin = System.currentTimeMillis();
        String[] columns = new String[]{"USER_ID", "USER_SEX", "USER_NAME", "DEPT_ID"};
        Cursor cursor = null;
        List<User> users = new ArrayList<>();
        try {
            cursor = getReadable().query("USER", columns, "DEPT_ID=?", new String[]{deptId + ""}, null, null, null);
            while (cursor.moveToNext()) {
                User user = new User();
                user.setUser_id(cursor.getInt(cursor.getColumnIndex("USER_ID")));
                user.setUser_sex(cursor.getInt(cursor.getColumnIndex("USER_SEX")));
                user.setUser_name(cursor.getString(cursor.getColumnIndex("USER_NAME")));
                user.setDept_id(cursor.getInt(cursor.getColumnIndex("DEPT_ID")));
                users.add(user);
            }
            long end = System.currentTimeMillis();
            System.out.println("耗时->" + (end - begin) + "数据量->" + users.size());
            return users;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
    /**
     * Applies the same quoted-id text check as searchVisibleUsers to this department's users. With
     * no cached list, or "[]", the unfiltered list is returned as is.
     */
    public List<User> getVisibleUsersByDept(int dept_id) {
        List<User> allUsers = getUsersByDept(dept_id);
        List<User> visibleUsers = new ArrayList<>();
        String jsonCache = BaseApplication.getVisibleUsersJson();
        if (TextUtils.isEmpty(jsonCache) || "[]".equals(jsonCache)) {
            return allUsers;
        } else {
            for (int i = 0; i < allUsers.size(); i++) {
                if (jsonCache.contains("\"" + allUsers.get(i).getUser_id() + "\""))
                    visibleUsers.add(allUsers.get(i));
            }
            return visibleUsers;
        }
    }
    /**
     * Replaces the directory. The three deletes run outside any transaction, then company,
     * departments and users are each written in their own transaction. If a later step fails, the
     * earlier tables stay filled and the failed one stays empty; the boolean results are ignored.
     */
    public void saveOrganization(Company company, List<Dept> depts, List<User> users) {
        long begin = System.currentTimeMillis();
        // An empty where clause removes every row.
        getWritable().delete("USER", "", new String[]{});
        getWritable().delete("DEPT", "", new String[]{});
        getWritable().delete("COMPANY", "", new String[]{});
        saveCompany(company);
        saveDepts(depts);
        saveUsers(users);
        long end = System.currentTimeMillis();
        System.out.println(String.format(Locale.CHINA, "save databse start time ->%d,end time ->%d,time ->%d", begin, end, (end - begin)));
    }

    /**
     * A null or empty list returns false without touching the table, so this method cannot clear
     * the saved sessions. Otherwise the table is cleared and refilled in one transaction, so a
     * failure keeps the old rows.
     */
    public boolean saveRecentSessions(List<ChatSession> sessions) {
        if (sessions == null || sessions.size() <= 0) return false;
        try {
            if (getWritable() == null) return false;
            getWritable().beginTransaction();
            getWritable().delete("RECENTSESSION", null, null);
            for (ChatSession session : sessions) {
                ContentValues values = new ContentValues();
                // SESSIONID holds the sort order, CONTENT the display title and TIME the display
                // count. getRecentSessions reads them back the same way and sorts by TIME.
                values.put("PACKTYPE", session.getSessionType());
                values.put("SESSIONID", session.getSortOrder());
                values.put("CONTENT", session.getDisplayTitle());
                values.put("TIME", session.getDisplayCount());
                values.put("UNREADCOUNT", session.getUnreadCount());
                getWritable().insert("RECENTSESSION", "UNKNOWN", values);
            }
            getWritable().setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (getWritable() != null)
                getWritable().endTransaction();
        }
    }

    /**
     * Returns sessions newest first by the TIME column. UNREADCOUNT is stored but not read back
     * here.
     */
    public List<ChatSession> getRecentSessions() {
        ArrayList<ChatSession> sessions = new ArrayList<>();
        Cursor cursor = null;
        ChatSession session = null;
        try {
            cursor = getReadable().rawQuery("select * from RECENTSESSION ORDER BY TIME DESC", null);
            while (cursor.moveToNext()) {
                session = new ChatSession();
                session.setSessionType(cursor.getShort(cursor.getColumnIndex("PACKTYPE")));
                session.setSortOrder(cursor.getInt(cursor.getColumnIndex("SESSIONID")));
                session.setTitle(cursor.getString(cursor.getColumnIndex("CONTENT")));
                session.setOverrideCount(cursor.getInt(cursor.getColumnIndex("TIME")));
                sessions.add(session);
            }
            return sessions;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * delete returns the number of rows removed, which is never negative. So the result is true
     * even when no row had that MSGID, and false only means an exception.
     */
    public boolean deleteMessage(String tableName, long msgId) {
        int result = -1;
        try {
            result = getWritable().delete(tableName, "MSGID=?", new String[]{msgId + ""});
            return result >= 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Works as an upsert. The row with the same PACKTYPE and SESSIONID is deleted and a new one
     * inserted in one transaction, so repeated calls for one session leave a single row.
     */
    public void saveRecentSession(ChatSession session) {
        String sql = String.format(Locale.CHINA, "delete from RECENTSESSION where PACKTYPE = %d and SESSIONID = %d ", session.getSessionType(), session.getSortOrder());
        try {
            if (getWritable() == null) return;
            getWritable().beginTransaction();
            getWritable().execSQL(sql);
            ContentValues values = new ContentValues();
            values.put("PACKTYPE", session.getSessionType());
            values.put("SESSIONID", session.getSortOrder());
            values.put("CONTENT", session.getDisplayTitle());
            values.put("TIME", session.getDisplayCount());
            values.put("UNREADCOUNT", session.getUnreadCount());
            getWritable().insert("RECENTSESSION", "UNKNOWN", values);
            getWritable().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (getWritable() != null)
                getWritable().endTransaction();
        }
    }
    /**
     * 保存所有群组
     */
    public boolean saveGroups(List<Group> groups) {
        // Replaces every GROUPLIST row and collects a message table name for each group, all in
        // one transaction. A name is the type and id joined by an underscore, so type im and id 12
        // give im_12.
        try {
            List<String> tableNames = new ArrayList<>(groups.size());
            getWritable().beginTransaction();
            getWritable().delete("GROUPLIST", null, null);
            for (Group group : groups) {
                ContentValues values = new ContentValues();
                values.put("GROUP_NAME", group.getGroup_name());
                values.put("GROUP_SUB", group.getGroup_subject());
                values.put("TYPE", group.getType());
                values.put("GROUP_ID", group.getGroup_id());
                values.put("GROUP_NUM", group.getGroup_num());
                values.put("GROUP_UID", group.getGroup_uid());
                values.put("GROUP_USERNAME", group.getGroup_username());
                values.put("GROUP_CREATOR", group.getGroup_creator());
                String groupTable = String.format("%s_%s", group.getType(), group.getGroup_id());
                tableNames.add(groupTable);
                getWritable().insert("GROUPLIST", "unknown", values);
            }
            // createMessageTables receives the collected names while the transaction is still
            // open, before the commit.
            helper.createMessageTables(tableNames);
            getWritable().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            getWritable().endTransaction();
        }
        return true;
    }

    /**
     * Derives type and id from a message table name: the IM_, DISC_ and DEPT_ prefixes map to im,
     * disc and dept, so DISC_5 looks up GROUP_ID 5 with TYPE 'disc'. Parsing happens before the
     * try, so a non-numeric suffix throws NumberFormatException to the caller. Any other prefix
     * searches for id 0 with an empty type.
     */
    public Group getGroup(String tableName) {
        String sql = "";
        String type = "";
        int gid = 0;
        if (tableName.startsWith("IM_")) {
            gid = Integer.valueOf(tableName.replace("IM_", ""));
            type = "im";
        } else if (tableName.startsWith("DISC_")) {
            gid = Integer.valueOf(tableName.replace("DISC_", ""));
            type = "disc";
        } else if (tableName.startsWith("DEPT_")) {
            gid = Integer.valueOf(tableName.replace("DEPT_", ""));
            type = "dept";
        }
        Group group = null;
        Cursor cursor = null;
        try {
            sql = String.format("select * from GROUPLIST where GROUP_ID=%s and TYPE='%s'", gid, type);
            cursor = getReadable().rawQuery(sql, null);
            // Only the first matching row is used. The result is null when none matches.
            if (cursor.moveToNext()) {
                group = new Group();
                group.setGroup_id(cursor.getInt(cursor.getColumnIndex("GROUP_ID")));
                group.setGroup_name(cursor.getString(cursor.getColumnIndex("GROUP_NAME")));
                group.setGroup_num(cursor.getInt(cursor.getColumnIndex("GROUP_NUM")));
                group.setGroup_subject(cursor.getString(cursor.getColumnIndex("GROUP_SUB")));
                group.setGroup_uid(cursor.getString(cursor.getColumnIndex("GROUP_UID")));
                group.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
                group.setGroup_creator(cursor.getInt(cursor.getColumnIndex("GROUP_CREATOR")));
            }
            return group;
        } catch (Exception e) {
            e.printStackTrace();
            return group;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Closes the helper and drops the shared instance. The next getInstance returns a new manager
     * without a helper, so init must run again before use.
     */
    public void close() {
        try {
            if (helper != null) {
                helper.close();
            }
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only chat type 1 deletes, from the USER_ table of targetId, where MSGID equals createTime.
     * Types 2, 3 and 4 return unchanged, and any other value leaves the table name empty for the
     * delete.
     */
    public void deleteChatMessage(int chatType, int targetId, long createTime) {
        String tableName = "";
        if (chatType == 1) {
            tableName = "USER_" + targetId;
        } else if (chatType == 2) {
            return;
        } else if (chatType == 3) {
            return;
        } else if (chatType == 4) {
            return;
        }
        getWritable().delete(tableName, "MSGID=?", new String[]{createTime + ""});
    }

    /**
     * 保存jpush的id
     */
    public void saveJPushId(int in_id) {
        // Appends one id row in its own transaction. A failure is printed and rolled back by
        // finally.
        try {
            getWritable().beginTransaction();
            ContentValues values = new ContentValues();
            values.put("IN_ID", in_id);
            getWritable().insert("JPUSH", "unknown", values);
            getWritable().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getWritable().endTransaction();
        }
    }

    /**
     * 获取jpush的id
     */
    public List<Integer> getJPushIds() {
        // Returns every stored id in query order. There is no catch, so a query failure reaches
        // the caller, while finally still closes the cursor.
        List<Integer> ids = new ArrayList<>();
        Cursor cursor = getReadable().rawQuery("select IN_ID from JPUSH", null);
        try {
            while (cursor.moveToNext()) {
                int in_id = cursor.getInt(cursor.getColumnIndex("IN_ID"));
                ids.add(in_id);
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    /**
     * 清空jpush的id
     */
    public void clearJPushIds() {
        // The empty where clause removes every stored id.
        getWritable().delete("JPUSH", "", new String[0]);
    }

    /**
     * Sets BORDER to 1 for the row with this MSGID, so loadMessages then reports targetId 0 for
     * it.
     */
    public void markMessageRead(String tableName, long msgId) {
        try {
            String sql = String.format(Locale.CHINA, "update %s set BORDER= 1 where MSGID= %d", tableName, msgId);
            getWritable().execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除未读记录
     */
    public void clearUnreadCount(int packType, int sessionId) {
        // Sets the stored unread count to zero for the session row with this PACKTYPE and
        // SESSIONID. Nothing changes when no row matches.
        try {
            String sql = String.format(Locale.CHINA, "update RECENTSESSION set UNREADCOUNT=0 where PACKTYPE=%d AND SESSIONID=%d", packType, sessionId);
            getWritable().execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops GROUPLIST and recreates it empty, with the columns saveGroups writes. The drop has no
     * IF EXISTS and no catch, so this throws when the table is missing.
     */
    public void recreateGroupTable() {
        String deleteGroupSql = "drop table GROUPLIST";
        getWritable().execSQL(deleteGroupSql);
        String createGrouop = "CREATE TABLE IF NOT EXISTS GROUPLIST (_id INTEGER PRIMARY KEY AUTOINCREMENT, GROUP_NAME TEXT, GROUP_SUB TEXT, TYPE TEXT, GROUP_ID INTEGER NOT NULL, GROUP_NUM INTEGER , GROUP_UID TEXT , GROUP_USERNAME TEXT, GROUP_CREATOR INTEGER );";
        getWritable().execSQL(createGrouop);
    }

    /**
     * Must run before saveUserReadId and getMaxReadId use USERREAD. IF NOT EXISTS lets it be
     * called any number of times.
     */
    public void createUserReadTable() {
        String sql = "CREATE TABLE IF NOT EXISTS USERREAD(_id INTEGER PRIMARY KEY AUTOINCREMENT,USERID INTEGER,TYPE INTEGER,MAXREADID INTEGER)";
        getWritable().execSQL(sql);
    }

    /**
     * 保存用户已读id
     */
    public void saveUserReadId(int fromId, long maxReadId) {
        // Keeps one TYPE 1 row per user. The old row is deleted and the new maximum inserted in
        // one transaction, so the stored value is replaced even by a smaller one.
        try {
            getWritable().beginTransaction();
            getWritable().delete("USERREAD", "USERID=" + fromId + " AND TYPE=1", null);
            ContentValues values = new ContentValues();
            values.put("USERID", fromId);
            values.put("MAXREADID", maxReadId);
            values.put("TYPE", 1);
            getWritable().insert("USERREAD", "UNKNOW", values);
            getWritable().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getWritable().endTransaction();
        }
    }

    /**
     * 获取用户已读id
     */
    public long getMaxReadId(int userId, int type) {
        // Returns MAXREADID from the first matching row. It returns 0 when there is none or the
        // query fails, so callers cannot tell those cases from a stored 0.
        String sql = String.format(Locale.CHINA, "select MAXREADID from USERREAD where USERID=%d and TYPE=%d", userId, type);
        Cursor cursor = null;
        try {
            cursor = getReadable().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                return cursor.getLong(cursor.getColumnIndex("MAXREADID"));
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * 保存已读记录
     */
    public void saveReadRecords(String tableName, ArrayList<ChatSyncState> lists) {
        // Each conversation gets a companion table with a _read suffix, such as USER_42_read. It
        // is created if missing, then cleared and refilled in one transaction. Each state stores
        // its message type as USERID and its message id as MAXREADID, with TYPE 0.
        String readTable = tableName + "_read";
        String createSql = "CREATE TABLE IF NOT EXISTS " + readTable + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,USERID INTEGER,TYPE INTEGER,MAXREADID INTEGER)";
        try {
            getWritable().beginTransaction();
            getWritable().execSQL(createSql);
            getWritable().delete(readTable, null, null);
            for (ChatSyncState inState : lists) {
                ContentValues values = new ContentValues();
                values.put("USERID", inState.getMsgType());
                values.put("TYPE", 0);
                values.put("MAXREADID", inState.getMsgId());
                getWritable().insert(readTable, "UNKNOW", values);
            }
            getWritable().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getWritable().endTransaction();
        }
    }

    /**
     * Plain substring match on the group name, unlike the per-character user search. The stored
     * type is translated for callers: im becomes "2" and any other type "3". A failure returns
     * null.
     */
    public ArrayList<Group> searchGroups(String name) {
        String[] columns = new String[]{"GROUP_NAME", "TYPE", "GROUP_ID"};
        ArrayList<Group> groups = new ArrayList<Group>();
        String selectString = "select * from GROUPLIST where GROUP_NAME LIKE ?";
        Cursor cursor = null;
        try {
        cursor = getReadable().rawQuery(selectString, new String[]{"%" + name + "%"});
            while (cursor.moveToNext()) {
                Group group = new Group();
                group.setGroup_name(cursor.getString(cursor.getColumnIndex("GROUP_NAME")));
                group.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
                if ("im".equals(group.getType()))
                    group.setType("2");
                else group.setType("3");
                group.setGroup_id(cursor.getInt(cursor.getColumnIndex("GROUP_ID")));
                groups.add(group);
            }
            return groups;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }
}
