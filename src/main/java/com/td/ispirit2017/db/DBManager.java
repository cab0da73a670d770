/*
 * Wraps one per-account SQLite database behind a lazily created singleton: init builds the helper
 * from a session id, and the data methods reach the database through getWritableDatabase or
 * getReadableDatabase. The tables cover the organisation tree (company, departments, users), the
 * group list, per-conversation message tables whose names callers pass in, the recent-session
 * list, push ids and per-session read markers. Bulk writes run their delete and insert steps
 * inside one transaction, so a thrown exception rolls the whole batch back, while most single-row
 * updates run directly. Errors are mostly caught and printed, and readers then return null, an
 * empty list or 0; reset closes the helper and drops the singleton, so the next getInstance needs
 * init again.
 */
package com.td.ispirit2017.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.im.entity.IMMessageSyncEntity;
import com.td.ispirit2017.im.entity.IMMsgEntity;
import com.td.ispirit2017.model.entity.Company;
import com.td.ispirit2017.model.entity.Dept;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.module.chat.ChatUtil;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 该类用来操作数据库
 */
public class DBManager {

    /**
     * Tag passed to the xlog logger by saveMessages and saveMessage.
     */
    private final static String TAG = DBManager.class.getSimpleName();
    /**
     * Set only by init; until then getReadableDatabase throws a NullPointerException, while
     * getWritableDatabase returns null.
     */
    private DataBaseHelper dataBaseHelper;
    /**
     * Shared instance built on first getInstance and cleared by reset.
     */
    private static DBManager dbManager;

    private DBManager() {
    }

    public DataBaseHelper getDataBaseHelper() {
        return dataBaseHelper;
    }

    /**
     * Must run before any data method, because it is the only place the helper is created. Calling
     * it again replaces the helper without closing the previous one.
     */
    public void init(Context context, String sid) {
        String dbName;
        // An empty or null sid falls back to a fixed shared name, so every account without an id
        // uses the same file.
        if (TextUtils.isEmpty(sid)) {
            dbName = "default_db_name";
        } else {
            // The "_1" suffix is appended before sanitising, so it is kept as is. For example, sid
            // "a.b" becomes "a.b_1" and then "a_b_1".
            dbName = sid + "_1";
        }
        // 数据库文件名中的特殊字符替换为下划线
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        // The character class covers ASCII punctuation and common full-width punctuation. Letters,
        // digits, underscore and the ASCII hyphen are not in it and pass through unchanged.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(dbName);
        // Each matched character is replaced on its own, so a run such as "@@" turns into "__".
        // trim then strips any leading or trailing whitespace from the result.
        dataBaseHelper = new DataBaseHelper(context, m.replaceAll("_").trim());
    }

    /**
     * Double-checked creation: the unsynchronised check skips the lock once the instance exists,
     * and the check under the class lock stops two threads from both constructing it.
     */
    public static DBManager getInstance() {
        if (dbManager == null) {
            synchronized (DBManager.class) {
                if (dbManager == null) {
                    dbManager = new DBManager();
                }
            }
        }
        return dbManager;
    }

    /**
     * Returns null when init has not run. Callers that chain calls straight onto the result then
     * fail with a NullPointerException, which their own catch blocks usually absorb.
     */
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database = null;
        try {
            if (dataBaseHelper != null) {
                database = dataBaseHelper.getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();

            try {
                ToastUtils.showToast("磁盘空间不足，2秒后自动退出", 2000);
                Thread.sleep(2000);
                System.exit(0);
            } catch (InterruptedException e1) {
                // The process exits even when the sleep is interrupted, so no caller ever gets
                // past this branch.
                System.exit(0);
                e1.printStackTrace();
            }
        }
        return database;
    }

    /**
     * Unlike the writable accessor, this one neither checks the helper for null nor catches errors
     * from opening the database.
     */
    public SQLiteDatabase getReadableDatabase() {
        return dataBaseHelper.getReadableDatabase();
    }

