/*
 * Exposes a name/value settings table and one preferences file to a backup-and-restore client
 * through the ContentProvider API. onCreate builds the database helper, registers the two URI
 * paths and records the app data directory. query and insert then work only on the settings path,
 * and openFile serves the preferences file for the file path. The client drives the exchange
 * through call: backup_query advertises what to copy, backup_recover_start decides whether data of
 * a given version is accepted, and backup_recover_complete ends the app.
 */
package com.huawei.vdrive.logic;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.auto.dial.util.DialerConfig;
import com.huawei.vdrive.utils.VDUtils;
import com.huawei.ziri.provider.VDriveSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Desc:VDrive 备份功能提供的Provider类
 */
public class VDriveCloneProvider extends ContentProvider {

    /** 授权标识 */
    private static final String AUTHORITY = "com.huawei.vdrive.provider";

    /** 备份的数据库名称 */
    private static final String DATABASE_NAME = "vdrive.db";

    /** 数据库版本 */
    private static final int DATABASE_VERSION = 4;

    /** 备份数据库标识 */
    public static final int BACKUP_ITEMS_ID = 1;

    /**备份的数据库文件标识*/
    public static final int FILE_ITEMS_ID = 2;

    /** 备份的地址 */
    public static final String BACKUP_URI = "content://" + AUTHORITY + "/setting";

    /** 类名称 */
    private static final String TAG = "VDriveCloneProvider";

    /** 客户端支持的版本 */
    private static final int DATA_VERSION = 1;

    /** 表信息 */
    public static final String TABLENAME = "setting";

    /** 属性标识 */
    public static final String NAME = "name";

    /** 属性值 */
    public static final String VALUE = "value";

    /**备份的文件数据库名称*/
    public static final String FILENAME = "navi";

    public static final String KEY_BACKUP_VOICE_BROADCAST = "call_message_broadcast_switch_state";

    //call支持的方法名
    private static final String METHOD_NAME_BACKUP_QUERY = "backup_query";

    /**
     * Handled by backupRecoverStart, whose reply says whether data of the client's version may be
     * restored.
     */
    private static final String METHOD_NAME_BACKUP_RECOVER_START = "backup_recover_start";

    /**
     * Makes call force the app to exit and reply null.
     */
    private static final String METHOD_NAME_BACKUP_RECOVER_COMPLETE = "backup_recover_complete";

    //backupQuery需要传递的参数
    private static final String KEY_VERSION = "version";

    /**
     * Bundle key for the list of table URIs to back up or restore.
     */
    private static final String KEY_URI_LIST = "uri_list";

    /**
     * Sent by backupQuery with the same list as under the uri_list key.
     */
    private static final String KEY_URI_LIST_NEED_COUNT = "uri_list_need_count";

    /**
     * Bundle key for URIs whose content travels through openFile rather than query and insert.
     */
    private static final String KEY_OPEN_FILE_URI_LIST = "openfile_uri_list";

    //backupRecoverStart需要传递的参数
    private static final String KEY_PERMIT = "permit";

    public static final Uri CONTENT_URI = Uri.parse("content://com.huawei.vdrive/setting");

    /**
     * File-path URI, matched to FILE_ITEMS_ID and served by openFile.
     */
    private static final String URI_NAVI_FILE_TYPE = "content://" + AUTHORITY + "/navi";

    /**
     * Static, shared by all instances, and filled in onCreate; a path that was never registered
     * matches NO_MATCH.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /** 创建数据库表语句 **/
    private static final String CREATE_TABLE = "CREATE TABLE " + TABLENAME + " (" + NAME
                                               + " TEXT UNIQUE ON CONFLICT REPLACE," + VALUE + " TEXT);";

    /**
     * Index on the name column, created together with the table. The UNIQUE ON CONFLICT REPLACE
     * rule on name in CREATE_TABLE means an insert with an existing name replaces that row instead
     * of failing.
     */
    private static final String CREATE_TABLE_INDEX = "CREATE INDEX settingsIndex1 ON "+ TABLENAME + "(" + NAME +")";

