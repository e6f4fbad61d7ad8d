package com.fenvivan.fenvivan.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A &lt;programme&gt; of an EPG channel; times are in epoch seconds.
 */
@Entity(tableName = "programmes",
        foreignKeys = @ForeignKey(entity = ChannelEntry.class, parentColumns = "id", childColumns = "channel_id",
                onDelete = ForeignKey.CASCADE),
        indices = {@Index(value = {"channel_id", "start"})})
public class ProgrammeEntry {

    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "channel_id")
    public long channelId;

    public long start;

    @ColumnInfo(name = "stop")
    public long end;

    public String title;

    /**
     * May be null.
     */
    public String description;

    public int flag;

    public ProgrammeEntry(long id, long channelId, long start, long end, String title, String description, int flag) {
        this.id = id;
        this.channelId = channelId;
        this.start = start;
        this.end = end;
        this.title = title;
        this.description = description;
        this.flag = flag;
    }
}
