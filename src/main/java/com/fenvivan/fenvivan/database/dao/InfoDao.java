package com.fenvivan.fenvivan.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

/**
 * The state of the EPG database as a whole.
 */
@Dao
public interface InfoDao {

    /**
     * Tells whether sources have been imported while no EPG channel is stored, as after the EPG data
     * was deleted: their update dates no longer say anything, and each source must be fetched again.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM epg_sources WHERE last_imported > 0) AND NOT EXISTS(SELECT 1 FROM epg_channels)")
    boolean needsReset();
}
