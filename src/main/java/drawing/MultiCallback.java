/*
 * One object serves as the callback for several unrelated interfaces, each method casting the
 * single stored target to the type that method needs. The kind field, fixed at construction, picks
 * the branch in the methods that switch on it. The callback methods run ads error reporting,
 * display hand-off, caption track parsing, a wallet payment-data request over a binder, a guarded
 * state transition and one-time setup of a flag store. A caller must pair each method with a
 * target of the type it casts to, otherwise the cast throws ClassCastException.
 */
package drawing;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import ads.AdsComponents;
import ads.CallbackTarget;
import ads.ImageCallback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.bk2;
import com.google.android.gms.internal.ads.c91;
import com.google.android.gms.internal.ads.d01;
import com.google.android.gms.internal.ads.dy1;
import com.google.android.gms.internal.ads.e01;
import com.google.android.gms.internal.ads.el2;
import com.google.android.gms.internal.ads.et1;
import com.google.android.gms.internal.ads.f91;
import com.google.android.gms.internal.ads.fk_2;
import com.google.android.gms.internal.ads.g3_2;
import com.google.android.gms.internal.ads.gu2;
import com.google.android.gms.internal.ads.gy1;
import com.google.android.gms.internal.ads.ik_2;
import com.google.android.gms.internal.ads.je_2;
import com.google.android.gms.internal.ads.jk_2;
import com.google.android.gms.internal.ads.k6_2;
import com.google.android.gms.internal.ads.kk_2;
import com.google.android.gms.internal.ads.ku2;
import com.google.android.gms.internal.ads.l70;
import com.google.android.gms.internal.ads.lc1;
import com.google.android.gms.internal.ads.lk_2;
import com.google.android.gms.internal.ads.ly1;
import com.google.android.gms.internal.ads.mk_2;
import com.google.android.gms.internal.ads.n1_2;
import com.google.android.gms.internal.ads.nh1;
import com.google.android.gms.internal.ads.o40;
import com.google.android.gms.internal.ads.pk_2;
import com.google.android.gms.internal.ads.rs1;
import com.google.android.gms.internal.ads.rz0;
import com.google.android.gms.internal.ads.sm_2;
import com.google.android.gms.internal.ads.u11;
import com.google.android.gms.internal.ads.ul2;
import com.google.android.gms.internal.ads.vl2;
import com.google.android.gms.internal.ads.wz_2;
import com.google.android.gms.internal.ads.xg0;
import com.google.android.gms.internal.ads.yu1;
import com.google.android.gms.internal.ads.zz0;
import com.google.android.gms.tasks.TaskCompletionSource;

import core.AdsRuntime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import payments.PaymentRequestInfo;

import pm.PackageManagerHelper;

import support.ValueHolder;

import util.SharedFlags;

import wallet.ParcelWriter;
import wallet.PaymentDataCallback;
import wallet.WalletClient;
import wallet.WalletServiceProxy;

public final class MultiCallback implements et1, dy1, d01, f91, nh1, u11, gu2, com.google.android.gms.common.api.internal.n_2 {

    /**
     * Any object type; each method casts it to what it needs, so its runtime type must match the
     * methods actually called.
     */
    public final Object target;
    // Selects which behaviour the shared callback methods run.
    public final int kind;

    @Override
    public final void zza(Throwable throwable) {
        // The target is used as the report's key string alongside the throwable.
        AdsRuntime.INSTANCE.reporter.report((String) target, throwable);
    }

    @Override
    public final void a(ValueHolder holder) {
        // The target must be a WindowManager; its default display is handed with the holder's
        // value to ku2.
        Display defaultDisplay = ((WindowManager) target).getDefaultDisplay();
        ku2.a((ku2) holder.value, defaultDisplay);
    }

    @Override
    public final void zza(Object obj) {
        // Kind 6 registers the target as an image callback on obj, kind 7 passes the target's g
        // field to obj's c, and any other kind only casts obj to vl2.
        try {
            switch (kind) {
                case 6:
                    ((CallbackTarget)obj).register(((ImageCallback)this.target));
                    break;
                case 7:
                    el2 source = (el2)this.target;
                    int marker = bk2.W;
                    ((l70)obj).c(source.g);
                    break;
                default:
                    vl2 value = (vl2)obj;
            }
        } catch (Throwable e) {
            // checked exceptions are passed on unchanged
            throw rethrow(e);
        }
    }