    /** 删除数据库表语句 **/
    private static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLENAME;

    /**
     * Created in onCreate. query and insert open the database through it on demand.
     */
    private DatabaseHelper mDbHelper = null;

    /**
     * App data directory path; openFile resolves the preferences file under its shared_prefs
     * folder.
     */
    private String PathDir;

    /**
     * Maps each allowed projection column to itself, limiting query projections to the name and
     * value columns.
     */
    private HashMap<String, String> sProjectionMap;

    /**
     * 重写基类VDriveCloneProvider的onCreate方法
     */
    @Override
    public boolean onCreate() {
        Context context = getContext();
        mDbHelper = new DatabaseHelper(context);

        sURIMatcher.addURI(AUTHORITY, TABLENAME, BACKUP_ITEMS_ID);
        sURIMatcher.addURI(AUTHORITY, FILENAME, FILE_ITEMS_ID);

        sProjectionMap = new HashMap<String, String>();
        sProjectionMap.put(NAME, NAME);
        sProjectionMap.put(VALUE, VALUE);

        // Taken once here; openFile rebuilds the file path from it on each call.
        PathDir = context.getDataDir().getPath();

        return true;
    }

    /**
     * 重写基类VDriveCloneProvider的query方法
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        Cursor c = null;

        // Only the settings path is served. Any other URI, including the file path, gets a null
        // cursor.
        int uriMatcherId = sURIMatcher.match(uri);
        if (uriMatcherId == BACKUP_ITEMS_ID) {
            qb.setTables(TABLENAME);
            qb.setProjectionMap(sProjectionMap);
            String orderBy = "";

            VALog.i(TAG, "query BACKUP_ITEMS_ID");
            // A SQLException while opening or querying is logged, and the caller then gets a null
            // cursor, the same as for an unmatched URI.
            try {
                SQLiteDatabase db = mDbHelper.getReadableDatabase();
                c = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
            } catch (SQLException e) {
                VALog.e(TAG, "got exception when querying: ");
            }
        }
        return c;
    }

    /**
     * No MIME type is reported for any URI.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * 重写基类VDriveCloneProvider类中的insert方法
     */
    @Override
    public Uri insert(Uri uri, ContentValues inivalues) {
        VALog.i(TAG, "insert uri = " + uri + " ContentValues = " + inivalues);

        // URIs other than the settings path are not written, and the given URI is returned
        // unchanged.
        int uriMatcherId = sURIMatcher.match(uri);
        if (uriMatcherId == BACKUP_ITEMS_ID) {
            ContentValues values;
            if (inivalues != null) {
                // Copies the caller's values so the defaults added below do not alter them.
                values = new ContentValues(inivalues);
            } else {
                values = new ContentValues();
            }
            if (values.containsKey(NAME) == false) {
                // A missing name falls back to the system "untitled" string. Because name is
                // unique with replace-on-conflict, repeated unnamed inserts overwrite one another.
                values.put(NAME, Resources.getSystem().getString(android.R.string.untitled));
            }
            if (values.containsKey(VALUE) == false) {
                values.put(VALUE, "");
            }

            long rowId = 0;
            SQLiteDatabase db = mDbHelper.getWritableDatabase();

            try {
                // Any exception is logged and leaves rowId at 0, which falls through to the
                // SQLException below. SQLiteDatabase.insert itself returns -1 on failure, which
                // also fails the rowId > 0 test.
                rowId = db.insert(TABLENAME, VALUE, values);
            } catch (Exception e) {
                VALog.e(TAG, "insert got exception when querying: ");
            }

            if (rowId > 0) {
                VALog.i(TAG, "update db success and notifyChange rowId = " + rowId);
                // Appends the row id to the settings content URI, so row 7 gives that URI ending
                // in /7. Observers of that URI are notified before it is returned.
                Uri psUri = ContentUris.withAppendedId(VDriveSettings.Settings.CONTENT_URI, rowId);
                getContext().getContentResolver().notifyChange(psUri, null);
                return psUri;
            }
            throw new SQLException("Failed to insert row into " + uri);
        } else {
            return uri;
        }
    }

