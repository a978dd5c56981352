/*
 * Plays one channel's stream links. Each link becomes a pager page holding a player fragment, and
 * a side list (a leanback VerticalGridView) shows the link names for picking and searching. Links
 * arrive either through loadChannelLinks, whose reply parseLinks turns into pages, or, for
 * playlists, from PlaylistLink rows in the Realm database. Both paths append to allLinks and
 * fragments together, so page i plays allLinks.get(i), while filteredLinks is the searched subset
 * that the list shows. The heart icons add or remove a FavouriteList row keyed by channel name and
 * the "source" extra. A notice slider and ticker are filled from a remote loader, and onDestroy
 * tells any subPub subscriber that the screen is going away.
 */
package com.selravik.aostv.tv.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.common.storage.DatabaseManager;
import app.adapter.LinkAdapter;
import app.adapter.PagerFragmentAdapter;
import app.adapter.SliderAdapter;
import app.player.fragment.PlayerFragment;
import app.tv.ui.screen.fragment.YoutubeFragment;

import com.bririfen.pluginlib.parser.ChannelLinkLoader;
import com.bririfen.loader.bridge.DataParser;
import com.bririfen.loader.bridge.NoticeDataLoader;
import com.bririfen.loader.infrastructure.ICallBack;
import com.bririfen.loader.infrastructure.SubPub;
import com.bririfen.securendk.BaseSecurity.Base;
import com.bririfen.securendk.Constant.PackageInfo;
import com.bririfen.tv.commonlib.model.Json.FavouriteList;
import com.bririfen.tv.commonlib.model.Link;
import com.bririfen.tv.commonlib.model.PlaylistLink;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selravik.aostv.BaseApplication.BaseActivity;
import com.selravik.aostv.R;
import com.selravik.aostv.model.NoticeModel;
import com.smarteist.autoimageslider.SliderView;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TvPreviewActivity extends BaseActivity {
    private FirebaseAnalytics analytics;
    /**
     * Public so that outside code can register a callback; onDestroy sends that callback a closing
     * signal.
     */
    public SubPub subPub = new SubPub();
    ViewPager viewPager;
    PagerFragmentAdapter pagerAdapter;
    LinkAdapter linkAdapter;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the current page, which is an index into allLinks and fragments, not into
     * filteredLinks.
     */
    int currentPosition = 0;
    SearchView searchView;
    TextView channelNameView;
    /**
     * allLinks holds every link in page order; filteredLinks is the subset matching the search
     * text and backs the side list.
     */
    ArrayList<Link> allLinks = new ArrayList<>(), filteredLinks = new ArrayList<>();

    androidx.leanback.widget.VerticalGridView linkNameRecycler;
    ImageView loveIcon, notLoveIcon;
    String channelName ="";
    Base securityBase;
    private boolean isPlaylist =false;

    private TextView noticeBoard;

    /**
     * Appends links from a loader reply. The reply is first passed through DataParser.decodeData
     * and then parsed as a JSON array of Link. Each link gets an originalLinkPosition equal to its
     * index in allLinks: with three links already loaded, two new ones get 3 and 4. A "youtube"
     * link_type gets a YoutubeFragment with only the URL; any other type gets a PlayerFragment
     * with the channel name, URL, source URL and the whole link as JSON. Any exception, such as
     * bad JSON or a null link_type, is caught and logged, and links added before it stay.
     */
    private void parseLinks(String resultString) {
        try {
            Type listType;
            Log.d("links", resultString);
            resultString = DataParser.decodeData(this, resultString);
            Log.d("links", resultString);
            // HTML escaping is off so that characters such as & and = in link URLs stay literal in
            // the linkObj JSON instead of becoming unicode escapes.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            listType = new TypeToken<ArrayList<Link>>() {
            }.getType();
            ArrayList<Link> list = gson.fromJson(resultString, listType);

            pagerAdapter.notifyDataSetChanged();
            linkAdapter.notifyDataSetChanged();
            int linkSize=allLinks.size();
            for (Link temp : list) {
                temp.originalLinkPosition = linkSize;
                linkSize++;

                allLinks.add(temp);
                filteredLinks.add(temp);
                Fragment fragment;
                if(temp.link_type.equals("youtube")){
                    fragment=new YoutubeFragment();
                    Bundle bundle=new Bundle();
                    bundle.putString("url",temp.link);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }else {
                    //non youtube fragment
                    fragment = new PlayerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("channelName", channelName);
                    bundle.putString("url", temp.link);
                    bundle.putString("originateLink", temp.source_url);
                    bundle.putString("linkObj", gson.toJson(temp));
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }
            }
            pagerAdapter.notifyDataSetChanged();
            linkAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Saves the channel from the "full" extra, a JSON FavouriteList, inside a write transaction.
     * copyToRealmOrUpdate replaces an existing row with the same primary key instead of adding a
     * duplicate. Only malformed JSON is caught, and the icons are refreshed afterwards.
     */
    private void loadFavourite(){

        try {
            String channelJson= getIntent().getStringExtra("full");
            Gson gson = new Gson();
            FavouriteList favouriteList = gson.fromJson(channelJson, FavouriteList.class);

            DatabaseManager.getDatabase().beginTransaction();
            DatabaseManager.getDatabase().copyToRealmOrUpdate(favouriteList);
            DatabaseManager.getDatabase().commitTransaction();
            updateFavouriteState();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the filled heart when a FavouriteList row matches both the channel name and the
     * "source" extra, and the empty heart otherwise. The "source" extra must be an integer string,
     * since Integer.parseInt throws on null or other text.
     */
    private void updateFavouriteState(){
        String source=getIntent().getStringExtra("source");
        RealmQuery<FavouriteList> query= DatabaseManager.getDatabase().where(FavouriteList.class);
        query.equalTo("name",channelName);
        query.equalTo("source",Integer.parseInt(source));
        FavouriteList existing=query.findFirst();
        if(existing!=null){
            loveIcon.setVisibility(View.VISIBLE);
            notLoveIcon.setVisibility(View.GONE);

        }else{

            loveIcon.setVisibility(View.GONE);
            notLoveIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes the first row matching name and source inside a transaction, then refreshes the
     * icons. With no match, nothing changes and the icons stay as they are.
     */
    private void removeFavourite(){
        String source=getIntent().getStringExtra("source");
        RealmQuery<FavouriteList> query= DatabaseManager.getDatabase().where(FavouriteList.class);
        query.equalTo("name",channelName);
        query.equalTo("source",Integer.parseInt(source));
        FavouriteList favouriteList=query.findFirst();
        if(favouriteList!=null){
            DatabaseManager.getDatabase().beginTransaction();
            favouriteList.deleteFromRealm();
            DatabaseManager.getDatabase().commitTransaction();
            updateFavouriteState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("On Create Call");
        // Window features must be set before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        securityBase=new Base();
        // Initialised here because playChannel is called on it later in onCreate.
        securityBase.init(this);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        loveIcon=findViewById(R.id.love);
        // The filled heart means the channel is already a favourite, so clicking it removes the
        // row; the empty heart below adds it.
        loveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFavourite();
            }
        });
        notLoveIcon=findViewById(R.id.not_love);
        notLoveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFavourite();
            }
        });
        RecyclerView mostViewedRecycler=findViewById(R.id.most_viewed_recycler);
        searchView = findViewById(R.id.search_box);
        channelNameView = findViewById(R.id.channel_name);

        channelName = getIntent().getStringExtra("selectedChannelName");
        channelNameView.setText(channelName);
        viewPager = findViewById(R.id.view_pager);


        // The adapters are built before any links load, because both loaders notify them after
        // appending.
        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);

        LinearLayout loveContainer=findViewById(R.id.loveContainner);

        linkNameRecycler = (androidx.leanback.widget.VerticalGridView) findViewById(R.id.link_name_recycler);



        linkAdapter = new LinkAdapter(filteredLinks, this);
        noticeBoard=findViewById(R.id.notice_board_text);
        noticeBoard.setSelected(true);
        // The orientation is read once here, so the search close handler always uses the
        // orientation the screen was created with.
        final int orientation = getResources().getConfiguration().orientation;

        linkNameRecycler.setAdapter(linkAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Keeps the link list in step with the pager by scrolling to the page's link row and
                // marking the page index. That index follows allLinks order; the rows follow
                // filteredLinks.
                currentPosition = position;
                System.out.println(currentPosition);
                // Gives -1 when the search hides this page's link, and in that case the list is
                // not scrolled.
                int row = filteredLinks.indexOf(allLinks.get(position));
                if (row >= 0) {
                    linkNameRecycler.getLayoutManager().scrollToPosition(row);
                    linkNameRecycler.scrollToPosition(row);
                }
                linkAdapter.setSelectedPosition(position);
            }
        });
        viewPager.setNextFocusLeftId(R.id.link_name_recycler);
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // In portrait the channel title comes back and the search box shrinks to 45 dp,
                // which dpToPx converts for the screen density. Returning false keeps SearchView's
                // own close behaviour.
                if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                    channelNameView.setVisibility(View.VISIBLE);
                    searchView.getLayoutParams().width = dpToPx(45);
                    linkNameRecycler.getLayoutManager().scrollToPosition(currentPosition);
                }

                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the search hides the channel title so the expanded box has room.
                channelNameView.setVisibility(View.GONE);
                searchView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                System.out.println(s);
                // Rebuilds filteredLinks from allLinks in page order; a null link_name counts as
                // empty, so it matches only an empty query. Example: "hd" keeps "Server HD" and
                // drops "Backup". The pager and its fragments are left untouched, so page indexes
                // keep pointing into allLinks.
                filteredLinks.clear();
                for (Link temp : allLinks) {
                    if ((temp.link_name == null ? "" : temp.link_name).toLowerCase().contains(s.toLowerCase())) {
                        filteredLinks.add(temp);
                    }
                }

                linkAdapter.notifyDataSetChanged();
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });

        try{
            // getBooleanExtra returns false when the extra is absent, so only an explicit true
            // selects the playlist path.
            isPlaylist = getIntent().getBooleanExtra("isPlaylist", false);
        }catch (Exception e){

        }

        // Non-playlist links are requested through securityBase; playlist links are read from the
        // local database by channel name.
        if(isPlaylist==false)
            securityBase.playChannel(TvPreviewActivity.this);
        else{
            //load the filtered links by checking the playlist name
            loadPlaylistLinks();

        }

        setupFocusListeners();
        // Needs the icons found above and the "source" extra.
        updateFavouriteState();
        try
        {
            // Analytics logging is wrapped so that any failure in it is only printed and the rest
            // of setup still runs.
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Bundle eventProps = new Bundle();
            eventProps.putString("UserDeviceID",deviceId);
            eventProps.putString("AppVersion","23.0.0");
            eventProps.putString("ChannelName",channelName);
            analytics.logEvent("OpenChannel", eventProps);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        setupNoticeSlider();

    }

    /**
     * Puts a white border on whichever heart icon has focus and removes it when focus leaves, so
     * remote navigation shows which control is selected.
     */
    private void setupFocusListeners(){

        notLoveIcon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    notLoveIcon.setBackground(ContextCompat.getDrawable(TvPreviewActivity.this,R.drawable.white_border));
                }else {
                    notLoveIcon.setBackground(null);
                }
            }
        });

        loveIcon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    loveIcon.setBackground(ContextCompat.getDrawable(TvPreviewActivity.this,R.drawable.white_border));
                }else {
                    loveIcon.setBackground(null);
                }
            }
        });

    }

    private void setupNoticeSlider() {


        SliderView sliderView = findViewById(R.id.imageSlider);
        // Raw list shared with the slider adapter; the loader callback refills this same object
        // and then notifies the adapter.
        ArrayList ads=new ArrayList<>();

        SliderAdapter sliderAdapter = new SliderAdapter (this, ads);
        sliderView.setSliderAdapter(sliderAdapter);


        NoticeDataLoader.loadData(this, new ICallBack() {
            @Override
            public <T> void receivedData(int code, boolean ok, T t) {
                //object loaded data
                String responseData = String.valueOf(t);
                Gson gson = new Gson();
                // A failed request, or a reply that parses to null, leaves the slider and the
                // notice text unchanged.
                NoticeModel model = ok ? gson.fromJson(responseData, NoticeModel.class) : null;
                if (model == null) {
                    return;
                }
                ads.clear();
                ads.addAll(model.ads);
                sliderAdapter.notifyDataSetChanged();
                noticeBoard.setText(model.notice);
            }
        });



    }

    /**
     * Reads every PlaylistLink whose playlistName equals the channel name and copies the rows out
     * of Realm inside a transaction, so the objects are detached. Each row's data field holds one
     * Link as JSON. Every link gets a PlayerFragment, with no YouTube check, and the same
     * originalLinkPosition numbering as parseLinks.
     */
    private void loadPlaylistLinks(){
        //load the filtered links by checking the playlist name
        RealmQuery<PlaylistLink> query = DatabaseManager.getDatabase().where(PlaylistLink.class);
        query.equalTo("playlistName",channelName);
        RealmResults results = query.findAll();
        List<PlaylistLink> result = new ArrayList<>();
        DatabaseManager.getDatabase().beginTransaction();
        result = DatabaseManager.getDatabase().copyFromRealm(results);
        DatabaseManager.getDatabase().commitTransaction();
        int linkSize=allLinks.size();
        Gson gson;
        for (PlaylistLink temp : result){
            gson = new Gson();
            Link templink = gson.fromJson(temp.data, Link.class);
            templink.originalLinkPosition = linkSize;
            linkSize++;

            allLinks.add(templink);
            filteredLinks.add(templink);
            Fragment fragment;
            //non youtube fragment
            fragment=new PlayerFragment();
            Bundle bundle=new Bundle();
            bundle.putString("channelName",channelName);
            bundle.putString("url",templink.link);
            bundle.putString("originateLink",templink.source_url);
            bundle.putString("linkObj",gson.toJson(templink));

            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter.notifyDataSetChanged();
        linkAdapter.notifyDataSetChanged();
    }

    /**
     * Rounds dp times the display density: 45 dp at density 2.0 gives 90 px, and at 1.5 gives
     * 67.5, rounded to 68.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Hands the launching intent to ChannelLinkLoader and passes the reply text to parseLinks
     * whether or not the request succeeded; parseLinks logs and skips replies it cannot parse.
     */
    public void loadChannelLinks() {
        new ChannelLinkLoader().loadChannelLink(this, getIntent(), new PackageInfo().t(), new ICallBack() {
            @Override
            public <T> void receivedData(int code, boolean ok, T t) {
                parseLinks(String.valueOf(t));
            }
        });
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

    /**
     * Public for outside callers. Changing the page fires onPageSelected, which scrolls the link
     * list and marks the selected link.
     */
    public void setCurrentPage(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onDestroy() {
        System.out.println("POST tv activity destroy call");
        // Only a registered subscriber is told; it receives code 1, ok false and the text
        // "destroy" before the activity is torn down.
        if(subPub.callback!=null) {
            subPub.callback.receivedData(1, false, "destroy");
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
