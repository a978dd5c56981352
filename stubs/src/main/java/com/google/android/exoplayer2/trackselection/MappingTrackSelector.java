// Stand-in for ExoPlayer 2's MappingTrackSelector: keeps the MappedTrackInfo (renderer types and the
// track groups mapped to each). Nothing is parsed here, so it maps no renderers.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class MappingTrackSelector {
    private final MappedTrackInfo mappedTrackInfo = new MappedTrackInfo(new int[0], new TrackGroupArray[0]);

    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        // Never null here and always zero renderers; the library returns null until tracks have
        // been selected.
        return mappedTrackInfo;
    }

    public static final class MappedTrackInfo {
        private final int[] rendererTypes;
        private final TrackGroupArray[] trackGroups;

        MappedTrackInfo(int[] rendererTypes, TrackGroupArray[] trackGroups) {
            this.rendererTypes = rendererTypes;
            this.trackGroups = trackGroups;
        }

        public int getRendererCount() {
            return rendererTypes.length;
        }

        public int getRendererType(int rendererIndex) {
            return rendererTypes[rendererIndex];
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }
    }
}
