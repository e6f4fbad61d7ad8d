package com.fenvivan.fenvivan.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvivan.fenvivan.database.entity.ChannelEntry;

import java.util.List;

/**
 * The channels of the XMLTV sources.
 */
@Dao
public interface ChannelDao {

    /**
     * A channel that its source already has keeps its row and id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAll(List<ChannelEntry> channels);

    @Query("SELECT * FROM epg_channels WHERE source_id = :sourceId")
    List<ChannelEntry> getBySourceId(long sourceId);

    /**
     * @return The row ids of the channels whose XMLTV id is one of the names.
     */
    @Query("SELECT id FROM epg_channels WHERE channel_id IN (:names)")
    List<Long> findIdsByNames(List<String> names);

    /**
     * @return The icon of the channel whose XMLTV id or one of whose display names is the given
     * one, lower-cased; null when none has an icon.
     */
    @Query("SELECT icon FROM epg_channels WHERE (channel_id = LOWER(:epgChannelId) OR id IN"
            + " (SELECT channel_id FROM epg_channel_names WHERE name = LOWER(:epgChannelId))) AND icon != '' LIMIT 1")
    String findIcon(String epgChannelId);
}
