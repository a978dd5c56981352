/*
 * Fills the Realm database with the sample catalogue from stubs/server/home.json, then opens the
 * search screen and checks its list. With no query it shows every cached channel. Typing narrows
 * the list to names containing the text, regardless of case, in the same order.
 */
package com.selravik.aostv.tv.activity;

import com.bririfen.tv.commonlib.model.Json.HomeModel;
import com.google.gson.Gson;
import com.selravik.aostv.TestHost;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.common.storage.DatabaseManager;

import static org.junit.Assert.assertEquals;

public class SearchPreviewActivityTest extends TestHost {

    @Test
    public void searchesTheCachedCatalogueByNameSortedBySourceThenName() throws Exception {
        // The catalogue is stored before the activity is built, because the list shown right after
        // setup is asserted without waiting.
        DatabaseManager.getDatabase().copyToRealm(new Gson().fromJson(new String(Files.readAllBytes(
                Paths.get("stubs/server/home.json")), StandardCharsets.UTF_8), HomeModel.class));
        SearchPreviewActivity search = Robolectric.buildActivity(SearchPreviewActivity.class).setup().get();
        // The expected order is two alphabetical runs, Ad Channel to World News and then City
        // Sports to Morning News.
        assertEquals("Ad Channel\nFootball Live\nLocal News 24\nWorld News\nCity Sports\nCricket Zone\nMorning News\n",
                text(search.recyclerView));

        search.searchBox.setText("news");
        assertEquals("Local News 24\nWorld News\nMorning News\n", text(search.recyclerView));
    }
}
