/*
 * Packs several unrelated roles into one class: each constructor sets kind, and primary and
 * secondary hold that role's two collaborators. As a SQL query (kind 0) it returns its text from
 * getSql and binds its arguments to a SupportProgram. As a file lock (kind 10) it holds a channel
 * and lock made by openCrossProcessLock and freed by release2. Other kinds forward URI lists and
 * errors to a remote callback, send parcels to remote services, assign expressions to a binding,
 * evaluate function calls through a name-keyed provider map, and merge asset-pack session bundles
 * into a SessionManager. Instance methods cast the fields to their own role's types without
 * checking kind, so each one only works on an instance built for that role.
 */
package app.sqlite;

import graphics.BitmapSource;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import signals.UriSignalHandler;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;

import ads.RemoteUriCallback;
import ads.ResultCallback;

import db.MeasureSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.fragments.ThreeButtonBinding;

import eval.ArrayFunctions;
import eval.ComparisonFunctions;
import eval.ControlFunctions;
import eval.DefaultFunctionProvider;
import eval.Expression;
import eval.FunctionCall;
import eval.FunctionProvider;
import eval.LogicFunctions;
import eval.MathFunctions;
import eval.ObjectFunctions;
import eval.ScopeBinder;
import eval.VariableFunctions;

import client.ArrayRequestApi;
import client.ArrayService;
import client.ArrayServiceClient;
import client.ResultCallbackStub;
import client.StringService;
import client.StringServiceClient;

import binder.ParcelHelper;
import binder.RemoteProxy;

import callbacks.AdapterCallback;

import dates.DateAdapter;
import dates.DelegatingDateAdapter;

import errors.StatusError;

import keys.BundleKeys;

import registry.RegistryEntry;

import requests.RequestClient;

import state.SharedState;

import status.StatusRules;

import calls.RemoteInvocation;

import tasks.TaskCompletionSource;

import logging.ErrorLog;

import assetpacks.AssetPackService;
import assetpacks.ChunkState;
import assetpacks.PackState;
import assetpacks.SessionManager;
import assetpacks.SessionRemoval;
import assetpacks.SessionState;
import assetpacks.SessionUpdate;
import assetpacks.SliceState;

import listeners.NativeAdListener;

public class SqlCommand implements SupportQuery, AdapterCallback, ResultCallback, RemoteInvocation, ScopeBinder, SessionUpdate {
    /**
     * First collaborator of the current role, such as the SQL text, the function map, the file
     * channel or the remote callback. The SharedState constructor leaves it null.
     */
    public Object primary;
    /**
     * Second collaborator, such as bind arguments, the default function provider or the file lock.
     * It is final, so every constructor assigns it exactly once.
     */
    public final Object secondary;

    // Selects which of the merged roles this instance plays.
    public int kind;

    // Kind 12 wraps a date adapter; any other kind builds the function registry.
    public SqlCommand(int kind) {
        this.kind = kind;
        // Fills the map from keys to providers in this order. A later registerAll overwrites an
        // earlier provider under the same key, so the call order decides which provider wins a
        // shared key.
        if (kind != 12) {
            this.primary = new HashMap<>();
            this.secondary = new DefaultFunctionProvider();
            registerAll(new LogicFunctions());
            registerAll(new MathFunctions());
            registerAll(new ComparisonFunctions());
            registerAll(new ControlFunctions());
            registerAll(new ObjectFunctions());
            registerAll(new ArrayFunctions());
            registerAll(new VariableFunctions());
            return;
        }
        // The delegating adapter wraps the same DateAdapter stored in primary, so both fields
        // share one instance.
        DateAdapter dateAdapter = new DateAdapter();
        this.primary = dateAdapter;
        this.secondary = new DelegatingDateAdapter(dateAdapter);
    }

    public SqlCommand(BitmapSource bitmap, MeasureSource measure) {
        this.kind = 9;
        this.primary = bitmap;
        this.secondary = measure;
    }

    public SqlCommand(UriSignalHandler client, RemoteUriCallback output) {
        this.kind = 2;
        this.secondary = client;
        this.primary = output;
    }

    public SqlCommand(CustomEventAdapter client, NativeAdListener nativeListener) {
        this.kind = 1;
        this.primary = client;
        this.secondary = nativeListener;
    }

