/*
 * Downloads XMLTV programme guides, imports them into the EPG database and reports progress
 * through local broadcasts. One shared instance runs an update pass on RxJava's single-thread
 * scheduler, and BuildFlags.epgUpdateEnabled both blocks a second pass and acts as the stop signal
 * that parsing checks. downloadEpg saves a source's data to a timestamped file, and importEpgFile
 * hands that file to parseEpgFile and deletes it afterwards. parseEpgFile stores channels and
 * links each display name to its channel. It keeps only programmes whose channel row is among the
 * ids findChannelIds derives from playlist channel names, and writes them in batches after passing
 * newly seen channels to deleteProgrammesInBatches.
 */
package com.fenvivan.fenvivan;

import android.content.Context;
import android.content.Intent;
import android.util.Xml;
import android.widget.Toast;

import analytics.Analytics;

import com.fenvivan.fenvivan.database.EpgDatabase;
import com.fenvivan.fenvivan.database.PlaylistDatabase;
import com.fenvivan.fenvivan.epg.EpgSource;

import com.fenvivan.fenvivan.database.dao.ChannelDao;
import com.fenvivan.fenvivan.database.repository.EpgRepository;
import com.fenvivan.fenvivan.database.dao.EpgSourceDao;
import com.fenvivan.fenvivan.database.dao.ProgrammeDao;
import com.fenvivan.fenvivan.database.dao.ProgrammeEpgDao;

import com.fenvivan.fenvivan.database.entity.ChannelEntry;
import com.fenvivan.fenvivan.database.entity.ChannelProgrammeLink;
import com.fenvivan.fenvivan.database.entity.ProgrammeEntry;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.tukaani.xz.XZInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import config.BuildFlags;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.ui.EpgUpdateTask;

