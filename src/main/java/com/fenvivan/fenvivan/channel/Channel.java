package com.fenvivan.fenvivan.channel;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.fenvivan.fenvivan.m3u.XCSeriesEpisode;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * An item of a playlist: a live channel, a movie or a series, stored in
 * {@link com.fenvivan.fenvivan.database.PlaylistDatabase}.
 * <p>
 * The fields marked {@link Ignore} are not stored: they hold the item's current EPG broadcast, its
 * place in a list and the episode being played, which are filled in while the app runs.
 * </p>
 */
@Getter
@Setter
@ToString
@Builder(toBuilder = true)
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = @Ignore)
@Entity(tableName = "channels", indices = {@Index(value = {"playlist_id", "item_type", "group_name"})})
public class Channel {

    // Zero means no id yet, so Room assigns one on insert. Equality and hashCode cover every
    // field, the @Ignore ones included: the same row with different broadcast data compares
    // unequal.
    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "playlist_id")
    private long playlistId;

    // Builder.Default keeps the "" default for builder-made objects too; without it the builder
    // would leave the field null.
    @Builder.Default
    @ColumnInfo(name = "playlist_name")
    private String playlistName = "";

    @Builder.Default
    @ColumnInfo(name = "playlist_source")
    private String playlistSource = "";

    @Builder.Default
    private String name = "";

    /**
     * The stream URL.
     */
    @Builder.Default
    private String source = "";

    @Builder.Default
    @ColumnInfo(name = "group_name")
    private String groupName = "";

    /**
     * 0 for a live channel, 1 for a movie, 2 for a series.
     */
    @ColumnInfo(name = "item_type")
    private int itemType;

    @Builder.Default
    private String image = "";

    @Builder.Default
    @ColumnInfo(name = "user_agent")
    private String userAgent = "";

    /**
     * The id under which the EPG lists this channel.
     */
    @Builder.Default
    @ColumnInfo(name = "epg_channel_id")
    private String epgChannelId = "";

    /**
     * Shift of the EPG times in hours.
     */
    @ColumnInfo(name = "epg_time_shift")
    private float epgTimeShift;

    // Picks the archive address form the player builds: 1, 2, 22, 3, 4 or 5. Any other value plays
    // the live stream.
    @ColumnInfo(name = "catchup_type")
    private int catchupType;

    @ColumnInfo(name = "catchup_days")
    private int catchupDays;

    /**
     * The M3U's catchup-source: the archive's address template of catch-up types 1 and 3.
     */
    @Builder.Default
    @ColumnInfo(name = "catchup_source")
    private String catchupSource = "";

    // With itemType 2, getSourceOrSeriesId returns this, as text, instead of source.
    @ColumnInfo(name = "xc_series_id")
    private int xcSeriesId;

    @Builder.Default
    @ColumnInfo(name = "xc_rating")
    private String xcRating = "";

    @ColumnInfo(name = "xc_rating_5based")
    private double xcRating5Based;

    /**
     * 0 for a plain row; in search results 1 for a channel header and 2 for a selectable one.
     */
    @Ignore
    private int viewType;

    @Ignore
    @Builder.Default
    private List<String> groupNamesFoundForChannel = new ArrayList<>();

    @Ignore
    @Builder.Default
    private String broadcastName = "";

    @Ignore
    @Builder.Default
    private String broadcastDescription = "";

    /**
     * Start of the current broadcast in epoch seconds.
     */
    @Ignore
    private long broadcastStart;

    /**
     * End of the current broadcast in epoch seconds.
     */
    @Ignore
    private long broadcastEnd;

    // The archive length in seconds. The Xtream Codes forms divide it by 60 into whole minutes.
    @Ignore
    private long broadcastDurationInSeconds;

    /**
     * Set when the player is to open the selected broadcast from the archive instead of live.
     */
    @Ignore
    private boolean loadCatchupBroadcast;

    /**
     * Marks a stand-in item, such as the one shown while its playlist is being updated.
     */
    @Ignore
    private boolean placeholder;

    /**
     * For an episode of a series, the season being played.
     */
    @Ignore
    private int xcSeriesSeason;

    @Ignore
    @Builder.Default
    private String xcSeriesEpisodeId = "";

    @Ignore
    @Builder.Default
    private String nextEpisodeTitle = "";

    /**
     * For an episode of a series, the episode played (the player marks it watched).
     */
    @Ignore
    private XCSeriesEpisode episode;

    /**
     * Returns the series id for a series, and the stream URL for any other item.
     *
     * @return A key that stays the same for all episodes of a series.
     */
    public String getSourceOrSeriesId() {
        // A series id of 1234 gives "1234". Any other type gives source, which may be "".
        return itemType == 2 ? String.valueOf(xcSeriesId) : source;
    }
}
