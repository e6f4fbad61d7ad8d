package com.fenvivan.fenvivan.database.repository;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;
import java.util.Set;

/**
 * The playlist side of the EPG: the channel names and EPG ids that programmes are matched
 * against. Names are compared lower-cased, as the XMLTV importer stores them.
 */
@Dao
public interface EpgRepository {

    /**
     * @return Those of the names that a playlist channel has, lower-cased.
     */
    @Query("SELECT DISTINCT LOWER(name) FROM channels WHERE LOWER(name) IN (:names)")
    List<String> findChannelNames(Set<String> names);

    /**
     * @return Those of the names that a playlist channel has as its EPG id, lower-cased.
     */
    @Query("SELECT DISTINCT LOWER(epg_channel_id) FROM channels WHERE LOWER(epg_channel_id) IN (:names)")
    List<String> findChannelNamesByAlias(Set<String> names);

    /**
     * Counts the channels of every playlist and type. The queries above apply LOWER to the stored
     * value, so they match any case in the playlist, but their arguments must be lower-case.
     */
    @Query("SELECT COUNT(*) FROM channels")
    int getCount();

    /**
     * Deletes the playlist's channels, and with them their names and EPG ids.
     */
    @Query("DELETE FROM channels WHERE playlist_id = :playlistId")
    void deleteByPlaylistId(long playlistId);
}