    /**
     * Kind 4: callRemote's default branch writes this string into a StringService transaction and
     * tracks the result through the client.
     */
    public SqlCommand(RequestClient client, String sql) {
        this.kind = 4;
        this.secondary = client;
        this.primary = sql;
    }

    public SqlCommand(String sql) {
        this(sql, null);
    }

    /**
     * Kind 0: bindArgs may be null, and then bind binds nothing. The array is stored as given, not
     * copied, so later changes to it show up in bind.
     */
    public SqlCommand(String sql, Object[] bindArgs) {
        this.kind = 0;
        this.primary = sql;
        secondary = bindArgs;
    }

    public SqlCommand(FileChannel second, FileLock first) {
        this.kind = 10;
        this.primary = second;
        this.secondary = first;
    }

    /**
     * Kind 11 maps each entry in the sequence to itself in primary through putAll.
     */
    public SqlCommand(List<RegistryEntry> sequence) {
        this.kind = 11;
        this.primary = new HashMap();
        this.secondary = new HashMap();
        putAll(sequence);
    }

    public SqlCommand(ThreeButtonBinding client, String sql) {
        this.kind = 6;
        this.secondary = client;
        this.primary = sql;
    }

    /**
     * Kind 3: callRemote's case 3 sends the string array to an ArrayService.
     */
    public SqlCommand(ArrayRequestApi client, String[] sql) {
        this.kind = 3;
        this.primary = client;
        this.secondary = sql;
    }

    /**
     * Kind 7 leaves primary null; only secondary holds the state.
     */
    public SqlCommand(SharedState s) {
        this.kind = 7;
        this.secondary = s;
    }

    /**
     * Kind 8: applySessionState reads the bundle and merges it into the manager's sessions.
     */
    public SqlCommand(SessionManager client, Bundle sql) {
        this.kind = 8;
        this.primary = client;
        this.secondary = sql;
    }

    /**
     * Opens or creates the named file in the app's files directory and takes an exclusive lock on
     * the whole file with FileChannel.lock, which blocks until no other process holds it. Any
     * failure, including Error and the OverlappingFileLockException thrown when this JVM already
     * holds an overlapping lock, is logged. Whatever was acquired is then released and null is
     * returned, so callers must check for null. A non-null result must later be freed with
     * release2.
     */
    public static SqlCommand openCrossProcessLock(Context service, String sql) {
        FileChannel fSource = null;
        FileLock second = null;
        try {
            File file = new File(service.getFilesDir(), sql);
            RandomAccessFile random = new RandomAccessFile(file, "rw");
            fSource = random.getChannel();
            second = fSource.lock();
            return new SqlCommand(fSource, second);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // second stays null when lock() itself failed, so only a lock that was taken is
            // released, and it is released before its channel closes.
            if (second != null) {
                try {
                    second.release();
                } catch (IOException e2) {
                }
            }
            if (fSource != null) {
                try {
                    fSource.close();
                } catch (IOException e3) {
                }
            }
            return null;
        }
    }

    @Override
    public void callRemote(Object client, Object nativeListener) {
        // Only kind 3 takes case 3. Every other kind falls into default, which reads the fields as
        // kind 4 does. client is the connected service and nativeListener the task to complete.
        switch (this.kind) {
            default:
                RequestClient client2 = (RequestClient) this.secondary;
                String sql2 = (String) this.primary;
                StringServiceClient service2 = (StringServiceClient) client;
                TaskCompletionSource listener2 = (TaskCompletionSource) nativeListener;
                // Sends the string in transaction code 5 before checking for a pending result.
                // Under client2.lock only one task may be pending: a second call fails its own
                // task at once with the 2001 error and leaves the first one waiting.
                client2.ensureReady();
                RemoteProxy stringService = (StringService) service2.getService();
                Parcel parcel2 = stringService.obtainData();
                parcel2.writeString(sql2);
                stringService.transact(5, parcel2);
                synchronized (client2.lock) {
                    if (client2.pendingResult != null) {
                        StatusError error = RequestClient.errorFor(2001);
                        listener2.setException(error);
                    } else {
                        client2.pendingResult = listener2;
                    }
                }
                return;
            case 3:
                ArrayRequestApi service3 = (ArrayRequestApi) this.primary;
                String[] sql3 = (String[]) this.secondary;
                ArrayServiceClient arrayClient = (ArrayServiceClient) client;
                TaskCompletionSource listener3 = (TaskCompletionSource) nativeListener;
                // The task is not stored here; it reaches the remote side only through the stub
                // written into the parcel. The binder is written before the string array, and the
                // receiver must read them in that order.
                ResultCallbackStub callback = new ResultCallbackStub(listener3, 2);
                RemoteProxy arrayService = (ArrayService) arrayClient.getService();
                Parcel parcel3 = arrayService.obtainData();
                ParcelHelper.writeBinder(parcel3, callback);
                parcel3.writeStringArray(sql3);
                arrayService.transact(7, parcel3);
                return;
        }
    }

