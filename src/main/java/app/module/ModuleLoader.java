/*
 * Requests the TFLite module features through InstallClient and returns a Task that is driven by
 * install status updates. The constructor uses double-checked locking on InitGuard to publish a
 * shared flags context, keyed to the application context. requestModule builds a sorted feature
 * request and registers a TaskListener through the client's API manager. The listener completes a
 * shared TaskCompletionSource, and every path ends in the zj_2 continuation on the loader's
 * executor.
 */
package app.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.l0_2;
import com.google.android.gms.common.api.internal.m0_2;
import com.google.android.gms.common.api.internal.o0_2;
import com.google.android.gms.common.api.internal.p0_2;
import com.google.android.gms.common.api.internal.w0_2;
import com.google.android.gms.internal.firebase_auth_api.zj_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import app.parcel.ModuleFeature;
import calls.UnregisterCall;
import checks.Checks;
import continuations.SourceContinuation;
import features.ApiFeatures;
import installclient.FeatureComparators;
import installclient.FeatureRequest;
import installclient.InstallClient;
import installclient.ListenerRegistration;
import installclient.RegisterCall;
import installclient.ResultContinuation;
import installstatus.InstallResponse;
import installstatus.StatusListener;
import options.ModuleOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import kotlinx.coroutines.j0_2;

public final class ModuleLoader implements com.google.android.gms.common.api.e_2 {
    public final int apiLevel;
    public final Context context;
    public final Executor executor;
    public final InstallClient gateway;

