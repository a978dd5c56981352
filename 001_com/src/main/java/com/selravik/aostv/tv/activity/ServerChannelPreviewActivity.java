/*
 * Shows a searchable channel grid whose channels come from the launching intent or from a server
 * request instead of the local database. onCreate builds the adapter over displayedChannels first
 * and then picks one source. Each loader fills allChannels and displayedChannels and notifies the
 * adapter. filterChannels rebuilds displayedChannels from allChannels on every edit of the search
 * box.
 */
package com.selravik.aostv.tv.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ChannelAdapter;

import com.bririfen.pluginlib.parser.ChannelListLoaderServer;
import com.bririfen.loader.infrastructure.ICallBack;
import com.bririfen.securendk.Constant.PackageInfo;
import com.bririfen.tv.commonlib.model.Json.ChannelList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravik.aostv.BaseApplication.BaseActivity;
import com.selravik.aostv.BaseApplication.MyApplication;
import com.selravik.aostv.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Same search grid as SearchPreviewActivity. Channels come from the "data" extra, else from the
 * server URL in the "url" extra, otherwise from MyApplication.nextChannels (an empty list gives an
 * empty screen).
 */
public class ServerChannelPreviewActivity extends BaseActivity {

    RecyclerView recyclerView;
    EditText searchBox;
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
                filterChannels(s + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The adapter is set up before any loading so that each loader can notify it; the server
        // path fills the lists later, from its callback.
        adapter = new ChannelAdapter(displayedChannels,this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, calculateColumnCount(this, 120.0F));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        // Sub-channels sent as the "data" extra are shown as they are, else the "url" extra is
        // fetched; with neither, the shared sub-channel list is shown.
        String data = getIntent().getStringExtra("data");
        String url = getIntent().getStringExtra("url");
        if(data!=null){
            // The "data" extra must be a JSON array of channel objects. It is parsed with a
            // TypeToken so that Gson builds ChannelList elements rather than generic maps.
            loadCachedChannels(new Gson().fromJson(data, new TypeToken<ArrayList<ChannelList>>() {}.getType()));
        }else if(url!=null){
            fetchChannelsFromServer(url);
        }else {
            loadCachedChannels(MyApplication.nextChannels);
        }


    }

    /**
     * Both lists receive every channel in the given order; no sort is applied here, unlike the
     * database-backed screen.
     */
    private void loadCachedChannels(ArrayList<ChannelList> channels) {
        allChannels.addAll(channels);
        displayedChannels.addAll(allChannels);
        adapter.notifyDataSetChanged();
    }

    private void fetchChannelsFromServer(String url) {
        System.out.println("POST "+url);
        // Shows an indeterminate progress dialog. Touching outside dismisses it, but the request
        // keeps running and its callback still fills the grid.
        ProgressDialog dialog = ProgressDialog.show(this, "", "Channel loading from server. Please wait...", true);
        dialog.setCanceledOnTouchOutside(true);
        // The loader reports back through ICallBack, and ok decides between parsing the payload
        // and showing it as an error message. The last argument is passed through unchanged.
        ChannelListLoaderServer.channelLoader(this, url, new ICallBack() {
            @Override
            public <T> void receivedData(int code, boolean ok, T t) {
                System.out.println("recevied data "+t);
                dialog.dismiss();
                if(ok) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<ArrayList<ChannelList>>() {}.getType();
                    // String.valueOf turns the payload into text whatever its type, and that text
                    // is then parsed as a JSON array of channels.
                    ArrayList<ChannelList> list = gson.fromJson(String.valueOf(t), listType);
                    // The lists the search filter reads are changed on the UI thread only.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            allChannels.addAll(list);
                            displayedChannels.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The failure payload's text is shown as it is, in a short toast.
                            Toast.makeText(ServerChannelPreviewActivity.this, t+"", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        },new PackageInfo().t());
    }

    /**
     * Same case-insensitive name match as the database screen: "sport" keeps "Sports HD". An empty
     * query shows all loaded channels.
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
        // Every item is reported as handled; only the up button closes the screen.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
