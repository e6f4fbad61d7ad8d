/*
 * Room database in the file "epg.db" with tables for four entities, shared as one lazily built
 * instance; callers reach its data through the abstract DAO getters, which Room implements, and
 * list columns go through Converters.
 */
package com.fenvivan.fenvivan.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.fenvivan.fenvivan.database.dao.ChannelDao;
import com.fenvivan.fenvivan.database.dao.EpgSourceDao;
import com.fenvivan.fenvivan.database.dao.InfoDao;
import com.fenvivan.fenvivan.database.dao.ProgrammeDao;
import com.fenvivan.fenvivan.database.dao.ProgrammeEpgDao;
import com.fenvivan.fenvivan.database.entity.ChannelEntry;
import com.fenvivan.fenvivan.database.entity.ChannelProgrammeLink;
import com.fenvivan.fenvivan.database.entity.ProgrammeEntry;
import com.fenvivan.fenvivan.epg.EpgSource;

/**
 * The EPG: XMLTV sources with their channels, the channels' display names and their programmes.
 */
@Database(entities = {EpgSource.class, ChannelEntry.class, ChannelProgrammeLink.class, ProgrammeEntry.class}, version = 1)
@TypeConverters(Converters.class)
public abstract class EpgDatabase extends RoomDatabase {
    // Volatile, so a thread that reads a non-null instance also sees it fully built.
    private static volatile EpgDatabase instance;

    public static EpgDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (EpgDatabase.class) {
                // Checked again under the lock so two threads that both saw null do not each build
                // a database on the same file.
                if (instance == null) {
                    // The application context keeps the static instance from holding on to the
                    // activity that first asked for it.
                    instance = Room.databaseBuilder(context.getApplicationContext(), EpgDatabase.class, "epg.db").build();
                }
            }
        }
        return instance;
    }

    public abstract EpgSourceDao epgSourceDao();

    public abstract ChannelDao channelDao();

    public abstract ProgrammeDao programmeDao();

    public abstract ProgrammeEpgDao programmeEpgDao();

    public abstract InfoDao infoDao();
}
