/*
 * Shows saved playlists and favourite channels from Realm together in one grid. setupList opens a
 * Realm instance, adds one entry per playlist that carries only the playlist name and is marked
 * isPlaylist, then adds the stored favourite channels, so playlists come first. Both loads copy
 * objects out of Realm, so the adapter's list does not follow later database changes. The Realm
 * opened in onCreate is closed in onDestroy.
 */
package com.selravik.aostv.tv.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FavouriteAdapter;

import com.bririfen.tv.commonlib.model.Json.FavouriteList;
import com.bririfen.tv.commonlib.model.Playlist;
import com.selravik.aostv.BaseApplication.BaseActivity;
import com.selravik.aostv.R;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.List;

public class favouriteActivity extends BaseActivity {

    /**
     * Created in setupList over the favourites list once both loads have filled it.
     */
    private FavouriteAdapter adapter;
    ArrayList<FavouriteList> favourites=new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Opened in setupList during onCreate and closed in onDestroy.
     */
    Realm realm;

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes a plain activity; the extra finish call has no
        // further effect.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        setupList();
    }


    @Override
    protected void onDestroy() {
        // realm is assigned in onCreate through setupList, so it is set by the time this runs
        // after a normal create.
        realm.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        // True is returned for every item, not only for home, so every selection is reported as
        // handled.
        return true;
    }


    // Opens Realm, collects playlists and favourite channels and shows them in a grid
    private void setupList() {
        // Config Realm for the application
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        // On RealmMigrationNeededException, Realm.deleteRealm is called and the same configuration is opened
        // once more. A failure on that second open propagates out of onCreate.
        builder.deleteRealmIfMigrationNeeded();
        RealmConfiguration realmConfiguration = builder.build();
        try {
            realm = Realm.getInstance(realmConfiguration);
        } catch (RealmMigrationNeededException e){
            Realm.deleteRealm(realmConfiguration);
            realm = Realm.getInstance(realmConfiguration);
        }

        // This order puts playlist entries ahead of favourite channels in the grid.
        loadPlaylists();
        loadFavouriteChannels();
        adapter = new FavouriteAdapter(favourites,this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, calculateColumnCount(this,120)));
        recyclerView.setAdapter(adapter);

    }

    private void loadFavouriteChannels(){
        RealmResults<FavouriteList> favouriteLists = realm.where(FavouriteList.class).findAll();
        realm.beginTransaction();
        // copyFromRealm returns detached objects that are still readable after realm.close in
        // onDestroy and do not change with the database.
        List<FavouriteList> result = realm.copyFromRealm(favouriteLists);
        realm.commitTransaction();
        // Items are added to favourites after realm.commitTransaction, so the grid reads from this
        // list rather than from the query results.
        for(FavouriteList list:result){
            favourites.add(list);
        }
    }

    private void loadPlaylists(){
        RealmResults<Playlist> playlists = realm.where(Playlist.class).findAll();
        realm.beginTransaction();
        List<Playlist> result = realm.copyFromRealm(playlists);
        realm.commitTransaction();
        for(Playlist list:result){
            FavouriteList favouriteList  = new FavouriteList();
            // Only name is taken from the Playlist; id, link and image fields are set to empty
            // strings, source to 0, and isPlaylist marks the entry apart from favourite channels.
            favouriteList.isPlaylist=true;
            favouriteList.categoryId="";
            favouriteList.channel_resolved_link="";
            favouriteList.name=list.name;
            favouriteList.channelLink="";
            favouriteList.imgUrl="";
            favouriteList.next_url="";
            favouriteList.id="";
            favouriteList.token_from_url="";
            favouriteList.source=0;
            favourites.add(favouriteList);
        }
    }

}
