package com.fenvivan.fenvivan.playlists;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.database.EpgDatabase;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.epg.EpgSource;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.AppUtils;
import app.xc.XcUrlBuilder;

/**
 * Loads a playlist's content into {@link PlaylistDatabase}: the channels of an M3U playlist, read
 * from its URL or from its file in the app's storage, or the live channels (type 0), movies (1)
 * and series (2) of an Xtream Codes account, as far as the playlist shows them. Groups are the
 * channels' group names. The stored channels are replaced only when loading succeeds; a failed
 * load keeps them and marks the playlist failed. The EPG addresses in an M3U header (url-tvg,
 * x-tvg-url) become EPG sources. Either way it ends with the local broadcast
 * "playlist_update_action". Runs on a worker thread.
 */
public final class PlaylistLoader {
    /** Catch-up kinds by the M3U "catchup" attribute; 2 is also what Xtream Codes archives use. */
    private static final Map<String, Integer> CATCHUP_TYPES = new HashMap<>();
    /**
     * Matches name="value" pairs. Unquoted values are not matched. Example: tvg-id="a1"
     * group-title="News" gives tvg-id to a1 and group-title to News.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Za-z0-9_-]+)=\"([^\"]*)\"");

    static {
        // Missing or unknown catchup values map to 0 through getOrDefault.
        CATCHUP_TYPES.put("default", 1);
        CATCHUP_TYPES.put("xc", 2);
        CATCHUP_TYPES.put("append", 3);
        CATCHUP_TYPES.put("shift", 4);
        CATCHUP_TYPES.put("flussonic", 5);
    }

    private PlaylistLoader() {
    }

    /**
     * Loads the content of the playlist with the id and reports the outcome with the broadcast.
     */
    public static void update(Context context, long playlistId) {
        PlaylistDatabase database = PlaylistDatabase.getInstance(context);
        Playlist playlist = database.playlistDao().getPlaylist(playlistId);
        // An unknown id returns without marking anything and without the broadcast.
        if (playlist == null) {
            return;
        }
        boolean successful = false;
        try {
            List<String> epgUrls = new ArrayList<>();
            // Only the M3U path fills epgUrls.
            List<Channel> channels = playlist.getXcLogin().isEmpty() ? readM3u(playlist, epgUrls) : readXc(playlist);
            // An empty result counts as a failure, so a reachable but empty source never wipes the
            // stored channels.
            if (channels.isEmpty()) {
                throw new IOException("No channels in " + playlist.getSource());
            }
            // Delete, insert and the update time commit together. Readers never see the playlist
            // without channels, and a failed insert keeps the old ones.
            database.runInTransaction(() -> {
                database.channelRepository().deleteByPlaylistId(playlistId);
                database.channelRepository().insertAll(channels);
                database.playlistDao().setUpdated(playlistId, AppUtils.nowSeconds());
            });
            // EPG sources are added only after the channels were stored.
            for (String epgUrl : epgUrls) {
                EpgDatabase.getInstance(context).epgSourceDao().insert(EpgSource.builder().epgUrl(epgUrl).epgName(playlist.getName()).build());
            }
            successful = true;
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            database.playlistDao().setUpdateFailed(playlistId);
        }
        Intent intent = new Intent("playlist_update_action");
        intent.putExtra("playlist_update_id", playlistId);
        intent.putExtra("playlist_update_successful", successful);
        intent.putExtra("playlist_update_retry", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static List<Channel> readM3u(Playlist playlist, List<String> epgUrls) throws IOException {
        String source = playlist.getSource();
        if (!source.startsWith("http://") && !source.startsWith("https://")) {
            try (Reader reader = new InputStreamReader(new FileInputStream(source), StandardCharsets.UTF_8)) {
                return parseM3u(new BufferedReader(reader), playlist, epgUrls);
            }
        }
        HttpURLConnection connection = open(source, playlist);
        // The reader closes before finally disconnects.
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return parseM3u(new BufferedReader(reader), playlist, epgUrls);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Reads #EXTINF entries: the title after the first comma outside quotes, the attributes tvg-id,
     * tvg-name, tvg-logo, tvg-shift, group-title, catchup, catchup-days, catchup-source and user-agent, and the
     * next line that is not a directive as the stream URL. A URL without #EXTINF is named after
     * itself; an #EXTINF without a URL is dropped; empty lines and other directives are skipped.
     * The #EXTM3U header's url-tvg and x-tvg-url (comma-separated) go to epgUrls.
     */
    private static List<Channel> parseM3u(BufferedReader reader, Playlist playlist, List<String> epgUrls) throws IOException {
        List<Channel> channels = new ArrayList<>();
        // The #EXTINF waiting for its URL line. A second #EXTINF before a URL replaces it, so the
        // first is dropped.
        Channel.ChannelBuilder entry = null;
        String line;
        while ((line = reader.readLine()) != null) {
            // Trimming also removes the \r of CRLF files.
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#EXTM3U")) {
                Map<String, String> attributes = attributes(line);
                for (String name : new String[]{"url-tvg", "x-tvg-url"}) {
                    // Example: url-tvg="a.xml, b.xml" adds a.xml and b.xml. An address in both
                    // attributes is added once. A missing attribute splits to one empty string,
                    // which is skipped.
                    for (String epgUrl : attribute(attributes, name).split(",")) {
                        if (!epgUrl.trim().isEmpty() && !epgUrls.contains(epgUrl.trim())) {
                            epgUrls.add(epgUrl.trim());
                        }
                    }
                }
            } else if (line.startsWith("#EXTINF")) {
                int comma = titleComma(line);
                // Only the text before the title comma is searched, so name="x" inside a title is
                // not read as an attribute.
                Map<String, String> attributes = attributes(comma < 0 ? line : line.substring(0, comma));
                // With no comma the title is empty and tvg-name becomes the name.
                String title = comma < 0 ? "" : line.substring(comma + 1).trim();
                entry = Channel.builder()
                        .name(title.isEmpty() ? attribute(attributes, "tvg-name") : title)
                        .groupName(attribute(attributes, "group-title"))
                        .image(attribute(attributes, "tvg-logo"))
                        .epgChannelId(attribute(attributes, "tvg-id"))
                        .epgTimeShift(parseFloat(attribute(attributes, "tvg-shift")))
                        .catchupType(CATCHUP_TYPES.getOrDefault(attribute(attributes, "catchup"), 0))
                        .catchupDays(parseInt(attribute(attributes, "catchup-days")))
                        .catchupSource(attribute(attributes, "catchup-source"))
                        .userAgent(attribute(attributes, "user-agent"));
            } else if (line.startsWith("#EXTVLCOPT:http-user-agent=")) {
                // Applies only to a pending #EXTINF and overrides its user-agent attribute. Before
                // any #EXTINF it is ignored.
                if (entry != null) {
                    entry.userAgent(line.substring("#EXTVLCOPT:http-user-agent=".length()).trim());
                }
            } else if (!line.startsWith("#")) {
                Channel.ChannelBuilder channel = entry != null ? entry : Channel.builder().name(line);
                channels.add(channel.source(line)
                        .playlistId(playlist.getId())
                        .playlistName(playlist.getName())
                        .playlistSource(playlist.getSource())
                        .itemType(0)
                        .build());
                // Cleared so the next bare URL does not inherit this entry's attributes.
                entry = null;
            }
        }
        return channels;
    }

    /**
     * The index of the comma that starts an #EXTINF title: the first one outside quotes, or with
     * unbalanced quotes the last one; -1 if there is none.
     */
    private static int titleComma(String line) {
        // Example: #EXTINF:-1 tvg-name="A, B",Title returns the comma after the closing quote. If
        // a quote never closes, quoted stays true, and the last comma is used.
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                return i;
            }
        }
        return line.lastIndexOf(',');
    }

