package com.fenvivan.fenvivan.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.fenvivan.fenvivan.epg.EpgSource;

import java.util.List;

/**
 * A &lt;channel&gt; of an XMLTV source: its id, icon and display names, all lower-cased except the
 * icon.
 */
@Entity(tableName = "epg_channels",
        foreignKeys = @ForeignKey(entity = EpgSource.class, parentColumns = "id", childColumns = "source_id",
                onDelete = ForeignKey.CASCADE),
        indices = {@Index(value = {"source_id", "channel_id"}, unique = true), @Index("channel_id")})
public class ChannelEntry {

    @PrimaryKey(autoGenerate = true)
    public long id;

    /**
     * The channel's id attribute in the XMLTV file.
     */
    @ColumnInfo(name = "channel_id")
    public String channelId;

    // Unique together with channelId, so an XMLTV id occurs once per source but may recur in other
    // sources. Deleting the source deletes the row.
    @ColumnInfo(name = "source_id")
    public long sourceId;

    public String icon;

    // Kept as one JSON array through Converters.
    public List<String> names;

    public ChannelEntry(String channelId, long sourceId, String icon, List<String> names) {
        this.channelId = channelId;
        this.sourceId = sourceId;
        this.icon = icon;
        this.names = names;
    }
}
