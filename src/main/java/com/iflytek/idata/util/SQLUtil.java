/*
 * Stores string records in a local SQLite database and periodically copies some of them to files
 * on external storage. getDB must run first, because it sets the shared instance, the context and
 * the database that every other static method reads. cacheToDB creates the dev_cache table if
 * needed, inserts a row marked unwritten unless an identical one exists, then restarts a timer.
 * The timer posts a delayed message to a background handler thread, which runs cacheToSDCard to
 * write pending icid or uniqueid rows to files and mark them written. The exec methods build SQL
 * text from HashMaps, quoting values through escape and building WHERE clauses with getCondition.
 */
package com.iflytek.idata.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.iflytek.collector.common.CacheManager;
import com.iflytek.collector.common.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SQLUtil {

    private static final String TAG = "SQLUtil";
    /**
     * Shared instance created by getDB; the timer, task and handler fields below live on it, so
     * cacheToSDCard(int) needs getDB to have run.
     */
    private static SQLUtil mySQLUtil;
    private static SQLHelper helper;
    /**
     * Opened once by getDB; every query and statement in this class goes through it.
     */
    private static SQLiteDatabase db;
    private static final String DEV_CACHE = "dev_cache";
    private static final int CACHE_TO_SDCARD = 1;

    /**
     * Resolved once, when the class is first loaded, from the external storage root.
     */
    public static final String FILE_DIR = Environment.getExternalStorageDirectory().getPath()+"/android/com/iflytek/idata/";

    private TimerTask task;
    private Timer timer;
    /**
     * Bound to a dedicated HandlerThread, so file writes triggered by the timer run off the timer
     * thread and off the caller's thread.
     */
    private Handler mHandler;
    /**
     * Replaced on every getDB call and used by cacheToSDCard() for the permission check.
     */
    private static Context mContext;

    /**
     * Requires getDB to have been called, because db and mySQLUtil are used without a null check.
     */
    public static SQLUtil cacheToDB(String fileName, String value, String type) {

        if (!isTableExit(DEV_CACHE)) {
            HashMap<String, String> table = new HashMap<String, String>();
            table.put("id", "INTEGER PRIMARY KEY AUTOINCREMENT");
            table.put("type", "TEXT");
            table.put("value", "TEXT");
            table.put("file_dir", "TEXT");
            table.put("is_write_file", "TEXT");
            execCreateTable(DEV_CACHE, table);
        }

        HashMap<String, String> insert = new HashMap<String, String>();
        insert.put("type", type);
        insert.put("value", value);
        insert.put("file_dir", fileName);
        insert.put("is_write_file", "0");

        // The lookup matches all four columns, including is_write_file "0". A pending duplicate is
        // skipped, but once a row is marked "1", the same value is inserted again as a new pending
        // row.
        if (SQLUtil.execQuery(DEV_CACHE, insert).size() == 0){
            execAdd(DEV_CACHE, insert);
        }

        // Interval of 60 hours, 60*60*60*1000ms
        cacheToSDCard(216000000);
        return mySQLUtil;
    }


    /**
     * Cache data to SDCard scheduled timer
     *
     * @param milliseconds time interval
     */
    public static void cacheToSDCard(final int milliseconds) {
        // The handler thread is created only on the first call, and later calls reuse it.
        if (mySQLUtil.mHandler == null) {
            HandlerThread mHandlerThread = new HandlerThread("CACHE_FILE");
            mHandlerThread.start();
            mySQLUtil.mHandler = new Handler(mHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (null != msg) {
                        switch (msg.what) {
                            case CACHE_TO_SDCARD:
                                mySQLUtil.cacheToSDCard();
                                break;
                        }
                    }
                }
            };
        }

        //1.Create a timed task object
        Timer timer = mySQLUtil.timer;
        // Each call cancels the previous timer and task, so only the latest schedule stays active.
        if (timer != null) {
            timer.cancel();
            mySQLUtil.timer = null;
        }
        timer = new Timer();

        //2.Create a task object
        TimerTask task = mySQLUtil.task;
        if (task != null) {
            task.cancel();
            mySQLUtil.task = null;
        }

        task = new TimerTask() {
            @Override
            public void run() {
                //5.Send a message
                Message msg = mySQLUtil.mHandler.obtainMessage(CACHE_TO_SDCARD);
                // Each tick queues the write a further interval later. With the 60-hour value, the
                // first write happens about 60 hours after scheduling, not immediately.
                mySQLUtil.mHandler.sendMessageDelayed(msg, milliseconds);
            }
        };

        mySQLUtil.task = task;
        mySQLUtil.timer = timer;

        //3.Designated timed tasks
        if (mySQLUtil != null) {
            timer = mySQLUtil.timer;
            if (timer != null) {

                //4.According to the timer object, the scheduled task object can be converted to a message object sent to the queue
                try {
                    // Delay 0 and period milliseconds: the task fires at once and then repeats
                    // every interval, each time posting the delayed message.
                    timer.schedule(mySQLUtil.task, 0, milliseconds);
                } catch (Exception e) {
                    Logger.d(TAG,e.toString());
                }
            }
        }
    }

    /**
     * Escape single quotes so a value can be embedded in a quoted SQL literal
     */
    private static String escape(String value) {
        // Doubling quotes turns O'Brien into O''Brien, which SQLite reads back as the original
        // text inside '...'.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Add a row to the table
     *
     * @param tableName table name
     * @param params column values
     * @return the shared instance
     */
    public static SQLUtil execAdd(String tableName, HashMap<String, String> params) {
        if (!SQLUtil.isTableExit(tableName)) {
            Logger.d(TAG, "Table " + tableName + " is Not Exit");
            return mySQLUtil;
        }

        StringBuffer field = new StringBuffer();
        // Both loops walk the same unchanged HashMap, so column names and values come out in
        // matching order.
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String key = (String) entry.getKey();
            field.append("'"+key + "', ");
        }

        StringBuffer fValue = new StringBuffer();
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String value = escape((String) entry.getValue());
            fValue.append("'"+value+ "', ");
        }

        // The trailing ", " is cut by removing the last two characters, so params must hold at
        // least one entry. For example, {type:"icid"} gives INSERT INTO  dev_cache  ('type')
        // VALUES ('icid').
        String insert = "INSERT INTO  " + tableName + "  (" + field.substring(0, field.length() - 2) + ") VALUES (" + fValue.substring(0, fValue.length() - 2) + ")";
        db.execSQL(insert);

        Logger.e(TAG, "SQL: " + insert + " execution succeeded");
        SQLUtil.showTable(tableName);

        return mySQLUtil;
    }

    /**
     * Column types are inserted into the SQL as given, unescaped, and params must be non-empty so
     * the trailing ", " can be cut.
     */
    public static SQLUtil execCreateTable(String tableName, HashMap<String, String> params) {

        if (SQLUtil.isTableExit(tableName)) {
            Logger.d(TAG, "Table " + tableName + " is Exit");
            return mySQLUtil;
        }

        StringBuilder field = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            field.append(key + " " + value+", ");
        }

        String createTable = "CREATE TABLE if not exists  " + tableName + "(" + field.substring(0, field.length() - 2) + ")";

        db.execSQL(createTable);
        Logger.e(TAG, "SQL: " + createTable + " execution succeeded");

        return mySQLUtil;
    }

    public static SQLUtil execDelete(String tableName, HashMap<String, String> params) {
        if (!SQLUtil.isTableExit(tableName)) {
            Logger.d(TAG, "Table " + tableName + " is Not Exit");
            return mySQLUtil;
        }

        // A null params map yields "delete from table;", which removes every row.
        String delete = "delete from " + tableName + getCondition(params);

        db.execSQL(delete);
        Logger.e(TAG, "SQL: " + delete + " execution succeeded");
        SQLUtil.showTable(tableName);
        return mySQLUtil;
    }

    /**
     * Returns an empty list if the table is missing or nothing matches. Each row is a map from
     * column name to its value read as a string.
     */
    public static ArrayList<HashMap<String, String>> execQuery(String tableName, HashMap<String, String> params) {

        if (!SQLUtil.isTableExit(tableName)) {
            Logger.d(TAG, "Table " + tableName + " is Not Exit");
            return new ArrayList<HashMap<String, String>>();
        }

        String query = "select * from " + tableName + getCondition(params);

        Cursor cursor = db.rawQuery(query, null);


        ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
        if (cursor.getCount() == 0) {
            Logger.d(TAG, "No data is available");
        } else {
            cursor.moveToPosition(-1);

            SQLUtil.showTable(tableName);

            // Traverse the table
            HashMap<String, String> content = new HashMap<String, String>();
            while (cursor.moveToNext()) {
                // One map is reused for every row, so it is copied at the add below. Without the
                // copy, every list entry would be the same map holding the last row.
                content.clear();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    content.put(cursor.getColumnName(i), cursor.getString(i));
                }

                result.add(new HashMap<String, String>(content));
            }
        }
        cursor.close();

        return result;
    }

    /**
     * condition selects the rows and params gives the new values. For example, {id:"3"} and
     * {is_write_file:"1"} build update dev_cache set is_write_file='1' where id='3';
     */
    public static SQLUtil execUpdate(String tableName, HashMap<String, String> condition, HashMap<String, String> params) {
        if (!SQLUtil.isTableExit(tableName)) {
            Logger.d(TAG, "Table " + tableName + " is Not Exit");
            return mySQLUtil;
        }


        StringBuffer temp = new StringBuffer();
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String key = (String) entry.getKey();
            String value = escape((String) entry.getValue());

            temp.append(key + "='" + value + "', ");

        }
        String update = "update " + tableName + " set " + temp.substring(0, temp.length() - 2) + getCondition(condition);

        db.execSQL(update);
        Logger.e(TAG, "SQL: " + update + " execution succeeded");
        SQLUtil.showTable(tableName);
        return mySQLUtil;
    }

    /**
     * Generate the query condition of the sql statement
     * Select count (*) from dev-cache where id = 1 and name = '20170927'
     * <p>
     * Delete from dev_cache where id = 1
     *
     * @param param query parameters in HashMap form
     * @return sql query condition string
     */
    public static String getCondition(HashMap<String, String> param) {
        // Entries are joined with AND in HashMap order. For example, {id:"1"} gives " where
        // id='1';". A null map gives only ";", so no rows are filtered.
        if (param != null) {
            StringBuilder condition = new StringBuilder();
            Iterator<Map.Entry<String, String>> paramItr = param.entrySet().iterator();
            while (paramItr.hasNext()) {
                Map.Entry entry = paramItr.next();
                String key = (String) entry.getKey();
                String value = escape((String) entry.getValue());

                condition.append(key + "='" + value + "'");
                if (paramItr.hasNext()) {
                    condition.append(" AND ");
                }

            }
            return " where " + condition.toString() + ";";
        } else {
            return ";";
        }
    }

    public static SQLUtil getDB(Context context, boolean readOnly) {
        mContext = context;
        if (mySQLUtil == null) {
            mySQLUtil = new SQLUtil();
        }

        // The database is opened only on the first call, so readOnly takes effect only then, and
        // later calls keep the first mode.
        if (db == null) {
            if (helper == null) {
                helper = new SQLHelper(context, "ifly_idata.db");

            }
            db = readOnly ? helper.getReadableDatabase() : helper.getWritableDatabase();
        }
        return mySQLUtil;
    }

    /**
     * Determine if the table exists
     *
     * @param tableName tableName
     * @return boolean
     */
    public static boolean isTableExit(String tableName) {
        String sql = "select count(*) as c from sqlite_master where type ='table' and name =?;";
        // The table name is passed as a bound argument, so it needs no quoting. count(*) is 0 when
        // no table has that name.
        Cursor cursor = db.rawQuery(sql, new String[]{tableName});
        boolean exists = cursor.moveToNext() && cursor.getInt(0) > 0;
        cursor.close();
        return exists;
    }

    /**
     * Only logs the table's contents. It returns false when the table is missing and true
     * otherwise, even when the table is empty.
     */
    public static boolean showTable(String tableName) {
        if (!SQLUtil.isTableExit(tableName)) {
            Logger.d(TAG, "Table " + tableName + " is Not Exit");
            return false;
        }
        Cursor cursor = db.query(tableName, null, null, null, null, null, null);
        if (cursor.getCount() == 0) {
            Logger.d(TAG, "No data is available");
        } else {
            cursor.moveToPosition(-1);
            Logger.d(TAG, "Details of the data shown in the table \"" + tableName + "\"");

            StringBuffer title = new StringBuffer();
            title.append("\r\n");
            title.append("total size : " + cursor.getCount());
            title.append("\r\n");

            StringBuffer content = new StringBuffer();
            // Traverse the table
            while (cursor.moveToNext()) {
                // Column names are added to the header once, while the first row is read.
                if (cursor.getPosition() == 0) {
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        title.append(cursor.getColumnName(i) + "  \t\t");
                    }
                }
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    content.append(cursor.getString(i) + "\t\t");
                }

                content.append("\r\n");
            }

            Logger.d(TAG, title.append("\r\n").append("--------------------------------------------------------").append("\r\n").append(content.toString()).toString());
        }
        cursor.close();
        return true;
    }


    /**
     * Write data to sdcard
     *
     * @param fileName file name
     * @param fileContent file content
     * @return write result
     */
    public static boolean writeToSDCard(String fileName, String fileContent) {

        // mkdirs creates any missing parent folders, and its result is not checked; a failure
        // shows up as an exception when the file is opened.
        File filePath = new File(FILE_DIR);
        if (!filePath.exists()){
            filePath.mkdirs();
        }

        try {
            File file = new File(filePath, fileName);
            if (!file.exists()) {
                try {
                    if (file.createNewFile()) {
                        Logger.d(TAG, "File created successfully");
                    } else {
                        Logger.d(TAG, "File created fail");
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                }
            }

            // The stream opens without append, so existing content is replaced. getBytes uses the
            // platform default charset.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(fileContent.getBytes());
            } finally {
                fos.close();
            }
            // Set file Read permissions by all apps
            Method setReadable = file.getClass().getMethod("setReadable", boolean.class, boolean.class);
            // The arguments are readable=true and ownerOnly=false, so the read permission is
            // granted beyond the owner.
            setReadable.invoke(file, true, false);

            return true;
        } catch (Throwable e) {
            Logger.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * Read sdcard data
     *
     * @param fileName file name
     * @return file content
     */
    private static String getSDCardString(String fileName) {
        String state = Environment.getExternalStorageState();
        String content;
        // Returns null when storage is not mounted or the read throws, so callers must accept
        // null.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            try {
                File fileDir = new File(FILE_DIR, fileName);
                content = CacheManager.readFile(fileDir);
            } catch (Throwable t) {
                content = null;
            }
        } else {
            content = null;
        }
        return content;
    }

    @TargetApi(23)
    public static void cacheToSDCard() {
        HashMap<String, String> selectCondition = new HashMap<String, String>();
        // Only rows still marked "0" are picked up, so rows already copied are not written again.
        selectCondition.put("is_write_file", "0");

        ArrayList<HashMap<String,String>> result = execQuery(DEV_CACHE,selectCondition);
        for (int i = 0; i < result.size(); i++) {
            HashMap<String,String> item = result.get(i);
            String type = item.get("type");
            // Rows of any other type are never written or marked. They stay "0" and are read again
            // on every run.
            if (type.equals("icid") || type.equals("uniqueid")) {
                // The permission is checked for this process's own pid and uid. When it is missing
                // the row stays pending, so it is retried on the next tick.
                if (mContext.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    //Without permission
                    Logger.e(TAG, "permission denied, please apply for permission WRITE_EXTERNAL_STORAGE");
                } else {
                    Logger.d(TAG, "Start write SD card");
                    if (writeToSDCard(item.get("file_dir"), item.get("value"))) {
                        HashMap<String, String> updateContent = new HashMap<String, String>();
                        updateContent.put("is_write_file", "1");

                        HashMap<String, String> updateCondition = new HashMap<String, String>();
                        // The update uses the row's own id, so only this record is marked written,
                        // even if another row holds the same value.
                        updateCondition.put("id", item.get("id"));

                        execUpdate(DEV_CACHE, updateCondition, updateContent);

                        Logger.d(TAG, item.get("file_dir") + " has been written " + type + " : " + item.get("value"));
                        Logger.d(TAG, "The contents of " + item.get("file_dir") + " are " + getSDCardString(item.get("file_dir")));
                    } else {
                        Logger.e(TAG, "Failed to write SD card");
                    }
                }
            }
        }
    }
}
