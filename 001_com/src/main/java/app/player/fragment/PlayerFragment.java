/*
 * Plays one stream, described by the fragment arguments, in an ExoPlayer view with fullscreen,
 * quality, cast, share, popup, playlist and external-player controls. readArguments parses the
 * link. resolveLink then either asks a StreamParser for a resolved URL, whose answer returns
 * through onServerResponse, or calls loadTv directly. loadTv rebuilds the player, locally or
 * through an external loader, and setupPlayer picks the data source factory, request headers and
 * media source type before preparing it. The player is published in MyApplication.currentPlayer,
 * and errors, data-source callbacks, lifecycle hooks and visibility changes release it or loop
 * back into loadTv or resolveLink.
 */
package app.player.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PlaylistAdapter;
import app.common.datasource.ProxyDataSourceFactory;
import com.bririfen.pluginlib.http.AostvOkHttpClient;
import app.common.storage.ConfigLoader2;
import app.common.storage.DatabaseManager;
import app.ui.dialog.TrackSelectionDialog;

import com.bririfen.loader.bridge.LoadExternalPlayer;
import com.bririfen.loader.bridge.OpenWithExternalPlayer;
import com.bririfen.loader.bridge.ParseOptvLink;
import com.bririfen.loader.bridge.StreamParser;
import com.bririfen.loader.infrastructure.ICallBack;
import com.bririfen.loader.infrastructure.IPlayerCallback;
import com.bririfen.loader.utility.CastObj;
import com.bririfen.securendk.Constant.PackageInfo;
import com.bririfen.pluginlib.model.Config;
import com.bririfen.tv.commonlib.model.ConfigurationLink;
import com.bririfen.tv.commonlib.model.Data;
import com.bririfen.pluginlib.model.Header;
import com.bririfen.pluginlib.model.KeyMap;
import com.bririfen.tv.commonlib.model.Link;
import com.bririfen.tv.commonlib.model.Playlist;
import com.bririfen.tv.commonlib.model.PlaylistLink;
import com.bririfen.tv.commonlib.model.ServerParserResponse;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.gson.Gson;
import com.selravik.aostv.BaseApplication.BaseActivity;
import com.selravik.aostv.BaseApplication.MyApplication;
import com.selravik.aostv.R;
import com.selravik.aostv.tv.activity.TvPreviewActivity;

import io.realm.RealmResults;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registered on playerView in onCreateView, so the inline controller's visibility is copied onto
 * controllerHolder by onVisibilityChange.
 */
public class PlayerFragment extends Fragment implements PlayerControlView.VisibilityListener {

    /**
     * Instance built by the latest loadTv, either locally or by the external loader. Lifecycle and
     * visibility callbacks release it unless playerReleased says the popup now owns it.
     */
    private SimpleExoPlayer player;
    private Uri mediaUri;


    /**
     * fullscreenPlayerView is whichever view currently shows the player: playerView at first, the
     * dialog's view while fullscreen, and playerView again on dismiss. loadTv starts nothing while
     * it is null, and releasePlayer gives it to the popup.
     */
    private PlayerView playerView,fullscreenPlayerView;
    private ProgressBar progressBar;
    /**
     * Set only by setUserVisibleHint. loadTv refuses to build a player while it is false, and the
     * value is also passed to the stream parser.
     */
    private boolean visibleToUser=false;
    ImageView fullscreenButton, qualityButton, shareButton, openExternalPlayerButton, addToPlaylistButton, removeFromPlaylistButton, castDummyButton, popupButton, pauseButton, playButton;
    MediaRouteButton castButton;
    private String linkName;
    RelativeLayout controllerHolder;
    /**
     * True while the player wants to play (playWhenReady) and false once it is paused. While it is
     * true, playback errors keep retrying with no cap.
     */
    boolean isConnected=false;
    /**
     * Counts playback errors since the player last wanted to play. Both playing branches of
     * onPlayerStateChanged reset it to 0.
     */
    int retryCount = 0;
    /**
     * Written as a side effect of buildMediaSource and read right after in setupPlayer for
     * setCastMedia, so it matches the source just built.
     */
    private String mimeType;
    /**
     * Built in onCreateView and handed to every ProxyDataSourceFactory in setupPlayer, so it must
     * exist before the first resolveLink.
     */
    ICallBack errorCallback;
    /**
     * configName selects the media source type in setupPlayer and the external player path in
     * loadTv, and loadTv may override it. A non-empty tokenUrl means the stream URL must be
     * fetched through the parser first.
     */
    private String tokenUrl, configName = "";
    /**
     * Recreated on each loadTv and shown by showQualityDialog, so quality choices apply only to
     * the current player.
     */
    DefaultTrackSelector trackSelector ;
    /**
     * Becomes true after the proxy test request in setupPlayer succeeds. While it is false and the
     * link asks for a player proxy, setupPlayer sends the test and builds a proxy data source.
     * Once it is true, both steps are skipped.
     */
    private boolean proxyReady = false;
    /**
     * Requested orientation captured in onCreateView and restored when the fullscreen dialog
     * closes.
     */
    int orientation = 0;
    /**
     * Stream URL to play. It is replaced by the parser's answer in onServerResponse, and by the
     * config's default in loadTv when the URL is on the config's ignore list.
     */
    public String url = "";

