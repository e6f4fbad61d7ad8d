package com.fenvivan.fenvivan.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.fenvivan.fenvivan.database.entity.ProgrammeEntry;

import java.util.List;
import java.util.Set;

/**
 * The programmes of the EPG channels.
 */
@Dao
public interface ProgrammeEpgDao {

    @Insert
    void insertAll(List<ProgrammeEntry> programmes);

    /**
     * Deletes the programmes of the given EPG channels that end before the given time.
     *
     * @param time       Epoch seconds.
     * @param channelIds Row ids of EPG channels.
     */
    @Query("DELETE FROM programmes WHERE channel_id IN (:channelIds) AND stop < :time")
    void deleteByIds(long time, Set<Long> channelIds);

    /**
     * Returns the programmes of a channel that run between two times, with their times moved by the
     * channel's time shift.
     *
     * @param epgChannelId The channel's XMLTV id or one of its display names.
     * @param from         Epoch seconds.
     * @param to           Epoch seconds.
     * @param timeShift    Hours.
     */
    @Query("SELECT p.id, p.channel_id, p.start + CAST(:timeShift * 3600 AS INTEGER) AS start,"
            + " p.stop + CAST(:timeShift * 3600 AS INTEGER) AS stop, p.title, p.description, p.flag"
            + " FROM programmes p WHERE p.channel_id IN (SELECT id FROM epg_channels WHERE channel_id = LOWER(:epgChannelId)"
            + " UNION SELECT channel_id FROM epg_channel_names WHERE name = LOWER(:epgChannelId))"
            + " AND p.stop + CAST(:timeShift * 3600 AS INTEGER) > :from AND p.start + CAST(:timeShift * 3600 AS INTEGER) < :to"
            + " ORDER BY p.start")
    List<ProgrammeEntry> getProgrammes(String epgChannelId, long from, long to, float timeShift);

    /**
     * Returns the programmes that end after a time and whose title, or with inDescription also
     * whose description, holds the text (ASCII letters in any case). Times are not shifted.
     *
     * @param from Epoch seconds.
     */
    @Query("SELECT * FROM programmes WHERE stop > :from AND (title LIKE '%' || :text || '%'"
            + " OR (:inDescription AND description LIKE '%' || :text || '%')) ORDER BY start")
    List<ProgrammeEntry> search(String text, boolean inDescription, long from);
}