    private static Map<String, String> attributes(String text) {
        Map<String, String> attributes = new HashMap<>();
        Matcher matcher = ATTRIBUTE.matcher(text);
        while (matcher.find()) {
            // Names are lower-cased, so TVG-ID matches tvg-id. A repeated name keeps its last
            // value.
            attributes.put(matcher.group(1).toLowerCase(), matcher.group(2).trim());
        }
        return attributes;
    }

    private static String attribute(Map<String, String> attributes, String name) {
        String value = attributes.get(name);
        return value != null ? value : "";
    }

    /**
     * Reads the categories and then the items of each content type that the playlist shows. Items
     * are stored in the order of their categories, so the groups keep the server's order.
     */
    private static List<Channel> readXc(Playlist playlist) throws IOException {
        String base = new XcUrlBuilder().baseUrl(playlist.getSource());
        // Login and password are percent-encoded in the query. Each request appends its action
        // name.
        String api = base.concat("player_api.php?username=").concat(Uri.encode(playlist.getXcLogin()))
                .concat("&password=").concat(Uri.encode(playlist.getXcPassword())).concat("&action=");
        List<Channel> channels = new ArrayList<>();
        if (playlist.isXcShowChannels()) {
            channels.addAll(readXcItems(playlist, base, api.concat("get_live_categories"), api.concat("get_live_streams"), 0));
        }
        if (playlist.isXcShowMovies()) {
            channels.addAll(readXcItems(playlist, base, api.concat("get_vod_categories"), api.concat("get_vod_streams"), 1));
        }
        if (playlist.isXcShowSeries()) {
            channels.addAll(readXcItems(playlist, base, api.concat("get_series_categories"), api.concat("get_series"), 2));
        }
        return channels;
    }

