/*
 * Builds a new OkHttp client on every call and sends an asynchronous GET or POST, passing the
 * response to the caller's Callback. Each method first tries a client with TLSSocketFactory and,
 * if building that throws, falls back to explicit modern, compatible and cleartext connection
 * specs. If both builds fail, the method returns without ever calling the callback. Caller headers
 * are applied last-wins, then a default User-Agent and, for URLs containing "/aostv/", an auth
 * token from Security are added. Any exception while building or enqueueing the request reaches
 * callback.onFailure with a null Call.
 */
package com.bririfen.pluginlib.http;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;

import com.bririfen.pluginlib.model.Header;
import com.bririfen.pluginlib.model.KeyMap;
import com.bririfen.pluginlib.model.Security;
import com.bririfen.pluginlib.other.wow_sports.VolaMain;

import java.io.IOException;
import java.net.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * OkHttpClient to connect https request
 * AOSTV
 */

public class AostvOkHttpClient {


    /**
     * Probes a URL with a 2-second connect timeout, following redirects including HTTP/HTTPS
     * switches, and reports only through callback.
     */
    public static void TestRequest(Context context, String url, List<Header> headerList, Callback callback){
        OkHttpClient client = null;
        try {
            // Proxy.NO_PROXY sends the request directly even when the device has a system proxy
            // configured.
            client = new OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .sslSocketFactory(new TLSSocketFactory())
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            // Delegates to OkHttp's own verifier, so the certificate must still
                            // match the requested host name.
                            return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                        }
                    })
                    .build();

        }catch (Exception e){
            // Runs only when building with TLSSocketFactory throws; without sslSocketFactory the
            // client uses the platform's default socket factory, limited to the listed connection
            // specs.
            try {
                client = new OkHttpClient.Builder()
                        .connectTimeout(2, TimeUnit.SECONDS)
                        .proxy(Proxy.NO_PROXY)
                        .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
                        .followRedirects(true)
                        .followSslRedirects(true)
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                            }
                        })
                        .build();
            } catch (Exception e1) {
                e1.printStackTrace();
                // The callback is never invoked on this path, so a caller waiting for a result
                // gets neither success nor failure.
                return;
            }
        }

        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);

            // The supplied headers are not sent with the test request
            Collections.reverse(headerList);
            Set<String> headerSet = new HashSet<>();

            //Checks whether there is a custom supplied user agent
            if (!headerSet.contains("User-Agent")) {
                // headerSet is always empty here, so the default User-Agent is always sent.
                requestBuilder.addHeader("User-Agent", KeyMap.AppUserAgent);
            }

            Request request = requestBuilder.build();
            // enqueue runs the call on OkHttp's dispatcher threads, so callback methods run off
            // the calling thread.
            client.newCall(request).enqueue(callback);

        }catch (Exception e){
            e.printStackTrace();
            // Errors such as an invalid URL rejected by Request.Builder.url arrive here; onFailure
            // receives a null Call, so callbacks must not dereference it.
            callback.onFailure(null, new IOException(e));
        }
    }

    /**
     * Sends a GET with caller headers, a default User-Agent, URL-dependent token headers and any
     * WebView cookie for the URL; t is used only when the URL contains "/aostv/".
     */
    public static void GetRequest(Context context, String url, List<Header> headerList, String t, Callback callback) {
        OkHttpClient client = null;
        try {
            client = new OkHttpClient.Builder()
                    .proxy(Proxy.NO_PROXY)
                    .sslSocketFactory(new TLSSocketFactory())
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                        }
                    })
                    .build();


        } catch (Exception e) {
            try {
                client = new OkHttpClient.Builder()
                        .proxy(Proxy.NO_PROXY)
                        .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
                        .followRedirects(true)
                        .followSslRedirects(true)
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                            }
                        })
                        .build();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }

        try {
            Log.e("URL",url);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);

            // Reversing in place and keeping the first of each name makes the last entry win:
            // [A=1, B=2, A=3] becomes [A=3, B=2, A=1], so only A=3 and B=2 are sent. The caller's
            // list stays reversed afterwards, so reusing it flips the order again.
            Collections.reverse(headerList);
            Set<String> headerSet = new HashSet<>();
            for (Header h : headerList) {
                // Set.add returns false for a name already seen, which skips the earlier
                // duplicates; names are compared case-sensitively.
                if (headerSet.add(h.keyName)) {
                    System.out.println("Headers list Key=" + h.keyName + "----Value=" + h.value);
                    requestBuilder.addHeader(h.keyName, h.value);
                }
            }


            // Only the exact key "User-Agent" suppresses the default; a caller header spelled
            // "user-agent" leaves both in the request.
            if (!headerSet.contains("User-Agent")) {
                requestBuilder.addHeader("User-Agent", KeyMap.AppUserAgent);
            }

            //Add other headers here according to urls
            if (url.contains("/aostv/")) {
                // addHeader appends, so if the caller also supplied t or auth, the request carries
                // both values.
                requestBuilder.addHeader("t", t);
                requestBuilder.addHeader("auth", new Security().getToken(context));
            }

            if (url.contains("https://gitlab.com")) {
                // Matched by substring, so any URL containing this prefix gets the private-token
                // value from Security.getGitlabToken.
                requestBuilder.addHeader("private-token", new Security().getGitlabToken(context));
            }

            if (url.contains("/aostv/45") || url.contains("/aostv/woDetails")) {
                // Both paths also contain "/aostv/", so these requests carry t, auth and wotoken
                // together.
                requestBuilder.addHeader("wotoken", VolaMain.getTokenEmpty(""));
            }

            //COOKIE
            if(!headerSet.contains("Cookie")&&!headerSet.contains("cookie")){
                // When the caller gave no Cookie header in either case, cookies stored in the
                // WebView CookieManager for this URL are forwarded; getCookie yields null when
                // none exist, so nothing is added.
                String cookie = CookieManager.getInstance().getCookie(url);
                if(cookie != null && cookie.length()>0){
                    requestBuilder.addHeader("Cookie", cookie);
                }
            }

            Request request = requestBuilder.build();
            System.out.println("headers list "+request.headers().names() );
            client.newCall(request).enqueue(callback);

        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(null, new IOException(e));
        }
    }

    /**
     * Posts a URL-encoded form built from postDataHeaderList, with the same caller-header,
     * User-Agent and "/aostv/" t and auth handling as GetRequest. It adds no cookie, GitLab or
     * wotoken headers and keeps OkHttp's default redirect and hostname settings.
     */
    public static void PostRequest(Context context, String url,
        List<Header> headerList,List<Header> postDataHeaderList,
        String t, Callback callback) {
        OkHttpClient client = null;
        try {
            client = new OkHttpClient.Builder()
                    .proxy(Proxy.NO_PROXY)
                    .sslSocketFactory(new TLSSocketFactory())
                    .build();
        } catch (Exception e) {
            try {
                client = new OkHttpClient.Builder()
                        .proxy(Proxy.NO_PROXY)
                        .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
                        .build();
                // Printed only after the fallback client has been built, so the first build
                // failure is logged on the success path.
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }

        try {
            FormBody.Builder postData = new FormBody.Builder();
            // Every form starts with test=19; a caller field also named test is appended as a
            // second entry rather than replacing it.
            postData.add("test","19");
            //Add post data for request
            Collections.reverse(postDataHeaderList);
            Set<String> postHeaderSet = new HashSet<>();
            for (Header h : postDataHeaderList) {
                if (postHeaderSet.add(h.keyName)) {
                    postData.add(h.keyName, h.value);
                }
            }
            RequestBody formData = postData.build();

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);

            Collections.reverse(headerList);
            Set<String> headerSet = new HashSet<>();
            for (Header h : headerList) {
                if (headerSet.add(h.keyName)) {
                    requestBuilder.addHeader(h.keyName, h.value);
                }
            }

            //Checks whether there is a custom supplied user agent
            if (!headerSet.contains("User-Agent")) {
                requestBuilder.addHeader("User-Agent", KeyMap.AppUserAgent);
            }

            if (url.contains("/aostv/")) {
                requestBuilder.addHeader("t", t);
                requestBuilder.addHeader("auth",new Security().getToken(context));
            }

            // post() makes this a POST whose body carries the application/x-www-form-urlencoded
            // content type of FormBody.
            Request request = requestBuilder.post(formData).build();
            client.newCall(request).enqueue(callback);

        }catch (Exception e){
            e.printStackTrace();
            callback.onFailure(null, new IOException(e));
        }

    }
    /**
     * Posts postData unchanged as a UTF-8 JSON body. Without a TLSSocketFactory attempt, the
     * fallback runs only if the plain builder throws; "/aostv/" URLs get auth but no t header.
     */
    public static void PostRequest(Context context, String url, List<Header> headerList, String postData, Callback callback) {
        OkHttpClient client = null;
        try {
            client = new OkHttpClient.Builder()
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {
            try {
                client = new OkHttpClient.Builder()
                        .proxy(Proxy.NO_PROXY)
                        .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
                        .build();
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }

        try {
            // The string is not checked as JSON; the media type only sets Content-Type. A null
            // postData throws here and is reported through onFailure.
            RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),postData);

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);

            Collections.reverse(headerList);
            Set<String> headerSet = new HashSet<>();
            for (Header h : headerList) {
                if (headerSet.add(h.keyName)) {
                    requestBuilder.addHeader(h.keyName, h.value);
                }
            }

            //Checks whether there is a custom supplied user agent
            if (!headerSet.contains("User-Agent")) {
                requestBuilder.addHeader("User-Agent", KeyMap.AppUserAgent);
            }

            if (url.contains("/aostv/")) {
                requestBuilder.addHeader("auth", new Security().getToken(context));
            }

            Request request = requestBuilder.post(jsonBody).build();
            client.newCall(request).enqueue(callback);

        }catch (Exception e){
            e.printStackTrace();
            callback.onFailure(null, new IOException(e));
        }

    }

    /**
     * Matches GetRequest except that redirects are not followed, so a 3xx response reaches the
     * callback with its Location header intact. For "/aostv/" URLs it adds auth but never t, and
     * it never adds private-token or wotoken.
     */
    public static void GetRequestRedirect(Context context, String url, List<Header> headerList, String t, Callback callback) {
        OkHttpClient client = null;
        try {
            client = new OkHttpClient.Builder()
                    .proxy(Proxy.NO_PROXY)
                    .sslSocketFactory(new TLSSocketFactory())
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                        }
                    })
                    .build();
        } catch (Exception e) {
            try {
                client = new OkHttpClient.Builder()
                        .proxy(Proxy.NO_PROXY)
                        .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
                        .followRedirects(false)
                        .followSslRedirects(false)
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                            }
                        })
                        .build();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }

        try {
            Log.e("URL",url);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);

            Collections.reverse(headerList);
            Set<String> headerSet = new HashSet<>();
            for (Header h : headerList) {
                if (headerSet.add(h.keyName)) {
                    System.out.println("Headers list Key=" + h.keyName + "----Value=" + h.value);
                    requestBuilder.addHeader(h.keyName, h.value);
                }
            }

            //Checks whether there is a custom supplied user agent
            if (!headerSet.contains("User-Agent")) {
                requestBuilder.addHeader("User-Agent", KeyMap.AppUserAgent);
            }

            //Add other headers here according to urls
            if (url.contains("/aostv/")) {
                String auth = new Security().getToken(context);
                System.out.println("PATH_CALL GetRequestRedirect IS A AOS TV token");
                requestBuilder.addHeader("auth",auth);
            }else{
                System.out.println("PATH_CALL GetRequestRedirect IS NOT AOS TV URL "+url);
            }


            //COOKIE
            if(!headerSet.contains("Cookie")&&!headerSet.contains("cookie")){
                // Same cookie rule as GetRequest, which matters here because a redirect response
                // may be read while the WebView session is still expected.
                String cookie = CookieManager.getInstance().getCookie(url);
                if(cookie != null && cookie.length()>0){
                    requestBuilder.addHeader("Cookie", cookie);
                }
            }

            Request request = requestBuilder.build();
            System.out.println("PATH_CALL "+url+"  Headers--->> len " + request.headers().size() +  " headers "+request.headers().names());
            client.newCall(request).enqueue(callback);

        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(null, new IOException(e));
        }
    }
}
