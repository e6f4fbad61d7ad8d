/*
 * Runs EPG updates and their teardown as both an RxJava Action and an error Consumer. Mode 0 walks
 * every stored EPG source and decides whether it is due, using either its frequency setting or the
 * server's last-modified time. It then downloads and imports each due source under a foreground
 * service, and marks failures in the database. Any other mode, and the error path, run the same
 * teardown: stamp the check time, clear both BuildFlags update flags, blank the progress text,
 * delete cache files and stop the foreground service. The shared EpgUpdater carries the context,
 * lastUpdateTime and waitBeforeUpdate between these calls.
 */
package app.ui;

import android.widget.Toast;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import config.BuildFlags;
import app.util.AppUtils;
import com.fenvivan.fenvivan.EpgUpdater;
import com.fenvivan.fenvivan.ForegroundService;
import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.database.EpgDatabase;
import com.fenvivan.fenvivan.epg.EpgSource;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * mode picks the body of run(); accept() does not read it.
 */
public final class EpgUpdateTask implements Consumer<Throwable>, Action {
    public final int mode;
    public final EpgUpdater task;

    public EpgUpdateTask(EpgUpdater task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public void accept(Throwable e) {
        e.printStackTrace();
        // The check time only moves once 15 minutes have passed since the last stamp, so repeated
        // failures inside that window do not keep pushing it forward.
        if (task.lastUpdateTime + 900L <= AppUtils.nowSeconds()) {
            task.lastUpdateTime = AppUtils.nowSeconds();
        }
        // With epgUpdateEnabled false, run() starts no download, because each due source re-reads
        // this flag before downloading.
        BuildFlags.epgUpdateEnabled = false;
        BuildFlags.epgUpdateRunning = false;
        task.sendProgress("");
        AppUtils.deleteOldCacheFiles(task.context, 0L, 101);
        AppUtils.stopForegroundService(task.context, ForegroundService.Action.STOP);
    }

    @Override
    public void run() throws IOException {
        switch (this.mode) {
            case 0:
            {
                EpgDatabase database = EpgDatabase.getInstance(task.context);
                // A pending reset zeroes the singleton's check time and resets the update dates,
                // errors and status of all sources before the list is read.
                if (database.infoDao().needsReset()) {
                    EpgUpdater.getInstance(task.context).lastUpdateTime = 0L;
                    database.epgSourceDao().resetUpdateDates();
                    database.epgSourceDao().resetErrors();
                    database.epgSourceDao().resetStatus();
                }
                List<EpgSource> epgSourceList = database.epgSourceDao().getAll();
                if (epgSourceList != null && !epgSourceList.isEmpty()) {
                    for (EpgSource source : epgSourceList) {
                        // Progress text is sent once per source, before its due check.
                        task.sendProgress(task.context.getString(2131952284));
                        long lastUpdated = source.getEpgLastUpdated();
                        boolean nextCheck = false;
                        // Sources are checked at most once per 15 minutes
                        if (task.lastUpdateTime == 0L || task.lastUpdateTime + 900L < AppUtils.nowSeconds()) {
                            // Only the first source that passes the 15-minute gate waits 3
                            // seconds. Clearing the flag lets the later sources go on at once, and
                            // an interrupt just ends the wait early.
                            if (task.waitBeforeUpdate) {
                                task.waitBeforeUpdate = false;
                                try {
                                    TimeUnit.SECONDS.sleep(3L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            int updateFrequency = source.getEpgUpdateFrequency();
                            // A source with no set frequency and an m3u4u.com URL is treated as
                            // frequency 3, which is daily.
                            if (updateFrequency == 0 && (source.getEpgUrl().contains("http://m3u4u.com/") || source.getEpgUrl().contains("https://m3u4u.com/"))) {
                                updateFrequency = 3;
                            }
                            int updateSeconds = 0;
                            boolean checkInterval = true;
                            // Frequencies 1 to 9 map to fixed intervals. 1 is 6 hours (21600 s), 2
                            // is 12 hours, and 3 to 9 are 1 to 7 days; for example, 5 gives 3 ×
                            // 86400 = 259200 s. Any other value goes to the default branch, which
                            // asks the server instead.
                            switch (updateFrequency) {
                                case 1: updateSeconds = Math.round(21600.0f); break;
                                case 2: updateSeconds = Math.round(43200.0f); break;
                                case 3: updateSeconds = 86400; break;
                                case 4: updateSeconds = 172800; break;
                                case 5: updateSeconds = 259200; break;
                                case 6: updateSeconds = 345600; break;
                                case 7: updateSeconds = 432000; break;
                                case 8: updateSeconds = 518400; break;
                                case 9: updateSeconds = 604800; break;
                                default:
                                    if (!source.getEpgUrl().contains("http://") && !source.getEpgUrl().contains("https://")) {
                                        updateSeconds = 172800;
                                        break;
                                    }
                                    long modifiedTime = 0L;
                                    // HEAD is tried only for URLs that BuildFlags accepts for it.
                                    // On an IOException, the URL is added to the string set kept
                                    // under the EpgHeadRequestValid key in the default store.
                                    if (BuildFlags.isHeadRequestSupported(source.getEpgUrl())) {
                                        try {
                                            source.getEpgUrl();
                                            modifiedTime = AppUtils.fetchLastModified(source.getEpgUrl(), "HEAD");
                                        } catch (IOException e2) {
                                            e2.printStackTrace();
                                            source.getEpgUrl();
                                            String url = source.getEpgUrl();
                                            if (url != null && !url.isEmpty()) {
                                                Set<String> invalidUrls = MmkvStores.defaultStore.i("EpgHeadRequestValid", null);
                                                if (invalidUrls == null) {
                                                    invalidUrls = new HashSet<>();
                                                }
                                                invalidUrls.add(url);
                                                MmkvStores.defaultStore.n("EpgHeadRequestValid", invalidUrls);
                                            }
                                        }
                                    }
                                    // This is a second check rather than an else. GET is used
                                    // whenever the check is false, and a failed GET leaves
                                    // modifiedTime at 0.
                                    if (!BuildFlags.isHeadRequestSupported(source.getEpgUrl())) {
                                        try {
                                            source.getEpgUrl();
                                            modifiedTime = AppUtils.fetchLastModified(source.getEpgUrl(), "GET");
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            source.getEpgUrl();
                                        }
                                    }
                                    // With no last-modified time from either request, the source
                                    // falls back to the 2-day interval.
                                    if (modifiedTime == 0L) {
                                        updateSeconds = 172800;
                                        break;
                                    }
                                    // Changes of up to 30 minutes on the server are not treated as new data
                                    nextCheck = lastUpdated <= 0L || modifiedTime - lastUpdated > 1800;
                                    // The server time becomes the source's last update, and
                                    // clearing checkInterval keeps the interval test below from
                                    // overwriting it. Example: lastUpdated 1000 and modifiedTime
                                    // 3000 differ by 2000, which is more than 1800, so the source
                                    // is due.
                                    source.setEpgLastUpdated(modifiedTime);
                                    checkInterval = false;
                                    break;
                            }
                            // On the interval path, the source is stamped with the current time.
                            // It is due if it was never updated or if lastUpdated plus the
                            // interval has passed; for example, lastUpdated 100000 with a daily
                            // interval is due once now exceeds 186400.
                            if (checkInterval) {
                                source.setEpgLastUpdated(AppUtils.nowSeconds());
                                nextCheck = lastUpdated == 0L || lastUpdated + updateSeconds < AppUtils.nowSeconds();
                            }
                        }
                        // Sources held back by the 15-minute gate keep nextCheck false and are not
                        // downloaded.
                        if (nextCheck) {
                            // epgUpdateEnabled is read again for each due source, so once it is
                            // cleared no further source is downloaded.
                            if (BuildFlags.epgUpdateEnabled) {
                                source.getEpgName();
                                // The foreground service is started and epgUpdateRunning is set
                                // for each due source, before the storage check.
                                AppUtils.startForegroundService(task.context, ForegroundService.Action.START);
                                BuildFlags.epgUpdateRunning = true;
                                // Update will fail if at least 200MB of storage space is not available
                                long freeSize = AppUtils.getStorageFile(task.context, "", true).getUsableSpace();
                                // 200 * 1024 * 1024 is 209,715,200 bytes. When free space is below
                                // that, only a toast is posted, and the source is neither
                                // downloaded nor marked as an error.
                                if (freeSize < 200 * 1024 * 1024l) {
                                    if (BuildFlags.epgUpdateEnabled) {
                                        AppUtils.postToast(task.context, task.context.getString(R.string.toast_not_enough_storage_space), Toast.LENGTH_LONG);
                                    }
                                } else {
                                    if (source.getEpgUrl().contains("http://") || source.getEpgUrl().contains("https://") || source.getEpgUrl().contains("ftp://")) {
                                        try {
                                            File file = task.downloadEpg(source);
                                            // A null file is turned into an IOException, so it
                                            // gets the same handling as a failed download.
                                            if (file == null) {
                                                source.getEpgName();
                                                IOException ex = new IOException();
                                                throw ex;

                                            }
                                            source.getEpgName();
                                            task.importEpgFile(file, source);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            // When updates are enabled and there is no network, a
                                            // toast is shown and the source is not marked.
                                            // Otherwise, every failure except one whose message is
                                            // exactly "JTV format is not supported!" sets the
                                            // source's error flag.
                                            if (BuildFlags.epgUpdateEnabled && !AppUtils.isNetworkAvailable(task.context)) {
                                                AppUtils.postToast(task.context, task.context.getString(R.string.toast_no_internet_on_epg_update), Toast.LENGTH_SHORT);
                                            } else {
                                                if (!AppUtils.trimOrEmpty(e.getMessage()).equals("JTV format is not supported!")) {
                                                    EpgDatabase.getInstance(task.context).epgSourceDao().setError(source.getId(), true);
                                                }
                                            }
                                        }
                                    } else {
                                        if (BuildFlags.epgUpdateEnabled) {
                                            EpgDatabase.getInstance(task.context).epgSourceDao().setError(source.getId(), true);
                                        }
                                    }
                                }
                            } else {
                                source.getEpgName();
                            }
                        }
                    }
                }
                break;
            }
            default:
            {
                // Same teardown as accept(), run for any mode other than 0.
                if (task.lastUpdateTime + 900L <= AppUtils.nowSeconds()) {
                    task.lastUpdateTime = AppUtils.nowSeconds();
                }
                BuildFlags.epgUpdateEnabled = false;
                BuildFlags.epgUpdateRunning = false;
                task.sendProgress("");
                AppUtils.deleteOldCacheFiles(task.context, 0L, 101);
                AppUtils.stopForegroundService(task.context, ForegroundService.Action.STOP);
                break;
            }
        }
    }
}
