/*
 * Drives favourites through TvPreviewActivity and favouriteActivity, reusing the channel JSON, the
 * opener and the request helper from TvPreviewActivityTest. The empty and filled heart views swap
 * visibility while a FavouriteList row is added to or removed from the Realm returned by
 * DatabaseManager. A favourite matches on source as well as id. The second test fills the database
 * directly, then opens the first grid tile and follows the preview it starts, checking which links
 * it plays and which requests reach the server.
 */
package com.selravik.aostv.tv.activity;

import android.view.View;

import app.common.storage.DatabaseManager;

import com.bririfen.tv.commonlib.model.Json.FavouriteList;
import com.bririfen.tv.commonlib.model.Playlist;
import com.bririfen.tv.commonlib.model.PlaylistLink;
import com.google.gson.Gson;
import com.selravik.aostv.R;
import com.selravik.aostv.TestHost;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import static com.selravik.aostv.tv.activity.TvPreviewActivityTest.C1;
import static com.selravik.aostv.tv.activity.TvPreviewActivityTest.open;
import static com.selravik.aostv.tv.activity.TvPreviewActivityTest.requested;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class FavouriteTest extends TestHost {

    @Test
    public void heartAddsTheChannelAndFilledHeartRemovesIt() throws Exception {
        // The same Realm the app writes to, so rows saved by clicks can be queried here.
        Realm db = DatabaseManager.getDatabase();
        TvPreviewActivity tv = open(C1);
        View love = tv.findViewById(R.id.love), notLove = tv.findViewById(R.id.not_love);
        // A channel that is not saved shows only the empty heart.
        assertEquals(View.GONE, love.getVisibility());
        notLove.performClick();
        assertEquals(View.VISIBLE, love.getVisibility());
        assertEquals(View.GONE, notLove.getVisibility());
        FavouriteList saved = db.where(FavouriteList.class).findFirst();
        assertEquals("c1", saved.id);
        // The source from C1 is stored along with the id.
        assertEquals(1, saved.source);

        // A channel of the same name from another source is not this favourite.
        TvPreviewActivity other = open(C1.replace("\"source\":1", "\"source\":2"));
        assertEquals(View.VISIBLE, other.findViewById(R.id.not_love).getVisibility());

        // The filled heart on the first screen removes the row, leaving the table empty.
        love.performClick();
        assertEquals(View.VISIBLE, notLove.getVisibility());
        assertEquals(View.GONE, love.getVisibility());
        assertNull(db.where(FavouriteList.class).findFirst());
    }

    @Test
    public void favouritesListPlaylistsFirstAndAPlaylistPlaysItsSavedLinks() throws Exception {
        Realm db = DatabaseManager.getDatabase();
        // C1 is parsed as a FavouriteList and becomes the one channel in the grid.
        db.copyToRealm(new Gson().fromJson(C1, FavouriteList.class));
        db.copyToRealm(new Playlist("Evening"));
        String link = "{\"link\":\"" + server.url("/stream/backup.mp4") + "\",\"link_name\":\"Saved\",\"source_url\":\"\"}";
        // Link "a" belongs to Evening; "b" belongs to a playlist that is not stored and must not
        // appear when Evening plays.
        db.copyToRealm(new PlaylistLink("a", link, "Evening"));
        db.copyToRealm(new PlaylistLink("b", link.replace("Saved", "Elsewhere"), "Other"));

        favouriteActivity favourites = Robolectric.buildActivity(favouriteActivity.class).setup().get();
        View grid = favourites.findViewById(R.id.recycler_view);
        // Playlists are listed before channels.
        assertEquals("Evening\nLocal News 24\n", text(grid));
        // findViewById returns the first container in traversal order, which is the Evening tile.
        grid.findViewById(R.id.container).performClick();
        TvPreviewActivity tv = next(favourites);

        // Only the Evening link's name is listed.
        assertEquals("Saved\n", text(tv.findViewById(R.id.link_name_recycler)));
        List<String> seen = new ArrayList<>();
        // Waits until the saved stream address is requested; seen collects the paths the server
        // got, for the next check.
        waitFor(() -> requested(server, seen, "/stream/backup.mp4"));
        // A playlist plays its stored links, so no /links lookup may be made.
        assertFalse(seen.stream().anyMatch(p -> p.startsWith("/links")));
    }
}
