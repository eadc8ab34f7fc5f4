/*
 * Drives IdiomDetailsActivity under Robolectric with an Idiom passed as the EXTRA_KEY_IDIOM extra.
 * It checks the share text, the hiding of the origin section, the back arrow and the ad banner.
 * The share intent is read by reflection from the support library's ActivityChooserModel, which
 * the share item's ShareActionProvider fills through the default history file. The banner test
 * opens MainActivity while Robolectric reports a connected network, then clears the active network
 * before opening the details screen.
 */
package com.pelviria.englishidioms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pelviria.englishidioms.model.Idiom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class IdiomDetailsActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the toolbar menu exists
     * before a test reads it.
     */
    private static ActivityController<IdiomDetailsActivity> open(Idiom idiom) {
        Intent intent = new Intent().putExtra("EXTRA_KEY_IDIOM", idiom);
        return Robolectric.buildActivity(IdiomDetailsActivity.class, intent).setup();
    }

    /** The intent that the share item's ShareActionProvider hands to its share menu. */
    private static Intent sharedIntent(Context context) throws Exception {
        // The model class is reached by name, and its get and getIntent methods are made
        // accessible, because the test cannot call them directly.
        Class<?> model = Class.forName("android.support.v7.widget.ActivityChooserModel");
        Method get = model.getDeclaredMethod("get", Context.class, String.class);
        get.setAccessible(true);
        Method getIntent = model.getDeclaredMethod("getIntent");
        getIntent.setAccessible(true);
        // get is static, hence the null receiver. It returns the model for this context and the
        // default history file, which is the one the share item's provider writes to.
        return (Intent) getIntent.invoke(get.invoke(null, context, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
    }

    @Test
    public void shareItemCarriesTheIdiomAsPlainText() throws Exception {
        IdiomDetailsActivity activity = open(new Idiom("Break the ice", "Meaning", "Ease the start.", "Origin",
                "Ships broke the ice.", "A quote", null, null, null)).get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar_details);
        assertTrue(toolbar.getMenu().findItem(R.id.details_item_share).isVisible());

        Intent share = sharedIntent(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Title, each header with a colon, each body and the quote are joined by line breaks, with
        // no break after the last part.
        assertEquals("Break the ice\nMeaning:\nEase the start.\nOrigin:\nShips broke the ice.\nA quote",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void noOriginHidesTheSecondMeaningsAndLeavesTheOriginLineOutOfTheShare() throws Exception {
        IdiomDetailsActivity activity = open(new Idiom("Spill the beans", "Meaning", "Tell a secret.", null,
                null, null, null, null, null)).get();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_origin_second_header).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_second_meanings_body_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_second_meanings_bodyquote).getVisibility());
        // With a null origin the text ends after the first body and its line break. The origin,
        // second body and quote are dropped as a whole rather than printed as "null".
        assertEquals("Spill the beans\nMeaning:\nTell a secret.\n", sharedIntent(activity).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backArrowClosesTheScreen() {
        // All fields are null, and setup still has to succeed for the arrow to be tested.
        IdiomDetailsActivity activity = open(new Idiom()).get();
        // Reuses the helper from MainActivityTest, which clicks the toolbar's ImageButton.
        MainActivityTest.tapNavigation((Toolbar) activity.findViewById(R.id.toolbar_details));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannersShowWithANetworkAndHideWithout() {
        // Robolectric's default network counts as connected here, so the main banner is visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ad_view_bottom).getVisibility());

        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, NetworkUtils.isNetworkAvailable returns false for the
        // details screen opened next.
        shadowOf(manager).setActiveNetworkInfo(null);
        IdiomDetailsActivity details = open(new Idiom()).get();
        assertEquals(View.GONE, details.findViewById(R.id.ad_view_details_bottom).getVisibility());
    }
}