    /**
     * Deletion is not supported: nothing is removed and 0 rows are reported.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Updates change nothing and report 0 rows. Settings change only through insert, whose
     * replace-on-conflict rule overwrites an existing name.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * 重写基类VDriveCloneProvider的call方法
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        VALog.i(TAG, "call method = " + method);

        // equals is called on the constants, so a null method matches none of them and yields
        // null.
        if (METHOD_NAME_BACKUP_QUERY.equals(method)) {
            VALog.d(TAG, "call method BACKUP_QUERY");
            return backupQuery(arg, extras);
        }

        if (METHOD_NAME_BACKUP_RECOVER_START.equals(method)) {
            VALog.d(TAG, "call method BACKUP_RECOVER_START");
            return backupRecoverStart(arg, extras);
        }

        if (METHOD_NAME_BACKUP_RECOVER_COMPLETE.equals(method)) {
            VALog.d(TAG, "call method BACKUP_RECOVER_COMPLETE");
            VDUtils.forceToExitApp(getContext());
            return null;
        }
        return null;
    }

    /**
     * Accepts restore only when the client's data version is at most DATA_VERSION, and a missing
     * version key counts as DATA_VERSION. For example, version 1 gives permit true with both URI
     * lists filled, while version 2 gives permit false with both lists empty. Null extras give a
     * null reply.
     */
    private Bundle backupRecoverStart(String arg, Bundle extras) {
        if (extras == null) {
            VALog.d(TAG, "backupRecoverStart, extras is null");
            return null;
        }

        Bundle msg = new Bundle();
        ArrayList<String> recoveryList = new ArrayList<>();
        ArrayList<String> recoveryFileList = new ArrayList<>();

        int dataVersion = extras.getInt(KEY_VERSION, DATA_VERSION);
        boolean permit = dataVersion <= DATA_VERSION;
        if (permit) {
            recoveryList.add(BACKUP_URI);
            recoveryFileList.add(URI_NAVI_FILE_TYPE);
        }

        // Both lists are sent even when restore is refused, in which case they are empty.
        msg.putBoolean(KEY_PERMIT, permit);
        msg.putStringArrayList(KEY_URI_LIST, recoveryList);
        msg.putStringArrayList(KEY_OPEN_FILE_URI_LIST, recoveryFileList);
        return msg;
    }

    // VDrive backup/restore
    private Bundle backupQuery(String arg, Bundle extras) {
        // Lists the one table URI and the one file URI to back up, together with DATA_VERSION; arg
        // and extras are not read.
        ArrayList<String> backupList = new ArrayList<>();
        backupList.add(BACKUP_URI);

        ArrayList<String> fileBackupList = new ArrayList<>();
        fileBackupList.add(URI_NAVI_FILE_TYPE);

        Bundle msg = new Bundle();
        msg.putInt(KEY_VERSION, DATA_VERSION);
        msg.putStringArrayList(KEY_URI_LIST, backupList);
        // The same table list also names the URIs whose rows the client is asked to count.
        msg.putStringArrayList(KEY_URI_LIST_NEED_COUNT, backupList);
        msg.putStringArrayList(KEY_OPEN_FILE_URI_LIST, fileBackupList);
        return msg;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            int uriMatcherId = sURIMatcher.match(uri);
            // Runs for every URI, matched or not, before the path is checked.
            DialerConfig.initSpValue();
            if (uriMatcherId == FILE_ITEMS_ID) {
                // For the file-path URI this resolves to the shared_prefs folder under the data
                // directory.
                File file = new File(PathDir+"/shared_prefs", "DialerConfig.xml");

                VALog.i(TAG, "openFile destFile = " + file + " mode = " + mode);
                // Only the parent folder is created here; the mkdirs result is only logged. The
                // file itself is created by open when the mode includes write, through
                // MODE_CREATE.
                if (!file.exists()){
                    boolean flag = file.getParentFile().mkdirs();
                    if(flag) {
                        VALog.i(TAG,"ParcelFileDescriptor file.mkdir();......");
                    } else {
                        VALog.i(TAG,"ParcelFileDescriptor file.mkdir(); wrong ......");
                    }
                }
                // With a read-only mode and a still-missing file, ParcelFileDescriptor.open throws
                // FileNotFoundException to the caller.
                int fileMode = getFileMode(mode);
                return ParcelFileDescriptor.open(file, fileMode);
            } else {
                // Other URIs go to the ContentProvider default, which throws
                // FileNotFoundException.
                return super.openFile(uri, mode);
            }
    }

