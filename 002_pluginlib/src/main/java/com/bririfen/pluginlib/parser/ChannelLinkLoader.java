package com.bririfen.pluginlib.parser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebView;

import com.bririfen.pluginlib.builder.AostvLinkBuilder;
import com.bririfen.pluginlib.config.AostvConfig;
import com.bririfen.pluginlib.http.AostvOkHttpClient;
import com.bririfen.pluginlib.iptv.M3u8ToLinkListParser;
import com.bririfen.pluginlib.jinterface.ICallback;
import com.bririfen.pluginlib.loader.other.app.volasports.VolaLinkChannel;
import com.bririfen.tv.commonlib.model.Json.ChannelList;
import com.bririfen.pluginlib.model.Header;
import com.bririfen.pluginlib.other.anil.AniltvLinkList;
import com.bririfen.pluginlib.other.github.GithhubBolbChannelListLoader;
import com.bririfen.pluginlib.other.sony.SonyLoader;
import com.bririfen.pluginlib.other.star7apk.S7Handler;
import com.bririfen.pluginlib.other.star7apk.Star7List;
import com.bririfen.pluginlib.other.yacintv.YacintvCategoryLinkList;
import com.bririfen.pluginlib.other.yacintv.YacintvLinkLoader;
import com.bririfen.pluginlib.service.NetworkService;
import com.bririfen.pluginlib.utility.Base64Utility;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import xyz.kumaraswamy.autostart.Autostart;

/**
 * Channel Link loading
 */


