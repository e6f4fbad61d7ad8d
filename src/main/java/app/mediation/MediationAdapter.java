/*
 * Packs many small callback and factory roles into one class, selected by an integer kind that
 * each constructor fixes. Each constructor stores its collaborators in two untyped slots, first
 * and second, and the interface methods cast those slots according to kind. The slot order differs
 * between constructors, so the same slot can hold a target in one kind and a listener in another.
 * A method must only be called on an instance whose kind matches its use, because the casts
 * otherwise throw ClassCastException or, for unset slots, NullPointerException.
 */
package app.mediation;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.SparseArray;

import c8.r_2;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.internal.ads.l0_2;

import d9.a20;
import d9.a60;
import d9.a80;
import d9.b02;
import d9.b4_2;
import d9.bc0;
import d9.bh0;
import d9.ch0;
import d9.cn0;
import d9.cq0;
import d9.d20;
import d9.em0;
import d9.ev;
import d9.f50;
import d9.f9_2;
import d9.g8_2;
import d9.gd0;
import d9.gw;
import d9.hv;
import d9.i50;
import d9.ih0;
import d9.iv;
import d9.jy0;
import d9.kc0;
import d9.l1_2;
import d9.m1_2;
import d9.mb0;
import d9.oi0;
import d9.ot;
import d9.p3_2;
import d9.p40;
import d9.p4_2;
import d9.p7_2;
import d9.pt;
import d9.pv;
import d9.qc0;
import d9.qx;
import d9.r30;
import d9.rc0;
import d9.s30;
import d9.sn;
import d9.t5_2;
import d9.tc1;
import d9.ub_2;
import d9.uu;
import d9.v11;
import d9.v40;
import d9.vb0;
import d9.vb_2;
import d9.w20;
import d9.w5_2;
import d9.wb0;
import d9.x5_2;
import d9.y11;
import d9.yz1;
import d9.zc1;
import d9.zq0;

import j1.i_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import n8.g_2;
import n8.l_2;
import n8.n_2;
import n8.s_2;
import n8.u_2;

import org.json.JSONObject;

import androidx.room.RoomDatabase;

import tasks.TaskCompletionSource;

import r8.q_2;

import u7.p_2;

import w7.q0_2;
import w7.z_2;

import y7.m_2;
import y7.t_2;

public class MediationAdapter implements yz1, z7.e_2, tc1, n_2, r8.n_2, tasks.OnCompleteListener, w5_2, x5_2, d20, y7.e_2, ub_2, b4_2, a60 {
    /**
     * Set once by every constructor; methods such as a, c, e, k, l and w switch on it to decide
     * how to read first and second.
     */
    public final int kind;
    /**
     * Meaning depends on kind; for kind 13 it caches the snapshot built by getSnapshot.
     */
    public Object second;
    public Object first;

    /**
     * Only kind 13 starts with a value, an empty HashMap in first that getSnapshot copies; every
     * other kind leaves both slots null.
     */
    public MediationAdapter(int kind) {
        this.kind = kind;
        if (kind != 13) {
        } else {
            this.first = new HashMap();
        }
    }

    /**
     * Kind 29: collectAll starts every source in first and combines their results on the executor
     * in second.
     */
    public MediationAdapter(Executor executor, Set sources) {
        this.kind = 29;
        this.second = executor;
        this.first = sources;
    }

    public MediationAdapter(pt engineReference, ot engine) {
        this.kind = 16;
        this.second = engineReference;
        this.first = engine;
    }

    public MediationAdapter(hv adapterWrapper, uu listener) {
        this.kind = 17;
        this.second = adapterWrapper;
        this.first = listener;
    }

    public MediationAdapter(pv callback, uu listener) {
        this.kind = 18;
        this.first = callback;
        this.second = listener;
    }

    public MediationAdapter(kc0 target, mb0 payload) {
        this.kind = 19;
        this.first = target;
        this.second = payload;
    }

    public MediationAdapter(kc0 target, p3_2 payload) {
        this.kind = 20;
        this.first = target;
        this.second = payload;
    }

    public MediationAdapter(kc0 target, Exception exception) {
        this.kind = 14;
        this.first = target;
        this.second = exception;
    }

    public MediationAdapter(ub_2 upstreamFactory, byte[] data) {
        this.kind = 21;
        this.first = upstreamFactory;
        this.second = data;
    }

    public MediationAdapter(v40 factory, b4_2 delegate) {
        this.kind = 22;
        this.first = factory;
        this.second = delegate;
    }

    public MediationAdapter(kc0 target, String value) {
        this.kind = 23;
        this.second = target;
        this.first = value;
    }

    public MediationAdapter(wb0 loader, tc1 callback) {
        this.kind = 24;
        this.second = loader;
        this.first = callback;
    }

