package app.xc;

import android.net.Uri;

import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.playlists.Playlist;

/**
 * Builds the Xtream Codes URLs of a playlist: its server address, and the player_api.php requests with its
 * login.
 */
public class XcUrlBuilder {

    /** The server address with a trailing slash: "http://host:8080" gives "http://host:8080/". */
    public String baseUrl(String source) {
        final String url = source.trim();
        return url.endsWith("/") ? url : url.concat("/");
    }

    /** The get_series_info request for the series item. */
    public String getSeriesInfoUrl(Channel channel, Playlist playlist) {
        return apiUrl(playlist).concat("&action=get_series_info&series_id=")
                .concat(String.valueOf(channel.getXcSeriesId()));
    }

    /**
     * The get_vod_info request for the movie item. Its id is the file name of its stream URL without the
     * extension: ".../movie/login/password/123.mkv" gives 123.
     */
    public String getVodInfoUrl(Channel channel, Playlist playlist) {
        final String source = channel.getSource();
        // Without a slash, lastIndexOf gives -1, so the whole source becomes the file name.
        final String fileName = source.substring(source.lastIndexOf('/') + 1);
        // The first dot ends the id: "123.mp4.mkv" gives 123.
        final int extension = fileName.indexOf('.');
        final String vodId = extension >= 0 ? fileName.substring(0, extension) : fileName;
        return apiUrl(playlist).concat("&action=get_vod_info&vod_id=").concat(Uri.encode(vodId));
    }

    private String apiUrl(Playlist playlist) {
        // The login and password are encoded, so a password "a&b" goes out as "a%26b" and doesn't
        // split the query.
        return baseUrl(playlist.getSource()).concat("player_api.php?username=").concat(Uri.encode(playlist.getXcLogin()))
                .concat("&password=").concat(Uri.encode(playlist.getXcPassword()));
    }
}