public class ChannelLinkLoader {
    /**
     * Wraps one built link in a JSON array, for example [ {...} ]. Any exception yields "".
     */
    public String getGeneratedLinkContent(String link) {
        try {
            ArrayList<Object> playLists = new ArrayList<>();
            playLists.add(AostvLinkBuilder.getBuilder()
                    .setLink(link)
                    .build());
            return new Gson().toJson(playLists);
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Opens this app's details screen so the user can change auto-start and notification settings.
     * Failures to show the dialog are only printed.
     */
    private void showAutoStartAlert(Context context) {
        try {
            new AlertDialog.Builder(context)
                    .setTitle("Allow AutoStart and disable notification?")
                    .setMessage("- Please enable auto start in settings.\n- Disable Showing notification from settings.")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                            intent.setData(uri);
                            context.startActivity(intent);
                        }
                    }).show().setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDisableNotificationAlert(Context context) {
        try {
            new AlertDialog.Builder(context)
                    .setTitle("Disable notification")
                    .setMessage("Please disable notification for smooth streaming")
                    .setPositiveButton("Yes Disable", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            final Intent intent = new Intent();
                            // The notification-settings extras differ by API level. From 26 the
                            // intent uses EXTRA_APP_PACKAGE, from 21 to 25 it uses "app_package"
                            // and "app_uid", and older versions fall back to the app details
                            // screen.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                intent.putExtra("app_package", context.getPackageName());
                                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                            } else {
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setData(Uri.parse("package:" + context.getPackageName()));
                            }
                            context.startActivity(intent);
                        }
                    }).show().setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //this is playstore to disable
    public void disableGooglePlaystoreNotification(Context context) {
        try {
            final Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, "com.android.vending");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", "com.android.vending");
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            } else {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:com.android.vending"));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the channel extras from the intent and dispatches to one loader. It must run on the UI
     * thread with an Activity context, because it shows dialogs, creates a WebView and casts
     * context to Activity. Results reach callBack as receivedData(1, true, data), and most failure
     * paths never call it.
     */
    public void loadChannelLink(final Context context, final Intent intent, final String referer, final ICallback callBack) {

        try {
            Autostart autoStart = new Autostart(context);
            // If auto-start is reported disabled, the prompt is shown and nothing loads; callBack
            // is not invoked. If the Autostart check itself throws, loading continues.
            if (autoStart.getAutoStartState() == Autostart.State.DISABLED) {
                showAutoStartAlert(context);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This prompt does not stop loading; the channel load proceeds behind the dialog.
        if (NetworkService.isNotificationsEnabled(context)) {
            showDisableNotificationAlert(context);
        }

        try {
            String categoryId = intent.getStringExtra("categoryId");
            if (categoryId == null) {
                categoryId = "";
            }
            String channelLink = intent.getStringExtra("channelLink");
            if (channelLink == null) {
                channelLink = "";
            }

            String token_from_url = intent.getStringExtra("token_from_url");
            if (token_from_url == null) {
                token_from_url = "";
            }
            String full = intent.getStringExtra("full");
            // Without a "full" extra, Gson returns null here and the next line throws. The outer
            // catch prints it and callBack is never called.
            ChannelList channelList = new Gson().fromJson(full, ChannelList.class);
            String channel_resolved_link = channelList.channel_resolved_link;
            if (channel_resolved_link == null) {
                channel_resolved_link = "";
            }

            Log.d("LINK", token_from_url + " , " + channel_resolved_link);

            // Checks run in this order and the first match wins, so a token matching several
            // patterns only reaches the earliest loader.
            if (token_from_url.contains("?type=y-tv")) {
                YacintvLinkLoader.linkList(context, token_from_url, callBack);
                return;
            } else if (token_from_url.contains("?incat=")) {
                Star7List.linkList(context, token_from_url, callBack);
                return;
            } else if (token_from_url.startsWith("vola#aos#")) {
                try {
                    // Takes the text after the marker. If nothing follows it, split drops the
                    // trailing empty string and [1] throws. That exception is caught and printed,
                    // with no callback.
                    String url = token_from_url.split("vola#aos#")[1];
                    VolaLinkChannel.loadWoLinkList(context, url, callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else if (token_from_url.contains("/aostv/51ld?link=")) {
                try {
                    // "?" is escaped because split takes a regex.
                    String link = token_from_url.split("/aostv/51ld\\?link=")[1];
                    String json = "";
                    // A link starting with "?" is built into a one-entry playlist. Anything else
                    // is treated as Base64-encoded JSON.
                    if (link.startsWith("?")) {
                        json = getGeneratedLinkContent(link);
                    } else {
                        json = Base64Utility.DecodeBase64(link);
                    }

                    // The callback always gets a JSON array; for example {"a":1} becomes [{"a":1}]
                    // and "" becomes [].
                    if (!json.trim().startsWith("[")) {
                        json = "[" + json + "]";
                    }
                    final String finalResult = json;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            callBack.receivedData(1, true, finalResult);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else if (token_from_url.contains("/aostv/52ld?link=")) {
                try {
                    String link = token_from_url.split("/aostv/52ld\\?link=")[1];
                    // Only links with this prefix are handled; any other link returns without
                    // calling callBack.
                    if (link.startsWith("http://s7.app?p=")) {
                        new S7Handler().loadLink(context, link, callBack);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else if (token_from_url.endsWith("/sonydata")) {
                SonyLoader sony = new SonyLoader();
                sony.getSonyChannelLinkList(channelList.name, context, callBack);
                return;
            } else if (token_from_url.endsWith("worldiptv/4.txt")) {
                String url = "http://yacinelive.com/theofficiel/offtv.php?cat_id=6";
                YacintvCategoryLinkList.linkList(context, url, callBack);
                return;
            } else if (token_from_url.endsWith("github_blob")) {
                GithhubBolbChannelListLoader.linkList(context, token_from_url, callBack);
                return;
            } else if (token_from_url.endsWith("t=aniltv")) {
                AniltvLinkList.linkList(context, token_from_url, callBack);
                return;
            }

            final String source = intent.getStringExtra("source");

            // channelLink values starting with "type" are handed to NextUrlLinkParser with the
            // whole intent.
            if (channelLink != null && !channelLink.isEmpty() && channelLink.startsWith("type")) {
                NextUrlLinkParser.getLinkList(context, intent, referer, callBack);
                return;
            }

            // Asks for up to 5000 links of the channel, highest link_priority first. It is only
            // used by the request to the REST host below.
            final String url = "links?channel_id=" + intent.getStringExtra("channelid") + "&_sort=link_priority:DESC&_limit=5000";

            // For this category the "channelid" extra is resolved as a channel record whose link
            // is an M3U8 playlist.
            if (categoryId.equalsIgnoreCase("5c65e1f05c8ba13753680faa")) {
                final String channelId = intent.getStringExtra("channelid");
                resolvedIptv(context, channelId, callBack);
                return;
            }

            // The server paths run when either token or resolved link is empty. Only when both are
            // set does the web-parse branch below apply.
            if (token_from_url.isEmpty() || channel_resolved_link.isEmpty()) {

                //server post check
                if (!channelLink.isEmpty() && !token_from_url.isEmpty()) {

                    ArrayList<Header> postData = new ArrayList<>();
                    postData.add(new Header("url", channelLink));
                    postData.add(new Header("source", source));

                    System.out.println(token_from_url);

                    // Network failures and non-2xx responses are dropped silently; callBack is
                    // only called on success.
                    AostvOkHttpClient.PostRequest(context, token_from_url, new ArrayList<>(), postData, referer, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                final String result = response.body().string();
                                if (response.isSuccessful()) {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callBack.receivedData(1, true, result);
                                            System.out.println("parseServerData1");
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } else {
                    if (!token_from_url.isEmpty()) {
                        System.out.println("Token form url call url: " + token_from_url);

                        // The dialog is cancelable and is dismissed only after a successful
                        // response. On failure it stays until the user cancels it.
                        final ProgressDialog dialog = ProgressDialog.show(context, "", "Channel Loading. Please wait...", true, true);
                        dialog.show();

                        AostvOkHttpClient.GetRequest(context, token_from_url, new ArrayList<>(), referer, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                try {
                                    final String result = response.body().string();
                                    System.out.println(result);
                                    if (response.isSuccessful()) {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    dialog.dismiss();
                                                    callBack.receivedData(1, true, result);
                                                    System.out.println("parseServerData2");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        // Used when there is no token. The channel's link list is fetched from the
                        // REST host (AostvConfig.HOST_ADDRESSS) using the query built above.
                        AostvOkHttpClient.GetRequest(context, AostvConfig.HOST_ADDRESSS + url, new ArrayList<>(), referer, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                try {
                                    final String result = response.body().string();
                                    System.out.println(result);
                                    if (response.isSuccessful()) {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                callBack.receivedData(1, true, result);
                                                System.out.println("parseServerData");
                                            }
                                        });
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

            } else {
                // Only resolved links ending in "?webparse" are handled; any other value ends
                // without a callback.
                if (channel_resolved_link.endsWith("?webparse")) {
                    final ProgressDialog dialog = ProgressDialog.show(context, "", "Channel Loading. Please wait...", true, true);
                    dialog.show();

                    // WebView must be created on the UI thread, which is one reason this method
                    // has to be called from it.
                    WebView webView = new WebView(context);
                    CustomWebParse.parse(context, webView, token_from_url, channel_resolved_link, "", new ICallback() {
                        @Override
                        public <T> void receivedData(int response_code, boolean isSuccessful, T data) {
                            // String.valueOf turns a null result into the text "null" rather than
                            // failing.
                            final String finalData = String.valueOf(data);
                            System.out.println("final data " + finalData);
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.receivedData(1, true, finalData);
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the channel record and hands its channel_resolved_link to the M3U8 parser, which
     * calls callBack. Failures and non-2xx responses produce no callback.
     */
    private void resolvedIptv(final Context context, final String channelId, final ICallback callBack) {
        try {
            String url = AostvConfig.HOST_ADDRESSS + "channels/" + channelId;
            AostvOkHttpClient.GetRequest(context, url, new ArrayList<>(), "", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        ChannelList channelList = new Gson().fromJson(result, ChannelList.class);
                        M3u8ToLinkListParser.loadM3u8Data(context, channelList.channel_resolved_link, callBack);
                    } else {
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
