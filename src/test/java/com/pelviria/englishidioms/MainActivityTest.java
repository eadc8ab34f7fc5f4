/*
 * Exercises MainActivity under Robolectric: the start screen with its search field, 26-letter grid
 * and copied 12-row database; a letter tap that fills the search and lists titles starting with
 * that letter; typed text that lists titles containing it; three ways back to the grid; and
 * opening the details and About screens. start() builds a fresh activity before each test. rows()
 * advances the main looper past the search's 800 ms pause. It then lays out the RecyclerView at a
 * fixed 480 by 4000 pixels so that its row views exist to be read.
 */
package com.pelviria.englishidioms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private Toolbar toolbar;
    private SearchView searchView;
    private RecyclerView list;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        toolbar = activity.findViewById(R.id.toolbar);
        // The SearchView is the search item's action view, so it exists only once setup() has
        // built the toolbar menu.
        searchView = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        list = activity.findViewById(R.id.rv_idioms);
    }

    /** Lets the search's 800 ms pause pass and returns the shown rows' texts. */
    private List<String> rows(int textId) {
        // Moving the looper clock on by 800 ms runs the delayed search. A shorter wait would read
        // the list before that search has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // The list is measured and laid out by hand here. A height of 4000 pixels binds all 26
        // letters, as the back-to-grid test checks.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // textId chooses between the letter cell and the idiom title. Passing the id of the
            // other kind of row makes findViewById return null.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private int navigationIcon() {
        // Robolectric records which drawable resource the icon was built from, so the info icon
        // and the back arrow can be told apart.
        return shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId();
    }

    /** Taps the toolbar's navigation button, as a user taps its icon. */
    static void tapNavigation(Toolbar toolbar) {
        // Every ImageButton child is clicked, so any other ImageButton in the toolbar would be
        // clicked along with the navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void startShowsSearchFieldLetterGridAndCopiedDatabase() {
        assertTrue(searchView.isShown());
        assertEquals(R.drawable.ic_info_outline_white, navigationIcon());
        // The grid's column count must equal whatever MainActivity.getGridColumnCount computes for
        // this activity.
        assertEquals(MainActivity.getGridColumnCount(activity), ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        List<String> letters = rows(R.id.tv_letter);
        // 26 items: one for each letter A to Z from IdiomData.
        assertEquals(26, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("A", "B", "C"), letters.subList(0, 3));
        // The database should already have been copied at start under the current file name.
        SQLiteDatabase copied = SQLiteDatabase.openDatabase(activity.getDatabasePath("englishidioms1.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        assertEquals(12, DatabaseUtils.queryNumEntries(copied, "table_idioms"));
    }

    @Test
    public void tappingALetterListsTheIdiomsStartingWithIt() {
        rows(R.id.tv_letter);
        // Child 1 is "B", given the A, B, C order checked above.
        list.getChildAt(1).findViewById(R.id.tv_letter).performClick();
        assertEquals("B", searchView.getQuery().toString());
        assertEquals(R.drawable.ic_arrow_back_white, navigationIcon());
        // Titles that only contain a b, such as "Kill two birds with one stone", are left out.
        assertEquals(Arrays.asList("Bite the bullet", "Break the ice", "Barking up the wrong tree"), rows(R.id.tv_idiom_title));
    }

    @Test
    public void typingTwoCharactersListsTheIdiomsContainingThemAndNoMatchListsNothing() {
        // "HE NAIL" matches inside "Hit tHE NAIL on the head", so matching is a case-insensitive
        // substring search, not a prefix search.
        searchView.setQuery("HE NAIL", false);
        assertEquals(Arrays.asList("Hit the nail on the head"), rows(R.id.tv_idiom_title));
        // A query with no match leaves the list empty rather than showing the grid again.
        searchView.setQuery("zq", false);
        assertEquals(new ArrayList<String>(), rows(R.id.tv_idiom_title));
    }

    @Test
    public void backArrowBackKeyAndEmptiedFieldBringBackTheGrid() {
        searchView.setQuery("cake", false);
        rows(R.id.tv_idiom_title);
        // First way back: the back arrow in the navigation slot.
        tapNavigation(toolbar);
        assertEquals(26, rows(R.id.tv_letter).size());
        assertEquals(R.drawable.ic_info_outline_white, navigationIcon());

        searchView.setQuery("cake", false);
        rows(R.id.tv_idiom_title);
        // Second way back: the back key, which also clears the query.
        activity.onBackPressed();
        assertEquals("", searchView.getQuery().toString());
        assertEquals(26, rows(R.id.tv_letter).size());

        searchView.setQuery("cake", false);
        rows(R.id.tv_idiom_title);
        // Third way back: emptying the field, which also restores the info icon.
        searchView.setQuery("", false);
        assertEquals(26, rows(R.id.tv_letter).size());
        assertEquals(R.drawable.ic_info_outline_white, navigationIcon());

        // With the grid already shown, back has nothing left to undo, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingATitleOpensItsDetails() {
        searchView.setQuery("ice", false);
        rows(R.id.tv_idiom_title);
        // The assertions expect "Break the ice" to be the first "ice" result.
        list.getChildAt(0).findViewById(R.id.tv_idiom_title).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();

        // The captured intent carries the chosen Idiom, so the details screen is built exactly as
        // the app would start it.
        IdiomDetailsActivity details = Robolectric.buildActivity(IdiomDetailsActivity.class, started).setup().get();
        assertEquals("Break the ice", ((TextView) details.findViewById(R.id.tv_idiom_title)).getText().toString());
        assertEquals("Meaning", ((TextView) details.findViewById(R.id.tv_meaning_first_header)).getText().toString());
        assertEquals("Origin", ((TextView) details.findViewById(R.id.tv_origin_second_header)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.tv_second_meanings_bodyquote)).getText().toString().contains("Shakespeare"));
        assertTrue(details.findViewById(R.id.tv_second_meanings_body).isShown());
    }

    @Test
    public void infoIconOpensTheAboutScreen() {
        // While the grid is shown, the navigation slot holds the info icon, and tapping it opens
        // About.
        tapNavigation(toolbar);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        // The content frame's first child is the layout's root. The test expects that root's
        // second child to be the text view holding about_text.
        ViewGroup screen = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about_text), ((TextView) screen.getChildAt(1)).getText().toString());
    }
}
