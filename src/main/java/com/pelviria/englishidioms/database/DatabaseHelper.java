package com.pelviria.englishidioms.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Copies the prebuilt idioms database from assets into the app's databases directory and opens it
 * there.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "englishidioms1.db";
    private static final int DATABASE_VERSION = 1;

    private Context context;

    //The Android's default system path of your application database.
    private String DB_PATH = "";
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else {
            DB_PATH = this.context.getFilesDir().getPath() + "/databases/";
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        System.out.println("DB_PATH = " + DB_PATH);
    }

    /**
     * Empty: the schema and rows come from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public synchronized void close() {
        if (database != null)
            database.close();
        super.close();
    }

    public void createDatabase() {
        boolean dbExist = checkDatabase();
        if (!dbExist) {
            // Opening and closing once creates the databases directory and an empty file, so the
            // copy below has somewhere to write and then overwrites it.
            this.getReadableDatabase();
            this.close();
            if (copyDatabase())
                Log.e("DatabaseHelper", "createDatabase(): database created");
            else {
                // Leave no empty or partial file for a later start to keep, so it copies again.
                context.deleteDatabase(DATABASE_NAME);
                throw new IllegalStateException("Error copying database");
            }
        }
    }

    // Keeps a database file whose name carries the current version, deleting the others
    private boolean checkDatabase() {
        boolean versionandexist = false;
        try {
            String[] databases = context.getAssets().list("databases");
            System.out.println("databases = " + Arrays.toString(databases));
            File file = new File(DB_PATH);
            String[] files = file.list();
            // A missing directory yields null, so false is returned and a copy is made.
            if (files != null && files.length > 0) {
                System.out.println("dbFiles = " + Arrays.toString(files));
                for (String fileName : files) {
                    // Any name containing the digit of the version counts, such as
                    // englishidioms1.db or its journal; the scan stops at the first match, so
                    // later files are kept.
                    if (fileName.contains(String.valueOf(DATABASE_VERSION))) {
                        versionandexist = true;
                        break;
                    }
                    else
                        Log.d("DatabaseHelper", fileName + " has been removed:" + new File(DB_PATH + fileName).delete());
                }
            }

        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return versionandexist;
    }

    /**
     * Copies your database from your local assets-folder to the just
     * created empty database in the system folder, from where it can
     * be accessed and handled. This is done by transferring bytestream.*
     * */
    private boolean copyDatabase() {
        boolean success = false;
        InputStream input = null;
        OutputStream output = null;
        try {
            //Open your local db as the input stream
            input = context.getAssets().open("databases/" + DATABASE_NAME);

            // Path to the just created empty db
            String outFileName = DB_PATH + DATABASE_NAME;
            System.out.println("outFileName = " + outFileName);

            //Open the empty db as the output stream
            output = new FileOutputStream(outFileName);

            //transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the asset; every byte read is written before the
            // streams close.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }

            //Close the streams
            output.flush();
            output.close();
            input.close();
            // True only once every byte is written and both streams are closed; any exception
            // leaves false.
            success = true;
        }
        catch (Exception e) {
            e.printStackTrace();
            // Close whichever stream opened; closing one already closed does nothing.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            }
            catch (IOException closeError) {
                closeError.printStackTrace();
            }
        }
        return success;
    }

    public boolean openDatabase() {
        String mPath = DB_PATH + DATABASE_NAME;
        Log.v("mPath", mPath);
        // CREATE_IF_NECESSARY makes an empty database here if the copy did not produce the file.
        database = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return database != null;
    }
}
