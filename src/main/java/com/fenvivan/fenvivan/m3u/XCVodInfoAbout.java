package com.fenvivan.fenvivan.m3u;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.ToString;

/**
 * The "info" object of get_vod_info. Servers fill either of plot/description, cast/actors and
 * releasedate/release_date.
 */
@Getter
@ToString
public class XCVodInfoAbout {

    private String plot;

    private String description;

    private String director;

    private String cast;

    private String actors;

    private String genre;

    /**
     * Lower-case releasedate here, unlike releaseDate in the series info. release_date goes to
     * releaseDate2.
     */
    @SerializedName("releasedate")
    private String releaseDate;

    @SerializedName("release_date")
    private String releaseDate2;
}
