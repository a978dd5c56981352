/*
 * Shows paged search results for the query in the intent, using the same grid and scroll paging
 * that VodActivity uses. onCreate reads the "query" and "fromPage" extras, requests page 1 through
 * SearchVodParserBridge, and then adds a scroll listener that fetches later pages when the last
 * result is visible. The loading flag and page counter work the same way: set on request, cleared
 * only by a non-empty page, and page advanced after every response. Results build up in one list
 * that the adapter displays.
 */
package com.selravik.aostv.tv.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tv.ui.databinding.ActivitySearchBinding;
import app.adapter.ChannelAdapter;

import com.bririfen.loader.bridge.SearchVodParserBridge;
import com.bririfen.loader.infrastructure.ICallBack;
import com.bririfen.tv.commonlib.model.Json.ChannelList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravik.aostv.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class VodSearchActivity extends AppCompatActivity {

    ActivitySearchBinding binding;
    /**
     * The adapter holds this same list; each new page is appended to it and the adapter is then
     * told to refresh.
     */
    ArrayList<ChannelList> results =new ArrayList<>();
    private ChannelAdapter adapter;
    /**
     * Empty unless the intent carries a non-empty "query"; it is sent unchanged with every page
     * request.
     */
    String query="";
    private boolean loading=false;
    int page=1;
    /**
     * The listing URL that the search was started from, passed along with the query to each search
     * request; it stays empty if the extra is missing.
     */
    String fromPage="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_search);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new ChannelAdapter(results, this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount(this, 200)));
        binding.recyclerView.setAdapter(adapter);

        if(getIntent().getStringExtra("query")!=null && !getIntent().getStringExtra("query").isEmpty()){
            query = getIntent().getStringExtra("query");
        }
        if(getIntent().getStringExtra("fromPage")!=null && !getIntent().getStringExtra("fromPage").isEmpty()){
            fromPage = getIntent().getStringExtra("fromPage");
        }
        RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.bannerLayout);
        setupBanner();
        // Page 1 is requested once here; later pages come only from the scroll listener.
        loadResults();
        setupScrollListener();

    }

    private void setupScrollListener() {
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page once the end of the list is in view
                if (!loading)
                {
                    int visibleItemCount = binding.recyclerView.getLayoutManager().getChildCount();
                    int totalItemCount = binding.recyclerView.getLayoutManager().getItemCount();
                    int pastVisibleItems = ((GridLayoutManager) binding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // The same end-of-list test as in VodActivity: e.g. 12 results with first
                    // visible 8 and 4 on screen gives 12 >= 12 and requests the next page.
                    if (  (pastVisibleItems + visibleItemCount) >= totalItemCount)
                    {
                        loadResults();
                    }
                }
            }
        });
    }

    private void loadResults() {
        // Marked before the request so that scroll events that arrive meanwhile do not send the
        // same page twice.
        loading=true;
        binding.progressBar.setVisibility(View.VISIBLE);
        // query, page and fromPage are read when the request is made, so the page counter must
        // already point at the page wanted.
        SearchVodParserBridge.searchVod(this, query,page,fromPage, new ICallBack() {
            @Override
            public <T> void receivedData(int loaderId, boolean success, T data) {
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<ChannelList>>(){}.getType();
                // The data is converted with String.valueOf and parsed by Gson as a JSON array of
                // ChannelList.
                ArrayList<ChannelList> list = gson.fromJson(String.valueOf(data), listType);
                binding.progressBar.setVisibility(View.INVISIBLE);

                // A null parse result counts as an empty page: nothing is added and loading stays
                // true, which stops further requests.
                if(list != null && list.size()>0){
                    results.addAll(list);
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

    public static int spanCount(Context context, float imageWidthDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Same rounding as VodActivity.spanCount: e.g. 1280px at density 1.0 gives 1280/200 + 0.5
        // = 6.9, cast to 6 columns.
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
        // The up arrow finishes the screen; true is returned for every item.
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return true;
    }
}
