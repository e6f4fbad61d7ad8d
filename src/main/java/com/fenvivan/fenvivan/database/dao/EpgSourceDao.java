package com.fenvivan.fenvivan.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvivan.fenvivan.epg.EpgSource;

import java.util.List;

@Dao
public interface EpgSourceDao {

    @Query("SELECT * FROM epg_sources ORDER BY id")
    List<EpgSource> getAll();

    /**
     * COUNT(*) = 0 evaluates to 0 or 1, which Room reads as a boolean.
     */
    @Query("SELECT COUNT(*) = 0 FROM epg_sources")
    boolean isEmpty();

    @Query("SELECT COUNT(*) FROM epg_sources")
    int count();

    /**
     * @return The id of the source with this URL, or 0 if there is none.
     */
    @Query("SELECT id FROM epg_sources WHERE url = :url LIMIT 1")
    long getIdByUrl(String url);

    @Query("UPDATE epg_sources SET last_updated = :time WHERE id = :id")
    void setLastUpdated(long id, long time);

    @Query("UPDATE epg_sources SET last_imported = :time WHERE id = :id")
    void setLastImported(long id, long time);

    @Query("UPDATE epg_sources SET pending = :pending WHERE id = :id")
    void setPending(long id, boolean pending);

    /**
     * Booleans are stored as 0 or 1.
     */
    @Query("UPDATE epg_sources SET error = :error WHERE id = :id")
    void setError(long id, boolean error);

    /**
     * A last_imported of 0 is what needsReset reads as never imported, so afterwards every source
     * counts as due again.
     */
    @Query("UPDATE epg_sources SET last_updated = 0, last_imported = 0")
    void resetUpdateDates();

    @Query("UPDATE epg_sources SET error = 0")
    void resetErrors();

    /**
     * Marks every source as waiting for its data to be imported.
     */
    @Query("UPDATE epg_sources SET pending = 1")
    void resetStatus();

    /**
     * Foreign keys cascade, so this also deletes the source's channels and, through them, their
     * names and programmes.
     */
    @Query("DELETE FROM epg_sources WHERE id = :id")
    void deleteById(long id);

    /**
     * Adds the source unless one with its URL exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(EpgSource source);
}
