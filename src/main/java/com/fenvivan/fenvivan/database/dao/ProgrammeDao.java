package com.fenvivan.fenvivan.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvivan.fenvivan.database.entity.ChannelProgrammeLink;

import java.util.List;

/**
 * The display names that link programmes to playlist channels.
 */
@Dao
public interface ProgrammeDao {

    /**
     * A name the channel already has is skipped, because (channel_id, name) is the primary key.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertLinks(List<ChannelProgrammeLink> links);

    /**
     * Joins through epg_channels because the names table has no source column.
     */
    @Query("SELECT l.* FROM epg_channel_names l INNER JOIN epg_channels c ON c.id = l.channel_id WHERE c.source_id = :sourceId")
    List<ChannelProgrammeLink> getLinksBySourceId(long sourceId);

    /**
     * Matches on the whole primary key, so it removes at most one row.
     */
    @Query("DELETE FROM epg_channel_names WHERE channel_id = :channelId AND name = :name")
    void deleteLink(long channelId, String name);

    /**
     * @return The XMLTV id and the display names of the EPG channel, lower-cased.
     */
    @Query("SELECT channel_id FROM epg_channels WHERE id = :channelId UNION SELECT name FROM epg_channel_names WHERE channel_id = :channelId")
    List<String> getNames(long channelId);

    /**
     * @return The ids of the EPG channels that have one of the names as a display name.
     */
    @Query("SELECT DISTINCT channel_id FROM epg_channel_names WHERE name IN (:names)")
    List<Long> findIdsByNames(List<String> names);
}
