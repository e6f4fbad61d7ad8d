/*
 * Room database in the file "playlists.db" for the Playlist and Channel tables, shared as one
 * lazily built instance made the same double-checked way as the EPG database; its four abstract
 * getters return Room-generated repositories over these two tables.
 */
package com.fenvivan.fenvivan.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.database.repository.ChannelRepository;
import com.fenvivan.fenvivan.database.repository.EpgRepository;
import com.fenvivan.fenvivan.database.repository.GroupRepository;
import com.fenvivan.fenvivan.database.repository.PlaylistRepository;
import com.fenvivan.fenvivan.playlists.Playlist;

/**
 * The playlists and their channels; groups are made from the channels.
 */
@Database(entities = {Playlist.class, Channel.class}, version = 1)
public abstract class PlaylistDatabase extends RoomDatabase {
    // Volatile so the instance published by one thread is seen fully built by the others.
    private static volatile PlaylistDatabase instance;

    public static PlaylistDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (PlaylistDatabase.class) {
                if (instance == null) {
                    // The application context keeps the static instance from pinning an activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), PlaylistDatabase.class, "playlists.db").build();
                }
            }
        }
        return instance;
    }

    public abstract PlaylistRepository playlistDao();

    public abstract GroupRepository groupDao();

    public abstract ChannelRepository channelRepository();

    public abstract EpgRepository epgRepository();
}