    @Override
    public ThreeButtonBinding attach(Expression value) {
        ((ThreeButtonBinding) this.secondary).assign((String) this.primary, value);
        return (ThreeButtonBinding) this.secondary;
    }

    /**
     * Kind 0 binds the arguments in order with 1-based indices, as SQLite expects: bindArgs[0]
     * goes to index 1.
     */
    @Override
    public void bind(SupportProgram weakPackage) {
        Object[] bindArgs = (Object[]) this.secondary;
        // A null array means the statement has no parameters.
        if (bindArgs == null) {
            return;
        }
        for (int i = 0, length = bindArgs.length; i < length; ++i) {
            Object arg = bindArgs[i];
            // Example: {"a", 5, true} gives bindString(1, "a"), bindLong(2, 5) and bindLong(3, 1).
            int index = i + 1;
            if (arg == null) {
                weakPackage.bindNull(index);
            } else if (arg instanceof byte[]) {
                weakPackage.bindBlob(index, (byte[]) arg);
            } else if (arg instanceof Float) {
                // Float is widened to double, so 0.1f binds as 0.10000000149011612, not 0.1.
                weakPackage.bindDouble(index, (double) (Float) arg);
            } else if (arg instanceof Double) {
                weakPackage.bindDouble(index, (Double) arg);
            } else if (arg instanceof Long) {
                weakPackage.bindLong(index, (Long) arg);
            } else if (arg instanceof Integer) {
                // Integer, Short and Byte all widen to long without loss.
                weakPackage.bindLong(index, (long) (Integer) arg);
            } else if (arg instanceof Short) {
                weakPackage.bindLong(index, (long) (Short) arg);
            } else if (arg instanceof Byte) {
                weakPackage.bindLong(index, (long) (Byte) arg);
            } else if (arg instanceof String) {
                weakPackage.bindString(index, (String) arg);
            } else if (arg instanceof Boolean) {
                // Boolean is bound as long to sqlite.
                long value = (Boolean) arg ? 1 : 0;
                weakPackage.bindLong(index, value);
            } else {
                // Throws on the first unsupported value, such as a Character, after the earlier
                // indices have already been bound.
                throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index
                        + " Supported types: null, byte[], float, double, long, int, short, byte,"
                        + " string");
            }
        }
    }

    @Override
    public String getSql() {
        return (String) this.primary;
    }

    /**
     * Maps each entry to itself, so a later equal entry replaces an earlier one. A null list is
     * ignored, but a null element throws NullPointerException after the earlier elements are
     * already stored.
     */
    public void putAll(List<RegistryEntry> collection) {
        if (collection == null) {
            return;
        }
        for (RegistryEntry t : collection) {
            Map<RegistryEntry, RegistryEntry> map = (Map<RegistryEntry, RegistryEntry>) this.primary;
            Objects.requireNonNull(t);
            map.put(t, t);
        }
    }

    @Override
    public void notifyUris(Object arg) {
        ArrayList<Uri> value = (ArrayList<Uri>) arg;
        try {
            ((RemoteUriCallback) this.primary).onUris(value);
            if (((UriSignalHandler) this.secondary).appendEnabled) {
                for (Uri uri : value) {
                    if (UriSignalHandler.isEligible(uri)) {
                        String abstractUri = UriSignalHandler.withParameter(uri, ((UriSignalHandler) this.secondary).signalParameter, "1").toString();
                        ((UriSignalHandler) this.secondary).pinger.ping(abstractUri);
                    }
                }
            }
        } catch (RemoteException e) {
            ErrorLog.log("", e);
        }
    }

    /**
     * Releases the lock before closing its channel. An IOException from release skips the close
     * and is only logged.
     */
    public void release2() {
        try {
            FileLock lock = (FileLock) this.secondary;
            lock.release();
            ((FileChannel) this.primary).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Non-call expressions come back unchanged. For a FunctionCall, the provider registered under
     * its name evaluates it with the binding and the unevaluated argument list; names missing from
     * the map go to the default provider. w must be non-null even when input is returned
     * unchanged.
     */
    public Expression resolve(ThreeButtonBinding w, Expression input) {
        Objects.requireNonNull(w);

        if (!(input instanceof FunctionCall)) {
            return input;
        }
        FunctionCall functionCall = (FunctionCall) input;
        ArrayList<Expression> operands = functionCall.arguments;
        String name = functionCall.name;
        FunctionProvider provider = ((Map) this.primary).containsKey(name)
                ? (FunctionProvider) ((Map) this.primary).get(name)
                : (DefaultFunctionProvider) this.secondary;
        return provider.evaluate(name, w, operands);
    }

    /**
     * Stores the provider under a key built from the decimal text of an int taken from each entry
     * in its commands, overwriting any provider already under that key.
     */
    public void registerAll(FunctionProvider input) {
        for (com.google.android.gms.internal.measurement.a_2 type : input.commands) {
            String key = Integer.valueOf(type.a).toString();
            ((Map) this.primary).put(key, input);
        }
    }

    @Override
    public void reportError(Throwable value) {
        try {
            // String.valueOf turns a null message into "null", so a null message gives "Internal
            // error: null" and only an empty message gives the bare prefix. Example: "timeout"
            // becomes "Internal error: timeout".
            String s = String.valueOf(value.getMessage());
            String data = s.length() != 0 ? "Internal error: ".concat(s) : new String("Internal error: ");
            ((RemoteUriCallback) this.primary).onError(data);
        } catch (RemoteException e) {
            ErrorLog.log("", e);
        }
    }

    @Override
    public Object applySessionState() {
        SessionManager session = (SessionManager) this.primary;
        Bundle sessionState = (Bundle) this.secondary;
        Objects.requireNonNull(session);
        int sessionID = sessionState.getInt("session_id");
        Object result;
        if (sessionID == 0) {
            result = Boolean.FALSE;
        } else if (session.sessions.containsKey(sessionID)) {
            SessionState sessionStateFromFile = session.getSession(sessionID);
            int statusFromSession =
                    sessionState.getInt(BundleKeys.forPack("status", sessionStateFromFile.packState.name));
            PackState sessionPackState = sessionStateFromFile.packState;
            int oldStatus = sessionPackState.status;
            // A stale update leaves the stored state as it is and re-sends the outcome for the
            // stored status: 4 calls notifyCompleted, 5 notifyFailed and 6 cancelPacks. Any other
            // status sends nothing.
            if (StatusRules.isStaleUpdate(oldStatus, statusFromSession)) {
                SessionManager.logger.info(
                        "Found stale update for session %s with status %d.",
                        Integer.valueOf(sessionID), oldStatus);
                String packName = sessionStateFromFile.packState.name;
                int status = sessionStateFromFile.packState.status;
                if (status == 4) {
                    ((AssetPackService) session.serviceProvider.get()).notifyCompleted(sessionID, packName);
                } else if (status == 5) {
                    ((AssetPackService) session.serviceProvider.get()).notifyFailed(sessionID);
                } else if (status == 6) {
                    ((AssetPackService) session.serviceProvider.get()).cancelPacks(Arrays.asList(packName));
                }
                result = Boolean.TRUE;
            } else {
                // The new status is stored before the finished check, so it is in place even when
                // the session is then removed and the listener told the pack is done.
                sessionPackState.status = statusFromSession;
                if (StatusRules.isFinished(statusFromSession)) {
                    session.runInLock(new SessionRemoval(session, sessionID, 0));
                    session.packListener.onPackDone(sessionStateFromFile.packState.name);
                } else {
                    // Chunk intents match chunks by position: a non-null intent with data at index
                    // k marks chunk k received. Flags are only set here, never cleared. Each slice
                    // must hold at least as many chunks as intents, or get(k) throws.
                    for (SliceState s : (List<SliceState>) sessionStateFromFile.packState.slices) {
                        ArrayList<Intent> chunkIntents =
                                sessionState.getParcelableArrayList(BundleKeys
                                        .forSlice("chunk_intents",
                                                sessionStateFromFile.packState.name,
                                                s.id));
                        if (chunkIntents != null) {
                            for (int k = 0; k < chunkIntents.size(); ++k) {
                                if (chunkIntents.get(k) != null
                                        && chunkIntents.get(k).getData() != null) {
                                    ((ChunkState) s.chunks.get(k)).received = true;
                                }
                            }
                        }
                    }
                }
                result = Boolean.TRUE;
            }
        } else {
            // Unknown session: the pack is rebuilt only from keys scoped by its pack name. Missing
            // slice-id or intent lists become empty, and a missing version tag becomes the empty
            // string.
            String packName = SessionManager.packNameOf(sessionState);
            long versionCode = sessionState.getLong(BundleKeys.forPack("pack_version", packName));
            String versionTag =
                    sessionState.getString(BundleKeys.forPack("pack_version_tag", packName), "");
            int status = sessionState.getInt(BundleKeys.forPack("status", packName));
            long totalBytesToDownload =
                    sessionState.getLong(BundleKeys.forPack("total_bytes_to_download", packName));
            ArrayList<String> sliceIds2 =
                    sessionState.getStringArrayList(BundleKeys.forPack("slice_ids", packName));
            List<String> sliceIds = sliceIds2;
            if (sliceIds2 == null) {
                sliceIds = Collections.emptyList();
            }
            ArrayList<SliceState> slices = new ArrayList<>();
            for (String sliceId2 : sliceIds) {
                ArrayList<Intent> intentList =
                        sessionState.getParcelableArrayList(BundleKeys.forSlice("chunk_intents",
                                packName,
                                sliceId2));
                List<Intent> chunkIntents = intentList;
                if (intentList == null) {
                    chunkIntents = Collections.emptyList();
                }

                ArrayList<ChunkState> chunksState = new ArrayList<>();
                for (Intent intent : chunkIntents) {
                    // A chunk starts as received when its intent is non-null. The known-session
                    // path also requires the intent to carry data.
                    chunksState.add(new ChunkState(intent != null));
                }

                String uncompressedHash =
                            sessionState.getString(BundleKeys.forSlice("uncompressed_hash_sha256",
                                    packName,
                                    sliceId2));
                long uncompressedSize =
                            sessionState.getLong(BundleKeys.forSlice("uncompressed_size", packName, sliceId2));
                int patchFormat = sessionState.getInt(BundleKeys
                                .forSlice("patch_format",
                                        packName,
                                        sliceId2),
                        0);
                // A non-zero patch format forces compression format 0. Otherwise the compression
                // format is read, with 0 as the default. Example: patch_format 2 gives
                // SliceState(id, hash, size, chunks, 0, 2).
                if (patchFormat != 0) {
                    slices.add(new SliceState(sliceId2,
                            uncompressedHash,
                            uncompressedSize,
                            chunksState,
                            0,
                            patchFormat));
                } else {
                    String k = BundleKeys.forSlice("compression_format", packName, sliceId2);
                    int compressionFormat = sessionState.getInt(k, 0);
                    slices.add(new SliceState(sliceId2,
                            uncompressedHash,
                            uncompressedSize,
                            chunksState,
                            compressionFormat,
                            0));
                }
            }
            ArrayList<SliceState> s = slices;
            PackState packState =
                    new PackState(packName, versionCode, status, totalBytesToDownload, s, versionTag);
            SessionState sessionStateToFile =
                    new SessionState(sessionID, sessionState.getInt("app_version_code"), packState);
            // Once stored under sessionID, the next bundle for this session takes the
            // known-session path.
            session.sessions.put(sessionID, sessionStateToFile);
            result = Boolean.TRUE;
        }
        return result;
    }
}