    @Override
    public final void zza_2() {
        // Only kind 5 does anything here; every other kind returns at once.
        switch (kind) {
            case 5:
                // only takes the lock, nothing else
                synchronized ((c91)this.target) {
                }
                break;
        }
    }

    @Override
    public final void zzb(Object obj) {
        // Kind 3 is a no-op; for any other kind the copy of obj's f into the target and the call
        // to obj's a() run under the target's lock, so other code locking the target sees both or
        // neither.
        switch (kind) {
            case 3:
                break;
            default:
                synchronized ((c91)this.target) {
                    ((c91)this.target).c = ((xg0)obj).f;
                    ((xg0)obj).a();
                }
                break;
        }
    }

    /**
     * Reads tag-length records from payload.b, starting from the target list as the result. A
     * record with tag 134 replaces the result with a fresh list of caption formats; other tags
     * keep the current list, so with several 134 records the last one wins and an empty payload
     * returns the target list unchanged.
     */
    public final List parseCaptionTracks(k6_2 payload) {
        List arrayList;
        List singletonList;
        lc1 reader = new lc1(payload.b);
        List list = (List) this.target;
        // Loops while c exceeds b; end is taken from b right after the length is read, so it marks
        // the offset just past this record's body.
        while (reader.c - reader.b > 0) {
            int tag = reader.m();
            int length = reader.m();
            int end = reader.b + length;
            if (tag == 134) {
                arrayList = new ArrayList();
                // Only the low five bits count services, so at most 31; a byte of 0xE3 gives 3.
                int count = reader.m() & 31;
                for (int index = 0; index < count; index++) {
                    String code = reader.y(3, rs1.c);
                    int flags = reader.m();
                    // Bit 7 selects CEA-708 with the channel in the low six bits, so flags 0x85
                    // give channel 5; without it the track is CEA-608 on channel 1.
                    boolean uses708 = (flags & 128) != 0;
                    String mimeType = "application/cea-608";
                    int channel = 1;
                    if (uses708) {
                        channel = flags & 63;
                        mimeType = "application/cea-708";
                    }
                    byte flagByte = (byte) reader.m();
                    reader.f(1);
                    if (uses708) {
                        // For 708 tracks bit 6 of flagByte becomes one byte of initialization
                        // data, 1 if set and 0 if not; 608 tracks get none.
                        singletonList = Collections.singletonList((flagByte & 64) != 0 ? new byte[] { 1 } : new byte[] { 0 });
                    } else {
                        singletonList = null;
                    }
                    n1_2 format = new n1_2();
                    format.j = mimeType;
                    format.c = code;
                    format.B = channel;
                    format.l = singletonList;
                    arrayList.add(new g3_2(format));
                }
            } else {
                arrayList = list;
            }
            // Passing end to e moves on to the next record whatever part of this body was left
            // unread.
            reader.e(end);
            list = arrayList;
        }
        return list;
    }

