/*
 * Drives the single-channel programme guide under Robolectric. storeEpg writes one EPG source, one
 * channel and three back-to-back one-hour programmes around the current hour. Each test then opens
 * a ProgramGuideFragment, either over a ChannelListActivity through open or through the player's
 * guide button. The tests read the guide adapter's rows directly for their indicator colours and
 * texts, and tap rows with performItemClick. After each tap they idle the main looper so the
 * resulting dialog exists before Screen.answer picks a choice. The shared HOUR fixes both the
 * stored times and the expected strings, and the "HintProgramGuide" preference decides whether the
 * hint dialog comes first.
 */
package com.fenvivan.fenvivan.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvivan.fenvivan.AppTest;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.Screen;
import com.fenvivan.fenvivan.channel.Channel;
import com.fenvivan.fenvivan.channelDetails.ChannelDetailsActivity;
import com.fenvivan.fenvivan.channelDetails.ChannelOverlayTest;
import com.fenvivan.fenvivan.channelList.ChannelListActivity;
import com.fenvivan.fenvivan.database.EpgDatabase;
import com.fenvivan.fenvivan.database.entity.ChannelEntry;
import com.fenvivan.fenvivan.database.entity.ProgrammeEntry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.channeldetails.ChannelDetailsDialog;
import app.ui.MmkvStores;
import app.util.ActivePlaylist;
import app.util.AppConstants;
import app.util.AppUtils;
import ui.channels.ProgramGuideFragment;

/**
 * The programme guide of one channel, hosted by the channel list or by the player's overlay: its
 * rows, the hint, and a tap that plays a programme from the archive or live.
 */
public class ProgramGuideTest extends AppTest {
    /**
     * Start of the current hour in epoch seconds: integer division drops the minutes and seconds,
     * so nowSeconds 7300 gives 7300 / 3600 = 2, times 3600 = 7200. It is computed once, when the
     * class loads, and every test measures its programmes and expected texts from it.
     */
    private static final long HOUR = AppUtils.nowSeconds() / 3600 * 3600;

    /** alpha.tv has an hour's programme before, on and after now. */
    private static void storeEpg() throws Exception {
        inBackground(() -> {
            EpgDatabase database = EpgDatabase.getInstance(RuntimeEnvironment.getApplication());
            // The insert's return value is not used, so the source id is read back by the same URL
            // on the next line.
            database.epgSourceDao().insert(EpgSource.builder().epgUrl("http://127.0.0.1:1/guide.xml").build());
            long sourceId = database.epgSourceDao().getIdByUrl("http://127.0.0.1:1/guide.xml");
            database.channelDao().insertAll(List.of(new ChannelEntry("alpha.tv", sourceId, null, List.of("alpha tv"))));
            // Only one channel was inserted for this source, so the first entry of the list is
            // alpha.tv.
            long channelId = database.channelDao().getBySourceId(sourceId).get(0).id;
            List<ProgrammeEntry> programmes = new ArrayList<>();
            String[] titles = {"Before", "Now", "After"};
            for (int i = 0; i < 3; i++) {
                // Programme i spans [HOUR + (i-1)*3600, HOUR + i*3600): i = 0 gives "Before"
                // ending at HOUR, i = 1 gives "Now" from HOUR to HOUR+3600, and i = 2 gives
                // "After" one hour later, with description "About " + i.
                programmes.add(new ProgrammeEntry(0, channelId, HOUR + (i - 1) * 3600L, HOUR + i * 3600L, titles[i], "About " + i, 0));
            }
            database.programmeEpgDao().insertAll(programmes);
            // The other calls to inBackground hand back a value, so this block returns null to fit
            // the same callable shape.
            return null;
        });
    }

