/*
 * Runs one add, update or delete of a playlist as the body of an RxJava Completable, for either
 * the source-playlist screen (kind 0) or the XC-playlist screen (kind 1), picked by which
 * constructor was used. Each path first checks that the emitter is not disposed, then does the
 * repository work for the action code, then signals completion; a duplicate source on add signals
 * an error instead. Updates and deletes keep ActivePlaylist in step, clearing it when the playlist
 * it holds is disabled or removed. The source-screen path also writes a pending input stream to
 * the playlist's file and removes files from storage on rename or delete.
 */
package app.playlists.ui;

import com.fenvivan.fenvivan.R;
import com.fenvivan.fenvivan.playlists.Playlist;
import com.fenvivan.fenvivan.playlists.SrcPlaylistActivity;
import com.fenvivan.fenvivan.playlists.XCPlaylistActivity;

import com.fenvivan.fenvivan.database.repository.ChannelRepository;
import com.fenvivan.fenvivan.database.repository.EpgRepository;
import com.fenvivan.fenvivan.database.repository.PlaylistRepository;
import com.google.common.io.Files;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

import app.util.ActivePlaylist;
import app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public final class PlaylistActionCallback implements CompletableOnSubscribe {
    /**
     * Picks the branch in subscribe: 0 for SrcPlaylistActivity and 1 for XCPlaylistActivity. Only
     * the constructors set it, so it always matches the runtime type of activity.
     */
    public final int kind;

    /**
     * Held as Object so both screen types fit; subscribe casts it back according to kind.
     */
    public final Object activity;
    // 0 adds, 1 updates, 2 deletes the playlist
    public final int action;
    public final PlaylistRepository repository;
    public final Playlist playlist;
    public final ChannelRepository channelRepository;
    public final EpgRepository epgRepository;

    public PlaylistActionCallback(SrcPlaylistActivity activity, int action, PlaylistRepository repository, Playlist playlist, ChannelRepository channelRepository, EpgRepository epgRepository) {
        this.kind = 0;
        this.activity = activity;
        this.action = action;
        this.repository = repository;
        this.playlist = playlist;
        this.channelRepository = channelRepository;
        this.epgRepository = epgRepository;
    }

    public PlaylistActionCallback(XCPlaylistActivity activity, int action, PlaylistRepository repository, Playlist playlist, ChannelRepository channelRepository, EpgRepository epgRepository) {
        this.kind = 1;
        this.activity = activity;
        this.action = action;
        this.repository = repository;
        this.playlist = playlist;
        this.channelRepository = channelRepository;
        this.epgRepository = epgRepository;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) throws IOException {
        switch (kind) {
            case 1: {
                XCPlaylistActivity activity = (XCPlaylistActivity)this.activity;
                int action = this.action;
                PlaylistRepository repository = this.repository;
                Playlist playlist = this.playlist;
                ChannelRepository channelRepository = this.channelRepository;
                EpgRepository epgRepository = this.epgRepository;
                // Throws NullPointerException before any database work if no screen was given.
                Objects.requireNonNull(activity);
                CompletableEmitter taskEmitter = emitter;
                // A disposed emitter means nobody is listening any more, so nothing is written and
                // no signal is sent.
                if (!taskEmitter.isDisposed()) {
                    switch (action) {
                        case 0: {
                            // Add goes ahead only when no stored playlist has the same source. For
                            // example, a count of 1 for the same source skips the insert and
                            // reports the playlist_already_exists text as an error.
                            if (repository.countBySource(playlist.getSource()) == 0) {
                                repository.insert(playlist);
                            } else {
                                taskEmitter.onError(new Throwable(activity.getString(R.string.playlist_already_exists)));
                            }
                            break;
                        }
                        case 1: {
                            repository.update(playlist);
                            Playlist activePlaylist = ActivePlaylist.getPlaylist();
                            // Clears the active selection only when the edited playlist is the
                            // active one and it was just switched off; an enabled update leaves
                            // the selection alone.
                            if (activePlaylist.getId() == playlist.getId()) {
                                if (!playlist.isEnabled()) {
                                    ActivePlaylist.clear();
                                }
                            }
                            break;
                        }
                        case 2: {
                            // Deletion runs only when the screen holds an edited playlist;
                            // otherwise this branch does nothing and the task still completes.
                            if (activity.editedPlaylist != null) {
                                // Channels and EPG entries with this playlist id are removed
                                // first, then the playlist row itself.
                                channelRepository.deleteByPlaylistId(playlist.getId());
                                epgRepository.deleteByPlaylistId(playlist.getId());
                                repository.delete(playlist);
                                Playlist activePlaylist = ActivePlaylist.getPlaylist();
                                if (activePlaylist.getId() == playlist.getId()) {
                                    ActivePlaylist.clear();
                                }
                            }
                        }
                    }
                    // Reached after every action, including the duplicate case. An emitter from
                    // Completable.create passes on only its first terminal signal, so subscribers
                    // see the error set above.
                    taskEmitter.onComplete();
                }
                break;
            }
            case 0: {
                SrcPlaylistActivity activity = (SrcPlaylistActivity)this.activity;
                int action = this.action;
                PlaylistRepository repository = this.repository;
                Playlist playlist = this.playlist;
                ChannelRepository channelRepository = this.channelRepository;
                EpgRepository epgRepository = this.epgRepository;
                Objects.requireNonNull(activity);
                CompletableEmitter taskEmitter = emitter;
                if (!taskEmitter.isDisposed()) {
                    switch (action) {
                        case 0: {
                            if (repository.countBySource(playlist.getSource()) == 0) {
                                repository.insert(playlist);
                                // Guava's asByteSink(...).writeFrom copies the remaining bytes of
                                // the stream into the file, replacing what was there. It is
                                // skipped when either the stream or the file is null. An
                                // IOException here leaves subscribe before onComplete.
                                if (activity.pendingStream != null && activity.pendingFile != null) {
                                    Files.asByteSink(activity.pendingFile).writeFrom(activity.pendingStream);
                                }
                            } else {
                                taskEmitter.onError(new Throwable(activity.getString(R.string.playlist_already_exists)));
                            }
                            break;
                        }
                        case 1: {
                            repository.update(playlist);
                            Playlist activePlaylist = ActivePlaylist.getPlaylist();
                            if (activePlaylist.getId() == playlist.getId()) {
                                if (!playlist.isEnabled()) {
                                    ActivePlaylist.clear();
                                }
                            }
                            // Same copy as on add, done after the row update and the
                            // active-playlist check.
                            if (activity.pendingStream != null && activity.pendingFile != null) {
                                Files.asByteSink(activity.pendingFile).writeFrom(activity.pendingStream);
                            }
                            // If the name now typed in fileNameInput differs from the stored
                            // fileName, the file under the stored name is deleted. For example,
                            // stored a.m3u and typed b.m3u removes a.m3u.
                            if (!activity.fileName.equals(activity.binding.fileNameInput.getText().toString())) {
                                java.io.File oldFile = AppUtils.getStorageFile(activity, activity.fileName, false);
                                if (oldFile.exists()) {
                                    oldFile.delete();
                                }
                            }
                            break;
                        }
                        case 2: {
                            if (activity.editedPlaylist != null) {
                                channelRepository.deleteByPlaylistId(playlist.getId());
                                epgRepository.deleteByPlaylistId(playlist.getId());
                                repository.delete(playlist);
                                Playlist activePlaylist = ActivePlaylist.getPlaylist();
                                if (activePlaylist.getId() == playlist.getId()) {
                                    ActivePlaylist.clear();
                                }
                                // After the rows are gone, the playlist's file in app storage is
                                // removed too, if it exists.
                                File file = new File(AppUtils.getStorageFile(activity, activity.fileName, false).getPath());
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                    taskEmitter.onComplete();
                }
            }
        }
    }
}