    public MediationAdapter(oi0 owner, f50 target) {
        this.kind = 25;
        this.first = owner;
        this.second = target;
    }

    public MediationAdapter(JSONObject json, em0 target) {
        this.kind = 26;
        this.first = json;
        this.second = target;
    }

    public MediationAdapter(v11 configuration, y11 response) {
        this.kind = 27;
        this.first = configuration;
        this.second = response;
    }

    public MediationAdapter(cn0 controller, f50 target) {
        this.kind = 28;
        this.first = controller;
        this.second = target;
    }

    public MediationAdapter(bc0 collector, com.google.android.gms.internal.ads.a_2 player) {
        this.kind = 15;
        this.first = collector;
        this.second = player;
    }

    @Override
    public void a(Object obj) {
        switch (this.kind) {
            case 14: {
                qc0 listener = (qc0) obj;
                return;
            }
            case 19: {
                qc0 listener = (qc0) obj;
                return;
            }
            case 20: {
                qc0 listener = (qc0) obj;
                return;
            }
            default: {
                qc0 listener = (qc0) obj;
                return;
            }
        }
    }

    /**
     * After this, any method that casts and dereferences a slot throws NullPointerException, and
     * getSnapshot fails when it copies the null map.
     */
    public void clear() {
        this.first = null;
        this.second = null;
    }

