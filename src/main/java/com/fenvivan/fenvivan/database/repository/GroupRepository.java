package com.fenvivan.fenvivan.database.repository;

import androidx.room.Dao;
import androidx.room.Query;

import com.fenvivan.fenvivan.groups.Group;

import java.util.List;

/**
 * The groups of a playlist, made from its channels' group names.
 */
@Dao
public interface GroupRepository {

    /**
     * @param type 0 for channels, 1 for movies, 2 for series.
     * @return The groups in the order in which they first appear in the playlist.
     */
    @Query("SELECT MIN(id) AS id, playlist_id AS playlistId, group_name AS name, COUNT(*) AS channelCount, item_type AS type"
            + " FROM channels WHERE playlist_id = :playlistId AND item_type = :type GROUP BY group_name ORDER BY MIN(id)")
    List<Group> getGroups(long playlistId, int type);
}
