package com.fenvivan.fenvivan.database.repository;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.fenvivan.fenvivan.channel.Channel;

import java.util.Collection;
import java.util.List;

/**
 * The channels, movies and series of the playlists.
 */
@Dao
public interface ChannelRepository {

    /**
     * Removes every item type of the playlist: channels, movies and series alike.
     */
    @Query("DELETE FROM channels WHERE playlist_id = :playlistId")
    void deleteByPlaylistId(long playlistId);

    /**
     * Uses the default abort strategy, so a single conflicting row fails the whole insert. Ids
     * grow with insertion order, and the ORDER BY id queries rely on that for playlist order and
     * for newest first. In find, a null group or source never equals anything, so such an item is
     * never found.
     */
    @Insert
    void insertAll(List<Channel> channels);

    /**
     * @return The items of a type of the playlist in one group, in playlist order.
     */
    @Query("SELECT * FROM channels WHERE playlist_id = :playlistId AND item_type = :type AND group_name = :groupName ORDER BY id")
    List<Channel> getByGroup(long playlistId, int type, String groupName);

    /**
     * @return All items of a type of the playlist, in playlist order.
     */
    @Query("SELECT * FROM channels WHERE playlist_id = :playlistId AND item_type = :type ORDER BY id")
    List<Channel> getByType(long playlistId, int type);

    /**
     * @return The items of a type of the playlist that were stored last, the last one first.
     */
    @Query("SELECT * FROM channels WHERE playlist_id = :playlistId AND item_type = :type ORDER BY id DESC LIMIT :count")
    List<Channel> getLastAdded(long playlistId, int type, int count);

    /**
     * @return The item of a type with this playlist source, name, group and source, or null.
     */
    @Query("SELECT * FROM channels WHERE item_type = :type AND playlist_source = :playlistSource AND name = :name"
            + " AND group_name = :groupName AND source = :source LIMIT 1")
    Channel find(int type, String playlistSource, String name, String groupName, String source);

    /**
     * @return The items of the playlists whose name holds the text (ASCII letters in any case), in
     * playlist order.
     */
    @Query("SELECT * FROM channels WHERE playlist_id IN (:playlistIds) AND name LIKE '%' || :text || '%' ORDER BY id")
    List<Channel> searchByName(Collection<Long> playlistIds, String text);

    /**
     * @return The live channels of the playlists whose EPG id or name, lower-cased, is one of the
     * names, in playlist order.
     */
    @Query("SELECT * FROM channels WHERE playlist_id IN (:playlistIds) AND item_type = 0"
            + " AND (LOWER(epg_channel_id) IN (:names) OR LOWER(name) IN (:names)) ORDER BY id")
    List<Channel> findByEpgNames(Collection<Long> playlistIds, Collection<String> names);
}
