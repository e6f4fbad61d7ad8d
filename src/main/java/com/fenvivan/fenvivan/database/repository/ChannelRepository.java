package com.fenvivan.fenvivan.database.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.fenvivan.fenvivan.channel.Channel;

import java.util.List;

/**
 * The channels, movies and series of the playlists.
 */
@Dao
public interface ChannelRepository {

    @Query("DELETE FROM channels WHERE playlist_id = :playlistId")
    void deleteByPlaylistId(long playlistId);

    @Insert
    void insertAll(List<Channel> channels);
}
