/*
 * Keeps a prebuilt SQLite file, copied once from the app's assets into a directory the caller
 * chooses, and reads and updates its url and fav columns in tables the caller names. Most methods
 * open that copied file by path with SQLiteDatabase.openDatabase and close it before returning.
 * isExist instead goes through SQLiteOpenHelper, which opens a database of the same name in the
 * app's default database directory. getStatusList prepares the file itself, while the other
 * path-based methods expect prepareDatabase to have run already.
 */
package com.solrator.pic.couplepic.couplepose.photoshhot.cutecouple;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    private final static String TAG = "DatabaseHelper";
    private final Context myContext;
    private static final String DATABASE_NAME = "fav.sqlite";
    private static final int DATABASE_VERSION = 1;
    String tablename;

    /**
     * Full file path: the directory argument plus "/fav.sqlite". For example, "files" gives
     * "files/fav.sqlite".
     */
    private String pathToSaveDBFile;

    public DatabaseHelper(Context context, String pathToSaveDBFile) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        StringBuffer buffer = new StringBuffer();
        buffer.append(pathToSaveDBFile);
        buffer.append("/");
        buffer.append(DATABASE_NAME);
        this.pathToSaveDBFile = buffer.toString();
    }

    /**
     * Copies only when no file exists, so an existing file is never replaced. A copy failure is
     * logged and not thrown, and a partial copy is deleted so that the next call copies again.
     */
    public void prepareDatabase() throws IOException {
        boolean dbExist = checkDataBase();
        if (dbExist) {
            Log.d(TAG, "Database exists.");
        } else {
            try {
                copyDataBase();
            } catch (IOException ioe) {
                Log.e(TAG, ioe.getMessage());
                deleteDb();
            }

        }
    }

    /**
     * Only existence is checked, so a directory or an incomplete file at that path also counts as
     * present.
     */
    private boolean checkDataBase() {
        File dbFile = null;
        boolean isExists = Boolean.FALSE;
        try {
            dbFile = new File(pathToSaveDBFile);
            isExists = dbFile.exists();
        } catch (SQLiteException se) {
            Log.d(TAG, se.getMessage());
        }

        return isExists;
    }

    /**
     * Opening the output first creates or truncates the target, so if the asset cannot be opened,
     * an empty file is left for prepareDatabase to delete. Data is copied in 1024-byte chunks: a
     * 2500-byte asset is written as 1024, 1024 and 452 bytes.
     */
    private void copyDataBase() throws IOException {
        OutputStream os = new FileOutputStream(pathToSaveDBFile);
        InputStream myInput = myContext.getAssets().open("database/" + DATABASE_NAME);

        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            os.write(buffer, 0, length);
        }
        myInput.close();

        os.flush();
        os.close();
    }

    /**
     * A missing file is skipped without logging.
     */
    public void deleteDb() {
        File file = new File(pathToSaveDBFile);
        if (file.exists()) {
            file.delete();
            Log.d(TAG, "Database deleted.");
        }
    }

    /**
     * No tables are created here. The schema comes only from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Shared by getStatusList, List and isExist, each of which reassigns it and closes it before
     * returning.
     */
    SQLiteDatabase db;

    /**
     * Returns only rows with fav=1, each as a StatusModel holding url and fav. The table name is
     * placed into the SQL text because SQLite cannot bind identifiers, so it must name an existing
     * table with url and fav columns.
     */
    public List<StatusModel> getStatusList(String tableName) {

        try {
            this.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File file = new File(pathToSaveDBFile);

        // If the file is missing or is a directory, db is not reassigned, and the query runs on
        // whatever db held before.
        if (file.exists()) {

            if (!file.isDirectory()) {
                db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READONLY);
            }
        }
        String selectQuery = "SELECT url,fav  FROM " + tableName + " WHERE fav=1";

        Cursor mCursor = db.rawQuery(selectQuery, null);

        List<StatusModel> status = new ArrayList<>();
        // The cursor starts before the first row, so moveToNext visits every row. If no rows
        // match, the list is empty.
        while (mCursor.moveToNext()) {
            String _url = mCursor.getString(0);
            int _fav = mCursor.getInt(1);

            StatusModel model = new StatusModel();
            model.status = _url;
            model.favourite = _fav;
            status.add(model);
        }
        mCursor.close();
        db.close();
        return status;
    }

    /**
     * Does not call prepareDatabase, so the file must already have been copied.
     */
    public List<StatusModel> List(String tableName) {

        File file = new File(pathToSaveDBFile);

        if (file.exists()) {

            if (!file.isDirectory()) {
                db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READONLY);
            }
        }
        String selectQuery = "SELECT url  FROM " + tableName;

        Cursor cursor = db.rawQuery(selectQuery, null);

        List<StatusModel> status = new ArrayList<>();
        // moveToFirst returns false for an empty table, which yields an empty list.
        if (cursor.moveToFirst()) {
            do {
                String _url = cursor.getString(0);

                StatusModel model = new StatusModel();
                model.status = _url;

                status.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return status;
    }

    /**
     * Returns how many rows were changed: 0 when no row has this url, and more than 1 if the url
     * appears more than once.
     */
    public int setStatusFavourite(String url, String tableName) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();

        values.put("fav", 1);
        // updating row
        int rows = database.update(tableName, values, "url" + " = ?",
                new String[]{String.valueOf(url)});
        database.close();
        return rows;

    }

    /**
     * Same as setStatusFavourite but writes fav=0. The return value counts matching rows in the
     * same way.
     */
    public int setStatusUnFavourite(String url, String tableName) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();

        values.put("fav", 0);
        // updating row
        int rows = database.update(tableName, values, "url" + " = ?",
                new String[]{String.valueOf(url)});
        database.close();
        return rows;

    }

    /**
     * New rows always start with fav=0. Any insert failure is caught and ignored.
     */
    public void insertIntoTable(String tableName, String id, int status) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
        try {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("url", id);
            contentvalues.put("fav", 0);
            database.insertOrThrow(tableName, null, contentvalues);
        } catch (Exception e) {
        }
        database.close();

    }

    /**
     * Looks only in the fixed table favt of the helper's own database, which is not necessarily
     * the copied file at pathToSaveDBFile.
     */
    public boolean isExist(String id) {
        db = this.getReadableDatabase();

        Cursor c = db.rawQuery("SELECT * FROM favt WHERE url = ?", new String[]{String.valueOf(id)});
        boolean exist = (c.getCount() > 0);

        c.close();
        db.close();
        return exist;
    }

    public void deleteRow(String id, String table) {
        File file = new File(pathToSaveDBFile);

        if (file.exists()) {
            file.isDirectory();
        }
        SQLiteDatabase database = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
        // Every row whose url equals id is removed. If none matches, nothing changes and no error
        // is raised.
        database.execSQL("DELETE FROM " + table + " WHERE url=?", new Object[]{String.valueOf(id)});
        database.close();

    }

}
