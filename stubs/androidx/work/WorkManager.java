// Stand-in for AndroidX WorkManager, which is not on Maven Central.
// Work waits on the main looper, so Robolectric's clock drives it.
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WorkManager {
    private static WorkManager instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, OneTimeWorkRequest> pending = new ConcurrentHashMap<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * This stub ignores policy and always replaces.
     */
    public void enqueueUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        cancel(name);
        pending.put(name, request);
        // Work runs on the main looper and lives in memory only; WorkManager runs it on a
        // background thread and keeps it across restarts.
        handler.postAtTime(() -> {
            pending.remove(name);
            try {
                request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters(request.inputData)).doWork();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }, request, SystemClock.uptimeMillis() + request.delayMillis);
    }

    public void cancelAllWorkByTag(String tag) {
        pending.forEach((name, request) -> {
            if (request.tags.contains(tag)) {
                cancel(name);
            }
        });
    }

    private void cancel(String name) {
        OneTimeWorkRequest request = pending.remove(name);
        if (request != null) {
            handler.removeCallbacksAndMessages(request);
        }
    }
}
