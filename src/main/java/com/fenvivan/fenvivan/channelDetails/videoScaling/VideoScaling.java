package com.fenvivan.fenvivan.channelDetails.videoScaling;

import lombok.Builder;

/**
 * The key under which a video scaling mode is stored (as JSON, in the VideoScalingMode_v2 store): a
 * channel, its group or its source within a playlist, in one orientation, in TV mode or not.
 */
@Builder(toBuilder = true)
public class VideoScaling {
    /**
     * Every field is part of the stored key, so two keys differing in any one are stored apart.
     */
    private final String playlistSource;
    private final String channelName;
    private final String groupName;
    private final boolean group;
    private final String sourceOrSeriesId;
    private final int orientation;
    /**
     * toBuilder copies a key to vary a single field.
     */
    private final boolean codeFormatMode;
}