    /**
     * The InstallClient is built from the context as passed in, before that local variable is
     * swapped for the application context below. i is stored as apiLevel.
     */
    public ModuleLoader(Context context, ExecutorService executorService, int i) {
        InstallClient client = new InstallClient(context);
        this.context = context;
        this.executor = executorService;
        this.apiLevel = i;
        this.gateway = client;
        // The first check is unlocked so that later constructors skip locking. The second check
        // under the lock stops two threads from both building the instance.
        if (InitGuard.instance == null) {
            Object obj = InitGuard.lock;
            synchronized (obj) {
                if (InitGuard.instance == null) {
                    synchronized (obj) {
                        FlagsContextImpl flagsContextImpl = InitGuard.instance;
                        // The application context is preferred. When getApplicationContext returns
                        // null, the given context is used instead.
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext != null) {
                            context = applicationContext;
                        }
                        // A rebuild happens only when no instance exists, or when the existing one
                        // holds a different Context object; the comparison is by reference.
                        if (flagsContextImpl == null || flagsContextImpl.context != context) {
                            // Both shared maps are cleared before the new context is published.
                            CallbackRegistryHolder.clearAll();
                            CallbackRegistry.clearAll();
                            ValueHolder valueHolder = new ValueHolder(context);
                            MemoizedSupplier memoizedSupplier = new MemoizedSupplier(valueHolder);
                            InitGuard.instance = new FlagsContextImpl(context, memoizedSupplier);
                            // Counts each new context that is published.
                            InitGuard.refCount.incrementAndGet();
                        }
                    }
                }
            }
        }
    }

    public final Task requestModule(ModuleOptions options) {
        Task task;
        // When disabled, the method skips installation and yields a null result, which still
        // reaches the final zj_2 continuation.
        if (!options.enabled) {
            task = Tasks.forResult(null);
        } else {
            InstallClient client = this.gateway;
            ArrayList arrayList = new ArrayList();
            // TFLite is always requested, and GPU is added only when includeGpu is set. With
            // includeGpu the list is [tflite_dynamite v3, tflite_gpu_dynamite v1].
            arrayList.add(TfliteFeature.tfliteFeature);
            if (options.includeGpu) {
                arrayList.add(GpuFeature.gpuFeature);
            }
            ModuleFeature[] features = (ModuleFeature[]) arrayList.toArray(new ModuleFeature[0]);
            Executor executor2 = this.executor;
            // This source is given to TaskListener, which completes it from status updates, and to
            // SourceContinuation further down.
            TaskCompletionSource source = new TaskCompletionSource<>();
            FeatureListHolder featureListHolder = new FeatureListHolder(features);
            TaskListener taskListener = new TaskListener(source, client);
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(featureListHolder);
            // The check always passes here, because exactly one holder was added.
            Checks.checkArgument(!arrayList2.isEmpty(), "APIs must not be empty.");
            client.getClass();
            // The TreeSet sorts features with featureOrder and keeps only one of any features that
            // the comparator ranks equal, so overlaps across holders are merged.
            TreeSet treeSet = new TreeSet(FeatureComparators.featureOrder);
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                Collections.addAll(treeSet, ((com.google.android.gms.common.api.e_2) it.next()).a());
            }
            FeatureRequest request = new FeatureRequest(new ArrayList(treeSet), true, null, null);
            // An empty request completes at once with InstallResponse(0, false), and no listener
            // is registered.
            if (request.features.isEmpty()) {
                task = Tasks.forResult(new InstallResponse(0, false));
            } else {
                String simpleName = StatusListener.class.getSimpleName();
                Looper looper = client.looper;
                Checks.checkNotNull(looper, "Looper must not be null");
                // The listener holder is bound to the client's looper and named after
                // StatusListener.
                com.google.android.gms.common.api.internal.i_2 holder = new com.google.android.gms.common.api.internal.i_2<>(
                        looper, taskListener, simpleName);
                ListenerRegistration registration = new ListenerRegistration(holder);
                AtomicReference atomicReference = new AtomicReference();
                // atomicReference is shared between RegisterCall and the ResultContinuation that
                // produces this branch's result.
                RegisterCall registerCall = new RegisterCall(client, atomicReference, taskListener, request, registration);
                UnregisterCall unregisterCall = new UnregisterCall(client, registration);
                // The builder receives the listener holder, the required install feature, the
                // register and unregister calls, and the method key. The register and unregister
                // methods are then built from these values.
                com.google.android.gms.common.api.internal.m_2 builder = new com.google.android.gms.common.api.internal.m_2<>();
                builder.c = holder;
                builder.d = new ModuleFeature[]{ApiFeatures.installFeature};
                builder.e = true;
                builder.a = registerCall;
                builder.b = unregisterCall;
                builder.f = 27305;
                com.google.android.gms.common.api.internal.i_2 builderHolder = builder.c;
                com.google.android.gms.common.api.internal.i_2.a_2 key = builderHolder.c;
                Checks.checkNotNull(key, "Key must not be null");
                o0_2 registerMethod = new o0_2(builder, builderHolder, builder.d, builder.e, builder.f);
                p0_2 unregisterMethod = new p0_2(builder, key);
                // Registration fails fast here if the holder's listener key has already been
                // cleared.
                Checks.checkNotNull(builderHolder.c, "Listener has already been released.");
                com.google.android.gms.common.api.internal.e_2 manager = client.apiManager;
                manager.getClass();
                TaskCompletionSource registerSource = new TaskCompletionSource<>();
                // registerSource is bound to this call through the manager before the registration
                // message is posted.
                manager.e(registerSource, builder.f, client);
                w0_2 registerTask = new w0_2(new m0_2(registerMethod, unregisterMethod), registerSource);
                Handler handler = manager.o;
                // Registration is posted to the manager's handler, so it runs asynchronously, and
                // registerSource completes later rather than during this call.
                handler.sendMessage(handler.obtainMessage(8, new l0_2(registerTask, manager.k.get(), client)));
                task = registerSource.getTask().onSuccessTask(new ResultContinuation(atomicReference, 0));
            }
            // Both the empty path and the registered path then pass through SourceContinuation
            // with the listener's source, followed by j0_2.v, on this loader's executor.
            task = task.continueWithTask(executor2, new SourceContinuation(source)).continueWith(this.executor, j0_2.v);
        }
        // Every path, including the disabled one, finishes with zj_2 given this loader and the
        // options. It runs only if the earlier task succeeded.
        return task.onSuccessTask(this.executor, new zj_2(this, options));
    }

    /**
     * Advertises only the TFLite feature, whatever the GPU option is.
     */
    @Override
    public final ModuleFeature[] a() {
        return new ModuleFeature[]{TfliteFeature.tfliteFeature};
    }
}
