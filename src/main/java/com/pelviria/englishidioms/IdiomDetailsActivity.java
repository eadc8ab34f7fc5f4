/*
 * Displays one idiom received through the "EXTRA_KEY_IDIOM" intent extra and lets the user share
 * it as plain text. onCreate binds the text views to fields, fills each from the idiom, and hides
 * views whose value is null. onCreateOptionsMenu later reads the shown text back from those same
 * fields to build the share message, so it depends on onCreate having assigned them first.
 * onResume shows the bottom ad only while the network is available.
 */
package com.pelviria.englishidioms;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelviria.englishidioms.model.Idiom;

/**
 * Idiom's details Activity
 * that displays the entire information about an idiom
 */

public class IdiomDetailsActivity extends AppCompatActivity{

    private Toolbar toolbar;
    private TextView titleView;
    private TextView meaningHeaderView;
    private TextView firstMeaningsView;
    private TextView originHeaderView;
    private TextView secondMeaningsView;
    private TextView quoteView;
    private RelativeLayout secondMeaningsContainer;

    private AdView adView;
    private Idiom idiom = new Idiom();

    // helper method for getting the text with a check
    private String getViewText(TextView textView) {

        // Returns "" for a null view, so the share builder can use equals("") to drop optional
        // sections.
        if (textView != null && textView.getText() != "") {
            return textView.getText().toString();
        }
        return "";
    }

    /**
     * helper method for checking a null text
     *
     * @param textView target TextView
     * @param idiomText target text
     */
    private void setTextOrHide(TextView textView, String idiomText) {
        // A null value hides the view with GONE so it takes no layout space; an empty string is
        // still set and the view stays visible.
        if (idiomText != null) {
            textView.setText(idiomText);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_idiom_details);

        // The ad request is built and loaded once per creation; onResume only toggles its
        // visibility.
        adView = findViewById(R.id.ad_view_details_bottom);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        toolbar = findViewById(R.id.toolbar_details);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this,R.color.colorWhite));
        // The back arrow finishes this screen, returning to whatever screen launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);

        titleView = findViewById(R.id.tv_idiom_title);
        meaningHeaderView = findViewById(R.id.tv_meaning_first_header);
        firstMeaningsView = findViewById(R.id.tv_first_meanings_body);
        originHeaderView = findViewById(R.id.tv_origin_second_header);
        secondMeaningsView = findViewById(R.id.tv_second_meanings_body);
        quoteView = findViewById(R.id.tv_second_meanings_bodyquote);
        secondMeaningsContainer = findViewById(R.id.tv_second_meanings_body_container);

        // Without the extra, the default idiom from the field initializer is shown, and its
        // getters decide which views get hidden.
        if (getIntent().hasExtra("EXTRA_KEY_IDIOM")) {
            idiom = (Idiom) getIntent().getSerializableExtra("EXTRA_KEY_IDIOM");
        }

        setTextOrHide(titleView,idiom.getTitle());
        setTextOrHide(meaningHeaderView, idiom.getMeaning());
        setTextOrHide(firstMeaningsView, idiom.getFirstMeanings());
        setTextOrHide(originHeaderView, idiom.getOrigin());

        // The whole second-meanings container is hidden when there is no origin, even if second
        // meanings or a quote exist, because those sections sit under the origin header.
        if (idiom.getOrigin() == null) {
            secondMeaningsContainer.setVisibility(View.GONE);
        }

        setTextOrHide(secondMeaningsView, idiom.getSecondMeanings());
        setTextOrHide(quoteView, idiom.getQuote());
    }


    /**
     * inflate the detail_menu and initialise the share menu item
     *
     * @param menu menu to inflate
     * @return returns true to show the menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.details_menu, menu);

        MenuItem item = menu.findItem(R.id.details_item_share);

        ShareActionProvider shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

        StringBuilder idiomBuilder = new StringBuilder();
        // Title, meaning and first meanings always add their separators, while origin and second
        // meanings are skipped when empty. For example, title "X", meaning "Meaning", first
        // meanings "a", no origin or second meanings, and quote "q" give "X\nMeaning:\na\nq".
        idiomBuilder.append(getViewText(titleView) + "\n");
        idiomBuilder.append(getViewText(meaningHeaderView) + ":\n");
        idiomBuilder.append(getViewText(firstMeaningsView) + "\n");
        String originText = getViewText(originHeaderView);
        idiomBuilder.append(originText.equals("") ? "" : originText + ":\n");
        String secondMeaningsText = getViewText(secondMeaningsView);
        idiomBuilder.append(secondMeaningsText.equals("") ? "" : secondMeaningsText + "\n");
        idiomBuilder.append(getViewText(quoteView));

        Log.e("IDIOM_DETAILS_ACTIVITY", idiomBuilder.toString());

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, idiomBuilder.toString());

        // The provider hands out this fixed text, built once when the menu is created.
        shareActionProvider.setShareIntent(shareIntent);

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so the ad reappears or hides when connectivity changed while
        // the user was away.
        if (NetworkUtils.isNetworkAvailable(this)) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }
}
