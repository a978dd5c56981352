/*
 * Drives a TV channel home screen: it shows the catalogue cached in Realm at once, then fetches a
 * remote config, a trending list and a fresh catalogue, and lets the user filter channels by
 * category and open a player. onCreate binds three adapters to list fields that later code only
 * clears and refills, opens Realm and calls loadFromCache, which ends in loadConfig. loadConfig's
 * callback saves the config, starts loadTrending and loadChannels, and offers an update whose
 * download ends in installApk. Network callbacks run off the main thread, so Realm writes and view
 * changes are posted with runOnUiThread.
 */
package com.selravik.aostv.tv.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bririfen.pluginlib.http.AostvOkHttpClient;
import app.common.storage.ConfigLoader2;

import com.bririfen.pluginlib.config.AostvConfig;
import com.bririfen.loader.bridge.CfLoader;
import com.bririfen.pluginlib.parser.ChannelLinkLoader;
import com.bririfen.pluginlib.parser.ChannelListLoaderServer;
import com.bririfen.loader.bridge.UserContactUs;
import com.bririfen.loader.infrastructure.ICallBack;
import com.bririfen.securendk.BaseSecurity.Base;
import com.bririfen.securendk.Constant.PackageInfo;
import com.bririfen.pluginlib.model.Config;
import com.bririfen.pluginlib.model.Header;
import com.bririfen.tv.commonlib.model.Json.CategoryList;
import com.bririfen.tv.commonlib.model.Json.ChannelList;
import com.bririfen.tv.commonlib.model.Json.HomeModel;
import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravik.aostv.BaseApplication.BaseActivity;
import com.selravik.aostv.R;
import com.selravik.aostv.databinding.ActivityHomeNewBinding;
import app.adapter.CategoryAdapter;
import app.adapter.ChannelAdapter;
import app.adapter.ChannelListAdapter;