    /**
     * Parsed from linkJson, then changed in place by onServerResponse (URL, headers, user agent),
     * so it can later differ from linkJson.
     */
    Link link;
    /**
     * Page the stream came from. It is sent as the Referer header and to the parser, and is
     * replaced by the parser's answer.
     */
    String originateLink = "";
    /**
     * linkJson is the link as first received. The playlist buttons and refreshPlaylistState parse
     * it again instead of using link, so their playlist id stays the same after the parser changes
     * link.link.
     */
    String linkJson = "", channelName = "";
    /**
     * tokenRequested limits resolveLink to one parser request per readArguments call.
     */
    boolean tokenRequested = false;
    /**
     * True from the parser request until onServerResponse. loadTv does nothing while it is set.
     */
    boolean parserPending = false;
    /**
     * Headers applied to the data source in setupPlayer, kept so setCastMedia can send the same
     * ones. It is cleared at the start of each setup.
     */
    private HashMap<String, String> requestHeaders = new HashMap<>();
    /**
     * Set once loadTv gets past its guard. Until then the external player button only shows a wait
     * message.
     */
    boolean linkLoaded = false;
    /**
     * True after releasePlayer hands the player to the popup, and every release call in this
     * fragment checks it. setupPlayer resets it for a new player.
     */
    boolean playerReleased = false;
    StreamParser streamParser = new StreamParser();
    /**
     * Time of the last error callback that triggered a retry. It starts at 0, so the first error
     * always passes the 10 second check.
     */
    long lastErrorTime = 0;
    /**
     * Passes no extension, so the type is inferred from the URI alone.
     */
    private MediaSource buildMediaSource(Uri uri, DataSource.Factory dataSourceFactory, int forcedType) {
        return buildMediaSource(uri, dataSourceFactory, null, forcedType);
    }

    /**
     * Takes the first matching branch: DASH, then SmoothStreaming, then HLS, each chosen when
     * either the inferred type or forcedType matches; then progressive for forcedType 5; otherwise
     * HLS. So a URI ending in .mpd yields DASH even when forcedType is C.TYPE_HLS, and an
     * unrecognised URI with forcedType -1 falls back to HLS. Each branch also sets mimeType for
     * the cast step.
     */
    private MediaSource buildMediaSource(
            Uri uri, DataSource.Factory dataSourceFactory, String extension, int forcedType) {
        int type = Util.inferContentType(uri, extension);
        if (type == C.TYPE_DASH || forcedType == C.TYPE_DASH) {
            mimeType = MimeTypes.APPLICATION_MPD;
            return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        } else if (type == C.TYPE_SS || forcedType == C.TYPE_SS) {
            mimeType = MimeTypes.APPLICATION_SS;
            return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        } else if (type == C.TYPE_HLS || forcedType == C.TYPE_HLS) {
            mimeType = MimeTypes.APPLICATION_M3U8;
            return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        } else if (forcedType == 5) {
            mimeType = MimeTypes.APPLICATION_SS;
            return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        } else {
            mimeType = MimeTypes.APPLICATION_M3U8;
            return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }

    }