    /**
     * 获取ParcelFileDescriptor文件读取的模式
     *
     * @param mode 读取的模式
     * @return int 返回文件的读取模式
     */
    private int getFileMode(String mode) {
        // "r" gives READ_ONLY, "w" gives WRITE_ONLY, and "rw" sets both bits, which together equal
        // READ_WRITE. "+" adds APPEND. A write creates the file and, unless appending, truncates it.
        int modeBits = 0;
        if (mode.contains("w")) {
            modeBits |= ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE;
            if (!mode.contains("+")) {
                modeBits |= ParcelFileDescriptor.MODE_TRUNCATE;
            }
        }
        // For example, "w" yields WRITE_ONLY, CREATE and TRUNCATE, while "rw+" yields READ_WRITE,
        // CREATE and APPEND.
        if (mode.contains("r")) {
            modeBits |= ParcelFileDescriptor.MODE_READ_ONLY;
        }
        if (mode.contains("+")) {
            modeBits |= ParcelFileDescriptor.MODE_APPEND;
        }
        return modeBits;
    }

    /**
     * 继承SQLiteOpenHelper类，实现onCreate()和onUpgrade()方法，从而可以对一个数据库的版本进行管理。
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * 构造函数
         *
         * @param context 上下文
         */
        DatabaseHelper(Context context) {
            // Opens vdrive.db at version 4. A database stored at a lower version runs onUpgrade on
            // first access.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * 重写基类SQLiteOpenHelper中的方法
         *
         * @param db 需要创建的数据库
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            VALog.d(TAG, "onCreate execSQL CREATE_TABLE, CREATE_TABLE_INDEX");
            // Runs when the database file is first created, or from onUpgrade after the table is
            // dropped.
            db.execSQL(CREATE_TABLE);
            db.execSQL(CREATE_TABLE_INDEX);
            // 初始化数据的配置
            VALog.d(TAG, "====start initSomeDBValues ====");
            // One ContentValues is reused, and each pair of puts overwrites both keys before the
            // next insert, giving three default rows. Message notify and hands-free default to 1,
            // and auto-open on Bluetooth connection defaults to 0.
            ContentValues values = new ContentValues(2);
            values.put("name", "vdrive_msg_notify");
            values.put("value", Integer.toString(1));
            db.insert(TABLENAME, null, values);
            values.put("name", "vdrive_call_auto_handfree");
            values.put("value", Integer.toString(1));
            db.insert(TABLENAME, null, values);
            //开机自启动默认关闭
            values.put("name", "vdrive_auto_open_by_bt_connected");
            values.put("value", Integer.toString(0));
            db.insert(TABLENAME, null, values);
            VALog.d(TAG, "====end  initSomeDBValues ====");
        }

        /**
         * 重写基类SQLiteOpenHelper中的方法
         *
         * @param db 更新的数据库
         * @param oldVersion 旧版本的版本号
         * @param newVersion 新版本的版本号
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            VALog.d(TAG, "onUpgrade,will call onCreate()!");
            // Any upgrade drops the table and rebuilds it, so stored values are replaced by the
            // three defaults.
            db.execSQL(DROP_TABLE);
            onCreate(db);
        }
    }
}
