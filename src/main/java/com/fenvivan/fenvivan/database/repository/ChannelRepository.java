package com.fenvivan.fenvivan.database.repository;

import androidx.room.Dao;
import androidx.room.Query;

/**
 * The channels, movies and series of the playlists.
 */
@Dao
public interface ChannelRepository {

    @Query("DELETE FROM channels WHERE playlist_id = :playlistId")
    void deleteByPlaylistId(long playlistId);
}
