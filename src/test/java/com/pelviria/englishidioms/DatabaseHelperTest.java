/*
 * Checks, under Robolectric, how IdiomDao picks its database file. A file named for another
 * version is removed and the bundled database copied in. A file already named englishidioms1.db is
 * opened as it is. Both tests read back through searchPrefix("U") and compare the first title.
 */
package com.pelviria.englishidioms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelviria.englishidioms.database.IdiomDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aDatabaseOfAnotherVersionIsDeletedAndTheBundledOneCopied() throws Exception {
        // An empty file named englishidioms0.db differs in name from the current
        // englishidioms1.db, so the helper must treat it as out of date.
        File old = context.getDatabasePath("englishidioms0.db");
        // The databases directory may not exist before any database has been opened, so it is
        // created first.
        old.getParentFile().mkdirs();
        new FileOutputStream(old).close();

        IdiomDao dao = new IdiomDao(context);
        assertFalse(old.exists());
        // "Under the weather" is the first U title in the bundled copy, which proves the copy took
        // place.
        assertEquals("Under the weather", dao.searchPrefix("U").get(0).getTitle());
    }

    @Test
    public void theCurrentVersionIsKept() {
        // A one-row table under the current name holds data that the bundled copy does not have,
        // so "Up in the air" comes back only if the file was left in place.
        SQLiteDatabase kept = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("englishidioms1.db"), null);
        kept.execSQL("CREATE TABLE table_idioms (title, firstHeader, firstMeaningsBody, secondHeader, secondMeaningsBody,"
                + " secondMeaningsBodyBlockquote, headerNextMeaning, contentNextMeanings, subSiblingMeaning)");
        // Only the title is set; the other eight columns stay null.
        kept.execSQL("INSERT INTO table_idioms (title) VALUES (?)", new Object[]{"Up in the air"});
        kept.close();

        assertEquals("Up in the air", new IdiomDao(context).searchPrefix("U").get(0).getTitle());
    }
}
