package com.fenvivan.fenvivan.m3u;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import lombok.Getter;
import lombok.ToString;

/**
 * The episodes of get_series_info, keyed by season number.
 */
@Getter
@ToString
public class XCSeriesSeason {

    /**
     * Gson reads JSON object keys as strings, so season 1 has the key "1".
     */
    @SerializedName("episodes")
    private Map<String, XCSeriesEpisode[]> seasons;
}
