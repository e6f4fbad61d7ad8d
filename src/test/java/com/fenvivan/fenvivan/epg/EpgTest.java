package com.fenvivan.fenvivan.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenvivan.fenvivan.AppTest;
import com.fenvivan.fenvivan.EpgUpdater;
import com.fenvivan.fenvivan.ForegroundService;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.Screen;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.database.EpgDatabase;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.database.entity.ChannelEntry;
import com.fenvivan.fenvivan.database.entity.ProgrammeEntry;
import com.fenvivan.fenvivan.playlists.Playlist;
import com.fenvivan.fenvivan.settings.SettingsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.XZOutputStream;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;

import app.ui.MmkvStores;
import app.util.AppUtils;
import config.BuildFlags;

/**
 * The EPG jobs: sources added on the TV guide screen, the update that home starts and the manual
 * one, the import of XMLTV files served from 127.0.0.1, and the channels' programme on now.
 */
public class EpgTest extends AppTest {
    /** The start of the current hour: the programmes run an hour each, one before, one now, one after. */
    private static final long HOUR = AppUtils.nowSeconds() / 3600 * 3600;

    /**
     * Created anew for each test on a free port and stopped after it.
     */
    private HttpServer server;
    private String base;
    /**
     * Response bodies by request path; a path with no entry gets 404.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Epoch seconds sent as the Last-Modified header of that path, on HEAD and GET alike.
     */
    private final Map<String, Long> lastModified = new ConcurrentHashMap<>();
    /**
     * Paths whose HEAD gets 405 while a GET still gets the file.
     */
    private final Set<String> headRefused = ConcurrentHashMap.newKeySet();
    /**
     * GET requests per path, HEAD not counted, so a test can tell a date check from a download; a
     * path never fetched has no entry, hence the null checks.
     */
    private final Map<String, Integer> gets = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; a backlog of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Serves every path that has no more specific context, such as the "/stalled.xml" one that
        // a test adds later.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = files.get(path);
            boolean head = exchange.getRequestMethod().equals("HEAD");
            if (!head) {
                gets.merge(path, 1, Integer::sum);
            }
            if (lastModified.containsKey(path)) {
                // Formatted in UTC as RFC 1123, the form HTTP dates take; it is set before the
                // status is chosen, so a 405 answer carries it too.
                exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
                        .format(Instant.ofEpochSecond(lastModified.get(path)).atZone(ZoneOffset.UTC)));
            }
            // Example: HEAD for a refused "/changed.xml" gives 405, GET for it gives 200, any path
            // without a body gives 404.
            int status = body == null ? 404 : head && headRefused.contains(path) ? 405 : 200;
            // A length of -1 sends no body, which HEAD and error answers need; a 200 GET declares
            // the exact byte count.
            exchange.sendResponseHeaders(status, status != 200 || head ? -1 : body.length);
            // Closing the body stream ends the exchange, so it is closed even when nothing is
            // written.
            try (OutputStream out = exchange.getResponseBody()) {
                if (status == 200 && !head) {
                    out.write(body);
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Three channels: alpha.tv (the playlist's Alpha by its EPG id), b1 (the playlist's Beta by its
     * display name) and delta.tv, which no playlist channel names. Each has an hour's programme
     * before, on and after now and one tomorrow, titled with the tag; the times are written with
     * different zones.
     */
    private static byte[] xmltv(String tag) {
        return xmltv(tag, true);
    }

    /** The same guide; without channelsFirst each channel element comes just before its programmes. */
    private static byte[] xmltv(String tag, boolean channelsFirst) {
        String[] elements = {"<channel id=\"alpha.tv\"><display-name>Alpha TV</display-name><icon src=\"http://127.0.0.1/alpha.png\"/></channel>\n",
                "<channel id=\"b1\"><display-name>Beta</display-name></channel>\n",
                "<channel id=\"delta.tv\"><display-name>Delta</display-name></channel>\n"};
        // With channelsFirst all three channel elements come right after the tv element, before
        // any programme.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n" + (channelsFirst ? String.join("", elements) : ""));
        // A programme's start uses zones[i % 3] and its stop zones[(i + 1) % 3], so start and stop
        // differ in zone: i = 0 starts at +0200 and stops at -0500, i = 1 starts at -0500 and
        // stops in UTC, i = 2 starts in UTC and stops at +0200.
        String[] zones = {"+0200", "-0500", ""};
        String[] channels = {"alpha.tv", "b1", "delta.tv"};
        for (int c = 0; c < channels.length; c++) {
            String channel = channels[c];
            if (!channelsFirst) {
                xml.append(elements[c]);
            }
            for (int i = 0; i < 4; i++) {
                // i = 0, 1, 2 start at HOUR - 3600, HOUR and HOUR + 3600; i = 3 starts at HOUR +
                // 86400; each stops 3600 seconds after its start.
                long start = HOUR + (i < 3 ? i - 1 : 24) * 3600L;
                xml.append("<programme start=\"").append(date(start, zones[i % 3]))
                        .append("\" stop=\"").append(date(start + 3600, zones[(i + 1) % 3]))
                        .append("\" channel=\"").append(channel).append("\"><title>").append(new String[]{"Before", "Now", "After", "Tomorrow"}[i])
                        .append(' ').append(tag).append("</title><desc>About ").append(i).append("</desc></programme>\n");
            }
        }
        // Encoded as UTF-8 to match the declaration at its head.
        return xml.append("</tv>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** XMLTV time in the zone ("+0200"); without a zone, 14 digits of UTC. */
    private static String date(long seconds, String zone) {
        // "+0200" becomes "+02:00", the form ZoneOffset.of parses.
        ZoneOffset offset = zone.isEmpty() ? ZoneOffset.UTC : ZoneOffset.of(zone.substring(0, 3) + ":" + zone.substring(3));
        // The local time at that offset, so with the zone suffix each string names the same
        // instant; if HOUR is 12:00 UTC, the +0200 form reads 140000 and the -0500 form 070000.
        String time = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(Instant.ofEpochSecond(seconds).atOffset(offset));
        return zone.isEmpty() ? time : time + " " + zone;
    }

    private static byte[] gzip(byte[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The stream must be closed before toByteArray, since closing writes the gzip trailer.
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

    private static byte[] xz(byte[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // As with gzip, closing finishes the xz stream before its bytes are read.
        try (XZOutputStream out = new XZOutputStream(bytes, new LZMA2Options())) {
            out.write(data);
        }
        return bytes.toByteArray();
    }

    /** A playlist with Alpha (EPG id alpha.tv), Beta (no EPG id) and Gamma (not in the EPG). */
    private static void storePlaylist() throws Exception {
        inBackground(() -> {
            PlaylistDatabase database = PlaylistDatabase.getInstance(app());
            Playlist playlist = new Playlist();
            playlist.setName("Home");
            // The playlist and its channels point at port 1, not at the test server; these tests
            // only use their names and EPG ids.
            playlist.setSource("http://127.0.0.1:1/list.m3u");
            // The new playlist's row id, given to each channel as its playlistId.
            long id = database.playlistDao().insert(playlist);
            database.channelRepository().insertAll(List.of(
                    Channel.builder().playlistId(id).name("Alpha").epgChannelId("alpha.tv").source("http://127.0.0.1:1/a.ts").build(),
                    Channel.builder().playlistId(id).name("Beta").source("http://127.0.0.1:1/b.ts").build(),
                    Channel.builder().playlistId(id).name("Gamma").source("http://127.0.0.1:1/c.ts").build()));
            return null;
        });
    }

    private static void storeSources(EpgSource... sources) throws Exception {
        inBackground(() -> {
            for (EpgSource source : sources) {
                // Each source is inserted on its own, in argument order.
                EpgDatabase.getInstance(app()).epgSourceDao().insert(source);
            }
            return null;
        });
    }

    private static EpgSource source(String url) throws Exception {
        // Matches the URL exactly; Optional.get throws if no stored source has it.
        return inBackground(() -> EpgDatabase.getInstance(app()).epgSourceDao().getAll().stream()
                .filter(source -> source.getEpgUrl().equals(url)).findFirst().get());
    }

    /** The stored programmes of an EPG channel (by XMLTV id or display name), as "title@start". */
    private static List<String> programmes(String epgChannelId) throws Exception {
        // The window from 0 to Long.MAX_VALUE takes every stored programme; start times are shown
        // relative to HOUR, so the guide's four give -3600, 0, 3600 and 86400.
        return inBackground(() -> EpgDatabase.getInstance(app()).programmeEpgDao().getProgrammes(epgChannelId, 0, Long.MAX_VALUE, 0)
                .stream().map(programme -> programme.title + "@" + (programme.start - HOUR)).collect(Collectors.toList()));
    }

    private static void waitForUpdate() throws InterruptedException {
        // Returns once BuildFlags.epgUpdateEnabled reads false, which these tests take as the end
        // of the running EPG update.
        waitFor(() -> !BuildFlags.epgUpdateEnabled);
    }

    /** Home menu → settings, then a tap on the row with the title. */
    private static SettingsActivity openSettingsRow(ActivityController<? extends Activity> home, String title) throws Exception {
        shadowOf(home.get()).clickMenuItem(R.id.action_settings);
        // Screen.follow gives the activity that the menu click started.
        SettingsActivity settings = (SettingsActivity) Screen.follow(home.get()).get();
        // The rows are read only after the progress layout is gone, when settingItems is filled.
        waitFor(() -> settings.binding.progressLayout.root.getVisibility() == View.GONE);
        for (int i = 0; i < settings.settingItems.size(); i++) {
            if (settings.settingItems.get(i).title.equals(title)) {
                // The click goes to the row's position; idling the main looper runs its handlers
                // before the screen is returned.
                settings.binding.list.performItemClick(null, i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return settings;
            }
        }
        // The failure lists the texts on screen so the missing row is easy to see.
        throw new AssertionError("no row '" + title + "' in " + Screen.texts());
    }

    @Test
    public void aSourceAddedOnTheGuideScreenIsImportedWhenTheAppOpensAgain() throws Exception {
        // Gzip under a ".gz" name, added through the guide screen rather than stored.
        files.put("/guide.xml.gz", gzip(xmltv("gz")));
        storePlaylist();
        ActivityController<? extends Activity> home = Screen.unlock();
        // Home's first update is let finish before the source is added, so it cannot take the new
        // source.
        waitForUpdate();
        EpgActivity guide = (EpgActivity) Screen.follow(openSettingsRow(home, "TV guide")).get();
        guide.urlInput.setText(base + "/guide.xml.gz");
        guide.findViewById(R.id.epg_add_button).performClick();
        // A new source shows as waiting until an update has run.
        waitFor(() -> guide.sources.size() == 1 && Screen.texts().contains("Automatic · waiting for the update"));
        assertTrue(Screen.texts().contains("127.0.0.1"));

        // home's update ran a moment ago; the next start of the app fetches the new source
        Screen.close(home);
        Screen.unlock();
        waitForUpdate();
        // Fetched exactly once, by the second start.
        assertEquals(1, (int) gets.get("/guide.xml.gz"));
        List<String> imported = List.of("Before gz@-3600", "Now gz@0", "After gz@3600", "Tomorrow gz@86400");
        assertEquals(imported, programmes("alpha.tv"));
        // Beta has no EPG id, so its programmes come by b1's display name and are stored under
        // "beta".
        assertEquals(imported, programmes("beta"));
        // delta.tv names no playlist channel: its programmes are not kept
        assertEquals(List.of(), programmes("delta.tv"));
        EpgSource source = source(base + "/guide.xml.gz");
        assertFalse(source.isEpgPending());
        assertFalse(source.isEpgError());
        // the screen heard the update end and shows the source as updated
        waitFor(() -> Screen.texts().stream().anyMatch(text -> text.startsWith("Automatic · updated ")));
        // The progress line is emptied once the update ends.
        assertEquals("", ((TextView) guide.findViewById(R.id.epg_progress_text)).getText().toString());
    }

    @Test
    public void gzipByItsBytesXzByItsExtensionPlainOtherwiseAnd404Fails() throws Exception {
        // This path has no extension, so only its gzip bytes can mark it as compressed.
        files.put("/compressed", gzip(xmltv("gz")));
        files.put("/guide.xml.xz", xz(xmltv("xz")));
        files.put("/guide.xml", xmltv("plain"));
        storePlaylist();
        storeSources(EpgSource.builder().epgUrl(base + "/compressed").epgName("Gz").build(),
                EpgSource.builder().epgUrl(base + "/guide.xml.xz").epgName("Xz").build(),
                EpgSource.builder().epgUrl(base + "/guide.xml").epgName("Plain").build(),
                EpgSource.builder().epgUrl(base + "/missing.xml").epgName("Missing").build());
        Screen.unlock();
        waitForUpdate();

        List<String> alpha = programmes("alpha.tv");
        for (String tag : new String[]{"gz", "xz", "plain"}) {
            // +0200, -0500 and zoneless (UTC) times all give the same instants
            assertTrue(alpha.toString(), alpha.containsAll(List.of("Before " + tag + "@-3600", "Now " + tag + "@0", "After " + tag + "@3600", "Tomorrow " + tag + "@86400")));
            assertFalse(source(base + (tag.equals("gz") ? "/compressed" : tag.equals("xz") ? "/guide.xml.xz" : "/guide.xml")).isEpgError());
        }
        // Three served sources with four programmes each; the 404 source adds none.
        assertEquals(12, alpha.size());
        EpgSource missing = source(base + "/missing.xml");
        assertTrue(missing.isEpgError());
        // The failed source stays pending and is flagged as an error.
        assertTrue(missing.isEpgPending());
    }

    @Test
    public void updateNowReimportsWithoutDuplicatesAndClearsAnEarlierFailure() throws Exception {
        files.put("/guide.xml", xmltv("first"));
        storePlaylist();
        storeSources(EpgSource.builder().epgUrl(base + "/guide.xml").epgName("Guide").build(),
                EpgSource.builder().epgUrl(base + "/later.xml").epgName("Later").build());
        // Android creates the providers that the manifest declares as the app starts; Robolectric leaves them to the test
        for (ProviderInfo provider : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider the manifest declares is created under its authority, as a started app
            // would have it.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        ActivityController<? extends Activity> home = Screen.unlock();
        waitForUpdate();
        // "/later.xml" has no body yet, so the first update marks that source as failed.
        assertTrue(source(base + "/later.xml").isEpgError());

        files.put("/guide.xml", xmltv("second"));
        files.put("/later.xml", gzip(xmltv("later")));
        // Earlier starts and stops are cleared so the next ones seen belong to the manual update.
        ShadowApplication services = shadowOf(RuntimeEnvironment.getApplication());
        services.clearStartedServices();
        while (services.getNextStoppedService() != null) ;
        openSettingsRow(home, "Update the TV guide now");
        // The manual update asks for confirmation first.
        Screen.answer("Yes");
        // The second GET of "/guide.xml" is the manual update's one; the first came from home's
        // update.
        waitFor(() -> gets.get("/guide.xml") == 2 && !BuildFlags.epgUpdateEnabled);
        // the update runs under the foreground service
        assertEquals(ForegroundService.Action.START, services.getNextStartedService().getAction());
        assertEquals(ForegroundService.Action.STOP, services.getNextStoppedService().getAction());
        // tomorrow's programme outlives the deletion of old ones and is replaced, not doubled
        List<String> b1 = programmes("b1");
        assertTrue(b1.toString(), b1.containsAll(List.of("Before second@-3600", "Now second@0", "After second@3600", "Tomorrow second@86400", "Now later@0", "Tomorrow later@86400")));
        // Four programmes from the second guide and four from the later one; the first guide's
        // four were replaced.
        assertEquals(8, b1.size());
        assertFalse(source(base + "/later.xml").isEpgError());
    }

    @Test
    public void aSourceIsFetchedOnlyWhenItsIntervalOrItsServerCopyIsNewerAndNotTwiceIn15Minutes() throws Exception {
        long now = AppUtils.nowSeconds();
        for (String path : new String[]{"/fresh.xml", "/due.xml", "/unchanged.xml", "/changed.xml"}) {
            files.put(path, xmltv(path));
        }
        // Same date as the source's last update, so the server's copy is not newer; "/changed.xml"
        // is dated an hour ago, newer than its last update two days ago.
        lastModified.put("/unchanged.xml", now - 2 * 86400);
        lastModified.put("/changed.xml", now - 3600);
        // HEAD for "/changed.xml" answers 405, so only a GET can reveal its date.
        headRefused.add("/changed.xml");
        storePlaylist();
        storeSources(EpgSource.builder().epgUrl(base + "/fresh.xml").epgUpdateFrequency(1).epgLastUpdated(now - 3600).epgPending(false).build(),
                EpgSource.builder().epgUrl(base + "/due.xml").epgUpdateFrequency(1).epgLastUpdated(now - 7 * 3600).epgPending(false).build(),
                EpgSource.builder().epgUrl(base + "/unchanged.xml").epgLastUpdated(now - 2 * 86400).epgPending(false).build(),
                EpgSource.builder().epgUrl(base + "/changed.xml").epgLastUpdated(now - 2 * 86400).epgPending(false).build());
        Screen.unlock();
        waitForUpdate();

        // six hours not over: left alone; seven hours ago: fetched again
        assertEquals(0, source(base + "/fresh.xml").getEpgLastImported());
        assertEquals(null, gets.get("/fresh.xml"));
        assertTrue(source(base + "/due.xml").getEpgLastImported() >= now);
        // automatic: the server's Last-Modified decides, asked with HEAD, or with GET where HEAD fails
        assertEquals(0, source(base + "/unchanged.xml").getEpgLastImported());
        assertEquals(null, gets.get("/unchanged.xml"));
        // The import time is the server's Last-Modified, not the time of the fetch.
        assertEquals(now - 3600, source(base + "/changed.xml").getEpgLastImported());
        // Both counted requests are GETs: the refused HEAD is not counted.
        assertEquals(2, (int) gets.get("/changed.xml"));
        // The URL is recorded in the "EpgHeadRequestValid" store.
        assertTrue(MmkvStores.defaultStore.i("EpgHeadRequestValid", null).contains(base + "/changed.xml"));

        // within 15 minutes of the last pass nothing is fetched, whatever the sources' dates say
        inBackground(() -> {
            // Clears the sources' dates so each looks due again.
            EpgDatabase.getInstance(app()).epgSourceDao().resetUpdateDates();
            return null;
        });
        // A second pass started straight away, within 15 minutes of the first.
        EpgUpdater.getInstance(app()).startUpdate();
        waitForUpdate();
        // Still the single GET from the first pass.
        assertEquals(1, (int) gets.get("/due.xml"));
        // The reset left it at 0 and no import set it again.
        assertEquals(0, source(base + "/due.xml").getEpgLastImported());
    }

    @Test
    public void aChannelsProgrammeOnNowIsFoundUnderItsEpgIdOrItsNameWithItsTimeShift() throws Exception {
        inBackground(() -> {
            // The guide tables are filled directly; no download is involved.
            EpgDatabase database = EpgDatabase.getInstance(app());
            database.epgSourceDao().insert(EpgSource.builder().epgUrl("http://127.0.0.1:1/guide.xml").build());
            long sourceId = database.epgSourceDao().getIdByUrl("http://127.0.0.1:1/guide.xml");
            // alpha.tv has an icon and the name "alpha tv"; b1 has no icon and the name "beta".
            database.channelDao().insertAll(List.of(new ChannelEntry("alpha.tv", sourceId, "http://127.0.0.1:1/alpha.png", List.of("alpha tv")),
                    new ChannelEntry("b1", sourceId, null, List.of("beta"))));
            List<ProgrammeEntry> programmes = new ArrayList<>();
            for (ChannelEntry channel : database.channelDao().getBySourceId(sourceId)) {
                if (channel.channelId.equals("b1")) {
                    // Only b1 gets a link under the name "beta", by which a channel without an EPG
                    // id can reach it.
                    database.programmeDao().insertLinks(List.of(new com.fenvivan.fenvivan.database.entity.ChannelProgrammeLink(channel.id, "beta")));
                }
                // Each channel gets an earlier hour, HOUR - 3600 to HOUR, and the current one,
                // HOUR to HOUR + 3600; only the current one has a description.
                programmes.add(new ProgrammeEntry(0, channel.id, HOUR - 3600, HOUR, "Earlier " + channel.channelId, null, 0));
                programmes.add(new ProgrammeEntry(0, channel.id, HOUR, HOUR + 3600, "Now " + channel.channelId, "About it", 0));
            }
            database.programmeEpgDao().insertAll(programmes);
            return null;
        });

        Channel alpha = inBackground(() -> AppUtils.loadChannelEpg(app(), Channel.builder().name("Alpha").epgChannelId("alpha.tv").build()));
        assertEquals("Now alpha.tv", alpha.getBroadcastName());
        assertEquals("About it", alpha.getBroadcastDescription());
        assertEquals(HOUR, alpha.getBroadcastStart());
        assertEquals(3600, alpha.getBroadcastDurationInSeconds());
        // Alpha had no image, so the guide's icon fills it.
        assertEquals("http://127.0.0.1:1/alpha.png", alpha.getImage());

        Channel beta = inBackground(() -> AppUtils.loadChannelEpg(app(), Channel.builder().name("Beta").image("logo.png").build()));
        // A channel found by its name takes that name as its EPG id.
        assertEquals("Beta", beta.getEpgChannelId());
        assertEquals("Now b1", beta.getBroadcastName());
        // Beta's own image stays, and b1 has no icon.
        assertEquals("logo.png", beta.getImage());

        // an hour later on this channel: what runs now is the programme that the EPG lists an hour earlier
        Channel shifted = inBackground(() -> AppUtils.loadChannelEpg(app(), Channel.builder().name("Alpha").epgChannelId("alpha.tv").epgTimeShift(1).broadcastName("Old").build()));
        assertEquals("Earlier alpha.tv", shifted.getBroadcastName());
        // Shifted by an hour, the earlier programme's start HOUR - 3600 becomes HOUR, and "Old"
        // gives way to it.
        assertEquals(HOUR, shifted.getBroadcastStart());

        Channel gamma = inBackground(() -> AppUtils.loadChannelEpg(app(), Channel.builder().name("Gamma").broadcastName("Old").build()));
        // With no match the old broadcast name and the EPG id are set to empty strings.
        assertEquals("", gamma.getBroadcastName());
        assertEquals("", gamma.getEpgChannelId());
    }

    @Test
    public void channelsDeclaredBetweenProgrammesKeepTheirNamesForMatching() throws Exception {
        // Each channel element comes right before that channel's programmes.
        files.put("/guide.xml", xmltv("mixed", false));
        storePlaylist();
        storeSources(EpgSource.builder().epgUrl(base + "/guide.xml").epgName("Guide").build());
        Screen.unlock();
        waitForUpdate();
        List<String> imported = List.of("Before mixed@-3600", "Now mixed@0", "After mixed@3600", "Tomorrow mixed@86400");
        assertEquals(imported, programmes("alpha.tv"));
        // the playlist's Beta finds b1 by its display name, declared after alpha.tv's programmes
        assertEquals(imported, programmes("beta"));
        // Alpha's programmes are also found under "alpha tv", the name given by its display-name.
        assertEquals(imported, programmes("alpha tv"));
        assertFalse(source(base + "/guide.xml").isEpgError());
    }

    @Test
    public void aDownloadThatStallsPartWayFailsAndImportsNothing() throws Exception {
        byte[] guide = xmltv("cut");
        CountDownLatch release = new CountDownLatch(1);
        // A context of its own, which the server picks over "/" for this path.
        server.createContext("/stalled.xml", exchange -> {
            // the headers and half of the guide, then nothing more
            exchange.sendResponseHeaders(200, guide.length);
            exchange.getResponseBody().write(guide, 0, guide.length / 2);
            exchange.getResponseBody().flush();
            try {
                // Holds the connection open with no more data until released or 60 seconds pass.
                release.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        storePlaylist();
        storeSources(EpgSource.builder().epgUrl(base + "/stalled.xml").epgName("Stalled").epgUpdateFrequency(1).build());
        try {
            Screen.unlock();
            // the app's reading gives up after 30 seconds without data
            for (int i = 0; i < 450 && BuildFlags.epgUpdateEnabled; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
        } finally {
            // Frees the handler thread even when the wait fails, so the server can stop.
            release.countDown();
        }
        assertFalse(BuildFlags.epgUpdateEnabled);
        EpgSource source = source(base + "/stalled.xml");
        assertTrue(source.isEpgError());
        // No channels are kept for the failed source.
        assertEquals(List.of(), inBackground(() -> EpgDatabase.getInstance(app()).channelDao().getBySourceId(source.getId())));
        assertEquals(List.of(), programmes("alpha.tv"));
    }

    @Test
    public void anFtpSourceWithAUserNameAndNoPasswordIsImported() throws Exception {
        // A copy-on-write list, since the server thread adds commands while the test reads them.
        List<String> commands = new CopyOnWriteArrayList<>();
        int port = ftpServer(xmltv("ftp"), commands);
        storePlaylist();
        // A user name with no password, given in the URL.
        String url = "ftp://guest@127.0.0.1:" + port + "/guide.xml";
        storeSources(EpgSource.builder().epgUrl(url).epgName("Ftp").build());
        Screen.unlock();
        waitForUpdate();
        // The client logged in as guest and retrieved the file by its path.
        assertTrue(commands.toString(), commands.containsAll(List.of("USER guest", "RETR /guide.xml")));
        assertEquals(List.of("Before ftp@-3600", "Now ftp@0", "After ftp@3600", "Tomorrow ftp@86400"), programmes("alpha.tv"));
        assertFalse(source(url).isEpgError());
    }

    /**
     * An FTP server on 127.0.0.1 for one session: it lets any user in without a password, answers
     * PASV and sends the file for RETR; the commands it got are added to the list.
     */
    private static int ftpServer(byte[] file, List<String> commands) throws Exception {
        // Both sockets are bound to loopback with a backlog of one; the data socket is opened up
        // front so PASV can name its port.
        ServerSocket control = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ServerSocket data = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            // The two existing sockets join the resources, so both close when the one session
            // ends.
            try (control; data; Socket client = control.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
                OutputStream out = client.getOutputStream();
                // The greeting a client waits for before it sends commands.
                out.write("220 ready\r\n".getBytes(StandardCharsets.US_ASCII));
                // Reads commands until the client closes the connection.
                for (String line; (line = in.readLine()) != null; ) {
                    commands.add(line);
                    // The verb, upper-cased, decides the reply.
                    String command = line.split(" ")[0].toUpperCase();
                    if (command.equals("USER")) {
                        // 230 logs the user in at once, so no password is asked for.
                        out.write("230 logged in\r\n".getBytes(StandardCharsets.US_ASCII));
                    } else if (command.equals("PASV")) {
                        // The port goes out as two bytes, high then low: port 50000 is sent as
                        // 195,80 since 195 * 256 + 80 = 50000.
                        out.write(("227 Entering Passive Mode (127,0,0,1," + data.getLocalPort() / 256 + "," + data.getLocalPort() % 256 + ")\r\n")
                                .getBytes(StandardCharsets.US_ASCII));
                    } else if (command.equals("RETR")) {
                        out.write("150 sending\r\n".getBytes(StandardCharsets.US_ASCII));
                        // One data connection; closing it marks the end of the file for the
                        // client.
                        try (Socket transfer = data.accept()) {
                            transfer.getOutputStream().write(file);
                        }
                        out.write("226 sent\r\n".getBytes(StandardCharsets.US_ASCII));
                    } else {
                        // Any other command, such as TYPE, is simply accepted.
                        out.write("200 ok\r\n".getBytes(StandardCharsets.US_ASCII));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // A daemon thread, so a client that never connects cannot keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        // The control port, which the test puts in the source's ftp URL.
        return control.getLocalPort();
    }
}
