package com.fenvivan.fenvivan.playlists;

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
 * An M3U or Xtream Codes playlist, stored in {@link com.fenvivan.fenvivan.database.PlaylistDatabase}.
 * <p>
 * The editors pass it to each other as Gson JSON in the Intent extra "playlist_data".
 * </p>
 */
@Getter
@Setter
@ToString
@Builder
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = @Ignore)
@Entity(tableName = "playlists", indices = {@Index("source")})
public class Playlist {

    // 0 until Room assigns an id on insert. PlaylistLoader copies this id into each channel's
    // playlistId.
    @PrimaryKey(autoGenerate = true)
    private long id;

    @Builder.Default
    private String name = "";

    /**
     * The playlist's URL or file; for Xtream Codes the server URL.
     */
    @Builder.Default
    private String source = "";

    /**
     * The kind of playlist, as the editors label it (app.playlists.ui.PlaylistTypeLabels).
     */
    private int type;

    // Builder.Default keeps these defaults when the builder leaves a field unset. Without it the
    // builder would give null, false and 0.
    @Builder.Default
    private boolean enabled = true;

    /**
     * Set on the one playlist that the home screen shows.
     */
    private boolean active;

    /**
     * Time of the last successful update, in epoch seconds; 0 if never.
     */
    @ColumnInfo(name = "last_updated")
    private long lastUpdated;

    /**
     * Time of the locally cached copy, in epoch seconds; 0 if there is none.
     */
    @ColumnInfo(name = "cached_date")
    private long cachedDate;

    @ColumnInfo(name = "update_failed")
    private boolean updateFailed;

    // Empty means PlaylistLoader sends the app's own user agent.
    @Builder.Default
    @ColumnInfo(name = "user_agent")
    private String userAgent = "";

    // PlaylistLoader reads an empty login as an M3U playlist and any other as Xtream Codes.
    @Builder.Default
    @ColumnInfo(name = "xc_login")
    private String xcLogin = "";

    @Builder.Default
    @ColumnInfo(name = "xc_password")
    private String xcPassword = "";

    // A false flag skips that content's requests. With all three false the load finds no channels
    // and counts as failed.
    @Builder.Default
    @ColumnInfo(name = "xc_show_channels")
    private boolean xcShowChannels = true;

    @Builder.Default
    @ColumnInfo(name = "xc_show_movies")
    private boolean xcShowMovies = true;

    @Builder.Default
    @ColumnInfo(name = "xc_show_series")
    private boolean xcShowSeries = true;
}