import io.github.lizhangqu.coreprogress.ProgressHelper;
import io.github.lizhangqu.coreprogress.ProgressUIListener;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity   {
    ActivityHomeNewBinding binding;
    //Adapter
    private CategoryAdapter categoryAdapter;
    private ChannelAdapter channelAdapter;
    private ChannelListAdapter trendingAdapter;
    //List
    ArrayList<ChannelList> displayedChannels = new ArrayList<>();
    /**
     * Filled only by loadTrending and shown by trendingAdapter; each successful fetch replaces its
     * whole content.
     */
    ArrayList<ChannelList> trendingChannels = new ArrayList<>();
    /**
     * Every non-ad channel of the last loaded catalogue. filterByCategory picks displayedChannels
     * out of it, so it must be filled before any filtering.
     */
    ArrayList<ChannelList> allChannels = new ArrayList<>();
    /**
     * Keyed by category name, so two categories with the same name keep only the last one. No
     * shown code clears it, so names from an earlier catalogue stay resolvable.
     */
    HashMap<String, CategoryList> categoryMap = new HashMap<>();
    /**
     * Names shown by categoryAdapter. The first entry is a label with no map entry, which
     * filterByCategory treats as the popular set.
     */
    ArrayList<String> categoryNames = new ArrayList<>();

    /**
     * Set by showUpdateDialog and read by downloadUpdate, which does nothing while this is empty.
     */
    String updateUrl = "";
    Base baseConfig = new Base();
    Realm realm;
    /**
     * Guards loadChannels against a second fetch while one is pending; reset once the callback has
     * handled a reply or found none.
     */
    boolean loading = false;
    private FirebaseAnalytics analytics;
    /**
     * Created in onCreate; holds the raw config JSON from loadConfig and the country code from
     * reportOpenApp.
     */
    ConfigLoader2 preferenceStore;
    private String appUrl;

    /**
     * Chooses the screen by URL prefix: a URL beginning with "type" opens VodActivity, and
     * anything else opens ServerChannelPreviewActivity. Only the URL travels in the intent, under
     * the extra "url".
     */
    private void launchPlayer(String url, String name){
        //Launch appropriate player based on url
        Intent intent;
        if(url.startsWith("type")){
            intent=new Intent(HomeActivity.this,VodActivity.class);
        }else {
            intent=new Intent(HomeActivity.this,ServerChannelPreviewActivity.class);
        }
        intent.putExtra("url",url);
        startActivity(intent);
    }
    /**
     * Fetches the full catalogue from url, replaces the Realm copy with it, rebuilds the category
     * and channel lists and then shows the popular set. loadConfig calls this with the config's
     * data URL.
     */
    private void loadChannels(String url){

        // A call while a fetch is pending only shows a toast, so overlapping replies cannot
        // rebuild the lists twice.
        if (loading) {
            Toast.makeText(this, "Data downloading is already started.Please wait.", Toast.LENGTH_SHORT).show();
            return;
        }
        loading = true;
        ChannelListLoaderServer.channelLoader(this, url, new ICallBack() {
            @Override
            public <T> void receivedData(int id, boolean flag, T data) {
                String responseData = String.valueOf(data);
                Gson gson = new Gson();
                // A false flag leaves homeModel null, so the reply is dropped, loading is cleared
                // and the lists already on screen stay as they are.
                HomeModel homeModel = flag ? gson.fromJson(responseData, HomeModel.class) : null;
                if (homeModel == null) {
                    loading = false;
                    return;
                }
                // Realm is used on the thread that opened it in onCreate, and the adapters must be
                // notified on the main thread, so all of this work is posted with runOnUiThread.
                HomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        // Old rows are deleted in their own transaction before the new model is
                        // written. This keeps only one HomeModel, so loadFromCache's findFirst
                        // reads the latest one.
                        RealmResults<HomeModel> homeModelRow = realm.where(HomeModel.class).findAll();
                        if (homeModelRow != null && homeModelRow.size() >= 0) {
                            realm.beginTransaction();
                            homeModelRow.deleteAllFromRealm();
                            realm.commitTransaction();
                        }
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(homeModel);
                        realm.commitTransaction();

                        // The lists are cleared in place rather than replaced because the adapters
                        // built in onCreate hold these same list objects.
                        displayedChannels.clear();
                        allChannels.clear();
                        categoryNames.clear();

                        //Add default category
                        categoryNames.add("Popular TV");

                        // Ad categories are dropped from both the names and the map, and every
                        // other name goes into both. "Popular TV" is therefore the only name
                        // without a map entry, unless a server category has that same name.
                        for (CategoryList categoryList : homeModel.categoryList) {
                            if(categoryList.categoryId.equals("5c015815e38102155c61e26e")){
                                //Dont add ad category to the list
                            }else {
                                categoryNames.add(categoryList.categoryName);
                                categoryMap.put(categoryList.categoryName, categoryList);
                            }
                        }

                        // Each channel is sorted three ways: ad-category channels are dropped,
                        // channels with the popular category id go into both displayedChannels and
                        // allChannels, and all others go only into allChannels.
                        for (ChannelList channelList : homeModel.channelList) {
                            if (channelList.categoryId.equals("5c015815e38102155c61e26e")){
                                //Ad category
                            }else if(channelList.categoryId.equalsIgnoreCase("5dc18996f94023443efa19bc")) {
                                displayedChannels.add(channelList);
                                allChannels.add(channelList);
                            }else {
                                allChannels.add(channelList);
                            }
                        }

                        categoryAdapter.notifyDataSetChanged();
                        channelAdapter.notifyDataSetChanged();
                        trendingAdapter.notifyDataSetChanged();

                        binding.loadingView.setVisibility(View.GONE);
                        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);

                        // filterByCategory rebuilds displayedChannels from allChannels. Because
                        // "Popular TV" is not a key of categoryMap, it takes the popular path, and
                        // the result matches what the loop above collected.
                        filterByCategory("Popular TV");
                    }
                });
                loading = false;
            }
        }, new PackageInfo().t());
    }

    /**
     * Reads the installed version name and passes it, with the files directory path, to CfLoader.
     * CfLoader's callback parses the config JSON and starts the other loads.
     */
    private void loadConfig() {
        String versionName = "";
        try {
            // If the package lookup fails, the version name stays empty and the config is still
            // requested.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        CfLoader cfLoader = new CfLoader();
        cfLoader.loadConfig(HomeActivity.this, new ICallBack() {
            @Override
            public <T> void receivedData(int id, boolean flag, T response) {
                try {
                    String jsonResponse = String.valueOf(response);
                    // Any failure below, such as a reply that is not config JSON or that parses to
                    // null, is caught at the end, and then nothing further is loaded.
                    Config config = new Gson().fromJson(jsonResponse, Config.class);

                    int appVersionCode = config.av;
                    appUrl = config.appUrl;
                    System.out.println("response " + response);
                    // The raw JSON is stored before the dependent loads start.
                    preferenceStore.saveConfig(jsonResponse);
                    // Trending is loaded apart from the data URL, so it still runs when the
                    // loading guard skips the catalogue fetch.
                    loadTrending();

                    // Whichever way the comparison with 19 goes, the non-forced update dialog is
                    // shown for appUrl and then the catalogue is loaded from config.dataUrl.
                    if(19 < appVersionCode){
                        showUpdateDialog(appUrl,false);
                        loadChannels(config.dataUrl);
                    }else {
                        showUpdateDialog(appUrl,false);
                        loadChannels(config.dataUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, versionName, getFilesDir().getAbsolutePath());
    }
    /**
     * Shows the trending spinner, fetches a JSON array of channels and swaps it into
     * trendingChannels on the main thread. A swipe-to-refresh also calls this.
     */
    private void loadTrending() {
        binding.trendingLoadingView.setVisibility(View.VISIBLE);
        binding.trendingRecyclerView.setVisibility(View.GONE);

        ChannelListLoaderServer.trendingChannelLoad(HomeActivity.this, new ICallBack() {
            @Override
            public <T> void receivedData(int id, boolean flag, T data) {
                try {
                    String responseData = String.valueOf(data);
                    // The TypeToken gives Gson the generic element type, so the array parses to
                    // ChannelList objects rather than to maps.
                    ArrayList<ChannelList> trendingList = new Gson().fromJson(responseData,new TypeToken<ArrayList<ChannelList>>(){}.getType());

                    HomeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The refresh indicator is stopped here as well as in loadChannels,
                            // because a swipe triggers only this method.
                            binding.swipeRefreshLayout.setRefreshing(false);
                            trendingChannels.clear();
                            trendingChannels.addAll(trendingList);
                            trendingAdapter.notifyDataSetChanged();
                            binding.trendingLoadingView.setVisibility(View.GONE);
                            binding.trendingRecyclerView.setVisibility(View.VISIBLE);
                        }
                    });

                } catch (Exception e) {
                    // On a parse failure only the refresh indicator is stopped: the trending
                    // spinner stays visible and the old list is kept.
                    e.printStackTrace();
                    HomeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.swipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
            }
        });
    }
    /**
     * Downloads the APK at updateUrl into the app's files directory behind a progress dialog, then
     * hands the file to installApk on the main thread.
     */
    private void downloadUpdate() {
        if (updateUrl.length() > 0) {
            // The dialog is indeterminate and does not close on a touch outside; the progress
            // listener below rewrites its message.
            final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Updating. Please wait...", true);
            progressDialog.setCanceledOnTouchOutside(false);
            System.out.println("Download start " + updateUrl);
            // The request has no extra headers. On a transport failure, only the dialog is
            // dismissed.
            AostvOkHttpClient.GetRequest(HomeActivity.this, updateUrl, new ArrayList<>(), "", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is wrapped so that reading it reports progress to the listener
                    // below, which updates the dialog text and closes it when the read finishes.
                    ResponseBody body = ProgressHelper.withProgress(response.body(), new ProgressUIListener() {
                        @Override
                        public void onUIProgressFinish() {
                            super.onUIProgressFinish();
                            Log.e("TAG", "onUIProgressFinish:");
                            Toast.makeText(getApplicationContext(), "Download complete.please install now.", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onUIProgressStart(long bytesRead) {
                            super.onUIProgressStart(bytesRead);
                            Log.e("TAG", "onUIProgressStart:" + bytesRead);
                        }

                        @Override
                        public void onUIProgressChanged(long bytesRead, long contentLength, float percent, float speed) {
                            Log.e("TAG", "=============start===============");
                            Log.e("TAG", "numBytes:" + bytesRead);
                            Log.e("TAG", "totalBytes:" + contentLength);
                            Log.e("TAG", "percent:" + percent);
                            Log.e("TAG", "speed:" + speed);
                            Log.e("TAG", "============= end ===============");
                            // percent is scaled and truncated for display. For example, 0.427
                            // becomes 42.7 and then 42, shown as "Updating. Please wait... 42%".
                            int progress = (int) (percent * 100);
                            Log.d("", "" + progress);
                            progressDialog.setMessage("Updating. Please wait... " +
                                    progress + "%");
                            progressDialog.show();
                        }
                    });

                    //replace any previously downloaded file, in the app's own folder
                    File file = new File(getFilesDir(), "aostv.apk");
                    if (file.exists()) {
                        file.delete();
                    }
                    // writeAll reads the wrapped source to its end, and that read is what drives
                    // the progress callbacks.
                    BufferedSink sink = Okio.buffer(Okio.sink(file));
                    //save to local
                    try {
                        sink.writeAll(body.source());
                    } catch (IOException e) {
                        progressDialog.dismiss();
                        // The dialog is closed before the error is rethrown, so the spinner does
                        // not stay up. The finally block closes sink and body on both paths.
                        throw e;
                    } finally {
                        sink.close();
                        body.close();
                    }
                    //install once the whole file is written
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // installApk starts an activity and finishes this one, so it is posted
                            // to the main thread.
                            installApk(file, HomeActivity.this);
                        }
                    });
                }
            });
        }
    }

    /**
     * Fetches ip-info JSON, logs a FirstTimeInstall event built from it and posts a record to the
     * host's "appdownloadhistories" path. The POST carries the device id, the raw ip-info JSON and
     * "av" as headers. Only loadFromCache calls this, when no cached catalogue exists.
     */
    public void reportFirstInstall() {
        AostvOkHttpClient.GetRequest(HomeActivity.this, baseConfig.getIpInfoAddress(), new ArrayList<>(), "", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // string() reads the whole body into memory and closes it.
                    String json = response.body().string();
                    ArrayList<Header> headers = new ArrayList<>();
                    String deviceId = Settings.Secure.getString(HomeActivity.this.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    headers.add(new Header("device_id", deviceId));
                    headers.add(new Header("ip", json));
                    headers.add(new Header("av", "19"));
                    // getString throws if any of these keys is missing; the catch below then skips
                    // both the event and the POST.
                    JSONObject jsonObject = new JSONObject(json);
                    Bundle param = new Bundle();
                    param.putString("country", jsonObject.getString("country"));
                    param.putString("regionName", jsonObject.getString("regionName"));
                    param.putString("isp", jsonObject.getString("isp"));
                    param.putString("query", jsonObject.getString("query"));
                    param.putString("UserDeviceID", deviceId);
                    param.putString("AppVersion", "23.0.0");
                    param.putString("PackageName", "com.selravik.aostv");
                    param.putString("SDK", Build.VERSION.SDK);
                    param.putString("DEVICE", Build.DEVICE);
                    param.putString("MODEL", Build.MODEL);

                    // analytics is assigned in onCreate before loadFromCache runs, so it is set by
                    // the time this callback fires.
                    analytics.logEvent("FirstTimeInstall", param);

                    AostvOkHttpClient.PostRequest(HomeActivity.this, baseConfig.getHostAddress()
                            + "appdownloadhistories", new ArrayList<>(), headers, "", new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            // The response is closed to release the connection; its content is not
                            // read.
                            response.close();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Opens the system package installer for file, then finishes this activity.
     */
    public void installApk(File file, Context context) {
        Uri fileUri = Uri.fromFile(file);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".provider", file);
        }

        Intent promptInstall = new Intent(Intent.ACTION_VIEW, fileUri);
        promptInstall.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
        // setDataAndType replaces the data set in the constructor and adds the package-archive
        // MIME type that the installer matches on.
        promptInstall.setDataAndType(fileUri, "application/vnd.android.package-archive");
        // setFlags overwrites all flags, so the read grant must be added afterwards with addFlags.
        // That grant lets the installer read the content URI.
        promptInstall.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(promptInstall);

        finish();
    }


    /**
     * Rebuilds displayedChannels for a category name, in one of three cases. A name missing from
     * categoryMap, such as "Popular TV", shows the channels with the popular id, matched
     * case-insensitively. A category with a non-empty resolved URL opens a player instead of
     * filtering. Any other category shows channels whose categoryId exactly equals its id.
     */
    public void filterByCategory(String name) {
        displayedChannels.clear();
        CategoryList categoryList = categoryMap.get(name);
        if(categoryList == null){
            //No such category, show popular channels
            displayedChannels.clear();
            for (ChannelList channel : allChannels) {
                if(channel.categoryId.equalsIgnoreCase("5dc18996f94023443efa19bc")){
                    displayedChannels.add(channel);
                }
            }
        }else if (!categoryList.categoryResolvedUrl.isEmpty()){
            //Directly start main player for resolved url
            launchPlayer(categoryList.categoryResolvedUrl,categoryList.categoryName);
            // displayedChannels was cleared at the top, so the grid is empty when this notify
            // runs.
            channelAdapter.notifyDataSetChanged();
            return;
        }else {
            displayedChannels.clear();
            for (ChannelList channel : allChannels) {
                if (channel.categoryId.equals(categoryList.categoryId)) {
                    //Add channels of this category
                    displayedChannels.add(channel);
                }
            }
        }
        channelAdapter.notifyDataSetChanged();
    }

    /**
     * Records appUrl for downloadUpdate and shows an AppUpdater dialog configured with
     * AostvConfig.UPDATE_ADDRESSS; isForce is passed through unchanged. The first listener opens a
     * web page in the browser. The second listener either starts the download or asks for a
     * permission first.
     */
    public void showUpdateDialog(String appUrl,boolean isForce) {
        // This must be set before the dialog can trigger downloadUpdate, which reads it.
        updateUrl = appUrl;
        AppUpdater appUpdater = new AppUpdater(HomeActivity.this)
                .b("Update from our site")
                .b(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://tvapp.example"));
                        startActivity(intent);
                    }
                })
                .a("Direct Download")
                .a(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runtime permission requests exist only from API 23. On older versions
                        // the permission is granted at install, so the download starts straight
                        // away.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String[] permissions = {
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            };
                            // onRequestPermissionsResult matches request code 11 and starts the
                            // download only if every result is granted.
                            requestPermissions(permissions, 11);
                        } else {
                            downloadUpdate();
                        }
                    }
                })
                .c("Download With Browser")
                .setUpdateFrom(UpdateFrom.JSON)
                .d(AostvConfig.UPDATE_ADDRESSS)
                .a(isForce);
        appUpdater.a();
    }

    /**
     * Returns false at the first denied result; an empty array returns true.
     */
    public boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fetches ip-info JSON, stores its countryCode in preferenceStore and logs an OpenAPP event
     * with the location fields and the device id. It runs on every onCreate.
     */
    public void reportOpenApp() {
        AostvOkHttpClient.GetRequest(HomeActivity.this, baseConfig.getIpInfoAddress(), new ArrayList<>(), "", new Callback() {
            // Network failures are ignored: nothing is stored and nothing is logged.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    String countryCode = jsonObject.getString("countryCode");
                    // countryCode is stored before the other keys are read, so it is saved even if
                    // a later getString throws.
                    preferenceStore.putString("countryCode", countryCode);
                    String deviceId = Settings.Secure.getString(HomeActivity.this.getContentResolver(),
                            Settings.Secure.ANDROID_ID);

                    Bundle param = new Bundle();
                    param.putString("country", jsonObject.getString("country"));
                    param.putString("regionName", jsonObject.getString("regionName"));
                    param.putString("isp", jsonObject.getString("isp"));
                    param.putString("query", jsonObject.getString("query"));
                    param.putString("UserDeviceID", deviceId);
                    param.putString("AppVersion", "23.0.0");
                    param.putString("PackageName", "com.selravik.aostv");
                    param.putString("SDK", Build.VERSION.SDK);
                    param.putString("DEVICE", Build.DEVICE);
                    param.putString("MODEL", Build.MODEL);
                    analytics.logEvent("OpenAPP", param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the lists from the HomeModel saved by loadChannels, so the screen has content before
     * the network replies. With no cached model, it shows a dialog and reports a first install
     * instead. Both paths end in loadConfig.
     */
    public void loadFromCache() {
        HomeModel homeModel = realm.where(HomeModel.class).findFirst();
        if (homeModel != null) {
            // copyFromRealm returns a detached copy. The lists therefore hold plain objects that
            // stay usable after loadChannels later deletes the stored rows.
            HomeModel homeModelRealm = realm
                    .copyFromRealm(homeModel);
            displayedChannels.clear();
            allChannels.clear();

            // This label is not a key of categoryMap, so selecting it makes filterByCategory show
            // the popular set.
            categoryNames.add("Most Popular TV Channel");

            for (CategoryList categoryList : homeModelRealm.categoryList) {
                if(categoryList.categoryId.equals("5c015815e38102155c61e26e")){
                    //Dont add ad category to the list
                }else {
                    categoryNames.add(categoryList.categoryName);
                    categoryMap.put(categoryList.categoryName, categoryList);
                }
            }

            // Same three-way sort as in loadChannels: ad channels are skipped, popular ones go
            // into both lists, and the rest go only into allChannels.
            for (ChannelList channelList : homeModelRealm.channelList) {
                if(channelList.categoryId.equals("5c015815e38102155c61e26e")){
                    //Skip ad category
                }else if(channelList.categoryId.equalsIgnoreCase("5dc18996f94023443efa19bc")) {
                    displayedChannels.add(channelList);
                    allChannels.add(channelList);
                }else {
                    allChannels.add(channelList);
                }
            }

            trendingAdapter.notifyDataSetChanged();
            channelAdapter.notifyDataSetChanged();

            binding.loadingView.setVisibility(View.GONE);
            binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            // No cached catalogue is treated as a first run. setCancelable(false) applies to the
            // shown dialog, so only its buttons close it.
            new AlertDialog.Builder(HomeActivity.this)
                    .setTitle("Disable Google Play Alert?")
                    .setMessage("For smooth streaming please disable alert. Its Recommended!!")
                    .setPositiveButton("Yes Disable", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int button) {
                            new ChannelLinkLoader().disableGooglePlaystoreNotification(HomeActivity.this);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int button) {
                            dialog.dismiss();
                        }
                    })
                    .show()
                    .setCancelable(false);
            // This runs at once, without waiting for an answer, because showing the dialog does
            // not block.
            reportFirstInstall();
        }
        // Reached on both paths; loadConfig's callback then starts loadTrending and loadChannels.
        loadConfig();
    }

    /**
     * Back asks for confirmation and finishes only on "Yes"; "No" just dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Closing AOS TV")
                .setMessage("Are you sure you want to exit from AOS TV?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }



    /**
     * The order matters. The adapters are bound to the list fields before any load. Realm and
     * analytics are set up before loadFromCache, which reads Realm and may call
     * reportFirstInstall. reportOpenApp runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(HomeActivity.this, R.layout.activity_home_new);
        preferenceStore = new ConfigLoader2(this);
        trendingAdapter = new ChannelListAdapter(trendingChannels, this);
        binding.trendingRecyclerView.setAdapter(trendingAdapter);

        categoryAdapter = new CategoryAdapter(categoryNames, this);
        binding.categoryRecyclerView.setAdapter(categoryAdapter);

        channelAdapter = new ChannelAdapter(displayedChannels, HomeActivity.this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, BaseActivity.calculateColumnCount(this, 100.0F), GridLayoutManager.VERTICAL, false);
        binding.channelRecyclerView.setLayoutManager(gridLayoutManager);
        binding.channelRecyclerView.setAdapter(channelAdapter);

        Base base = new Base();
        base.init(this);

        setSupportActionBar(findViewById(R.id.toolbar));

        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        // A schema change deletes the stored catalogue instead of migrating it, and the catch
        // below deletes and reopens as a second guard. Losing the cache only sends loadFromCache
        // down the first-run path.
        builder.deleteRealmIfMigrationNeeded();
        RealmConfiguration myConfig = builder.build();

        try {
            realm = Realm.getInstance(myConfig);
        } catch (RealmMigrationNeededException ex) {
            Realm.deleteRealm(myConfig);
            realm = Realm.getInstance(myConfig);
        }

        try {
            // Updates the security provider through Google Play services; failures are only logged
            // and startup continues.
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }

        analytics = FirebaseAnalytics.getInstance(this);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               // A swipe reloads only the trending list, not the config or the catalogue.
               loadTrending();
            }
        });

        loadFromCache();
        reportOpenApp();
    }

    //Options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu to use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.toolbar_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        Intent menuIntent;
        // Each item opens its screen and returns true to mark the event handled. contact_us
        // returns whatever UserContactUs.contact returns, and unknown ids go to the superclass.
        switch (item.getItemId()){
            case R.id.setting:
                menuIntent=new Intent(this,SettingsActivity.class);
                startActivity(menuIntent);
                return true;

            case R.id.action_privacy:
                menuIntent=new Intent(this,PrivacyPolicy.class);
                startActivity(menuIntent);
                return true;

            case R.id.favouriteList:
                menuIntent=new Intent(this,favouriteActivity.class);
                startActivity(menuIntent);
                return true;

            case R.id.action_search:
                menuIntent=new Intent(this, SearchPreviewActivity.class);
                startActivity(menuIntent);
                return true;

            case R.id.contact_us:
                return UserContactUs.contact(this);

            case R.id.disableGooglePlayAlert:
                new ChannelLinkLoader().disableGooglePlaystoreNotification(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 11, from showUpdateDialog's download button, is handled here.
        if (requestCode == 11) {
            if (allPermissionsGranted(grantResults)) {
                downloadUpdate();
            }
        }
    }
}
