package com.fenvivan.fenvivan;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * An episode as the watched marks know it: its JSON is the key of the mark in the SeriesWatched store.
 */
@Getter
@AllArgsConstructor
public class SeriesWatched {

    /**
     * The field names and values make up the JSON key, so renaming or adding a field orphans the
     * marks already stored.
     */
    private int season;

    private String id;

    private int episodeNumber;
}