    /**
     * Attaches a guide for the channel to a fully set-up channel list. activity and channel are
     * assigned before the commit because commitNow runs the fragment's lifecycle at once, and its
     * views are built with them already in place.
     */
    private static ProgramGuideFragment open(Channel channel) {
        ChannelListActivity host = Robolectric.buildActivity(ChannelListActivity.class).setup().get();
        ProgramGuideFragment guide = new ProgramGuideFragment();
        guide.activity = host;
        guide.channel = channel;
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, guide).commitNow();
        return guide;
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void theGuideMarksPastAndCurrentProgrammesAndPlaysOneFromTheArchive() throws Exception {
        storeEpg();
        ProgramGuideFragment guide = open(Channel.builder().name("Alpha").epgChannelId("alpha.tv").catchupDays(1)
                .source("http://127.0.0.1:1/a.ts").build());
        // The adapter fills asynchronously, so the test waits for exactly the three stored rows
        // before reading any of them.
        waitFor(() -> guide.adapter != null && guide.adapter.getCount() == 3);

        // the hint comes first; ticked, it stays away
        assertTrue(Screen.texts().contains("Programme guide"));
        // The hint is the latest dialog shown. Its whole view tree is walked to find the tick box.
        Dialog hint = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        views.add(hint.getWindow().getDecorView());
        // Breadth-first walk: children are appended to the list being indexed, so the loop reaches
        // every descendant, and each CheckBox found is ticked.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) views.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            } else if (views.get(i) instanceof CheckBox) {
                ((CheckBox) views.get(i)).setChecked(true);
            }
        }
        Screen.answer("OK");
        // Ticking before OK stores the preference as true, so later opens skip the hint.
        assertTrue(MmkvStores.sharedPreferencesStore.getBoolean("HintProgramGuide", false));

        Context context = guide.requireContext();
        ListView list = guide.binding.programList;
        // A null convertView makes the adapter build a fresh row for each position, so the three
        // views do not share state.
        View before = guide.adapter.getView(0, null, list);
        View now = guide.adapter.getView(1, null, list);
        View after = guide.adapter.getView(2, null, list);
        assertEquals(ContextCompat.getColor(context, R.color.epg_previous), ((ColorDrawable) before.findViewById(R.id.program_indicator).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(context, R.color.epg_current), ((ColorDrawable) now.findViewById(R.id.program_indicator).getBackground()).getColor());
        // Only past and current programmes get a coloured indicator. The future one hides it
        // entirely rather than colouring it.
        assertEquals(View.GONE, after.findViewById(R.id.program_indicator).getVisibility());
        assertEquals("Now", text(now, R.id.program_title).getText().toString());
        // The current programme is labelled "Live / ", followed by its start and end formatted by
        // AppUtils.formatTime, with the separator in the escapes between them.
        assertEquals("Live / " + AppUtils.formatTime(context, HOUR) + "\u00A0\uFF0D\u00A0" + AppUtils.formatTime(context, HOUR + 3600),
                text(now, R.id.program_time).getText().toString());
        // End minus start is 3600 seconds, shown as "1 hour".
        assertEquals("1 hour", text(now, R.id.program_duration).getText().toString());

        // a tap on the programme on now offers the archive or live
        list.performItemClick(now, 1, 1);
        // The choice dialog is posted to the main looper, so it must be idled before its texts can
        // be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(Screen.texts().containsAll(List.of("From the archive", "Live")));
        Screen.answer("From the archive");
        Channel played = ActivePlaylist.getChannel();
        // Because the channel keeps a day of archive, choosing the archive marks the played
        // channel for catchup, starting at the programme's start HOUR and carrying its title.
        assertTrue(played.isLoadCatchupBroadcast());
        assertEquals(HOUR, played.getBroadcastStart());
        assertEquals("Now", played.getBroadcastName());
        assertEquals(ChannelDetailsActivity.class.getName(),
                shadowOf(guide.requireActivity()).getNextStartedActivity().getComponent().getClassName());

        // pressing and holding one shows what it is about
        list.getOnItemLongClickListener().onItemLongClick(list, after, 2, 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(Screen.texts().containsAll(List.of("After", "About 2")));
    }

    @Test
    public void thePlayersGuideButtonShowsThePlayingChannelsGuideAndAPastProgrammePlaysFromTheArchive() throws Exception {
        storeEpg();
        // Presetting the hint as seen keeps its dialog from covering the guide in this test.
        MmkvStores.sharedPreferencesStore.putBoolean("HintProgramGuide", true);
        // an Xtream Codes account whose Alpha keeps a day's archive, and Nothing without EPG
        store("http://127.0.0.1:1/", "user", Channel.builder().name("Alpha").groupName("News").epgChannelId("alpha.tv")
                .catchupType(2).catchupDays(1).source("http://127.0.0.1:1/live/user/pass/7.ts").build(), item("Nothing", "News", 0));
        ChannelDetailsActivity player = ChannelOverlayTest.play("News", "Alpha");
        // The guide button lives in the player controller, so the controller must be shown before
        // the button can be clicked.
        player.binding.playerView.showController();
        player.binding.playerView.findViewById(R.id.program_guide_button).performClick();
        ChannelDetailsDialog overlay = player.programDialog;
        assertTrue(overlay.singleChannelMode);
        waitFor(() -> overlay.programGuideFragment != null && overlay.programGuideFragment.adapter != null
                && overlay.programGuideFragment.adapter.getCount() == 3);
        // one guide for the tap, also once the overlay's channel rows have loaded
        waitFor(() -> overlay.channelAdapter.loadedNotified);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, overlay.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ProgramGuideFragment).count());
        ProgramGuideFragment guide = overlay.programGuideFragment;
        assertEquals("Alpha", overlay.binding.toolbar.getTitle().toString());
        assertTrue(Screen.texts().containsAll(List.of("Before", "Now", "After")));
        View now = guide.adapter.getView(1, null, guide.binding.programList);
        assertEquals(ContextCompat.getColor(player, R.color.epg_current), ((ColorDrawable) now.findViewById(R.id.program_indicator).getBackground()).getColor());

        // the arrow steps to the next channel's guide, and back
        overlay.binding.rightButton.performClick();
        // "Nothing" has no EPG channel id, so its guide shows the empty text instead of rows.
        waitFor(() -> Screen.texts().contains("No programme information"));
        assertEquals("Nothing", overlay.binding.toolbar.getTitle().toString());
        overlay.binding.leftButton.performClick();
        // Stepping back rebuilds the guide for Alpha, so the test waits on the new
        // programmeGuideFragment's three rows.
        waitFor(() -> overlay.programGuideFragment.adapter != null && overlay.programGuideFragment.adapter.getCount() == 3);

        // the programme before now, from the archive: the XC timeshift of its hour
        overlay.programGuideFragment.binding.programList.performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Screen.answer("From the archive");
        assertTrue(player.catchupMode);
        assertFalse(player.dialogOpen);
        // The expected start is the programme start HOUR - 3600 in the device zone, formatted as
        // yyyy-MM-dd:HH-mm.
        String start = java.time.Instant.ofEpochSecond(HOUR - 3600).atZone(java.time.ZoneId.systemDefault())
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm"));
        // Built from the channel source live/user/pass/7.ts: the same user, password and stream id
        // 7 go into a timeshift path with 60 for the one-hour slot and the formatted start.
        assertEquals("http://127.0.0.1:1/timeshift/user/pass/60/" + start + "/7.ts",
                AppConstants.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void withoutCatchupATapAsksNothingAndAChannelWithoutEpgSaysSo() throws Exception {
        storeEpg();
        MmkvStores.sharedPreferencesStore.putBoolean("HintProgramGuide", true);
        ProgramGuideFragment live = open(Channel.builder().name("Alpha").epgChannelId("alpha.tv").build());
        // today's programmes (the one before now may have been yesterday's)
        waitFor(() -> live.adapter != null && live.adapter.getCount() == (java.time.LocalDate.now().equals(java.time.Instant.ofEpochSecond(HOUR - 1)
                .atZone(java.time.ZoneId.systemDefault()).toLocalDate()) ? 3 : 2));
        // With the hint preset and no catchup, opening the guide shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        live.binding.programList.performItemClick(null, 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Without catchupDays a tap on the current programme offers no archive choice, so still no
        // dialog exists.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(Screen.texts().contains("From the archive"));

        // A channel built without an epgChannelId gets the empty-state text and an adapter with
        // zero rows.
        ProgramGuideFragment none = open(Channel.builder().name("Nothing").build());
        waitFor(() -> Screen.texts().contains("No programme information"));
        assertEquals(0, none.adapter.getCount());
    }
}