    @Override
    public Object c(Object obj) {
        switch (this.kind) {
            case 17: {
                y7.n_2 adapter = (y7.n_2) obj;
                // The field is assigned before j is called; if j throws RemoteException the error
                // is only logged and the ev below is still returned.
                try {
                    ((hv) this.second).f = adapter;
                    ((uu) this.first).j();
                } catch (RemoteException ex) {
                    q0_2.g("", ex);
                }
                return new ev((uu) this.first);
            }
            default: {
                m_2 ad = (m_2) obj;
                gw result = null;
                if (ad == null) {
                    q0_2.i("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
                    // The failure message goes to the callback in first, and result stays null.
                    try {
                        ((pv) this.first).a("Adapter returned null.");
                    } catch (RemoteException ex) {
                        q0_2.g("", ex);
                    }
                } else {
                    try {
                        ((pv) this.first).J5(new iv(ad));
                    } catch (RemoteException ex) {
                        q0_2.g("", ex);
                    }
                    result = new gw((uu) this.second);
                }
                return result;
            }
        }
    }

    @Override
    public void d(Object obj, t5_2 flags) {
        // Looks up each key listed by flags in the collector's d array; requireNonNull makes a key
        // with no entry throw NullPointerException. Example: flags listing keys 2 and 5 yields a
        // two-entry SparseArray when both keys are present.
        bc0 collector = (bc0) this.first;
        com.google.android.gms.internal.ads.a_2 player = (com.google.android.gms.internal.ads.a_2) this.second;
        qc0 listener = (qc0) obj;
        SparseArray<kc0> entries = collector.d;
        SparseArray selected = new SparseArray<>(flags.a());
        for (int i = 0; i < flags.a(); i++) {
            int key = flags.b(i);
            kc0 entry = entries.get(key);
            Objects.requireNonNull(entry);
            selected.append(key, entry);
        }
    }

    /**
     * Starts one future per source, in set iteration order, and combines them with l0_2.w; zq0
     * then receives the whole list plus input on the executor in second. With three sources, the
     * list holds three futures.
     */
    public zc1 collectAll(Object input) {
        ArrayList futures = new ArrayList(((Set) this.first).size());
        for (jy0 source : (Set<jy0>) this.first) {
            zc1 future = source.zza();
            // The flag is read once per source, and only when it is true does that future get a
            // ch0 listener carrying the start time, run on a20.f.
            if (((Boolean) sn.a.p()).booleanValue()) {
                long startTime = p_2.B.j.a();
                future.a(new ch0(source, startTime), a20.f);
            }
            futures.add(future);
        }
        return l0_2.w(futures).g(new zq0(futures, input), (Executor) this.second);
    }

    /**
     * Returns a one-element set that pairs the listener with the a20.f executor; the method below
     * does the same for the other event type.
     */
    public Set<ih0<gd0>> singletonListenerSet(rc0 listener) {
        return Collections.singleton(new ih0<>(listener, a20.f));
    }

    public Set<ih0<bh0>> singletonListenerSetForOtherEvents(rc0 listener) {
        return Collections.singleton(new ih0<>(listener, a20.f));
    }

    public MediationAdapter(f2.d_2 owner, f2.e_2 delegate) {
        this.kind = 1;
        this.first = owner;
        this.second = delegate;
    }

    public MediationAdapter(Context context, Handler handler, m1_2 listener) {
        this.kind = 10;
        // Storing the application context rather than the given one keeps a short-lived context
        // from being held by this instance.
        this.first = context.getApplicationContext();
        this.second = new l1_2(this, handler, listener);
    }

    public MediationAdapter(String url, z_2 callback) {
        this.kind = 4;
        this.first = url;
        this.second = callback;
    }

    public MediationAdapter(r_2 owner, qx callback) {
        this.kind = 6;
        this.second = owner;
        this.first = callback;
    }

    public MediationAdapter(CustomEventAdapter adapter, t_2 listener) {
        this.kind = 5;
        this.first = adapter;
        this.second = listener;
    }

    public MediationAdapter(l_2 owner, n_2 listener) {
        this.kind = 7;
        this.second = owner;
        this.first = listener;
    }

    public MediationAdapter(n8.t_2 owner, String[] values) {
        this.kind = 8;
        this.first = owner;
        this.second = values;
    }

    public MediationAdapter(q_2 owner, TaskCompletionSource completion) {
        this.kind = 9;
        this.second = owner;
        this.first = completion;
    }

    public MediationAdapter(Handler handler, p7_2 listener) {
        this.kind = 12;
        // A null handler fails here at construction rather than later inside dispatch.
        Objects.requireNonNull(handler);
        this.first = handler;
        this.second = listener;
    }

    public MediationAdapter(RoomDatabase owner) {
        this.kind = 2;
        // The set compares elements by reference, so two equal but distinct objects are both kept.
        this.first = Collections.newSetFromMap(new IdentityHashMap());
        this.second = owner;
    }

    @Override
    public void A(b02 error) {
        String url = (String) this.first;
        String errorText = String.valueOf(error.toString());
        // Logs the URL with the error text, then reports failure to the callback in second by
        // passing null.
        q0_2.i("Failed to load URL: " + url + "\n" + errorText);
        ((z_2) this.second).b(null);
    }

    @Override
    public void F(long time, int type, Object data) {
        ((l_2) this.second).g = null;
        n_2 listener = (n_2) this.first;
        if (listener != null) {
            listener.F(time, type, data);
        }
    }

    @Override
    public void K(Object obj, Object obj2) {
        Parcel parcel;
        n8.t_2 owner = (n8.t_2) this.first;
        String[] values = (String[]) this.second;
        t8.b_2 client = (u_2) obj;
        TaskCompletionSource completion = (TaskCompletionSource) obj2;
        // The order of writes is callback binder first, then the string array, under transaction
        // code 6; changing the order would change what the receiving side reads.
        s_2 callback = new s_2(completion, 1);
        h9.a_2 service = (g_2) client.t();
        parcel = service.g0();
        h9.g_2.d(parcel, callback);
        parcel.writeStringArray(values);
        service.k2(6, parcel);
    }

    @Override
    public void e(Object obj) {
        Uri taggedUri;
        switch (this.kind) {
            // Kind 6 increments the owner's v counter before forwarding the URI as a one-element
            // list; when the owner's q is set, it also passes a tagged copy built by X5 with y and
            // "1" to o.b. A RemoteException is logged and skips the tagging step.
            case 6:
                Uri uri = (Uri) obj;
                try {
                    ((r_2) this.second).v.getAndIncrement();
                    ((qx) this.first).A0(Collections.singletonList(uri));
                    if (((r_2) this.second).q) {
                        r_2 owner = (r_2) this.second;
                        taggedUri = r_2.X5(uri, owner.y, "1");
                        ((r_2) this.second).o.b(taggedUri.toString());
                        return;
                    }
                    return;
                } catch (RemoteException ex) {
                    q0_2.g("", ex);
                    return;
                }
            // Kind 24 chains the batch's futures, starting from an already-completed null future.
            // cq0 converts any Throwable from the previous step so the chain continues, and c8.q_2
            // then handles the next future, all on the loader's executor.
            case 24:
                vb0 batch = (vb0) obj;
                wb0 loader = (wb0) this.second;
                List futures = batch.a;
                tc1 callback = (tc1) this.first;
                if (futures != null && !futures.isEmpty()) {
                    zc1 chain = l0_2.c(null);
                    // Each step runs after the previous one, even if that one failed
                    for (zc1 next : (List<zc1>) futures) {
                        zc1 recovered = l0_2.r(chain, Throwable.class, new cq0(callback), loader.a);
                        chain = l0_2.t(recovered, new c8.q_2(loader, callback, next), loader.a);
                    }
                    r8outlines.n_2 completion = new r8outlines.n_2(loader, callback);
                    Executor executor = loader.a;
                    chain.a(new i_2(chain, completion), executor);
                    return;
                }
                // A null or empty list skips the chain and runs w20 with the callback on the
                // loader's executor.
                loader.a.execute(new w20(callback));
                return;
            default:
                ((f50) obj).e0((v11) this.first, (y11) this.second);
                return;
        }
    }

    @Override
    public void f(boolean value) {
        cn0 controller = (cn0) this.first;
        f50 target = (f50) this.second;
        controller.a();
        target.i0();
        ((i50) target.b0()).r();
    }

    /**
     * Builds an unmodifiable copy of the map in first on the first call and returns the cached
     * copy afterwards, so later changes to first are not seen. Example: first holds {a=1}, a put
     * of b=2 after the first call still leaves the snapshot as {a=1}. Synchronized so concurrent
     * first calls build only one copy.
     */
    public synchronized Map<String, String> getSnapshot() {
        if (((Map) this.second) == null) {
            this.second = Collections.unmodifiableMap(new HashMap((Map) this.first));
        }
        return (Map) this.second;
    }

    @Override
    public void onComplete(tasks.Task task) {
        ((q_2) this.second).b.remove((TaskCompletionSource) this.first);

    }

    @Override
    public void k(String message) {
        switch (this.kind) {
            case 17:
                l(new p7.a_2(0, message, "undefined"));
                return;
            default:
                l(new p7.a_2(0, message, "undefined"));
                return;
        }
    }

    @Override
    public void l(p7.a_2 adapterError) {
        switch (this.kind) {
            case 17:
                // Kind 17 logs the class name of the hv's a along with the error code, message and
                // domain, then notifies the listener in first through L4, K5 and F, in that order.
                // A RemoteException stops the remaining calls and is only logged.
                try {
                    String canonicalName = ((hv) this.second).a.getClass().getCanonicalName();
                    int errorCode = adapterError.a;
                    String message = adapterError.b;
                    String domain = adapterError.c;
                    StringBuilder logMessage = new StringBuilder(String.valueOf(canonicalName).length() + 87 + String.valueOf(message).length() + String.valueOf(domain).length());
                    logMessage.append(canonicalName);
                    logMessage.append("failed to loaded mediation ad: ErrorCode = ");
                    logMessage.append(errorCode);
                    logMessage.append(". ErrorMessage = ");
                    logMessage.append(message);
                    logMessage.append(". ErrorDomain = ");
                    logMessage.append(domain);
                    q0_2.d(logMessage.toString());
                    ((uu) this.first).L4(adapterError.a());
                    ((uu) this.first).K5(adapterError.a, adapterError.b);
                    ((uu) this.first).F(adapterError.a);
                    return;
                } catch (RemoteException ex) {
                    q0_2.g("", ex);
                    return;
                }
            default:
                try {
                    ((pv) this.first).v(adapterError.a());
                    return;
                } catch (RemoteException ex) {
                    q0_2.g("", ex);
                    return;
                }
        }
    }

    public void dispatch(g8_2 event) {
        ((Handler) this.first).post(new l1.i_2(this, event));
    }

    @Override
    public void s(long time) {
        // The listener in first may be null, in which case the timestamp is dropped.
        n_2 listener = (n_2) this.first;
        if (listener != null) {
            listener.s(time);
        }
    }

    @Override
    public void w(Throwable error) {
        switch (this.kind) {
            // Kind 6 reports the throwable's message to the callback, kind 24 forwards the error
            // and then calls wb0.a on the loader, and every other kind ignores it.
            case 6:
                try {
                    ((qx) this.first).a("Internal error: " + error.getMessage());
                    return;
                } catch (RemoteException ex) {
                    q0_2.g("", ex);
                    return;
                }
            case 24:
                ((tc1) this.first).w(error);
                wb0.a((wb0) this.second);
                return;
            default:
                return;
        }
    }

    @Override
    public void zza() {
        // Setting g to 1 and calling M happen under the owner's lock a, so other code
        // synchronizing on a sees both together.
        synchronized (((pt) this.second).a) {
            ((pt) this.second).g = 1;
            q0_2.a("Failed loading new engine. Marking new engine destroyable.");
            ((ot) this.first).M();
        }
    }

    @Override
    public vb_2 zza_2() {
        int ignored = r30.w;
        vb_2 upstream = ((ub_2) this.first).zza_2();
        // Example: a 16-byte array gives an s30 built from an f9_2 over the same array, length 16,
        // and the upstream result.
        return new s30(new f9_2((byte[]) this.second), ((byte[]) this.second).length, upstream);
    }

    @Override
    public p4_2 zza_3() {
        v40 factory = (v40) this.first;
        // Combines the factory's c, p and q fields with the delegate's own zza_3 result, the
        // factory itself and an a80 built from it.
        p40 result = new p40(factory.c, ((b4_2) this.second).zza_3(), factory.p, factory.q, factory, new a80(factory));
        return result;
    }
}