    /**
     * Looks up each control in rootView, attaches its click handler, then sets the playlist
     * buttons' visibility. setupFocusListeners and the cast button setup in onCreateView use the
     * fields assigned here, so this must run first.
     */
    private void bindViews(View rootView) {
        qualityButton = rootView.findViewById(R.id.qualityControl);
        qualityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQualityDialog();
            }
        });
        fullscreenButton = rootView.findViewById(R.id.fullscreenbtn);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fullscreen opens a translucent dialog with no title, filled with the fullscreen
                // layout, and moves the existing player into it with switchTargetView. Playback
                // therefore continues without rebuilding the player.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                RelativeLayout relativeLayout = new RelativeLayout(getContext());
                relativeLayout.setLayoutParams(params);
                final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(relativeLayout);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setContentView(R.layout.full_screen_exoplayer);

                // Above HONEYCOMB but below KITKAT, only a single raw flag value is set. From
                // KITKAT on, the sticky immersive flags hide the status and navigation bars, and
                // the bars hide again after a swipe briefly shows them.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    dialog.getWindow().getDecorView().setSystemUiVisibility(8);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    dialog.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }

                dialog.show();
                final PlayerView fullscreenView = dialog.findViewById(R.id.player_view_full_screen);
                ImageView fullscreenCloseButton = dialog.findViewById(R.id.exit_fullscreenbtn);

                fullscreenCloseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });
                // switchTargetView detaches the player from the inline view and attaches it to the
                // dialog's view. fullscreenPlayerView then points there, so a player rebuilt by
                // setupPlayer is attached to the visible view.
                PlayerView.switchTargetView(playerView.getPlayer(), playerView, fullscreenView);
                fullscreenPlayerView = fullscreenView;
                // Forces landscape while fullscreen. The dismiss listener restores the orientation
                // saved in onCreateView.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullscreenView.setKeepScreenOn(true);


                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Reverses the move: the player returns to the inline view and
                        // fullscreenPlayerView is reset, whether the dialog closed through the
                        // close button or through back.
                        PlayerView.switchTargetView(fullscreenView.getPlayer(), fullscreenView, playerView);
                        fullscreenPlayerView=playerView;
                        getActivity().setRequestedOrientation(orientation);
                    }
                });
                fullscreenView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
                    @Override
                    public void onVisibilityChange(int visibility) {
                        // Shows or hides the dialog's own control overlay together with the
                        // player's controller.
                        dialog.findViewById(R.id.controller_containner).setVisibility(visibility);
                    }
                });
                RelativeLayout bannerLayout = dialog.findViewById(R.id.bannerLayout);

            }
        });


        shareButton = rootView.findViewById(R.id.shareTv);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a fixed promotional text through the system share chooser. Any exception
                // from starting it is ignored.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "DOWNLOAD CHANNELHUB");
                    String shareText = "\n"+"Download Channelhub to enjoy 1000+ tv channel"+"\n\n";
                    shareText = shareText + "https://www.channelhub.example"+"\n\n";
                    i.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(i, "choose one"));

                } catch(Exception e) {
                }
            }
        });


        castButton = rootView.findViewById(R.id.castScreen);
        castDummyButton = rootView.findViewById(R.id.castScreenDummy);

        // The dummy image forwards clicks to the real MediaRouteButton. The dummy is the one that
        // gets a focus border in setupFocusListeners.
        castDummyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                castButton.performClick();
            }
        });

        pauseButton = rootView.findViewById(R.id.pause_btn);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the application-wide current player rather than this.player.
                // releasePlayer sets that to null, and the button then does nothing until a new
                // player is set up.
                if(MyApplication.currentPlayer!=null){
                    MyApplication.currentPlayer.setPlayWhenReady(false);
                    MyApplication.currentPlayer.getPlaybackState();
                }
            }
        });

        playButton = rootView.findViewById(R.id.play_btn);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes the same shared player. onPlayerStateChanged then swaps the play and
                // pause buttons.
                if(MyApplication.currentPlayer!=null){
                    MyApplication.currentPlayer.setPlayWhenReady(true);
                    MyApplication.currentPlayer.getPlaybackState();
                }
            }
        });

        popupButton = rootView.findViewById(R.id.popup_view);
        popupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android M the popup needs the draw-over-apps permission. Without it, this
                // opens the settings page for this package with request code 100 instead of
                // starting the popup.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext())) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getContext().getPackageName()));
                    startActivityForResult(intent, 100);
                } else {
                    // With the permission granted, hands the current player view to the popup.
                    releasePlayer();
                }
            }
        });
        removeFromPlaylistButton = rootView.findViewById(R.id.removeFromPlaylist);
        removeFromPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Remove from playlist?");
                builder.setMessage("Are you sure want to remove this link from playlist?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes every PlaylistLink whose id is link + "_" + source_url, built
                        // from the original linkJson. For link L and source S the id is "L_S", so
                        // the link is removed from every playlist that holds it. The delete runs
                        // inside a Realm transaction.
                        Link link = new Gson().fromJson(linkJson, Link.class);
                        RealmResults results = DatabaseManager.getInstance().where(PlaylistLink.class)
                                .equalTo("id", link.link + "_" + link.source_url)
                                .findAll();
                        DatabaseManager.getInstance().beginTransaction();
                        results.deleteAllFromRealm();
                        DatabaseManager.getInstance().commitTransaction();
                        Toast.makeText(getContext(), "Successfully remove..", Toast.LENGTH_SHORT).show();
                        refreshPlaylistState();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        addToPlaylistButton = rootView.findViewById(R.id.addToPlaylist);
        addToPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the stored playlists out of Realm into an unmanaged list for the adapter.
                // New playlists are then added both to Realm and to this list.
                RealmResults<Playlist> playlists = DatabaseManager.getInstance().where(Playlist.class).findAll();
                final ArrayList<Playlist> playlistArrayList = new ArrayList<>();
                playlistArrayList.addAll(DatabaseManager.getInstance().copyFromRealm(playlists));
                final PlaylistAdapter playlistAdapter = new PlaylistAdapter(playlistArrayList, getContext());
                final Dialog dialog = new Dialog(getContext());
                dialog.setContentView(R.layout.playlist_manager);
                RecyclerView view = dialog.findViewById(R.id.recycler_view);
                view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                view.setAdapter(playlistAdapter);

                final EditText newPlaylistName = dialog.findViewById(R.id.newPlaylistNameEditText);
                ImageView addNewPlaylist = dialog.findViewById(R.id.listAdd);
                addNewPlaylist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A name that is empty after trimming is rejected, and so is a name
                        // matching an existing playlist while ignoring case. For example, " News "
                        // is refused when "news" exists.
                        boolean isExist = false;
                        String playlistName = newPlaylistName.getText().toString().trim();
                        if (playlistName.length() == 0) {
                            isExist = true;
                            Toast.makeText(getContext(), "Playlist name can not be empty.", Toast.LENGTH_SHORT).show();
                        } else {
                            for (Playlist playlist : playlistArrayList) {
                                if (playlist.name.equalsIgnoreCase(playlistName.toLowerCase())) {
                                    isExist = true;
                                    Toast.makeText(getContext(), "This name already in list.", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                        }
                        if (!isExist) {
                            // Saves the new playlist, then puts it at the top of the local list so
                            // it shows first without reloading from Realm.
                            Playlist newPlaylist = new Playlist(playlistName);
                            DatabaseManager.getInstance().beginTransaction();
                            DatabaseManager.getInstance().copyToRealm(newPlaylist);
                            DatabaseManager.getInstance().commitTransaction();
                            playlistArrayList.add(0, newPlaylist);
                            playlistAdapter.notifyDataSetChanged();
                            newPlaylistName.setText("");
                            Toast.makeText(getContext(), "Successfully added..", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                Button addBtn = dialog.findViewById(R.id.addBtn);
                addBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the stored display name. An empty link_name becomes the channel
                        // name; otherwise the channel is appended, so link_name "HD" on channel
                        // "Sports" becomes "HD ( Sports )".
                        Gson gson = new Gson();
                        Link link = gson.fromJson(linkJson, Link.class);
                        if (link.link_name == null || link.link_name.isEmpty()) {
                            link.link_name = channelName;
                        } else {
                            link.link_name = link.link_name + " ( " + channelName + " )";
                        }

                        // A selected position that is not below the list size, as with an empty
                        // list, means there is no playlist to add to.
                        if (playlistAdapter.getSelectedPosition() >= playlistArrayList.size()) {
                            Toast.makeText(getContext(), "Please create a playlist first.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Uses the same id formula as refreshPlaylistState, so after the save the
                        // remove button replaces the add button.
                        PlaylistLink playlistLink = new PlaylistLink(link.link + "_" + link.source_url, gson.toJson(link), playlistArrayList.get(playlistAdapter.getSelectedPosition()).name);

                        DatabaseManager.getInstance().beginTransaction();
                        DatabaseManager.getInstance().copyToRealm(playlistLink);
                        DatabaseManager.getInstance().commitTransaction();
                        Toast.makeText(getContext(), "Successfully added..", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        refreshPlaylistState();
                    }
                });


                // Sizes the dialog to six sevenths of the screen width and four fifths of its
                // height, using integer division. A 1920 by 1080 screen gives 1645 by 864.
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                dialog.getWindow().setLayout(6 * width / 7, 4 * height / 5);
                dialog.show();
            }
        });
        openExternalPlayerButton = rootView.findViewById(R.id.openwith_external_player);
        openExternalPlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works only after loadTv has passed its guard. Unlike the playlist actions, it
                // sends the current link, including any URL and headers the parser set.
                if(linkLoaded){
                    OpenWithExternalPlayer.openLink(getContext(), new Gson().toJson(link));
                }
                else{
                    Toast.makeText(getContext(), "Please wait.Link load not complete yet.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        refreshPlaylistState();
    }

    /**
     * Gives each of these controls a red border drawable while it has focus and removes the border
     * when focus leaves, for remote or keyboard navigation. It relies on the buttons that
     * bindViews assigned.
     */
    private void setupFocusListeners() {
        qualityButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    qualityButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.red_border));
                } else {
                    qualityButton.setBackground(null);
                }

            }
        });
        fullscreenButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    fullscreenButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.red_border));
                } else {
                    fullscreenButton.setBackground(null);
                }

            }
        });
        shareButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    shareButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.red_border));
                } else {
                    shareButton.setBackground(null);
                }


            }
        });

        pauseButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pauseButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.red_border));
                } else {
                    pauseButton.setBackground(null);
                }

            }
        });

        playButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    playButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.red_border));
                } else {
                    playButton.setBackground(null);
                }

            }
        });

        popupButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.red_border));
                } else {
                    v.setBackground(null);
                }

            }
        });

        castDummyButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    castDummyButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.red_border));
                } else {
                    castDummyButton.setBackground(null);
                }

            }
        });

    }


    /**
     * Decides how playback starts. With a token URL and no request yet, it asks the stream parser
     * and sets tokenRequested and parserPending; the answer arrives in onServerResponse, which
     * calls loadTv. With a token URL already requested, or with none, it calls loadTv directly,
     * and loadTv still waits while parserPending is set.
     */
    private void resolveLink() {

        // link is null until readArguments runs, for example when setUserVisibleHint fires before
        // onCreateView.
        if(link==null) return;
        configName = "";
        // A missing configuration_link or data throws here and leaves configName or tokenUrl
        // empty. An empty tokenUrl sends the link down the no-token path.
        try {
            configName = link.configuration_link.name;
        } catch (Exception e) {

        }
        tokenUrl = "";
        try {
            if (link.configuration_link.data.tokenFromUrl != null) {
                tokenUrl = link.configuration_link.data.tokenFromUrl;
            }

        } catch (Exception e) {
        }
        Log.e("PATH_CALL", "LINK ISNULL "+(link==null));
        Log.e("PATH_CALL", "TOKEN URL "+tokenUrl);
        if(tokenUrl.length()>0) {
            Log.e("PATH_CALL", "TOKEN URL SERVER PARSER CALL");
            if (!tokenRequested) {
                Log.e("PATH_CALL", "TOKEN URL SERVER PARSER CALL !VISITED");
                // Falls back to the app user agent only if reading the configured one throws. A
                // configuration whose UserAgent is null passes null on.
                String userAgent = KeyMap.AppUserAgent;
                try {
                    userAgent = link.configuration_link.data.UserAgent;
                }
                catch (Exception ex){

                }
                ICallBack callBack = new ICallBack() {
                    @Override
                    public <T> void receivedData(int requestId, boolean isOnline, T data) {
                        Log.e("PATH_CALL", "RECEIVED DATA");
                        Log.e("PATH_CALL", "RECEIVED DATA URL "+data);
                        // The parser's result is converted to a ServerParserResponse and handled
                        // in onServerResponse.
                        onServerResponse(CastObj.getObj(data,ServerParserResponse.class));
                    }
                };


                // The context must be a TvPreviewActivity, because its subPub field is passed on.
                // In any other host the cast throws.
                streamParser.getStream(getContext(),
                        visibleToUser,
                        userAgent,
                        callBack,
                        ((TvPreviewActivity) getContext()).subPub,
                        url,
                        tokenUrl,
                        originateLink,
                        new PackageInfo().t());
                System.out.println("request parser " + visibleToUser + " --- " + userAgent + "---" + url + "---" + tokenUrl + "---" + originateLink);
                tokenRequested = true;
                parserPending = true;
            }
            else{
                Log.e("PATH_CALL", "TOKEN URL SERVER PARSER CALL VISITED");
                loadTv();
            }




        }else{
            Log.e("PATH_CALL", "WITHOUT TOKEN URL SERVER PARSER CALL");
            Log.e("ELSE LINK", url);
            loadTv();
        }
    }

    /**
     * Wires a ready player into the screen and needs both player and link to be non-null. It
     * publishes the player in MyApplication, listens for state and errors, and attaches it to
     * fullscreenPlayerView. It then builds the data source factory and headers, picks and prepares
     * the media source, and hands everything to the cast helper.
     */
    private void setupPlayer() {
        playerReleased=false;
        MyApplication.currentPlayer = player;
        MyApplication.currentUrl = url;
        Log.d("Loadtv\u00a0Debug", "previousPlayerRelease load");
        player.addListener(new Player.EventListener() {

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {


                // Ready and wanting to play hides the spinner and shows pause. Wanting to play but
                // not ready (buffering, idle or ended) shows the spinner. Paused shows play. Both
                // wanting-to-play branches mark the stream connected and reset retryCount.
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    isConnected=true;
                    retryCount=0;
                    progressBar.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                    Log.d("Loadtv\u00a0Debug","playWhenReady && playbackState");
                } else if (playWhenReady) {
                    isConnected=true;
                    retryCount=0;
                    progressBar.setVisibility(View.VISIBLE);
                    Log.d("Loadtv\u00a0Debug","playWhenReady");
                } else {
                    isConnected=false;
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    Log.d("Loadtv\u00a0Debug","else playWhenReady");
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException e) {
                progressBar.setVisibility(View.GONE);
                e.printStackTrace();
                // Falling behind the live window rebuilds the player through loadTv without
                // counting a retry.
                if (e.getCause() instanceof BehindLiveWindowException) {
                    Log.d("Error", "BehindLiveWindowException");
                    loadTv();
                    return;
                }

                // Retries stop only when more than 20 errors have piled up while not connected.
                // Starting from 0, errors 1 to 21 each reload and raise retryCount to 21, and the
                // 22nd shows the toast instead of reloading.
                if (retryCount > 20 && !isConnected) {
                    Toast.makeText(getContext(), "Can not play", Toast.LENGTH_LONG).show();
                } else {
                    retryCount++;
                    loadTv();
                }
            }

            @Override
            public void onPositionDiscontinuity(int reason) {


            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });

        fullscreenPlayerView.setUseController(true);
        fullscreenPlayerView.setPlayer(player);

        Log.d("star7Link", "ExoFrag "+url);
        Log.d("star7Link", "ExoFrag "+link.toString());
        Log.e("Loadtv", url);
        mediaUri = Uri.parse(url);
        Log.e("Loadtv url", mediaUri.toString());
        new DefaultBandwidthMeter();
        HttpDataSource.BaseFactory dataSourceFactory;
        try {
            // When the link asks for a player proxy that has not yet been confirmed, TestRequest
            // is given the stream URL. On success it sets proxyReady and calls loadTv again, which
            // rebuilds the player through the no-proxy branch. A failed or unsuccessful test
            // leaves proxyReady false.
            if (link.configuration_link != null && link.configuration_link.data.isUsePlayerProxy && !proxyReady) {
                AostvOkHttpClient.TestRequest(getContext(), url, new ArrayList<>(), new okhttp3.Callback() {

                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                        response.close();
                        if (response.isSuccessful()) {
                            proxyReady = true;
                            loadTv();
                        } else {
                            proxyReady = false;
                        }

                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Cleared before rebuilding so headers from a previous link do not reach setCastMedia.
        requestHeaders.clear();



        // In the proxy branch, an empty configured user agent passes null to the factory and a
        // non-empty one is used as is. If reading it throws, as with a null UserAgent, the app
        // user agent is used.
        try {
            if (link.configuration_link != null && link.configuration_link.data.isUsePlayerProxy && !proxyReady) {
                Log.e("PROXY", "Proxy Found " + link.configuration_link.data.toString());
                // The proxy string must be "host:port". For example, "host:8080" gives host "host"
                // and port 8080. A missing colon or a non-numeric port throws, and the outer catch
                // builds a plain factory with the app user agent and no proxy. proxyType 0 means
                // DIRECT (no proxy, the address unused), 2 means SOCKS, and any other value means HTTP.
                String[] proxyData = link.configuration_link.proxy.split(":");
                Proxy.Type type = link.configuration_link.data.proxyType == 0 ? Proxy.Type.DIRECT : link.configuration_link.data.proxyType == 2 ? Proxy.Type.SOCKS : Proxy.Type.HTTP;
                Proxy newProxy = type == Proxy.Type.DIRECT ? Proxy.NO_PROXY : new Proxy(type, new InetSocketAddress(proxyData[0], Integer.parseInt(proxyData[1])));
                try {
                    if (link.configuration_link.data.UserAgent.length() == 0) {
                        dataSourceFactory = new ProxyDataSourceFactory(null, null, newProxy, errorCallback);
                    } else if (link.configuration_link.data.UserAgent.length() > 0) {
                        dataSourceFactory = new ProxyDataSourceFactory(link.configuration_link.data.UserAgent, null, newProxy, errorCallback);
                    } else {
                        dataSourceFactory = new ProxyDataSourceFactory(KeyMap.AppUserAgent, null, newProxy, errorCallback);
                    }
                } catch (Exception ex) {
                    dataSourceFactory = new ProxyDataSourceFactory(KeyMap.AppUserAgent, null, newProxy, errorCallback);
                }
            } else {
                // In the no-proxy branch, the printed chain throws when configuration_link or data
                // is null; that lands in the inner catch, which picks the app user agent. Only an
                // explicit user agent is also recorded as a User-Agent header for casting, while
                // an empty one passes null and adds no header.
                Log.e("PROXY", "Proxy not " + originateLink);
                try {
                    System.out.println(link.configuration_link);
                    System.out.println(link.configuration_link.data);
                    System.out.println(link.configuration_link.data.UserAgent);
                    if (link.configuration_link.data.UserAgent.length() == 0) {
                        System.out.println("Empty user agent call");
                        dataSourceFactory = new ProxyDataSourceFactory(null, errorCallback);
                    } else if (link.configuration_link.data.UserAgent.length() > 0) {
                        System.out.println("user agent call");
                        dataSourceFactory = new ProxyDataSourceFactory(link.configuration_link.data.UserAgent, errorCallback);
                        requestHeaders.put("User-Agent", link.configuration_link.data.UserAgent);
                    } else {
                        System.out.println("default user agent call");
                        dataSourceFactory = new ProxyDataSourceFactory(KeyMap.AppUserAgent, errorCallback);
                        requestHeaders.put("User-Agent", KeyMap.AppUserAgent);
                    }
                } catch (Exception ex) {
                    System.out.println("exception user agent call");
                    dataSourceFactory = new ProxyDataSourceFactory(KeyMap.AppUserAgent, errorCallback);
                    requestHeaders.put("User-Agent", KeyMap.AppUserAgent);
                }
            }
        } catch (Exception ex) {
            Log.e("PROXY", "Proxy Error " + originateLink);
            dataSourceFactory = new ProxyDataSourceFactory(KeyMap.AppUserAgent, errorCallback);
            ex.printStackTrace();
        }
        // Referer comes from originateLink, then each configured header is set on both the factory
        // and requestHeaders. set replaces earlier values, so a configured Referer header
        // overrides originateLink. A null header list throws into the catch after the Referer has
        // already been set.
        try {
            if (originateLink != null && originateLink.length() > 0) {
                dataSourceFactory.getDefaultRequestProperties().set("Referer", originateLink);
                requestHeaders.put("Referer", originateLink);
            }
            if (link.configuration_link.data.header.size() > 0) {
                for (Header header : link.configuration_link.data.header) {
                    dataSourceFactory.getDefaultRequestProperties().set(header.keyName, header.value);
                    requestHeaders.put(header.keyName, header.value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Substring tests on configName pick the forced type in this order, so a name containing
        // both aos0 and rtmp is built as DASH. The rtmp branch uses its own factory, so the proxy,
        // user agent and headers set above do not apply to it.
        MediaSource mediaSource = null;
        if (configName.contains("aos0")) {
            mediaSource = buildMediaSource(mediaUri, dataSourceFactory, C.TYPE_DASH);
        } else if (configName.contains("aos1")) {
            mediaSource = buildMediaSource(mediaUri, dataSourceFactory, C.TYPE_SS);
        } else if (configName.contains("aos2")) {
            mediaSource = buildMediaSource(mediaUri, dataSourceFactory, C.TYPE_HLS);
        } else if (configName.contains("aos5") || configName.contains("aosts")) {
            mediaSource = buildMediaSource(mediaUri, dataSourceFactory, 5);
        } else if (configName.contains("rtmp")) {
            DataSource.Factory rtmpDataSourceFactory = new RtmpDataSourceFactory();
            mediaSource = buildMediaSource(mediaUri, rtmpDataSourceFactory, -1);
        } else {
            mediaSource = buildMediaSource(mediaUri, dataSourceFactory, -1);
        }


        // REPEAT_MODE_ALL restarts the source when it ends instead of stopping.
        player.prepare(mediaSource);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        // linkName falls back to an empty string for the cast metadata. For setCastMedia, the host
        // activity must also be a BaseActivity.
        if (link.link_name != null && !link.link_name.isEmpty()) {
            linkName = link.link_name;
        } else {
            linkName = "";
        }
        ((BaseActivity) getContext()).setCastMedia(player,mimeType,linkName,requestHeaders,mediaUri);


    }

    /**
     * Loads the link from the arguments, and the url argument must be present. A url starting with
     * ? is turned into link JSON by ParseOptvLink, and url becomes that link's link field;
     * otherwise linkJson comes from linkObj. linkJson is not cleared here, so on later calls from
     * the error callback linkObj is read only while linkJson is empty, and link is replaced only
     * on the ? path. Both parser flags are reset so resolveLink will request a token again.
     */
    private void readArguments() {
        Gson gson = new Gson();
        url = "";
        if (url.length() == 0) {
            url = getArguments().getString("url");
            url = url.trim();
            if (url.startsWith("?")) {
                linkJson = ParseOptvLink.getLink(getActivity(), url);
                link = gson.fromJson(linkJson, Link.class);
                url = link.link;
            }
        }
        channelName = getArguments().getString("channelName");
        originateLink = getArguments().getString("originateLink");
        if (linkJson.length() == 0) {
            linkJson = getArguments().getString("linkObj");
            link = gson.fromJson(linkJson, Link.class);
        }
        tokenRequested = false;
        parserPending = false;
    }


    /**
     * Applies the parser's answer on the UI thread. It does nothing if the fragment has no
     * activity.
     */
    public void onServerResponse(ServerParserResponse serverResponse) {
        Log.e("PATH_CALL", "setTv CALL");
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                System.out.println(serverResponse);
                // Copies the URL and referer, plus headers and user agent when present, into link,
                // creating configuration_link or its data if missing. Null fields in the response
                // keep the existing values. parserPending is cleared before loadTv so that its
                // guard lets the load through.
                url = serverResponse.url;
                link.link = url;
                originateLink = serverResponse.originateLink;
                parserPending = false;
                try {
                    if (link.configuration_link == null) {
                        link.configuration_link = new ConfigurationLink();
                        link.configuration_link.data = new Data();
                        if (serverResponse.headers != null) {
                            link.configuration_link.data.header = serverResponse.headers;
                        }
                        if (serverResponse.userAgent != null) {
                            link.configuration_link.data.UserAgent = serverResponse.userAgent;
                        }
                    } else {
                        if (link.configuration_link.data == null) {
                            link.configuration_link.data = new Data();
                        }
                        if (serverResponse.headers != null) {
                            link.configuration_link.data.header = serverResponse.headers;
                        }
                        if (serverResponse.userAgent != null) {
                            link.configuration_link.data.UserAgent = serverResponse.userAgent;
                        }
                    }
                } catch (Exception ex) {

                }
                Log.d("star7Link", url+" ---> "+link.toString());
                loadTv();
            }
        });
    }


    /**
     * Shows remove when any stored PlaylistLink has the id link + "_" + source_url, taken from
     * linkJson, and shows add otherwise.
     */
    public void refreshPlaylistState() {
        Log.e("checkIsAvailableItem", "CALLING...");
        Link link = new Gson().fromJson(linkJson, Link.class);
        RealmResults results = DatabaseManager.getInstance().where(PlaylistLink.class)
                .equalTo("id", link.link + "_" + link.source_url)
                .findAll();

        if (results.size() > 0) {
            removeFromPlaylistButton.setVisibility(View.VISIBLE);
            addToPlaylistButton.setVisibility(View.GONE);
        } else {
            removeFromPlaylistButton.setVisibility(View.GONE);
            addToPlaylistButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Rebuilds playback from scratch. It first releases this fragment's player unless the popup
     * owns it. It then builds a new one only when the fragment is visible, a player view exists
     * and no parser answer is pending; otherwise it stops after the release. Any exception is
     * logged and swallowed.
     */
    public void loadTv() {
        System.out.println("EXO RELEASE Player null 3 "+(player==null)+"   "+(MyApplication.currentPlayer==null));
        try {
            Log.e("Loadtv Debug", "counter-> " + retryCount + "  ->> isConnected=" + isConnected);
            if (player != null && !playerReleased) {
                System.out.println("EXO RELEASE 3 "+(fullscreenPlayerView==null));
                player.release();
            }
            Log.e("PATH_CALL", "LOAD TV CHECKER");

            if (visibleToUser && fullscreenPlayerView != null && !parserPending) {
                    Log.e("PATH_CALL", "LOAD TV CALL");
                    Log.e("PATH_CALL", "LOAD TV URL " + link.link);
                linkLoaded=true;
                try{
                    // If the saved config marks the URL as ignored, playback switches to the
                    // config's default URL with configName aosts, which setupPlayer builds as a
                    // progressive source.
                    Config config = new ConfigLoader2(getContext()).loadConfig();
                    if (config != null) {

                        if(config.isIgnore(url)) {
                            url = config.defaultplay;
                            configName = "aosts";
                        }
                    }

                }
                catch (Exception ex){
                    ex.printStackTrace();
                }


                // Creates a new adaptive track selector for each load. showQualityDialog reads
                // this field.
                AdaptiveTrackSelection.Factory trackSelectionFactory =
                        new AdaptiveTrackSelection.Factory();




                    trackSelector = new DefaultTrackSelector(trackSelectionFactory);

                    LoadControl loadControl = new DefaultLoadControl();
                    // Follows the same rule as setupPlayer: an empty configured user agent means
                    // null, a non-empty one is used, and a throw keeps the app user agent. Here it
                    // is used only for DRM license requests.
                    String userAgent = KeyMap.AppUserAgent;
                    try {
                        if (link.configuration_link.data.UserAgent.length() == 0) {
                            userAgent = null;
                        } else if (link.configuration_link.data.UserAgent.length() > 0) {
                            userAgent = link.configuration_link.data.UserAgent;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    System.out.println(new Gson().toJson(link));
                    DefaultDrmSessionManager drmSessionManager = null;
                    // For links that need DRM, a session manager is built from the link's scheme
                    // UUID and license URL. If that fails, drmSessionManager stays null and the
                    // player is built without DRM support.
                    if (link.isNeedDrm) {
                        HttpMediaDrmCallback httpMediaDrmCallback = new HttpMediaDrmCallback(link.licenseUrl, new DefaultHttpDataSourceFactory(userAgent));
                        try {
                            drmSessionManager = new DefaultDrmSessionManager<ExoMediaCrypto>(link.getUuid(), FrameworkMediaDrm.newInstance(link.getUuid()), httpMediaDrmCallback, new HashMap<String, String>());
                            Log.d("DRM-INFO", "DRM CALL");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    RenderersFactory renderersFactory=null;
                    if(drmSessionManager!=null){
                        renderersFactory = new DefaultRenderersFactory(getContext(), drmSessionManager);

                    }
                    else{
                        renderersFactory = new DefaultRenderersFactory(getContext());

                    }

                    // Releases the application-wide player, which may belong to another fragment,
                    // before creating this one.
                    releaseOldPlayer();
                    // ext-player links get their player from LoadExternalPlayer, and it is set up
                    // on the UI thread. The renderers and load control built above are not used on
                    // this path.
                    if (configName.equals("ext-player")) {
                        LoadExternalPlayer.getExternalPlayer(getContext(), linkJson, trackSelector, new IPlayerCallback() {
                            @Override
                            public void receivedPlayer(SimpleExoPlayer player) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PlayerFragment.this.player = player;
                                        setupPlayer();
                                    }
                                });
                            }
                        });
                        return;

                    } else {
                        // On the default path, a new player is built from the renderers, track
                        // selector and load control above, and set up at once.
                        player = ExoPlayerFactory.newSimpleInstance(getContext(), renderersFactory, trackSelector, loadControl);
                        System.out.println("EXO RELEASE Player null 44 "+(player==null)+"   "+(MyApplication.currentPlayer==null));
                        setupPlayer();
                    }
                    Log.e("Loadtv", "Finish Loading");
            } else {
                Log.e("Loadtv", "Finish Error " + visibleToUser);
            }

        } catch (Exception ex) {
            Log.d("Loadtv\u00a0Debug", "loadTv Exception");
            ex.printStackTrace();
        }
    }


    /**
     * Opens the track selection dialog for the latest trackSelector. Errors while building or
     * showing it are logged and ignored.
     */
    public void showQualityDialog() {
        try {

            TrackSelectionDialog trackSelectionDialog = TrackSelectionDialog.newInstance(trackSelector, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            trackSelectionDialog.show(getFragmentManager(), null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Hands playback to the popup. playerReleased stops this fragment's callbacks from releasing
     * the player, and the local and shared references are dropped. The previous popup view's
     * player is released, and the current fullscreenPlayerView, which holds the player set up
     * last, becomes the popup's view.
     */
    public void releasePlayer() {
        playerReleased=true;
        player=null;
        MyApplication.currentPlayer=null;
        try {
            // A failure while releasing the old popup player is logged and ignored, so the handoff
            // still happens.
            if(MyApplication.popupPlayerView!=null){MyApplication.popupPlayerView.getPlayer().release();}
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

        MyApplication.popupActivity = getActivity();
        MyApplication.popupPlayerView = fullscreenPlayerView;
        MyApplication.showPopupPlayer();
        System.out.println("EXO RELEASE Player null "+(player==null)+"   "+(MyApplication.currentPlayer==null));
    }
    /**
     * Releases the shared current player and clears the shared URL, unless this fragment has
     * handed its player to the popup.
     */
    public void releaseOldPlayer() {
        if (MyApplication.currentPlayer != null && !playerReleased) {
            System.out.println("EXO RELEASE 2");
            Log.d("Loadtv\u00a0Debug", "previousPlayerRelease");
            MyApplication.currentPlayer.release();
            MyApplication.currentUrl = "";

        }
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Order matters here. The orientation is saved for fullscreen, and errorCallback must exist
     * before setupPlayer can run. readArguments must come before bindViews, whose playlist check
     * parses linkJson. bindViews must come before the cast and focus setup, and resolveLink may
     * start playback at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.exo_video_view, viewGroup, false);
        orientation = getActivity().getRequestedOrientation();
        errorCallback = new ICallBack() {
            @Override
            public <T> void receivedData(int responseCode, boolean isSuccessful, T data) {

                // Moves to the UI thread, then re-reads the arguments, which resets the token
                // flags so a token URL is fetched again. It then releases the player and resolves
                // the link anew. Errors at 0, 4 and 11 seconds cause retries only at 0 and 11.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("ErrorResponse", responseCode + " " + isSuccessful + "  " + data);

                        // retry at most once every 10 seconds, never for 404
                        if ((responseCode != HttpURLConnection.HTTP_NOT_FOUND) && (System.currentTimeMillis() - lastErrorTime) >= 10000) {
                            Log.e("PATH_CALL", "ERROR CALLBACK CALL");
                            lastErrorTime = System.currentTimeMillis();
                            readArguments();
                            Log.d("ErrorResponse", "linkChecker");
                            if (player != null) {
                                player.release();
                            }
                            resolveLink();
                        }
                    }
                });
            }
        };
        readArguments();
        // Dereferences link, so readArguments must have produced one.
        Log.e("NULL FIRST", (link.configuration_link == null) + "");

        LinearLayout playPauseContainer = rootView.findViewById(R.id.play_pause_containner);
        playerView = rootView.findViewById(R.id.player_view);
        fullscreenPlayerView=playerView;
        controllerHolder = rootView.findViewById(R.id.player_controller_holder);
        progressBar = rootView.findViewById(R.id.progress_bar);
        playerView.setKeepScreenOn(true);

        bindViews(rootView);
        playerView.setControllerVisibilityListener(this);

        CastButtonFactory.setUpMediaRouteButton(getContext(), castButton);

        resolveLink();
        setupFocusListeners();
        return rootView;
    }


    /**
     * Releases this fragment's player unless the popup took it over. onPause, onDestroyView and
     * onDetach apply the same check.
     */
    @Override
    public void onDestroy() {
        System.out.println("onDestroy");
        if (player != null && !playerReleased) {
            System.out.println("EXO RELEASE 7");
            Log.d("Loadtv\u00a0Debug", "onDestroy");
            player.release();
        }
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        System.out.println("onDestroyView");
        if (player != null && !playerReleased) {
            System.out.println("EXO RELEASE 4");
            player.release();
            Log.d("Loadtv\u00a0Debug", "onDestroyView");
        }
        // If the parser answer is still pending, tokenRequested is cleared so resolveLink can
        // request it again.
        if(parserPending){
            tokenRequested=false;
        }
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        System.out.println("onDetach");
        if (player != null && !playerReleased) {
            System.out.println("player release call");
            System.out.println("EXO RELEASE 5");
            player.release();
            Log.d("Loadtv\u00a0Debug", "onDetach");
        }

        super.onDetach();

    }

    /**
     * Releases the player when paused. onResume rebuilds it through resolveLink.
     */
    @Override
    public void onPause() {
        System.out.println("onPause");
        if (player != null && !playerReleased) {
            System.out.println("EXO RELEASE 6");
            player.release();
            Log.d("Loadtv\u00a0Debug", "onPause");
        }

        super.onPause();

    }


    /**
     * Resolves again after a pause. With the token already requested it goes straight to loadTv,
     * which still waits while parserPending is set.
     */
    @Override
    public void onResume() {
        System.out.println("onResume");
        Log.d("Loadtv\u00a0Debug", "onResume");
        super.onResume();
        resolveLink();

    }


    /**
     * Copies the inline controller's visibility onto controllerHolder.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        controllerHolder.setVisibility(visibility);
    }


    /**
     * May arrive before onCreateView, while link is still null, in which case resolveLink returns
     * at once. Becoming visible resolves and plays the link. Becoming hidden releases the player
     * unless the popup owns it, and clears the shared URL.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d("Loadtv\u00a0Debug", "setUserVisibleHint 1");
        System.out.println("EXO RELEASE Player null 2 "+(player==null)+"   "+(MyApplication.currentPlayer==null));

        visibleToUser = isVisibleToUser;
        Log.e("Loadtv setUser", isVisibleToUser + "");

        if (visibleToUser) {
            resolveLink();
        } else {
            if (player != null && !playerReleased) {
                System.out.println("EXO RELEASE 1");
                Log.d("Loadtv\u00a0Debug", "setUserVisibleHint 2");
                player.release();

            }
            MyApplication.currentUrl = "";
        }
    }
}