    /**
     * Inserts every user in one transaction and collects a "USER_<id>" name per user, for example
     * "USER_42" for user id 42. The names go to the helper's createHistory before the commit, so
     * an exception there also rolls the user rows back.
     */
    private void saveUsers(List<User> users) {
        List<String> history = new ArrayList<>(users.size());
        try {
            // Every getWritableDatabase call here returns the same cached connection from the
            // helper, so begin, insert, commit and end all act on one transaction.
            getWritableDatabase().beginTransaction();
            for (User user : users) {
                ContentValues cv = new ContentValues();
                history.add("USER_" + user.getUser_id());
                cv.put("USER_ID", user.getUser_id());
                cv.put("USER_SEX", user.getUser_sex());
                cv.put("DEPT_ID", user.getDept_id());
                cv.put("USER_PHONE", user.getUser_phone());
                cv.put("USER_UID", user.getUser_uid());
                cv.put("USER_NAME", user.getUser_name());
                cv.put("USER_QQ", user.getUser_qq());
                cv.put("USER_TELEPHONE", user.getUser_telephone());
                cv.put("USER_EMAIL", user.getUser_email());
                cv.put("USER_SIGN", user.getUser_sign());
                cv.put("USER_AVATAR", user.getUser_avatar());
                String s[] = {"USER_ID", "USER_SEX", "DEPT_ID", "USER_PHONE", "USER_UID", "USER_NAME",
                        "USER_QQ", "USER_TELEPHONE", "USER_EMAIL", "USER_SIGN", "USER_AVATAR"};
                // The second argument of insert matters only for an empty ContentValues. Every row
                // here carries columns, so it has no effect.
                getWritableDatabase().insert("USER", "unknown", cv);
            }
            dataBaseHelper.createHistory(history);
            // If anything above threw, this is skipped and endTransaction in the finally block
            // rolls back every insert made since beginTransaction.
            getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getWritableDatabase().endTransaction();
        }
    }

    /**
     * Returns false if any insert path throws, and in that case the whole batch is rolled back.
     * The method does not clear DEPT first; createOrganization does that.
     */
    public boolean saveDepts(List<Dept> depts) {

        try {
            getWritableDatabase().beginTransaction();
            for (Dept dept : depts) {
                ContentValues cv = new ContentValues();
                cv.put("DEPT_ID", dept.getDept_id());
                cv.put("DEPT_NAME", dept.getDept_name());
                cv.put("PARENT_ID", dept.getParent_id());
                getWritableDatabase().insert("DEPT", "unknown", cv);
            }
            getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            getWritableDatabase().endTransaction();
        }
        return true;
    }

    /**
     * Writes a single company row inside its own transaction. The table is not cleared first, so
     * repeated calls add further rows.
     */
    public boolean saveCompany(Company company) {

        try {
            getWritableDatabase().beginTransaction();

            ContentValues cv = new ContentValues();
            cv.put("COMPANY_ID", company.getCompany_id());
            cv.put("COMPANY_NAME", company.getCompany_name());
            getWritableDatabase().insert("COMPANY", "unknown", cv);
            getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            getWritableDatabase().endTransaction();
        }
        return true;
    }

    /**
     * Replaces one page of a conversation table. The list is assumed to be ordered by ascending
     * msgId, since the first element gives the lower bound and the last gives the upper bound.
     */
    public boolean saveMessages(String tableName, List<IMMsgEntity> messageList) {
        try {
            getWritableDatabase().beginTransaction();
            // An empty list makes get(-1) throw here. The catch returns false, and the finally
            // block still ends the transaction that was already begun.
            long maxId = messageList.get(messageList.size() - 1).getMsgId();
            long minId = messageList.get(0).getMsgId();
            // Both bounds are exclusive. For ids 100 through 110 this deletes stored rows 101 to
            // 109 only, and then all 11 entities are inserted.
            String sql = String.format(Locale.CHINA, "MSGID > %d and MSGID < %d", minId, maxId);
            getWritableDatabase().delete(tableName, sql, null);
            for (int i = 0; i < messageList.size(); i++) {
                ContentValues cv = new ContentValues();
                Log.i(TAG, "DBManager saveMessage msgId->%s,read_flag->%s", messageList.get(i).getMsgId(), "");
                cv.put("CONTENT", messageList.get(i).getContent());
                cv.put("TIMESTAMP", messageList.get(i).getTime());
                cv.put("FILEPATH", messageList.get(i).getFileLocalPath());
                cv.put("MSGID", messageList.get(i).getMsgId());
                cv.put("PACK_ID", messageList.get(i).getPackId());
                cv.put("READ_FLAG", messageList.get(i).getMessageStatus());
                // SUBMIT is stored inverted: 0 means the message was sent by this user and 1 means
                // it was received. getMessage relies on this same convention.
                cv.put("SUBMIT", messageList.get(i).isMeSend() ? 0 : 1);
                cv.put("FILEID", messageList.get(i).getFileId());
                // ATTACH_ID is given the same file id as FILEID.
                cv.put("ATTACH_ID", messageList.get(i).getFileId());
                cv.put("MSG_TYPE", messageList.get(i).getMsgType());
                // Only the first, oldest message of the batch is stored with BORDER true; every
                // later one gets false.
                if (i == 0) {
                    cv.put("BORDER", true);
                } else {
                    cv.put("BORDER", false);
                }

                getWritableDatabase().insert(tableName, "UNKNOWN", cv);
            }
            getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            // Only the exception message is logged, and any failure rolls back both the range
            // delete and the inserts.
            Log.i(TAG, e.getMessage());
            return false;
        } finally {
            getWritableDatabase().endTransaction();
        }
        return true;
    }


