package com.fenvivan.fenvivan.database.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import lombok.EqualsAndHashCode;

/**
 * Links a display name to the EPG channel that has it, so that programmes are found by a playlist
 * channel's name.
 */
@EqualsAndHashCode
@Entity(tableName = "epg_channel_names", primaryKeys = {"channel_id", "name"},
        foreignKeys = @ForeignKey(entity = ChannelEntry.class, parentColumns = "id", childColumns = "channel_id",
                onDelete = ForeignKey.CASCADE),
        indices = {@Index("name")})
public class ChannelProgrammeLink {

    // Deleting the EPG channel deletes its names.
    @ColumnInfo(name = "channel_id")
    public long channelId;

    // Part of the primary key, so it cannot be null; its own index serves lookups by name.
    @NonNull
    public String name;

    public ChannelProgrammeLink(long channelId, @NonNull String name) {
        this.channelId = channelId;
        this.name = name;
    }
}
