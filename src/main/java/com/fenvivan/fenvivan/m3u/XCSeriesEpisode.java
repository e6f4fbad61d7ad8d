package com.fenvivan.fenvivan.m3u;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * An episode of get_series_info.
 */
@Getter
@ToString
public class XCSeriesEpisode {

    /**
     * Gson fills these fields by reflection. Only source needs a setter, since it is set after
     * parsing.
     */
    private String id;

    private int season;

    @SerializedName("episode_num")
    private int episodeNumber;

    @SerializedName("container_extension")
    private String containerExtension;

    /**
     * The stream URL, which the app builds from the playlist and the episode.
     */
    @Setter
    private String source;
}