    /**
     * Inserts one message outside any transaction and returns the new row id narrowed to int. The
     * result is -1 when an exception is caught, and also when SQLite's insert reports failure with
     * -1.
     */
    public int saveMessage(String tableName, IMMsgEntity msgEntity) {
        int insertId = -1;
        try {
            Log.i(TAG, "DBManager saveMessage msgId->%s,read_flag->%s", msgEntity.getMsgId(), msgEntity.getMessageStatus());
            ContentValues cv = new ContentValues();
            cv.put("CONTENT", msgEntity.getContent());
            cv.put("TIMESTAMP", msgEntity.getTime());
            cv.put("FILEPATH", msgEntity.getFileLocalPath());
            cv.put("MSGID", msgEntity.getMsgId());
            cv.put("PACK_ID", msgEntity.getPackId());
            cv.put("READ_FLAG", msgEntity.getMessageStatus());
            cv.put("SUBMIT", msgEntity.isMeSend() ? 0 : 1);
            cv.put("FILEID", msgEntity.getFileId());
            // Appending an empty string stores the file id as text in this column, whereas
            // saveMessages puts the numeric value.
            cv.put("ATTACH_ID", msgEntity.getFileId() + "");
            cv.put("MSG_TYPE", msgEntity.getMsgType());
            // Single inserts are never marked as a border row.
            cv.put("BORDER", false);
            insertId = (int) getWritableDatabase().insert(tableName, "unknown", cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insertId;
    }

    /**
     * Reads at most 10 messages, newest first. A msgid of 0 means "start from the latest" and
     * reads only rows with MSGID above 0. Any other value pages backward, so passing the smallest
     * id of the previous page fetches the next older 10.
     */
    public List<IMMsgEntity> getMessage(String tableName, long msgid) {
        List<IMMsgEntity> messages = new ArrayList<>();
        Cursor cursor = null;
        String sql;
        if (msgid == 0) {
            sql = String.format("select * from %s where MSGID >0 order by MSGID desc limit 0,10", tableName);
        } else {
            sql = String.format(Locale.CHINA, "select * from %s where MSGID < %d order by MSGID desc limit 0 ,10", tableName, msgid);
        }

        try {
            cursor = getReadableDatabase().rawQuery(sql, null);

            while (cursor.moveToNext()) {
                IMMsgEntity messageEntity = new IMMsgEntity();
                // Tables named with the "USER_" prefix are one-to-one chats and get pack type 1.
                // Other tables leave the entity's default pack type.
                if (tableName.startsWith("USER_")) {
                    messageEntity.setPackType((short) 1);
                }
                messageEntity.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                messageEntity.setMsgId(cursor.getLong(cursor.getColumnIndex("MSGID")));
                messageEntity.setPackId(cursor.getInt(cursor.getColumnIndex("PACK_ID")));
                messageEntity.setMsgType(cursor.getShort(cursor.getColumnIndex("MSG_TYPE")));
                messageEntity.setMeSend(cursor.getInt(cursor.getColumnIndex("SUBMIT")) == 0);
                // The conversation id is the text after the first underscore, so "USER_42" yields
                // 42. A name whose suffix is not an integer throws here, and the catch then
                // discards every message read so far.
                int currentId = Integer.valueOf(tableName.substring(tableName.indexOf("_") + 1));

                // Messages sent by this user go from the current user id to the conversation id.
                // Received ones get the conversation id as both source and destination.
                if (messageEntity.isMeSend()) {
                    messageEntity.setSrcId(BaseApplication.CURRECT_UID);
                    messageEntity.setDestId(currentId);
                } else {
                    messageEntity.setSrcId(currentId);
                    messageEntity.setDestId(currentId);
                }

                messageEntity.setMessageStatus(cursor.getInt(cursor.getColumnIndex("READ_FLAG")));
                messageEntity.setFileLocalPath(cursor.getString(cursor.getColumnIndex("FILEPATH")));
                messageEntity.setFileId(cursor.getInt(cursor.getColumnIndex("FILEID")));
                messageEntity.setTime(cursor.getInt(cursor.getColumnIndex("TIMESTAMP")));
                int border = cursor.getInt(cursor.getColumnIndex("BORDER"));
                // BORDER is inverted on read. A stored 0 becomes border 1 and any nonzero value
                // becomes 0, so the first row of a saveMessages batch (stored true, i.e. 1) comes
                // back with border 0.
                if (border == 0) {
                    messageEntity.setBorder(1);
                } else {
                    messageEntity.setBorder(0);
                }

                messages.add(messageEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any error the partial result is dropped and an empty list is returned rather than
            // null.
            messages = new ArrayList<>();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return messages;
    }

    /**
     * Finds the conversation table through ChatUtil.getTopicName and sets FILEPATH on the row with
     * the entity's msgId.
     */
    public void updateMsgFileLocalPath(IMMsgEntity msgEntity) {
        try {
            String tableName;
            // For pack type 1 the table is keyed by the other party: the destination when this
            // user sent the message, otherwise the source. Every other pack type always uses the
            // destination id.
            if (msgEntity.getPackType() == 1) {
                if (msgEntity.isMeSend()) {
                    tableName = ChatUtil.getTopicName(msgEntity.getPackType(), msgEntity.getDestId());
                } else {
                    tableName = ChatUtil.getTopicName(msgEntity.getPackType(), msgEntity.getSrcId());
                }
            } else {
                tableName = ChatUtil.getTopicName(msgEntity.getPackType(), msgEntity.getDestId());

            }
            // The path is bound as a parameter, so quotes in it need no escaping. The table name
            // and msgId are formatted into the SQL text.
            String sql = String.format(Locale.CHINA, "update %s set FILEPATH=? where MSGID=%d", tableName,
                    msgEntity.getMsgId());
            if (getWritableDatabase() != null) {
                getWritableDatabase().execSQL(sql, new Object[]{msgEntity.getFileLocalPath()});
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the row whose _id equals packid, not MSGID, and overwrites MSGID, both file-id
     * columns and READ_FLAG in one update. Zero matching rows is not reported.
     */
    public void updateMsgStatus(String tableName, int packid, long msgId, int fileId, int status) {

        try {
            ContentValues values = new ContentValues();
            values.put("MSGID", msgId);
            values.put("ATTACH_ID", fileId);
            values.put("FILEID", fileId);
            values.put("READ_FLAG", status);
            getWritableDatabase().update(tableName, values, "_id=?", new String[]{packid + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty selection with no arguments reads every company row. The loop keeps only the last
     * one, so the result is null when the table is empty or a query error occurs.
     */
    public Company getCompany() {
        String companys[] = new String[]{"COMPANY_ID", "COMPANY_NAME"};
        Cursor cursor = null;
        Company company = null;
        try {
            cursor = getReadableDatabase().query("COMPANY", companys,
                    "", new String[]{}, null, null, null);

            while (cursor.moveToNext()) {
                company = new Company();
                company.setCompany_id(cursor.getInt(cursor.getColumnIndex("COMPANY_ID")));
                company.setCompany_name(cursor.getString(cursor.getColumnIndex("COMPANY_NAME")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return company;
    }

    /**
     * If several rows share the id, the last one read wins. The method returns null both when
     * nothing matches and when the query fails.
     */
    public Dept getDeptById(int deptId) {
        String depts[] = new String[]{"DEPT_ID", "DEPT_NAME", "PARENT_ID"};
        Cursor cursor = null;
        Dept dept = null;
        try {
            cursor = getReadableDatabase().query("DEPT", depts,
                    "DEPT_ID=?", new String[]{deptId + ""}, null, null, null);
            while (cursor.moveToNext()) {
                dept = new Dept();
                dept.setDept_id(cursor.getInt(cursor.getColumnIndex("DEPT_ID")));
                dept.setDept_name(cursor.getString(cursor.getColumnIndex("DEPT_NAME")));
                dept.setParent_id(cursor.getInt(cursor.getColumnIndex("PARENT_ID")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return dept;
    }

    /**
     * Returns the direct children of a department only, not deeper descendants. An empty list
     * means either no children or a query error.
     */
    public List<Dept> getDeptsByParentId(int parentId) {
        List<Dept> depts = new ArrayList<>();
        String depts_s[] = new String[]{"DEPT_ID", "DEPT_NAME", "PARENT_ID"};
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query("DEPT", depts_s,
                    "PARENT_ID=?", new String[]{parentId + ""}, null, null, null);
            while (cursor.moveToNext()) {
                Dept dept = new Dept();
                dept.setDept_id(cursor.getInt(cursor.getColumnIndex("DEPT_ID")));
                dept.setDept_name(cursor.getString(cursor.getColumnIndex("DEPT_NAME")));
                dept.setParent_id(cursor.getInt(cursor.getColumnIndex("PARENT_ID")));
                depts.add(dept);
            }
        } catch (Exception e) {
            e.printStackTrace();
            depts = new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return depts;
    }

    /**
     * Reads the whole DEPT table in storage order, with no sorting.
     */
    public List<Dept> getAllDepts() {
        List<Dept> depts = new ArrayList<>();
        String depts_s[] = new String[]{"DEPT_ID", "DEPT_NAME", "PARENT_ID"};
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query("DEPT", depts_s,
                    "", new String[]{}, null, null, null);
            while (cursor.moveToNext()) {
                Dept dept = new Dept();
                dept.setDept_id(cursor.getInt(cursor.getColumnIndex("DEPT_ID")));
                dept.setDept_name(cursor.getString(cursor.getColumnIndex("DEPT_NAME")));
                dept.setParent_id(cursor.getInt(cursor.getColumnIndex("PARENT_ID")));
                depts.add(dept);
            }
        } catch (Exception e) {
            e.printStackTrace();
            depts = new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return depts;
    }

    /**
     * Reads every user and returns an empty list on error. Callers therefore cannot tell a failure
     * apart from an empty table.
     */
    public List<User> getAllUsers() {
        List<User> users = new ArrayList<>();
        String users_s[] = new String[]{"USER_ID", "USER_SEX", "DEPT_ID", "USER_PHONE", "USER_UID", "USER_NAME",
                "USER_QQ", "USER_TELEPHONE", "USER_EMAIL", "USER_SIGN", "USER_AVATAR"};
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query("USER", users_s,
                    "", new String[]{}, null, null, null);
            while (cursor.moveToNext()) {
                User user = new User();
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
                users.add(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
            users = new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }

    /**
     * Returns the last row matching the id, or null when none matches or the query fails. The
     * query and mapping are the same as in getUserById.
     */
    public User findUserById(int userId) {
        String users_s[] = new String[]{"USER_ID", "USER_SEX", "DEPT_ID", "USER_PHONE", "USER_UID", "USER_NAME",
                "USER_QQ", "USER_TELEPHONE", "USER_EMAIL", "USER_SIGN", "USER_AVATAR"};
        Cursor cursor = null;
        User user = null;
        try {
            cursor = getReadableDatabase().query("USER", users_s,
                    "USER_ID=?", new String[]{userId + ""}, null, null, null);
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
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return user;
    }

    /**
     * The keyword is wrapped in percent signs and bound twice, matching it anywhere in USER_NAME
     * or USER_UID. Any % or _ inside the keyword acts as a LIKE wildcard. An empty keyword becomes
     * "%%", which matches every row whose name or uid is not null.
     */
    public List<User> getUsersByKeyWords(String keyWords) {
        String users_s[] = new String[]{"USER_ID", "USER_SEX", "DEPT_ID", "USER_PHONE", "USER_UID", "USER_NAME",
                "USER_QQ", "USER_TELEPHONE", "USER_EMAIL", "USER_SIGN", "USER_AVATAR"};
        Cursor cursor = null;
        List<User> users = new ArrayList<>();
        String sql = "select * from USER where USER_NAME LIKE ? or USER_UID LIKE ?";
        String likeArg = "%" + keyWords + "%";
        try {
            cursor = getReadableDatabase().rawQuery(sql, new String[]{likeArg, likeArg});
            while (cursor.moveToNext()) {
                User user = new User();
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
                users.add(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on error but an empty list when nothing matches, so callers need to
            // check for both.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }

    /**
     * Same lookup as findUserById: the last matching row is returned, or null on no match or
     * error.
     */
    public User getUserById(int id) {
        String[] users_s = new String[]{"USER_ID", "USER_SEX", "DEPT_ID", "USER_PHONE", "USER_UID", "USER_NAME",
                "USER_QQ", "USER_TELEPHONE", "USER_EMAIL", "USER_SIGN", "USER_AVATAR"};
        Cursor cursor = null;
        User user = null;
        try {
            cursor = getReadableDatabase().query("USER", users_s,
                    "USER_ID=?", new String[]{id + ""}, null, null, null);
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
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return user;
    }

    /**
     * Unlike getDeptsByParentId, a query failure here yields null instead of an empty list.
     */
    public List<User> getUsersByDeptID(int deptId) {
        String[] users_s = new String[]{"USER_ID", "USER_SEX", "DEPT_ID", "USER_PHONE", "USER_UID", "USER_NAME",
                "USER_QQ", "USER_TELEPHONE", "USER_EMAIL", "USER_SIGN", "USER_AVATAR"};
        Cursor cursor = null;
        List<User> users = new ArrayList<>();
        try {
            cursor = getReadableDatabase().query("USER", users_s,
                    "DEPT_ID=?", new String[]{deptId + ""}, null, null, null);
            while (cursor.moveToNext()) {
                User user = new User();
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
                users.add(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }

    /**
     * Rebuilds the organisation data. All three tables are emptied outside any transaction, then
     * the company, departments and users are each saved in their own transaction. A failure in a
     * later save therefore leaves earlier steps committed, and the boolean results are not
     * checked.
     */
    public void createOrganization(Company company, List<Dept> depts, List<User> users) {
        getWritableDatabase().delete("USER", "", new String[]{});
        getWritableDatabase().delete("DEPT", "", new String[]{});
        getWritableDatabase().delete("COMPANY", "", new String[]{});
        saveCompany(company);
        saveDepts(depts);
        saveUsers(users);
    }

    /**
     * Replaces the whole recent-session table with the given list. A null or empty list returns
     * false before anything is touched, so the stored sessions survive.
     */
    public boolean saveSession(List<IMMessageSyncEntity> sessionList) {
        if (null == sessionList || sessionList.size() <= 0) {
            return false;
        }
        try {
            if (getWritableDatabase() == null) {
                return false;
            }
            getWritableDatabase().beginTransaction();
            // The clear runs inside the same transaction as the inserts, so if any insert throws,
            // the old sessions are restored on rollback.
            getWritableDatabase().delete("RECENTSESSION", null, null);
            for (IMMessageSyncEntity sessionBean : sessionList) {
                ContentValues cv = new ContentValues();
                cv.put("PACKTYPE", sessionBean.getPackType());
                cv.put("SESSIONID", sessionBean.getPackId());
                cv.put("CONTENT", sessionBean.getContent());
                cv.put("TIME", sessionBean.getTime());
                cv.put("UNREADCOUNT", sessionBean.getUnReadCount());
                getWritableDatabase().insert("RECENTSESSION", "UNKNOWN", cv);
            }
            getWritableDatabase().setTransactionSuccessful();
            // The finally block still ends (commits) the transaction before this true value
            // reaches the caller.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (getWritableDatabase() != null) {
                getWritableDatabase().endTransaction();
            }
        }
        return false;
    }


    /**
     * Sessions come back ordered by TIME descending, newest first. An empty list is returned on
     * error.
     */
    public List<IMMessageSyncEntity> getSessionList() {
        String sql = "select * from RECENTSESSION ORDER BY TIME DESC";
        List<IMMessageSyncEntity> messages = new ArrayList<>();
        Cursor cursor = null;
        try {

            cursor = getReadableDatabase().rawQuery(sql, null);

            while (cursor.moveToNext()) {
                IMMessageSyncEntity sessionBean = new IMMessageSyncEntity();
                sessionBean.setPackType(cursor.getShort(cursor.getColumnIndex("PACKTYPE")));
                sessionBean.setPackId(cursor.getInt(cursor.getColumnIndex("SESSIONID")));
                sessionBean.setContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
                sessionBean.setTime(cursor.getInt(cursor.getColumnIndex("TIME")));
                sessionBean.setUnReadCount(cursor.getInt(cursor.getColumnIndex("UNREADCOUNT")));
                messages.add(sessionBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            messages = new ArrayList<>();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return messages;
    }

    /**
     * delete returns the number of rows removed, which is never negative. The result is therefore
     * true whenever no exception is thrown, even if no row had that msgId.
     */
    public boolean removeMessage(String historyTable, long msgId) {
        boolean isSuccess = false;
        try {
            int num = getWritableDatabase().delete(historyTable, "MSGID=?", new String[]{"" + msgId});
            if (num >= 0) {
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }


    /**
     * Upserts a single session: any row with the same PACKTYPE and SESSIONID is deleted and a new
     * row is inserted, both in one transaction. A failed insert therefore also restores the
     * deleted row.
     */
    public void saveSession(IMMessageSyncEntity syncEntity) {
        String sql = String.format(Locale.CHINA, "delete from RECENTSESSION where PACKTYPE = %d and SESSIONID = %d ",
                syncEntity.getPackType(), syncEntity.getPackId());
        try {
            if (getWritableDatabase() == null) {
                return;
            }
            getWritableDatabase().beginTransaction();
            getWritableDatabase().execSQL(sql);
            ContentValues cv = new ContentValues();
            cv.put("PACKTYPE", syncEntity.getPackType());
            cv.put("SESSIONID", syncEntity.getPackId());
            cv.put("CONTENT", syncEntity.getContent());
            cv.put("TIME", syncEntity.getTime());
            cv.put("UNREADCOUNT", syncEntity.getUnReadCount());

            getWritableDatabase().insert("RECENTSESSION", "UNKNOWN", cv);
            getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (getWritableDatabase() != null) {
                getWritableDatabase().endTransaction();
            }
        }

    }

    /**
     * Replaces the whole group list in one transaction and collects a "<type>_<group id>" name per
     * group, for example "im_7". These names go to the helper's createHistory, and an exception
     * anywhere rolls back the clear as well.
     */
    public boolean saveGroup(List<Group> groups) {
        boolean isSuccess = true;
        try {
            List<String> historyTable = new ArrayList<>(groups.size());
            getWritableDatabase().beginTransaction();
            getWritableDatabase().delete("GROUPLIST", null, null);
            for (Group group : groups) {
                ContentValues cv = new ContentValues();
                cv.put("GROUP_NAME", group.getGroup_name());
                cv.put("GROUP_SUB", group.getGroup_subject());
                cv.put("TYPE", group.getType());
                cv.put("GROUP_ID", group.getGroup_id());
                cv.put("GROUP_NUM", group.getGroup_num());
                cv.put("GROUP_UID", group.getGroup_uid());
                // GROUP_USERNAME is written here, but getGroup does not read it back.
                cv.put("GROUP_USERNAME", group.getGroup_username());
                cv.put("GROUP_CREATOR", group.getGroup_creator());
                historyTable.add(String.format("%s_%s", group.getType(), group.getGroup_id()));
                getWritableDatabase().insert("GROUPLIST", "unknown", cv);
            }
            dataBaseHelper.createHistory(historyTable);
            getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            getWritableDatabase().endTransaction();
        }
        return isSuccess;
    }

    /**
     * Splits a name such as "DISC_12" into group id 12 and type "disc". The prefixes IM_, DISC_
     * and DEPT_ map to the lowercase types im, disc and dept.
     */
    public Group getGroup(String name) {
        Group group = null;
        Cursor cursor = null;
        int groupid = 0;
        String type = "";
        if (name.startsWith("IM_")) {
            // replace strips every occurrence of the prefix, not just the leading one. A suffix
            // that is not an integer throws NumberFormatException here, before the try, so the
            // exception reaches the caller.
            groupid = Integer.valueOf(name.replace("IM_", ""));
            type = "im";
        } else if (name.startsWith("DISC_")) {
            groupid = Integer.valueOf(name.replace("DISC_", ""));
            type = "disc";
        } else if (name.startsWith("DEPT_")) {
            groupid = Integer.valueOf(name.replace("DEPT_", ""));
            type = "dept";
        }

        try {
            // A name with none of the three prefixes queries GROUP_ID 0 with an empty TYPE.
            String sql = String.format("select * from GROUPLIST where GROUP_ID=%s and TYPE='%s'", groupid, type);
            cursor = getReadableDatabase().rawQuery(sql, null);
            // Only the first matching row is mapped; the result is null when nothing matches or
            // the query fails.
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
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return group;
    }

    /**
     * Closes the helper and drops the shared instance. This instance keeps its closed helper, so
     * callers must fetch a new one from getInstance and call init again.
     */
    public void reset() {
        try {
            if (dataBaseHelper != null) {
                dataBaseHelper.close();
            }
            dbManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only pack type 1 maps to a table, "USER_<packId>". Types 2 through 4 return without deleting
     * anything.
     */
    public void deleteMessage(int packType, int packId, long msgId) {
        String temp = "";
        if (packType == 1) {
            temp = "USER_" + packId;
        } else if (packType == 2 || packType == 3 || packType == 4) {
            return;
        }
        getWritableDatabase().delete(temp, "MSGID=?", new String[]{msgId + ""});
    }


    /**
     * Appends one push id row to JPUSH in its own transaction; errors are printed and the row is
     * not written.
     */
    public void savePushId(int id) {
        try {
            getWritableDatabase().beginTransaction();
            ContentValues cv = new ContentValues();
            cv.put("IN_ID", id);
            getWritableDatabase().insert("JPUSH", "unknown", cv);
            getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getWritableDatabase().endTransaction();
        }
    }

    /**
     * This method has no try block, so query errors propagate to the caller. The ids come back in
     * the table's storage order.
     */
    public List<Integer> getMsgIds() {
        List<Integer> msgs = new ArrayList<>();
        String sql = "select IN_ID from JPUSH";
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            msgs.add(cursor.getInt(cursor.getColumnIndex("IN_ID")));
        }
        cursor.close();
        return msgs;
    }

    public void deleteMsgId() {
        // Removes every row from JPUSH.
        getWritableDatabase().delete("JPUSH", "", new String[]{});
    }

    /**
     * Sets BORDER to 1 for one message in the named table. Because getMessage inverts the flag,
     * that message is then read back with border 0.
     */
    public void updateBorder(String temp, long msgId) {
        try {
            String sql = String.format(Locale.CHINA, "update %s set BORDER= 1 where MSGID= %d", temp, msgId);
            getWritableDatabase().execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the unread counter of the session matching the pack type and session id; no other
     * column changes.
     */
    public void updateSessionUnreadCount(int destType, int destId) {
        try {
            String sql = String.format(Locale.CHINA, "update RECENTSESSION set UNREADCOUNT=0 where PACKTYPE=%d AND SESSIONID=%d",
                    destType, destId);
            getWritableDatabase().execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops GROUPLIST and recreates it with the schema below, so every stored group is lost until
     * saveGroup runs again. The drop fails with an exception if the table does not exist, and
     * nothing here catches it.
     */
    public void updateGroupTable() {
        String sql = "drop table GROUPLIST";
        getWritableDatabase().execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS GROUPLIST (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "GROUP_NAME TEXT, " +
                "GROUP_SUB TEXT, " +
                "TYPE TEXT, " +
                "GROUP_ID INTEGER NOT NULL, " +
                "GROUP_NUM INTEGER , " +
                "GROUP_UID TEXT , " +
                "GROUP_USERNAME TEXT, " +
                "GROUP_CREATOR INTEGER " +
                ");";
        getWritableDatabase().execSQL(sql);
    }

    /**
     * IF NOT EXISTS makes repeated calls harmless. The table holds one highest read message id per
     * session id and type.
     */
    public void createUserRead() {
        String sql = "CREATE TABLE IF NOT EXISTS USERREAD(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "USERID INTEGER," +
                "TYPE INTEGER," +
                "MAXREADID INTEGER)";
        getWritableDatabase().execSQL(sql);
    }

    /**
     * @param sessionId 会话ID
     */
    public void saveUserRead(int sessionId, long readId, int type) {

        try {
            // Delete followed by insert keeps at most one row per USERID and TYPE pair. The two
            // statements run outside a transaction.
            getWritableDatabase().delete("USERREAD", "USERID=" + sessionId + " AND TYPE=" + type, null);
            ContentValues cv = new ContentValues();
            cv.put("USERID", sessionId);
            cv.put("MAXREADID", readId);
            cv.put("TYPE", type);

            getWritableDatabase().insert("USERREAD", "UNKNOW", cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param sessionId 会话ID
     * @param type      会话类型
     * @return 最大已读消息ID
     */
    public long getUserRead(int sessionId, int type) {
        // Looks up the stored highest read id for one session and type.
        String sql = String.format(Locale.CHINA, "select MAXREADID from USERREAD where USERID=%d and TYPE=%d",
                sessionId, type);
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery(sql, null);
            if (cursor.moveToNext()) {
                // Returning from inside the try still runs the finally block, so the cursor is
                // closed before the value reaches the caller.
                return cursor.getLong(cursor.getColumnIndex("MAXREADID"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Zero is returned both when no marker is stored and when the query fails.
        return 0;
    }
}
