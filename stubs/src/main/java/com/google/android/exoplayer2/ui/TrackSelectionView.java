// Stand-in for ExoPlayer 2's TrackSelectionView: a vertical list (inflatable from XML) of the
// choices for one renderer. Nothing is parsed here, so a renderer has no tracks and the list holds
// only the "None" (disable) row when that option is shown; clicking it toggles the renderer off or
// on and reports the selection to the listener.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.List;

public class TrackSelectionView extends LinearLayout {
    private boolean showDisableOption;
    private boolean disabled;

    public TrackSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setShowDisableOption(boolean showDisableOption) {
        // Takes effect only at the next init() in this stub; the library shows or hides its row at
        // once.
        this.showDisableOption = showDisableOption;
    }

    /**
     * This and setAllowAdaptiveSelections are ignored here; the library uses them to allow picking
     * several groups or several tracks of a group.
     */
    public void setAllowMultipleOverrides(boolean allowMultipleOverrides) {
    }

    public void setAllowAdaptiveSelections(boolean allowAdaptiveSelections) {
    }

    public void init(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex, boolean isDisabled,
            final List<DefaultTrackSelector.SelectionOverride> overrides, final TrackSelectionListener listener) {
        disabled = isDisabled;
        removeAllViews();
        if (showDisableOption) {
            final CheckedTextView disableView = new CheckedTextView(getContext());
            disableView.setText("None");
            disableView.setChecked(disabled);
            disableView.setFocusable(true);
            disableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disabled = !disabled;
                    disableView.setChecked(disabled);
                    listener.onTrackSelectionChanged(disabled, overrides);
                }
            });
            addView(disableView);
        }
    }

    public interface TrackSelectionListener {
        void onTrackSelectionChanged(boolean isDisabled, List<DefaultTrackSelector.SelectionOverride> overrides);
    }
}