import app.util.ActivePlaylist;
import app.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public class EpgUpdater {
    /**
     * Shared object returned by getInstance; destroy sets it back to null so the next getInstance
     * builds a new one.
     */
    public static EpgUpdater instance;
    public Context context;
    /**
     * Holds the subscriptions of the update pass and of refresh; startUpdate clears it before each
     * pass and destroy disposes it.
     */
    public CompositeDisposable disposables;
    public boolean waitBeforeUpdate;
    /**
     * Set to 0 by both destroy and refresh.
     */
    public long lastUpdateTime;

    /**
     * Disposing the container stops delivery of results from a scheduled pass or refresh. Dropping
     * the instance means the next getInstance resets both update flags and takes a new context.
     */
    public static void destroy() {
        if (instance != null) {
            instance.lastUpdateTime = 0;

            if (instance.disposables != null && !instance.disposables.isDisposed()) {
                instance.disposables.dispose();
            }

            instance = null;
        }
    }

    /**
     * Only the first call after creation or destroy stores the context and resets both flags to
     * false; later calls return the existing object and ignore their argument.
     */
    public static EpgUpdater getInstance(Context context) {
        if (instance == null) {
            BuildFlags.epgUpdateEnabled = false;
            BuildFlags.epgUpdateRunning = false;

            instance = new EpgUpdater();
            instance.context = context;
            instance.disposables = new CompositeDisposable();
        }

        return instance;
    }

    /**
     * While epgUpdateEnabled is true a second call returns at once, so only one pass is scheduled
     * at a time.
     */
    public void startUpdate() {
        if (BuildFlags.epgUpdateEnabled) {
            return;
        }

        // An empty progress message is broadcast before the pass is scheduled.
        sendProgress("");

        // clear, unlike dispose, leaves the container usable, so the new observer can still be
        // added below; earlier subscriptions it still holds are disposed.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }

        // The flag is set before scheduling, so a call that arrives while this pass is still
        // queued already sees it and returns.
        BuildFlags.epgUpdateEnabled = true;
        waitBeforeUpdate = true;

        CompositeDisposable currentDisposables = disposables;
        // The action runs on the single background thread, the same one refresh uses, and the
        // callbacks come back on the main thread.
        Completable observable = Completable.fromAction(new EpgUpdateTask(this, 0))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread());
        // RxJava's CallbackCompletableObserver takes the error consumer first and the completion
        // action second, so the task built with 2 receives a failure and the one built with 1 runs
        // on success.
        CallbackCompletableObserver observer = new CallbackCompletableObserver(new EpgUpdateTask(this, 2), new EpgUpdateTask(this, 1));
        observable.subscribe(observer);
        // Adding the observer lets destroy or the next startUpdate dispose it.
        currentDisposables.add(observer);
    }

    /**
     * Manual update: every source's update date is cleared (on the same thread as the update, so
     * after a pass that is still running), then the 15-minute pause is skipped and a pass starts.
     */
    public void refresh() {
        // If resetting the dates fails, the error is only printed and no pass starts.
        disposables.add(Completable.fromAction(() -> EpgDatabase.getInstance(context).epgSourceDao().resetUpdateDates())
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    lastUpdateTime = 0;
                    startUpdate();
                }, Throwable::printStackTrace));
    }

    /**
     * Returns true only when the whole document was parsed and the source row marked. It returns
     * false when parser setup fails, parsing fails part way or the update is stopped, and throws
     * IOException "12001" when no source row has this URL. The file is read twice: once to count
     * newline bytes for the percentage and once to parse.
     */
    public final boolean parseEpgFile(File epgFile, EpgSource epgSource) throws IOException, NoSuchAlgorithmException {
        InputStream lineNumbersStream;
        InputStream parseStream;

        RandomAccessFile raFile = new RandomAccessFile(epgFile, "r");
        // The first two bytes are combined little-endian: a gzip file starts 0x1f 0x8b, giving
        // 0x8b1f, which equals GZIP_MAGIC. An empty file makes both reads return -1, giving
        // 0xffff, so it is treated as plain XML.
        int head = (raFile.read() & 0xff) | ((raFile.read() << 8) & 0xff00);
        raFile.close();

        // Check if GZipped
        if (GZIPInputStream.GZIP_MAGIC == head) {
            parseStream = new GZIPInputStream(new FileInputStream(epgFile));

            // Count lines
            lineNumbersStream = new GZIPInputStream(new FileInputStream(epgFile));
        } else if (FilenameUtils.getExtension(epgSource.getEpgUrl()).equalsIgnoreCase("xz")) {
            parseStream = new XZInputStream(new FileInputStream(epgFile));

            // Count lines
            lineNumbersStream = new XZInputStream(new FileInputStream(epgFile));
        } else {
            parseStream = new FileInputStream(epgFile);

            // Count lines
            lineNumbersStream = new FileInputStream(epgFile);
        }

        AppUtils.nowSeconds();

        // Calculate stream lines number
        int nLines = 0;
        // Newline bytes are counted in the decompressed data, which is what the parser's line
        // numbers refer to. If counting throws, nLines becomes 0 and batch progress uses the
        // message without a percentage.
        byte[] c = new byte[8192];
        int count;
        try {
            while ((count = lineNumbersStream.read(c)) != -1) {
                for (int i = 0; i < count; i++) {
                    if (c[i] == '\n') {
                        nLines++;
                    }
                }
            }
            lineNumbersStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            lineNumbersStream.close();
            nLines = 0;
        }

        AppUtils.nowSeconds();

        try {
            // The update can be stopped while lines are counted. Throwing "12002" here ends
            // parsing before any database work. importEpgFile stays silent in that case because
            // epgUpdateEnabled is already false.
            if (!BuildFlags.epgUpdateEnabled) {
                throw new IOException("12002");
            }
        } catch (IOException e) {
            e.printStackTrace();
            parseStream.close();
            return false;
        }

        EpgSourceDao epgSourceDao = EpgDatabase.getInstance(context).epgSourceDao();
        ChannelDao channelDao = EpgDatabase.getInstance(context).channelDao();
        ProgrammeDao programmeDao = EpgDatabase.getInstance(context).programmeDao();
        ProgrammeEpgDao programmeEpgDao = EpgDatabase.getInstance(context).programmeEpgDao();

        // The "12001" message is matched by importEpgFile to pick its specific toast.
        long currentSourceId = epgSourceDao.getIdByUrl(epgSource.getEpgUrl());
        if (currentSourceId == 0) {
            parseStream.close();
            throw new IOException("12001");
        }

        // In right-to-left layouts the percent sign is placed before the number.
        String newLabel = AppUtils.isRtl(context) ? "%0" : "0%";
        sendProgress(context.getString(R.string.text_processing_epg_source, epgSource.getEpgName(), newLabel));

        XmlPullParser parser;
        long start = 0;
        long stop = 0;
        // These hold the element being read: start, stop, title, description and channelId for a
        // programme; channelNames, icon and channelId for a channel. Each group is reset when its
        // end tag is handled.
        String title = context.getText(R.string.no_programme_name_label).toString();
        String description = "";
        List<String> channelNames = new ArrayList<>();
        List<ProgrammeEntry> programmeEntries = new ArrayList<>();
        List<ChannelEntry> channelEntries = new ArrayList<>();
        String channelId = "";
        Map<String, Long> channelMap = new HashMap<>();

        // trackedEpgChannels holds channel row ids already passed to deletion, newEpgChannels
        // every row id that had a matching programme, legitEpgChannels the ids accepted by
        // findChannelIds, and fakeEpgChannelNames the raw ids and names of channels awaiting the
        // next flush.
        Set<Long> trackedEpgChannels = new HashSet<>();
        Set<Long> newEpgChannels = new HashSet<>();
        Set<Long> legitEpgChannels = new HashSet<>();
        Set<String> fakeEpgChannelNames = new HashSet<>();
        // False while channels read since the last flush are unwritten; the first programme end
        // tag after them performs the flush.
        boolean programmeLinksCreated = false;
        // The links that this file declares, gathered over every flush of its channels.
        List<ChannelProgrammeLink> currentLinks = new ArrayList<>();

        // Batches are counted in matched programmes: for example, 12,000 matched programmes are
        // written as 5000 and 5000 inside the loop and the last 2000 after it.
        int epgProgrammesPerTime = 5000;
        int countProgrammes = 0;
        String icon = null;

        // Programmes that stop before this cutoff still count towards the batch but are not
        // stored.
        long epgCutOff = ActivePlaylist.getEpgCutoff(context);
        int channelsCount = epgSourceDao.count();
        int programmesCount = PlaylistDatabase.getInstance(context).epgRepository().getCount();
        // The larger count is only passed on to AppUtils.getExpiryTime when programmes are
        // deleted.
        int itemsCount = Math.max(channelsCount, programmesCount);

        try {
            // With namespace processing off, tags are matched by their plain names. Any setup
            // failure leaves parser null, and the method then closes the stream and returns false.
            parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(parseStream, "UTF-8");
            parser.nextTag();
        } catch (Exception e) {
            parser = null;
        }

        if (parser != null) {
            try {
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String tag = parser.getName();

                            if (tag != null) {
                                try {
                                    if (tag.equalsIgnoreCase("channel")) {
                                        // Channel ids are trimmed and lower-cased, the same
                                        // treatment the programme channel attribute gets, so both
                                        // can be matched through channelMap.
                                        channelId = AppUtils.trimOrEmpty(parser.getAttributeValue(null, "id")).toLowerCase();
                                        fakeEpgChannelNames.add(channelId);
                                    } else if (tag.equalsIgnoreCase("display-name")) {
                                        channelNames.add(AppUtils.trimOrEmpty(parser.nextText()).toLowerCase());
                                        // The whole name list of the current channel is added each
                                        // time; the set removes the repeats.
                                        fakeEpgChannelNames.addAll(channelNames);
                                    } else if (tag.equalsIgnoreCase("icon")) {
                                        icon = parser.getAttributeValue(null, "src");
                                        if (icon != null) icon = icon.trim();
                                    } else if (tag.equalsIgnoreCase("programme")) {
                                        start = AppUtils.parseXmltvDate(parser.getAttributeValue(null, "start"));
                                        stop = AppUtils.parseXmltvDate(parser.getAttributeValue(null, "stop"));
                                        // channelId now names the programme's channel and is the
                                        // key looked up in channelMap at its end tag.
                                        channelId = AppUtils.trimOrEmpty(parser.getAttributeValue(null, "channel")).toLowerCase();
                                    } else if (tag.equalsIgnoreCase("title")) {
                                        title = parser.nextText();
                                        if (title != null) title = title.trim();
                                    } else if (tag.equalsIgnoreCase("desc")) {
                                        description = parser.nextText();
                                        if (description != null) description = description.trim();
                                    }
                                } catch (XmlPullParserException e) {
                                    e.printStackTrace();
                                    e.getLocalizedMessage();
                                }
                            }
                            break;

                        case XmlPullParser.END_TAG:
                            tag = parser.getName();

                            if (tag == null) {
                                break;
                            }

                            // A channel is stored only with a non-empty id and at least one
                            // display name. Clearing programmeLinksCreated makes the next
                            // programme end tag flush the channels collected so far.
                            if (tag.equalsIgnoreCase("channel") && !channelId.isEmpty() && !channelNames.isEmpty()) {
                                channelEntries.add(new ChannelEntry(channelId, currentSourceId, icon, channelNames));
                                channelNames = new ArrayList<>();
                                channelId = "";
                                icon = null;

                                programmeLinksCreated = false;
                            }

                            if (tag.equalsIgnoreCase("programme")) {
                                List<ChannelProgrammeLink> programmeLinks;
                                // The flush inserts pending channels, then reloads every stored
                                // channel of this source to map lower-cased channel ids to row
                                // ids. It then inserts one link for each non-empty display name of
                                // the pending channels.
                                if (!programmeLinksCreated) {
                                    programmeLinksCreated = true;
                                    programmeLinks = new ArrayList<>();

                                    channelDao.insertAll(channelEntries);
                                    List<ChannelEntry> currentEpgChannels = channelDao.getBySourceId(currentSourceId);

                                    if (currentEpgChannels != null && !currentEpgChannels.isEmpty()) {
                                        for (ChannelEntry epgChannel : currentEpgChannels) {
                                            channelMap.put(epgChannel.channelId, epgChannel.id);
                                        }
                                    }

                                    for (ChannelEntry epgChannel : channelEntries) {
                                        List<String> names = epgChannel.names;
                                        for (String name : names) {
                                            if (!name.isEmpty()) {
                                                Long channelIdFromMap = channelMap.get(epgChannel.channelId);
                                                // A channel that has no stored row for this source
                                                // under its id gets no links.
                                                if (channelIdFromMap != null && channelIdFromMap > 0) {
                                                    programmeLinks.add(new ChannelProgrammeLink(channelIdFromMap, name));
                                                    currentLinks.add(new ChannelProgrammeLink(channelIdFromMap, name));
                                                }
                                            }
                                        }
                                    }

                                    programmeDao.insertLinks(programmeLinks);

                                    // Stored links for this source that this file no longer
                                    // declares are deleted. The links built by this flush and by
                                    // the file's earlier flushes are kept.
                                    List<ChannelProgrammeLink> oldLinks = programmeDao.getLinksBySourceId(currentSourceId);
                                    // Removing every link declared so far by this file leaves only
                                    // the stale ones, so links from earlier flushes of the same
                                    // file survive.
                                    oldLinks.removeAll(currentLinks);

                                    for (ChannelProgrammeLink oldLink : oldLinks) {
                                        programmeDao.deleteLink(oldLink.channelId, oldLink.name);
                                    }

                                    // Only the names of this flush are looked up; accepted ids
                                    // keep accumulating across flushes.
                                    legitEpgChannels.addAll(findChannelIds(fakeEpgChannelNames));

                                    // New collections stop the next flush from inserting or
                                    // checking these channels again.
                                    channelEntries = new ArrayList<>();
                                    fakeEpgChannelNames = new HashSet<>();
                                }

                                // A programme counts only when its channel was stored for this
                                // source and that row id was accepted by findChannelIds; other
                                // programmes are dropped without counting.
                                Long finalChannelId = channelMap.get(channelId);

                                if (finalChannelId != null && finalChannelId > 0 && legitEpgChannels.contains(finalChannelId)) {
                                    countProgrammes++;

                                    newEpgChannels.add(finalChannelId);
                                    if (stop >= epgCutOff) {
                                        programmeEntries.add(new ProgrammeEntry(0, finalChannelId, start, stop, title, description, 0));
                                    }
                                }
                                //For big EPG we will save in batch
                                if (countProgrammes == epgProgrammesPerTime) {
                                    // Only channels first seen since the last batch are passed to
                                    // deletion and are then marked as tracked. Each channel
                                    // therefore reaches deleteProgrammesInBatches at most once per
                                    // file, before its first new rows are inserted.
                                    Set<Long> finalEpgChannels = new HashSet<>(newEpgChannels);
                                    finalEpgChannels.removeAll(trackedEpgChannels);
                                    trackedEpgChannels.addAll(newEpgChannels);

                                    deleteProgrammesInBatches(finalEpgChannels, itemsCount);

                                    programmeEpgDao.insertAll(programmeEntries);
                                    programmeEntries = new ArrayList<>();

                                    // The percentage compares the parser's current line with the
                                    // newlines counted earlier.
                                    if (nLines > 0) {
                                        newLabel = String.valueOf(AppUtils.getPercent(parser.getLineNumber(), nLines));
                                        newLabel = AppUtils.isRtl(context) ? "%" + newLabel : newLabel + "%";
                                        sendProgress(context.getString(R.string.text_processing_epg_source,
                                                epgSource.getEpgName(), newLabel));
                                    } else {
                                        sendProgress(context.getString(R.string.text_processing_epg_count_source,
                                                epgSource.getEpgName()));
                                    }

                                    // The stop flag is checked only at batch boundaries, after
                                    // that batch is written; the exception reaches the catch
                                    // below, which returns false.
                                    if (!BuildFlags.epgUpdateEnabled) {
                                        throw new IOException("12002");
                                    }

                                    countProgrammes = 0;
                                }

                                // Resetting the title lets the next programme without a title get
                                // the placeholder label.
                                start = 0;
                                stop = 0;
                                channelId = "";
                                title = context.getText(R.string.no_programme_name_label).toString();
                                description = null;
                            }
                            break;
                    }
                    eventType = parser.next();
                }

                // Reached only when the parser reports the end of the document.
                newLabel = AppUtils.isRtl(context) ? "%100" : "100%";
                sendProgress(context.getString(R.string.text_processing_epg_source, epgSource.getEpgName(), newLabel));
            } catch (Exception e) {
                e.printStackTrace();
                e.getLocalizedMessage();
                parseStream.close();
                return false;
            }

            // The final partial batch follows the same order, deletion for untracked channels and
            // then insertion. Nothing is written when the last batch boundary fell exactly at the
            // end.
            if (countProgrammes > 0) {
                Set<Long> finalEpgChannels = new HashSet<>(newEpgChannels);
                finalEpgChannels.removeAll(trackedEpgChannels);
                deleteProgrammesInBatches(finalEpgChannels, itemsCount);

                programmeEpgDao.insertAll(programmeEntries);
            }

            // Both dates take the source's own last-updated value.
            epgSourceDao.setLastUpdated(currentSourceId, epgSource.getEpgLastUpdated());
            epgSourceDao.setLastImported(currentSourceId, epgSource.getEpgLastUpdated());
            epgSourceDao.setPending(currentSourceId, false);
            epgSourceDao.setError(currentSourceId, false);

            parseStream.close();

            AppUtils.nowSeconds();

            return true;
        } else {
            // Parser setup failed: only the stream is closed and false is returned.
            try {
                parseStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                e.getLocalizedMessage();
                parseStream.close();
            }
        }

        return false;
    }

    /**
     * Passes channel ids to deleteByIds in chunks of at most 200, computing the expiry time again
     * for each call. 450 ids become calls of 200, 200 and 50, 150 ids go in a single call, and an
     * empty set still makes one call.
     */
    public final void deleteProgrammesInBatches(Set<Long> finalEpgChannels, int itemsCount) {
        ProgrammeEpgDao programmeEpgDao = EpgDatabase.getInstance(context).programmeEpgDao();

        if (finalEpgChannels.size() < 200) {
            programmeEpgDao.deleteByIds(AppUtils.getExpiryTime(itemsCount), finalEpgChannels);
        } else {
            Set<Long> batch = new HashSet<>();
            ArrayList<Long> all = new ArrayList<>(finalEpgChannels);
            int count = 0;
            for (int i = 0; i < all.size(); i++) {
                batch.add(all.get(i));
                count++;
                if (count == 200) {
                    programmeEpgDao.deleteByIds(AppUtils.getExpiryTime(itemsCount), batch);
                    batch = new HashSet<>();
                    count = 0;
                }
            }
            if (count > 0) {
                programmeEpgDao.deleteByIds(AppUtils.getExpiryTime(itemsCount), batch);
            }
        }
    }

    /**
     * Returns null rather than throwing when the URL is neither http(s) nor ftp, when the HTTP
     * status is not 200, or when the FTP stream is null. Otherwise it returns the file holding
     * every byte read.
     */
    public final File downloadEpg(EpgSource epgSource) throws IOException {
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        FTPClient ftpClient = null;
        File file = null;
        long downloadSize = 0;

        // The first message reports zero bytes, before any connection is opened.
        sendProgress(context.getString(R.string.text_downloading_epg_source, epgSource.getEpgName(),
                AppUtils.formatBytes(downloadSize)));

        String normalizedEpgUrl = FilenameUtils.getName(epgSource.getEpgUrl());
        // A file name containing jtv.zip removes the source row before throwing.
        if (normalizedEpgUrl.contains("jtv.zip")) {
            EpgDatabase.getInstance(context).epgSourceDao().deleteById(epgSource.getId());
            throw new IOException("JTV format is not supported!");
        }

        // Download from URL
        if (epgSource.getEpgUrl().contains("http://") || epgSource.getEpgUrl().contains("https://")) {
            conn = AppUtils.openRedirectingConnection(epgSource.getEpgUrl(), 2);

            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
            }
        } else if (epgSource.getEpgUrl().contains("ftp://")) {
            ftpClient = AppUtils.connectFtp(epgSource.getEpgUrl());
            // The file is requested by the path part of the URL.
            inputStream = ftpClient.retrieveFileStream(new URL(epgSource.getEpgUrl()).getPath());
        }

        // Download data from stream
        if (inputStream != null) {
            // The current time in milliseconds gives each download its own file name.
            String filename = System.currentTimeMillis() + "_" + "epgdata";
            file = AppUtils.getStorageFile(context, filename, true);

            OutputStream output = new FileOutputStream(file);
            byte data[] = new byte[8192];
            int count = 0;
            int iterations = 0;
            try {
                while ((count = inputStream.read(data)) != -1) {
                    output.write(data, 0, count);

                    downloadSize += count;
                    //Update only once per 100 iterations
                    if (iterations % 100 == 0) {
                        sendProgress(context.getString(R.string.text_downloading_epg_source, epgSource.getEpgName(),
                                AppUtils.formatBytes(downloadSize)));
                    }
                    iterations++;
                }

                // A last message reports the full size once the stream ends.
                sendProgress(context.getString(R.string.text_downloading_epg_source, epgSource.getEpgName(),
                        AppUtils.formatBytes(downloadSize)));

                output.flush();
                output.close();
                inputStream.close();
            } catch (IOException e) {
                // A read that fails or times out part way leaves a partial file: everything is
                // closed and the error goes on to the caller, so the file is not imported.
                e.printStackTrace();
                output.flush();
                output.close();
                inputStream.close();
                if (conn != null) {
                    conn.disconnect();
                }
                if (ftpClient != null) {
                    ftpClient.disconnect();
                }
                throw e;
            }
        }

        // Connections are closed here on the success path and when nothing was downloaded.
        if (conn != null) {
            conn.disconnect();
        }

        if (ftpClient != null) {
            ftpClient.disconnect();
        }
        return file;
    }

    /**
     * Joins names matched directly with names matched by alias in the playlist database; the two
     * lists are joined without removing duplicates.
     */
    public final List<String> resolvePlaylistChannelNames(Set<String> fakeChannelNames) {
        EpgRepository epgRepository = PlaylistDatabase.getInstance(context).epgRepository();

        List<String> realChannelNames = new ArrayList<>(epgRepository.findChannelNames(fakeChannelNames));
        realChannelNames.addAll(epgRepository.findChannelNamesByAlias(fakeChannelNames));

        return realChannelNames;
    }

    /**
     * Looks up names in batches of 300. Each batch is resolved to playlist channel names, and the
     * ids that programmeDao and channelDao return for those names are merged. 650 names give
     * batches of 300, 300 and 50, and an empty set makes one lookup with no names.
     */
    public final Set<Long> findChannelIds(Set<String> channelNames) {
        Set<Long> channelIds = new HashSet<>();
        EpgDatabase epgDatabase = EpgDatabase.getInstance(context);
        ProgrammeDao programmeDao = epgDatabase.programmeDao();
        ChannelDao channelDao = epgDatabase.channelDao();

        int batchLimit = 300;

        int countChannelIds = channelNames.size();

        if (countChannelIds < batchLimit) {
            List<String> realChannelNames = resolvePlaylistChannelNames(channelNames);

            Set<Long> ids = new HashSet<>();
            ids.addAll(programmeDao.findIdsByNames(realChannelNames));
            ids.addAll(channelDao.findIdsByNames(realChannelNames));

            channelIds.addAll(ids);
        } else {
            ArrayList<String> all = new ArrayList<>(channelNames);
            Set<String> batch = new HashSet<>();
            int count = 0;
            for (int i = 0; i < all.size(); i++) {
                batch.add(all.get(i));
                count++;
                if (count == batchLimit) {
                    List<String> realChannelNames = resolvePlaylistChannelNames(batch);

                    Set<Long> ids = new HashSet<>();
                    ids.addAll(programmeDao.findIdsByNames(realChannelNames));
                    ids.addAll(channelDao.findIdsByNames(realChannelNames));

                    channelIds.addAll(ids);
                    batch = new HashSet<>();
                    count = 0;
                }
            }
            if (count > 0) {
                List<String> realChannelNames = resolvePlaylistChannelNames(batch);

                Set<Long> ids = new HashSet<>();
                ids.addAll(programmeDao.findIdsByNames(realChannelNames));
                ids.addAll(channelDao.findIdsByNames(realChannelNames));

                channelIds.addAll(ids);
            }
        }

        return channelIds;
    }

    /**
     * The broadcast goes through LocalBroadcastManager, so it reaches only this app's receivers
     * registered for epg_update_action, with the text under epg_update_name.
     */
    public final void sendProgress(String info) {
        Intent intent = new Intent("epg_update_action");
        intent.putExtra("epg_update_name", info);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Errors are never rethrown. A toast is posted only while epgUpdateEnabled is still true:
     * "12001" gets its own message, FileNotFoundException gets none, and a false result, thrown
     * with no message, gets the general one. The file is deleted in every case.
     */
    public final void importEpgFile(File epgFile, EpgSource epgSource) {
        sendProgress(context.getString(R.string.text_parsing_epg_source, epgSource.getEpgName()));
        try {
            Analytics.start(context);
            boolean result = parseEpgFile(epgFile, epgSource);
            if (result) {
                epgSource.getEpgName();
            } else {
                epgSource.getEpgName();
                throw new IOException();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (BuildFlags.epgUpdateEnabled) {
                if (AppUtils.trimOrEmpty(e.getMessage()).equals("12001")) {
                    AppUtils.postToast(context, context.getString(R.string.failed_to_add_epg_data_from_source,
                            "12001, ".concat(epgSource.getEpgName())), Toast.LENGTH_LONG);
                } else if (!(e instanceof FileNotFoundException)) {
                    AppUtils.postToast(context, context.getString(R.string.failed_to_add_epg_data_with_name,
                            epgSource.getEpgName()), Toast.LENGTH_LONG);
                }
            }
        }
        if (epgFile.delete()) {
            epgSource.getEpgName();
        } else {
            epgSource.getEpgName();
        }
    }
}
