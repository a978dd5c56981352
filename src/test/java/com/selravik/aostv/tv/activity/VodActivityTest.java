/*
 * Checks the paged loading of the VOD screens against the mock server. VodActivity takes the url
 * extra type=vod&cat=movies and requests /nexturl with it plus a page number, appending each
 * page's items and asking for the next page on scroll. VodSearchActivity does the same for
 * /search, with the query and the originating url encoded as fromPage. listRequests drains the
 * recorded requests and drops image fetches under /img/, so the assertions see only list calls, in
 * order.
 */
package com.selravik.aostv.tv.activity;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.selravik.aostv.TestHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VodActivityTest extends TestHost {

    private VodActivity openMovies() {
        return Robolectric.buildActivity(VodActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VodActivity.class).putExtra("url", "type=vod&cat=movies")).setup().get();
    }

    /** The list requests the server got so far (the images left out). */
    private List<String> listRequests() throws InterruptedException {
        List<String> paths = new ArrayList<>();
        // Each take waits up to 100 ms, so the loop ends once the server stays quiet that long; a
        // request sent later is not returned.
        for (RecordedRequest r; (r = server.takeRequest(100, TimeUnit.MILLISECONDS)) != null; ) {
            if (!r.getPath().startsWith("/img/")) paths.add(r.getPath());
        }
        return paths;
    }

    @Test
    public void loadsTheNextPageOnScrollUntilAPageIsEmpty() throws Exception {
        VodActivity vod = openMovies();
        // The first page holds Movie 01 to Movie 10.
        waitFor(() -> text(vod.binding.recyclerView).startsWith("Movie 01\n") && text(vod.binding.recyclerView).endsWith("Movie 10\n"));
        // Scrolling far past the end triggers the next page, which here adds only Movie 11 and
        // Movie 12.
        vod.binding.recyclerView.scrollBy(0, 100000);
        waitFor(() -> text(vod.binding.recyclerView).endsWith("Movie 10\nMovie 11\nMovie 12\n"));
        vod.binding.recyclerView.scrollBy(0, 100000);
        // The third page is empty. page ends at 4, one past the last page requested, while the
        // list stays at 12 rows and no page 4 request is made.
        waitFor(() -> vod.page == 4);
        assertEquals(12, text(vod.binding.recyclerView).split("\n").length);
        assertEquals(List.of("/nexturl?type=vod&cat=movies&page=1", "/nexturl?type=vod&cat=movies&page=2",
                "/nexturl?type=vod&cat=movies&page=3"), listRequests());
    }

    @Test
    public void searchRefusesAnEmptyQueryAndPagesTheResults() throws Exception {
        VodActivity vod = openMovies();
        // Searching with an empty box only shows a toast; no activity is started.
        vod.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Query text couldn't be empty..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(vod).peekNextStartedActivity());

        // A non-empty query opens VodSearchActivity. It asks for page 1 with fromPage set to the
        // list url encoded, with = as %3D and & as %26.
        vod.binding.searchInput.setText("Found");
        vod.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        VodSearchActivity search = next(vod);
        waitFor(() -> text(search.binding.recyclerView).equals("Found Movie 1\nFound Movie 2\nFound Movie 3\n"));
        search.binding.recyclerView.scrollBy(0, 100000);
        // The scroll loads page 2, which adds no rows, and page reaches 3, one past the last page
        // requested.
        waitFor(() -> search.page == 3);
        assertEquals("Found Movie 1\nFound Movie 2\nFound Movie 3\n", text(search.binding.recyclerView));
        List<String> requests = listRequests();
        assertTrue(requests.contains("/search?query=Found&page=1&fromPage=type%3Dvod%26cat%3Dmovies"));
        assertTrue(requests.contains("/search?query=Found&page=2&fromPage=type%3Dvod%26cat%3Dmovies"));
        // Page 2 must be the last list request, so nothing was fetched after the empty page.
        assertEquals(requests.size(), requests.indexOf("/search?query=Found&page=2&fromPage=type%3Dvod%26cat%3Dmovies") + 1);
    }

    @Test
    public void anEmptySearchAnswerEndsThePaging() {
        answer("/search", new MockResponse());
        VodSearchActivity search = Robolectric.buildActivity(VodSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VodSearchActivity.class).putExtra("query", "Found")).setup().get();
        // An empty first answer still advances page from 1 to 2 and leaves the list empty.
        waitFor(() -> search.page == 2);
        assertEquals("", text(search.binding.recyclerView));
    }
}
