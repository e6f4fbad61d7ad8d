package com.fenvivan.fenvivan.database.repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.fenvivan.fenvivan.playlists.Playlist;

import java.util.List;

@Dao
public interface PlaylistRepository {

    @Query("SELECT * FROM playlists ORDER BY id")
    List<Playlist> getAll();

    /**
     * COUNT(*) = 0 evaluates to 0 or 1, read as a boolean.
     */
    @Query("SELECT COUNT(*) = 0 FROM playlists")
    boolean isEmpty();

    /**
     * @return The playlist, or null if there is none with this id.
     */
    @Query("SELECT * FROM playlists WHERE id = :id")
    Playlist getPlaylist(long id);

    @Query("SELECT COUNT(*) FROM playlists WHERE source = :source")
    int countBySource(String source);

    /**
     * @return The active playlist, or null if none is active.
     */
    @Query("SELECT * FROM playlists WHERE active = 1 LIMIT 1")
    Playlist getActive();

    /**
     * Clears every row. Calling this before setActive keeps at most one playlist active; with
     * several active, getActive returns any one of them.
     */
    @Query("UPDATE playlists SET active = 0")
    void clearActive();

    /**
     * Does not check enabled; an unknown id changes nothing.
     */
    @Query("UPDATE playlists SET active = 1 WHERE id = :id")
    void setActive(long id);

    /**
     * Makes the first enabled playlist the active one.
     */
    @Query("UPDATE playlists SET active = 1 WHERE id = (SELECT id FROM playlists WHERE enabled = 1 ORDER BY id LIMIT 1)")
    void setFirstActive();

    /**
     * Returns the new row id.
     */
    @Insert
    long insert(Playlist playlist);

    @Update
    void update(Playlist playlist);

    @Delete
    void delete(Playlist playlist);

    /**
     * @return The playlists, again whenever the table changes.
     */
    @Query("SELECT * FROM playlists ORDER BY id")
    LiveData<List<Playlist>> observeAll();

    /**
     * With several playlists sharing a source, which one is returned is not defined; countBySource
     * tells how many there are.
     */
    @Query("SELECT * FROM playlists WHERE source = :source LIMIT 1")
    Playlist getBySource(String source);

    /**
     * Marks the playlist's content as loaded at the time, in epoch seconds.
     */
    @Query("UPDATE playlists SET last_updated = :time, cached_date = :time, update_failed = 0 WHERE id = :id")
    void setUpdated(long id, long time);

    /**
     * Marks the playlist's last load as failed; the time of the content still stored stays.
     */
    @Query("UPDATE playlists SET last_updated = 0, update_failed = 1 WHERE id = :id")
    void setUpdateFailed(long id);
}
