/*
 * Shows a paged grid of channel entries loaded from the URL given in the "url" intent extra,
 * adding each page to one list that the adapter displays. onCreate sets up the grid, reads the
 * extra, requests page 1, and then attaches a scroll listener that asks for the next page once the
 * last item is on screen. The scroll listener and the loader callback share the loading flag and
 * the page counter. A search action in the input field opens VodSearchActivity with the query and
 * the current URL.
 */
package com.selravik.aostv.tv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tv.ui.databinding.ActivityVodBinding;
import app.adapter.ChannelAdapter;

import com.bririfen.loader.bridge.NextUrlChannelLoader;
import com.bririfen.loader.infrastructure.ICallBack;
import com.bririfen.tv.commonlib.model.Json.ChannelList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravik.aostv.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class VodActivity extends AppCompatActivity {

    ActivityVodBinding binding;
    /**
     * The adapter holds this same list, so pages are appended here and the adapter is only told to
     * refresh, never handed a new list.
     */
    ArrayList<ChannelList> channels=new ArrayList<>();
    private ChannelAdapter adapter;
    /**
     * Stays empty unless the intent carries a non-empty "url" extra; it is sent to the loader on
     * every page request and passed to search as "fromPage".
     */
    String url="";
    /**
     * True from the start of a request until a non-empty page arrives, which blocks overlapping
     * requests from scroll events; after an empty page it stays true, so scrolling no longer
     * requests pages.
     */
    private boolean loading=false;
    /**
     * 1-based number of the next page to request; the callback increments it after every response,
     * empty or not.
     */
    int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=DataBindingUtil.setContentView(this,R.layout.activity_vod);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new ChannelAdapter(channels, this);
        // Sets the column count from screen width with 200dp cells, and never fewer than 3
        // columns.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount(this, 200)));
        binding.recyclerView.setAdapter(adapter);

        // Only a non-null, non-empty extra replaces the default empty URL.
        if(getIntent().getStringExtra("url")!=null && !getIntent().getStringExtra("url").isEmpty()){
            url = getIntent().getStringExtra("url");
        }
        RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.bannerLayout);

        setupBanner();
        setupSearchListener();
        // The first page is requested here once, whether or not the user scrolls; after that, only
        // the scroll listener asks for more.
        loadChannels();
        setupScrollListener();
    }

    private void setupScrollListener() {
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page once the end of the list is in view
                if (!loading)
                {
                    // Counts the child views currently laid out, not all the items.
                    int visibleItemCount = binding.recyclerView.getLayoutManager().getChildCount();
                    int totalItemCount = binding.recyclerView.getLayoutManager().getItemCount();
                    int pastVisibleItems = ((GridLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // The first visible position plus the on-screen count reaches the total only
                    // when the last item is showing; e.g. 30 items, first visible 24, 6 on screen
                    // gives 30 >= 30 and loads more. With an empty list the first position is -1,
                    // so -1 + 0 >= 0 is false.
                    if (  (pastVisibleItems + visibleItemCount) >= totalItemCount)
                    {
                        loadChannels();
                    }
                }
            }
        });
    }

    private void loadChannels() {
        // Set before the request starts so that scroll events during the request do not start a
        // second one.
        loading=true;
        binding.progressBar.setVisibility(View.VISIBLE);
        NextUrlChannelLoader.getAllNextUrlChannel(this, url, page, new ICallBack() {
            @Override
            public <T> void receivedData(int loaderId, boolean success, T data) {
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<ChannelList>>(){}.getType();
                // The callback's data is turned into a string with String.valueOf and parsed by
                // Gson as a JSON array of ChannelList.
                ArrayList<ChannelList> list = gson.fromJson(String.valueOf(data), listType);
                binding.progressBar.setVisibility(View.INVISIBLE);

                // A non-empty page is appended and unblocks paging; an empty page leaves paging
                // blocked; page is incremented after both branches.
                if(list.size()>0){
                    channels.addAll(list);
                    // The refresh is posted through runOnUiThread, which runs it at once if the
                    // callback is already on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                    loading=false;
                }else{
                    loading=true;
                }page++;
            }
        });
    }

    private void startSearch() {
        String query = binding.searchInput.getText().toString();
        // An empty query only shows a toast and does not leave this screen.
        if(query.isEmpty()){
            Toast.makeText(this, "Query text couldn't be empty..", Toast.LENGTH_SHORT).show();
        }else{
            Intent intent = new Intent(this,VodSearchActivity.class);
            // The "query" and "fromPage" keys are the extras VodSearchActivity reads in its
            // onCreate.
            intent.putExtra("query",query);
            intent.putExtra("fromPage",url);
            startActivity(intent);
        }
    }

    private void setupSearchListener() {
        binding.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the IME search action; returning false for other actions leaves
                // them to the default handling.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }


    public static int spanCount(Context context, float imageWidthDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Screen width in dp divided by the cell width, rounded to nearest; e.g. 1920px at density
        // 2.0 is 960dp, 960/200 + 0.5 = 5.3, so 5 columns, while 1080px at 2.625 is about 411dp,
        // giving 2.56, cast to 2 and raised to 3.
        int counts= (int) (((displayMetrics.widthPixels / displayMetrics.density)) / imageWidthDp + 0.5);
        if(counts<3){
            counts=3;
        }
        return counts;
    }

    private void setupBanner() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; every item returns true, so every selection is reported
        // as handled.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return true;
    }

}
