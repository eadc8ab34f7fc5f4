/*
 * Gives search access to the idiom table of the bundled SQLite database, turning query results
 * into lists of Idiom objects. The constructor first has DatabaseHelper copy the database from
 * assets when needed, then opens it, so queries only work after both steps. searchPrefix and
 * searchContaining build a LIKE pattern, run it on table_idioms, and pass the cursor to
 * readIdioms, which reads every row and closes the cursor.
 */
package com.pelviria.englishidioms.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.pelviria.englishidioms.model.Idiom;

import java.util.ArrayList;
import java.util.List;

public class IdiomDao {

    private SQLiteDatabase database;
    private Context context;
    private DatabaseHelper helper;

    public IdiomDao(Context context) {
        this.context = context;
        this.helper = new DatabaseHelper(this.context);
        initDatabase();
        openDatabase();
    }

    /**
     * Returns an empty list both for a null cursor, which the query methods return when the query
     * fails, and for a cursor with no rows; any non-null cursor is closed before returning.
     */
    private List<Idiom> readIdioms(Cursor cursor) {
        List<Idiom> idioms = new ArrayList<>();
        if (cursor != null) {
            if(!cursor.moveToFirst()) {
                cursor.close();
            }
            else {

                if (cursor.moveToFirst()) {
                    do {
                        // Columns are looked up by name on each row, so their order in the table
                        // does not matter.
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String firstHeader = cursor.getString(cursor.getColumnIndex("firstHeader"));
                        String firstMeaningsBody = cursor.getString(cursor.getColumnIndex("firstMeaningsBody"));
                        String secondHeader = cursor.getString(cursor.getColumnIndex("secondHeader"));
                        String secondMeaningsBody = cursor.getString(cursor.getColumnIndex("secondMeaningsBody"));
                        String secondMeaningsBodyBlockquote = cursor.getString(cursor.getColumnIndex("secondMeaningsBodyBlockquote"));
                        String headerNextMeaning = cursor.getString(cursor.getColumnIndex("headerNextMeaning"));
                        String contentNextMeanings = cursor.getString(cursor.getColumnIndex("contentNextMeanings"));
                        String subSiblingMeaning = cursor.getString(cursor.getColumnIndex("subSiblingMeaning"));

                        idioms.add(new Idiom(title, firstHeader, firstMeaningsBody, secondHeader, secondMeaningsBody,
                                secondMeaningsBodyBlockquote, headerNextMeaning, contentNextMeanings, subSiblingMeaning));


                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        return idioms;
    }

    public Cursor queryContaining(String containing) {
        Cursor cursor = null;
        try {
            // The input is wrapped as %input%, so cat matches any title containing cat; a % or _
            // in the input is not escaped and acts as a wildcard.
            cursor = database.query("table_idioms", null, "title LIKE ?", new String[]{"%" + containing + "%"}, null, null, null);
        }
        catch (SQLiteException e) {
            e.printStackTrace();
            Log.e("DataAdapter", "can't perform selection");
        }
        return cursor;
    }

    public void initDatabase() {
        this.helper.createDatabase();
    }

    public Cursor queryStartingWith(String startingWith) {
        Cursor cursor = null;
        try {
            String query = "title LIKE ?";
            // Only a trailing % is added, so A matches titles beginning with A.
            cursor = database.query("table_idioms", null, query, new String[]{startingWith + "%"}, null, null, null);
        }
        catch (SQLiteException e) {
            e.printStackTrace();
            Log.e("DataAdapter", "can't perform selection");
        }
        return cursor;
    }

    public void openDatabase() {
        try {
            // The helper opens the copied file directly and then closes it along with its own
            // connection; the connection kept for queries comes from getReadableDatabase.
            this.helper.openDatabase();
            this.helper.close();
            database = this.helper.getReadableDatabase();
        }
        catch (SQLException sqle) {
            sqle.printStackTrace();
        }
    }

    public List<Idiom> searchPrefix(String prefix) {
        return readIdioms(queryStartingWith(prefix));
    }

    public List<Idiom> searchContaining(String containing) {
        return readIdioms(queryContaining(containing));
    }
}