    private static List<Channel> readXcItems(Playlist playlist, String base, String categoriesUrl, String itemsUrl, int type)
            throws IOException {
        // LinkedHashMap keeps the server's category order. Items of a category not in the list go
        // at the end, in the order they were first seen.
        Map<String, List<Channel>> byCategory = new LinkedHashMap<>();
        Map<String, String> categoryNames = new HashMap<>();
        for (JsonElement element : readArray(categoriesUrl, playlist)) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject category = element.getAsJsonObject();
            // A repeated category_id keeps its first position. Its name is taken from the last
            // entry.
            byCategory.put(string(category, "category_id"), new ArrayList<>());
            categoryNames.put(string(category, "category_id"), string(category, "category_name"));
        }
        // The paths are those of the episodes' URLs: <type>/<login>/<password>/<id>.<ext>
        String credentials = playlist.getXcLogin().concat("/").concat(playlist.getXcPassword()).concat("/");
        for (JsonElement element : readArray(itemsUrl, playlist)) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject item = element.getAsJsonObject();
            String categoryId = string(item, "category_id");
            Channel.ChannelBuilder channel = Channel.builder()
                    .playlistId(playlist.getId())
                    .playlistName(playlist.getName())
                    .playlistSource(playlist.getSource())
                    .name(string(item, "name"))
                    .groupName(AppUtils.trimOrEmpty(categoryNames.get(categoryId)))
                    .itemType(type);
            switch (type) {
                case 0:
                    // Example: stream_id 7 with login u and password p gives base + live/u/p/7.ts.
                    channel.source(base.concat("live/").concat(credentials).concat(string(item, "stream_id")).concat(".ts"))
                            .image(string(item, "stream_icon"))
                            .epgChannelId(string(item, "epg_channel_id"));
                    // getAsString turns both the number 1 and the string "1" into "1".
                    if (string(item, "tv_archive").equals("1")) {
                        channel.catchupType(CATCHUP_TYPES.get("xc")).catchupDays(parseInt(string(item, "tv_archive_duration")));
                    }
                    break;
                case 1:
                    // Example: stream_id 7 with container_extension mkv gives base +
                    // movie/u/p/7.mkv.
                    channel.source(base.concat("movie/").concat(credentials).concat(string(item, "stream_id"))
                                    .concat(".").concat(string(item, "container_extension")))
                            .image(string(item, "stream_icon"))
                            .xcRating(string(item, "rating"))
                            .xcRating5Based(parseDouble(string(item, "rating_5based")));
                    break;
                default:
                    // A series has no stream of its own; its episodes are read when it is opened.
                    channel.image(string(item, "cover"))
                            .xcSeriesId(parseInt(string(item, "series_id")))
                            .xcRating(string(item, "rating"))
                            .xcRating5Based(parseDouble(string(item, "rating_5based")));
            }
            byCategory.computeIfAbsent(categoryId, key -> new ArrayList<>()).add(channel.build());
        }
        List<Channel> channels = new ArrayList<>();
        for (List<Channel> items : byCategory.values()) {
            channels.addAll(items);
        }
        return channels;
    }

    private static Iterable<JsonElement> readArray(String url, Playlist playlist) throws IOException {
        HttpURLConnection connection = open(url, playlist);
        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            JsonElement json = JsonParser.parseReader(reader);
            // An answer that is not a list, such as an object, fails the load. Malformed JSON
            // throws JsonParseException, which update catches.
            if (!json.isJsonArray()) {
                throw new IOException("Not a list: " + url);
            }
            // The array is fully parsed in memory, so it is still usable after the connection
            // closes.
            return json.getAsJsonArray();
        } finally {
            connection.disconnect();
        }
    }

    /** Opens the playlist's address with its own user agent, else the app's. */
    private static HttpURLConnection open(String url, Playlist playlist) throws IOException {
        HttpURLConnection connection = AppUtils.openRedirectingConnection(url,
                playlist.getUserAgent().isEmpty() ? AppUtils.getUserAgent(2) : playlist.getUserAgent());
        // Any status other than 200, including an unfollowed redirect, fails. The connection is
        // closed before the throw.
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + status + " from " + url);
        }
        return connection;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        // Missing, null, object and array values all give "". A number gives its text, so 7 gives
        // "7".
        return value != null && value.isJsonPrimitive() ? value.getAsString().trim() : "";
    }

    private static int parseInt(String value) {
        try {
            // Empty or non-numeric text gives 0. Example: "+2" gives 2.
            return Integer.parseInt(value.replace("+", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static float parseFloat(String value) {
        try {
            // Example: tvg-shift "+1.5" gives 1.5, and empty text gives 0.
            return Float.parseFloat(value.replace("+", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double parseDouble(String value) {
        try {
            // Empty or non-numeric ratings give 0.
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
