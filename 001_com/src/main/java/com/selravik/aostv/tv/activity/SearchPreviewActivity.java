/*
 * Shows every channel stored in the local database as a grid and narrows it as the user types in
 * the search box. loadChannels copies the stored channel list into allChannels once, sorts it and
 * seeds displayedChannels, which the adapter draws. filterChannels rebuilds displayedChannels from
 * allChannels on each edit, so allChannels always stays the full sorted list. The adapter must
 * exist before the first filter call; it does, because loadChannels runs at the end of onCreate,
 * before any typing can happen.
 */
package com.selravik.aostv.tv.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.storage.DatabaseManager;
import app.adapter.ChannelAdapter;

import com.bririfen.tv.commonlib.model.Json.ChannelList;
import com.bririfen.tv.commonlib.model.Json.HomeModel;
import com.selravik.aostv.BaseApplication.BaseActivity;
import com.selravik.aostv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SearchPreviewActivity extends BaseActivity {

    RecyclerView recyclerView;
    EditText searchBox;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    ArrayList<ChannelList> displayedChannels = new ArrayList<>();
    ArrayList<ChannelList> allChannels = new ArrayList<>();
    private ChannelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_preview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recycler_view);
        searchBox = findViewById(R.id.search_box);

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, and the whole current text is used as the query, not just
                // the changed part.
                filterChannels(s + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loadChannels();

    }

    private void loadChannels() {
        // Load the channel lists stored in the database
        HomeModel homeModel = DatabaseManager.getDatabase()
                .where(HomeModel.class).findFirst();
        DatabaseManager.getDatabase().beginTransaction();
        // copyFromRealm returns detached objects, so the channels stay readable outside the
        // database; a stored HomeModel must exist to copy.
        homeModel = DatabaseManager.getDatabase().copyFromRealm(homeModel);
        DatabaseManager.getDatabase().commitTransaction();

        for(ChannelList channel : homeModel.channelList){
            allChannels.add(channel);
        }

        // Orders by numeric source ascending, then by name with String.compareTo, which is
        // case-sensitive. Sources 2 and 1 put the source-1 channel first. With equal sources,
        // "Zee" sorts before "abc" because uppercase letters come first.
        Collections.sort(allChannels, new Comparator<ChannelList>() {
            @Override
            public int compare(ChannelList o1, ChannelList o2) {
                if(o1.source > o2.source){
                    return 1;
                }else {
                    if(o1.source < o2.source ){
                        return -1;
                    }else {
                        return o1.name.compareTo(o2.name);
                    }
                }
            }
        });


        displayedChannels.addAll(allChannels);

        adapter = new ChannelAdapter(displayedChannels,this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, calculateColumnCount(this, 120.0F));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);





    }

    /**
     * Case-insensitive substring match on the channel name that keeps the sorted order: "news"
     * matches "BBC News". An empty query matches every channel and restores the full list.
     */
    public void filterChannels(String query) {
        displayedChannels.clear();
        adapter.notifyDataSetChanged();
        for (ChannelList channel : allChannels) {
            if (channel.name.toLowerCase().contains(query.toLowerCase())) {
                displayedChannels.add(channel);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Handle toolbar up button press here
            finish();
        }
        // Every item is reported as handled, so nothing falls through to the default handling;
        // only the up button closes the screen.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
