/*
 * Adapts one target object to four callback interfaces, with each method casting the target to a
 * different type. accept passes a value to a ValueObservable only when that observable still holds
 * null. invoke reports the loading flag of a PlaybackInfo to a player listener. then handles the
 * result of queuing a crash report and deletes the report file once the report is queued.
 */
package dispatch;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.File;

import crashlytics.QueuedReport;
import crashlytics.ReportUploader;
import app.lazy.MiscUtils;
import app.talsano.ValueObservable;

public final class CrashReportCallback implements app.dispatch2.ListenerSet.Event, Continuation, remote.OnlineStateTracker.Callback, validators.SettingsAction {
    public final Object target;

    public CrashReportCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        ValueObservable valueObservable = (ValueObservable) this.target;
        // A value is delivered only while the observable is still empty, so a second accept does
        // nothing.
        if (valueObservable.value == null) {
            valueObservable.notifyObservers(obj);
        }
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
        media.Player.Listener listener = (media.Player.Listener) obj;
        boolean isLoading = playbackInfo.isLoading;
        // The old callback is called first, then the one that takes the current loading flag.
        listener.onLoadingChanged();
        listener.onIsLoadingChanged(playbackInfo.isLoading);
    }

    @Override
    public final Object then(Task task) {
        ((ReportUploader) this.target).getClass();
        boolean z = true;
        // Returns TRUE whenever the task succeeded, even if the report file could not be deleted;
        // a deletion failure is only logged as a warning.
        if (task.isSuccessful()) {
            QueuedReport report = (QueuedReport) task.getResult();
            MiscUtils miscUtils = MiscUtils.instanceThree;
            miscUtils.logDebug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId());
            File reportFile = report.getReportFile();
            if (reportFile.delete()) {
                miscUtils.logDebug("Deleted report file: " + reportFile.getPath());
            } else {
                miscUtils.logWarning("Crashlytics could not delete report file: " + reportFile.getPath(), null);
            }
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            // A failed task returns FALSE and leaves the report file in place.
            z = false;
        }
        return Boolean.valueOf(z);
    }
}
