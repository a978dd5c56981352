// Stand-in for ExoPlayer 2's SimpleExoPlayer: no decoding or rendering. prepare() opens the
// source's URI through the DataSource.Factory the source was built with, off the main thread, and
// reports the outcome on the main Looper: STATE_BUFFERING, then STATE_READY when the open succeeds,
// or onPlayerError with the failure as cause. A released player reports nothing more.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;
    // Bumped by every prepare and release, so the result of an older open is dropped.
    private int generation;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        final int prepareGeneration = ++generation;
        final DataSource.Factory factory = mediaSource.getDataSourceFactory();
        final DataSpec dataSpec = new DataSpec(mediaSource.getUri());
        setPlaybackState(STATE_BUFFERING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception failure = null;
                try {
                    DataSource dataSource = factory.createDataSource();
                    try {
                        // The source is only opened and closed once, to see whether it can be
                        // reached; the library keeps reading it to buffer and render media.
                        dataSource.open(dataSpec);
                    } finally {
                        dataSource.close();
                    }
                } catch (Exception e) {
                    failure = e;
                }
                final Exception error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (prepareGeneration != generation) {
                            return;
                        }
                        if (error == null) {
                            // READY comes as soon as the open succeeds, whereas the library waits
                            // until enough media is buffered; this stub also never reports the
                            // library's STATE_ENDED.
                            setPlaybackState(STATE_READY);
                        } else {
                            playbackState = STATE_IDLE;
                            ExoPlaybackException exception = new ExoPlaybackException(error);
                            for (Player.EventListener listener : new ArrayList<>(listeners)) {
                                listener.onPlayerError(exception);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyStateChanged();
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode != repeatMode) {
            this.repeatMode = repeatMode;
            for (Player.EventListener listener : new ArrayList<>(listeners)) {
                listener.onRepeatModeChanged(repeatMode);
            }
        }
    }

    @Override
    public void release() {
        generation++;
        playbackState = STATE_IDLE;
        listeners.clear();
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