    /**
     * Builds the request bundle marked as auto-resolvable, then wraps obj, which must be a
     * TaskCompletionSource, in the callback that completes it. The interface token, the payment
     * request held as target, the extras and the callback binder are written in that order, which
     * the receiving side reads in turn.
     */
    @Override
    public final void b(com.google.android.gms.common.api.a_2.e_2 client, Object obj) {
        Bundle extras = ((WalletClient)client).createRequestBundle();
        extras.putBoolean("com.google.android.gms.wallet.EXTRA_USING_AUTO_RESOLVABLE_RESULT", true);
        PaymentDataCallback callback = new PaymentDataCallback((TaskCompletionSource) obj);
        try {
            WalletServiceProxy service = (WalletServiceProxy)((WalletClient)client).getService();
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(service.descriptor);
            ParcelWriter.write(parcel, (PaymentRequestInfo) target);
            ParcelWriter.write(parcel, extras);
            parcel.writeStrongBinder(callback);
            try {
                // Transaction code 19 with flag 1 (one-way), so no reply parcel is passed; the
                // parcel is recycled in finally even if transact throws.
                service.remote.transact(19, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
        } catch (RemoteException e) {
            // On a remote failure the callback is still given a status with no data, so the task
            // completes instead of hanging.
            Log.e("WalletClientImpl", "RemoteException getting payment data", e);
            Status status = Status.j;
            Bundle bundle = Bundle.EMPTY;
            callback.onResult(status, null);
        }
    }

    /**
     * Under state.d's lock, status 1 or 3 yields the shared future state.c; only the first such
     * call switches status to 3, stores request.j and schedules je_2, while later calls just
     * return the same future. Any other status gets a new gy1 wrapping zz0(2).
     */
    @Override
    public final ly1 c(wz_2 request) {
        rz0 state = ((e01) target).b;
        String value = request.j;
        synchronized (state.d) {
            int status = state.j;
            if (status == 1 || status == 3) {
                if (!state.e) {
                    state.j = 3;
                    state.e = true;
                    state.i = value;
                    state.h.q();
                    state.c.m(new je_2(state, 3), o40.f);
                }
                return state.c;
            }
            return new gy1(new zz0(2));
        }
    }

    /**
     * One-time setup of the shared flag store, checked on c both outside and inside the lock on a
     * so only the first caller does the work. The d flag marks setup in progress and is cleared in
     * finally, where b.open() also releases any waiters even if setup throws.
     */
    @Override
    public final Object zza() {
        Context context2 = (Context) target;
        fk_2 flagHolder = mk_2.a;
        lk_2 flagStore = AdsComponents.INSTANCE.flagStore;
        if (!flagStore.c) {
            synchronized (flagStore.a) {
                if (!flagStore.c) {
                    if (!flagStore.d) {
                        flagStore.d = true;
                    }
                    Context context;
                    // Uses the application context when there is one, else the context passed as
                    // target.
                    if (context2.getApplicationContext() == null) {
                        context = context2;
                    } else {
                        context = context2.getApplicationContext();
                    }
                    flagStore.g = context;
                    try {
                        // Flag 128 asks for the application's meta-data; a missing package or null
                        // result leaves f unset and setup goes on.
                        flagStore.f = PackageManagerHelper.of(context).getApplicationInfo(128, flagStore.g.getPackageName()).metaData;
                    } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                        // ignored: continues without metadata
                    }
                    try {
                        AtomicBoolean sharedFlag = SharedFlags.FLAG;
                        Context packageContext = null;
                        try {
                            packageContext = context2.createPackageContext("com.google.android.gms", 3);
                        } catch (PackageManager.NameNotFoundException e) {
                            // ignored: falls back to the application context
                        }
                        // Prefers the context of the com.google.android.gms package, then the
                        // application context; if both are null the original context is kept.
                        if (packageContext != null || (packageContext = context2.getApplicationContext()) != null) {
                            context2 = packageContext;
                        }
                        ik_2 settings = AdsComponents.INSTANCE.settings;
                        SharedPreferences sharedPreferences = context2.getSharedPreferences("google_ads_flags", 0);
                        flagStore.e = sharedPreferences;
                        if (sharedPreferences != null) {
                            // Registering the store as listener lets it react to later changes in
                            // the google_ads_flags preferences.
                            sharedPreferences.registerOnSharedPreferenceChangeListener(flagStore);
                        }
                        kk_2 listener = new kk_2(flagStore);
                        sm_2.a.set(listener);
                        if (flagStore.e != null) {
                            try {
                                // A malformed JSON string leaves h with its previous value.
                                String json = (String) pk_2.a(new jk_2(flagStore, 0));
                                flagStore.h = new JSONObject(json);
                            } catch (JSONException e) {
                                // ignored: keeps the previous flags
                            }
                        }
                        // Set only when setup reaches this point, so an exception earlier leaves c
                        // false and a later call tries again.
                        flagStore.c = true;
                    } finally {
                        flagStore.d = false;
                        flagStore.b.open();
                    }
                }
            }
        }
        return null;
    }


    /**
     * T is inferred as RuntimeException at the call site, so any throwable, checked or not, is
     * thrown without a throws clause; the return type only lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }

    public final SqliteOpenHelper getTarget() {
        // Only valid when the target is a SqliteOpenHelper, as the no-argument constructor sets
        // up.
        return (SqliteOpenHelper) target;
    }

    /**
     * The kind chosen here decides which switch branches run; the other constructors fix kind at
     * 1, 8 or 0.
     */
    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public MultiCallback(yu1 source) {
        this.kind = 1;
        this.target = source;
    }

    public MultiCallback(ul2 source) {
        this.kind = 8;
        this.target = source;
    }

    public MultiCallback() {
        this.kind = 0;
        target = new SqliteOpenHelper();
    }

}
