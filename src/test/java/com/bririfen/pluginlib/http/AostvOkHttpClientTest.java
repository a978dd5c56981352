/*
 * Calls each AostvOkHttpClient request method against the test server and checks what the server
 * receives. The shared callback puts status codes and IOExceptions into blocking queues, so tests
 * can wait on them across the client's threads. Setup first writes an auth token into
 * OfflineInfo's preferences file and saves a config through ConfigLoader2, and both reappear as
 * request headers.
 */
package com.bririfen.pluginlib.http;

import android.content.Context;
import android.webkit.CookieManager;

import com.bririfen.pluginlib.model.Header;
import com.bririfen.pluginlib.model.KeyMap;
import com.bririfen.pluginlib.model.Security;
import com.bririfen.pluginlib.securedb.OfflineInfo;
import com.selravik.aostv.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import app.common.storage.ConfigLoader2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AostvOkHttpClientTest extends TestHost {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BlockingQueue<Integer> codes = new LinkedBlockingQueue<>();
    private final BlockingQueue<IOException> failures = new LinkedBlockingQueue<>();
    /**
     * Closes every response so its connection is released; only the status code is kept.
     */
    private final Callback keep = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            failures.add(e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            codes.add(response.code());
            response.close();
        }
    };

    @Before
    public void tokens() {
        // commit writes synchronously, so the token tok is stored before any request and comes
        // back as the auth header.
        context.getSharedPreferences(OfflineInfo.PREFS, Context.MODE_PRIVATE).edit()
                .putString(Security.AUTH_TOKEN, "tok").commit();
        // Its gt value, gl, is expected only as the private-token header, on a request whose
        // address carries the from query used below.
        new ConfigLoader2(context).saveConfig("{\"gt\": \"gl\"}");
    }

    private static List<Header> headers(String... pairs) {
        List<Header> list = new ArrayList<>();
        // Takes name, value pairs in turn. Repeated names stay as separate entries, which tests
        // use to check that the last one wins.
        for (int i = 0; i < pairs.length; i += 2) list.add(new Header(pairs[i], pairs[i + 1]));
        return list;
    }

    private RecordedRequest taken() throws InterruptedException {
        // Waits up to 5 seconds and returns null if nothing arrives.
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void getSendsTheLastOfRepeatedHeadersAndTheAddressHeaders() throws Exception {
        // A cookie set in the WebView CookieManager for the server root is expected on requests to
        // that server.
        CookieManager.getInstance().setCookie(server.url("/").toString(), "s=1");
        AostvOkHttpClient.GetRequest(context, server.url("/aostv/45").toString(), headers("X-A", "1", "X-A", "2"), "19", keep);
        RecordedRequest r = taken();
        // Of X-A 1 and X-A 2, only the last is sent. The client adds its own agent, the t value,
        // auth, an empty wotoken and the cookie.
        assertEquals(List.of("2"), r.getHeaders().values("X-A"));
        assertEquals(KeyMap.AppUserAgent, r.getHeader("User-Agent"));
        assertEquals("19", r.getHeader("t"));
        assertEquals("tok", r.getHeader("auth"));
        assertEquals("", r.getHeader("wotoken"));
        assertEquals("s=1", r.getHeader("Cookie"));
        assertNull(r.getHeader("private-token"));

        // Caller-supplied User-Agent and Cookie replace the defaults rather than adding second
        // values, and this address gets no t header.
        AostvOkHttpClient.GetRequest(context, server.url("/links") + "?from=https://gitlab.com",
                headers("User-Agent", "Mine", "Cookie", "c=2"), "19", keep);
        r = taken();
        assertEquals(List.of("Mine"), r.getHeaders().values("User-Agent"));
        assertEquals(List.of("c=2"), r.getHeaders().values("Cookie"));
        assertEquals("gl", r.getHeader("private-token"));
        assertNull(r.getHeader("t"));
    }

    @Test
    public void aRequestThatCannotBeBuiltIsReportedAsAFailure() throws Exception {
        // The address has no scheme, so no request can be built and none reaches the server.
        String bad = "no address";
        AostvOkHttpClient.GetRequest(context, bad, headers(), "19", keep);
        AostvOkHttpClient.GetRequestRedirect(context, bad, headers(), "19", keep);
        AostvOkHttpClient.TestRequest(context, bad, headers(), keep);
        AostvOkHttpClient.PostRequest(context, bad, headers(), headers(), "19", keep);
        AostvOkHttpClient.PostRequest(context, bad, headers(), "{}", keep);
        for (int i = 0; i < 5; i++) {
            // Each of the five calls must report through onFailure, with an
            // IllegalArgumentException as the cause, instead of throwing.
            assertTrue(failures.poll(5, TimeUnit.SECONDS).getCause() instanceof IllegalArgumentException);
        }
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void postsFormAndJsonBodies() throws Exception {
        String url = server.url("/aostv/cricket").toString();
        AostvOkHttpClient.PostRequest(context, url, headers(), headers("k", "1", "k", "2", "source", "3"), "19", keep);
        RecordedRequest r = taken();
        // The form puts test=19 first and source next, and of the two k fields keeps only the
        // last.
        assertEquals("test=19&source=3&k=2", r.getBody().readUtf8());
        assertEquals("19", r.getHeader("t"));
        assertEquals("tok", r.getHeader("auth"));

        AostvOkHttpClient.PostRequest(context, url, headers(), "{\"a\":1}", keep);
        r = taken();
        assertEquals("{\"a\":1}", r.getBody().readUtf8());
        // A string body goes out as UTF-8 JSON, with auth but no t header.
        assertEquals("application/json; charset=utf-8", r.getHeader("Content-Type"));
        assertEquals("tok", r.getHeader("auth"));
        assertNull(r.getHeader("t"));
    }

    @Test
    public void redirectLessGetStopsAtTheRedirectAndTestGetSendsOnlyTheUserAgent() throws Exception {
        // answer makes /aostv/moved a 302 to /links.
        answer("/aostv/moved", new MockResponse().setResponseCode(302).setHeader("Location", "/links"));
        String moved = server.url("/aostv/moved").toString();
        AostvOkHttpClient.GetRequest(context, moved, headers(), "19", keep);
        // GetRequest follows the redirect: the callback sees 200, and the server logs both paths.
        assertEquals(200, (int) codes.poll(5, TimeUnit.SECONDS));
        assertEquals("/aostv/moved", taken().getPath());
        assertEquals("/links", taken().getPath());

        AostvOkHttpClient.GetRequestRedirect(context, moved, headers(), "19", keep);
        // GetRequestRedirect stops at the 302 and sends auth without t.
        assertEquals(302, (int) codes.poll(5, TimeUnit.SECONDS));
        RecordedRequest r = taken();
        assertEquals("tok", r.getHeader("auth"));
        assertNull(r.getHeader("t"));

        AostvOkHttpClient.TestRequest(context, server.url("/links").toString(), headers("X-A", "1"), keep);
        assertEquals(200, (int) codes.poll(5, TimeUnit.SECONDS));
        r = taken();
        // TestRequest drops the caller's headers and sends only the app agent.
        assertNull(r.getHeader("X-A"));
        assertEquals(KeyMap.AppUserAgent, r.getHeader("User-Agent"));
    }
}
