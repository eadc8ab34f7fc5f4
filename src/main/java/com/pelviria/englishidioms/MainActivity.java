package com.pelviria.englishidioms;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pelviria.englishidioms.adapter.IdiomAdapter;
import com.pelviria.englishidioms.adapter.LetterAdapter;
import com.pelviria.englishidioms.database.IdiomDao;
import com.pelviria.englishidioms.model.Idiom;
import com.pelviria.englishidioms.listener.IdiomClickListener;
import com.pelviria.englishidioms.listener.LetterClickListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, IdiomClickListener, LetterClickListener {

    private Toolbar toolbar;
    private SearchView searchView;
    private Handler handler;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private IdiomAdapter searchAdapter;
    private List<Idiom> idioms;
    private LetterAdapter letterAdapter;
    private GridLayoutManager gridLayoutManager;
    private IdiomDao idiomDatabase;
    private AdView adView;

    /**
     * calculate the ideal number of columns for the grid layout.
     *
     * @param context application context
     * @return returns an integer number value
     */
    public static int getGridColumnCount(Context context) {
        try {
            // Columns are the screen width in dp divided by a 120 dp cell. For example, 1080 px at
            // density 3.0 is 360 dp, giving 3 columns. If reading the metrics throws, 3 is used.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float screenWidth = dm.widthPixels;
            float cellWidth = 120;
            float density = dm.density;
            float screenWidthDp = screenWidth / density;
            return (int) (screenWidthDp / cellWidth);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 3; // returns default 3 columns value
    }

    private boolean searchActive = false;

    /**
     * a helper method for changing mode of the toolbar to back mode
     * that goes back to it's original state.
     *
     * @param backMode flag indicating back mode
     */
    private void setBackMode(boolean backMode) {
        // In back mode, navigation submits an empty query, which goes through filterIdioms and
        // restores the letter grid.
        if (backMode) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchView.setQuery("", true);
                    searchView.clearFocus();
                }
            });
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_info_outline_white);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent aboutIntent = new Intent(MainActivity.this, AboutActivity.class);
                    startActivity(aboutIntent);
                }
            });
        }
    }

    /**
     * this method filters the idiom searches done with
     * the SearchView and shows the queried results
     *
     * @param query text query
     */
    private void filterIdioms(final String query) {

        // A one-character query searches by prefix, a longer one searches for idioms containing
        // the text, and an empty one resets to the grid.
        if (!TextUtils.isEmpty(query)) {

            // search for prefix of letter if the length is 1
            if (query.length() == 1) {

                // This debounces typing. Each keystroke cancels the pending search, so only a
                // query left unchanged for 800 ms reaches the database. The query runs on the main
                // thread inside the runnable.
                handler.removeCallbacksAndMessages(null); // clear any callbacks by setting it to null
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<Idiom> prefixIdioms = idiomDatabase.searchPrefix(query);
                        searchAdapter = new IdiomAdapter(MainActivity.this, prefixIdioms, MainActivity.this);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(searchAdapter);
                    }
                }, 800);

                // The toolbar switches at once, before the delayed search has run.
                setBackMode(true);

            } else if (query.length() > 1) { // start searching for idioms containing query

                handler.removeCallbacksAndMessages(null); // clear any callbacks by setting it to null
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<Idiom> containingIdioms = idiomDatabase.searchContaining(query);
                        searchAdapter = new IdiomAdapter(MainActivity.this, containingIdioms, MainActivity.this);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setAdapter(searchAdapter);
                    }
                }, 800);
                setBackMode(true);
            }

        } else {

            // end the search and reset view
            setBackMode(false);
            // Cancelling first stops a pending search from replacing the grid after the reset.
            handler.removeCallbacksAndMessages(null); // clear any callbacks by setting it to null
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(letterAdapter);
                }
            }, 100);

        }
    }

    /**
     * the listener for when a view holder item is clicked
     * in the RecyclerView
     *
     * @param idiom the target Idiom data
     */
    @Override
    public void onIdiomClick(Idiom idiom) {
        Intent idiomDetails = new Intent(MainActivity.this, IdiomDetailsActivity.class);
        idiomDetails.putExtra("EXTRA_KEY_IDIOM", idiom);
        startActivity(idiomDetails);
    }

    /**
     * the listener for when a view holder item is clicked
     * in the RecyclerView
     */
    @Override
    public void onLetterClick(String prefixLetter) {
        // Submitting the letter drives the query listener, so the letter grid and typed searches
        // share one path.
        searchView.setQuery(prefixLetter, true);

    }

    /**
     * Override for going back a level
     */
    @Override
    public void onBackPressed() {
        // While a query is shown, back clears the search instead of leaving the activity.
        if (!searchView.getQuery().toString().equals("")) { // back pressed so show original
            searchView.setQuery("", true);
            searchView.clearFocus();
            setBackMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MobileAds.initialize(this, getString(R.string.admob_app_id));

        adView = findViewById(R.id.ad_view_bottom);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_info_outline_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent aboutIntent = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(aboutIntent);
            }
        });

        idiomDatabase = new IdiomDao(this);

        // The handler is bound to the main looper, so the delayed runnables can touch the
        // RecyclerView directly.
        handler = new Handler(Looper.getMainLooper());

        // initialise the layout managers for the recycler
        idioms = new ArrayList<Idiom>();

        // The column count is computed once here and does not change until the activity is
        // recreated.
        gridLayoutManager = new GridLayoutManager(this, getGridColumnCount(this));
        linearLayoutManager = new LinearLayoutManager(this);

        // initialise the adapters
        searchAdapter = new IdiomAdapter(this, idioms, this);
        // The grid lists letters from IdiomData, while search results use a separate IdiomAdapter
        // created per query.
        letterAdapter = new LetterAdapter(this, IdiomData.getLetters(), this);

        // initialise the RecyclerView
        recyclerView = findViewById(R.id.rv_idioms);

        // choose a layout manager for the recycler
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(letterAdapter);
    }

    /**
     * initialise the options menu with the
     * provided menu/main_menu layout xml file
     *
     * @param menu r menu resource file
     * @return returns true to show the options menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.search);
        // searchView is assigned only here, so onBackPressed and onLetterClick depend on the
        // options menu having been created.
        searchView = (SearchView) item.getActionView();
        searchView.setIconifiedByDefault(false);// Do not iconify the widget; expand it by default

        searchView.setSubmitButtonEnabled(false);
        searchView.setOnQueryTextListener(this);

        if (searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filterIdioms(newText);
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filterIdioms(query);
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (NetworkUtils.isNetworkAvailable(this)) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }
}
