package com.fenvivan.fenvivan.epg;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * An XMLTV source (http, https or ftp URL), stored in {@link com.fenvivan.fenvivan.database.EpgDatabase}.
 */
@Getter
@Setter
@ToString
@Builder
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = @Ignore)
@Entity(tableName = "epg_sources", indices = {@Index(value = "url", unique = true)})
public class EpgSource {

    // 0 means not stored yet, and Room assigns the id on insert.
    @PrimaryKey(autoGenerate = true)
    private long id;

    // With Builder.Default the builder also starts from "" instead of null. The unique url index
    // allows one row per address.
    @Builder.Default
    @ColumnInfo(name = "url")
    private String epgUrl = "";

    @Builder.Default
    @ColumnInfo(name = "name")
    private String epgName = "";

    /**
     * The source's modification time at its last download, in epoch seconds; 0 if never.
     */
    @ColumnInfo(name = "last_updated")
    private long epgLastUpdated;

    /**
     * The modification time of the data last imported, in epoch seconds; 0 if never.
     */
    @ColumnInfo(name = "last_imported")
    private long epgLastImported;

    /**
     * 0 checks the server's Last-Modified; 1 to 9 update every 6 h, 12 h, 1 day ... 7 days.
     */
    @ColumnInfo(name = "update_frequency")
    private int epgUpdateFrequency;

    /**
     * Set while the source waits for its data to be imported.
     */
    @Builder.Default
    @ColumnInfo(name = "pending")
    private boolean epgPending = true;

    /**
     * Set when the last download or import failed.
     */
    @ColumnInfo(name = "error")
    private boolean epgError;
}
