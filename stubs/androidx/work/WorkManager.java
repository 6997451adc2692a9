// Stand-in for AndroidX WorkManager, which is not on Maven Central.
// Pending work waits on the main looper, so Robolectric's clock drives it.
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public final class WorkManager {
    private static WorkManager instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, OneTimeWorkRequest> pending = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void enqueueUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        cancel(name);
        pending.put(name, request);
        handler.postAtTime(() -> {
            synchronized (this) {
                pending.remove(name);
            }
            try {
                request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters(request.inputData)).doWork();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }, request, SystemClock.uptimeMillis() + request.delayMillis);
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        for (String name : new HashMap<>(pending).keySet()) {
            if (pending.get(name).tags.contains(tag)) {
                cancel(name);
            }
        }
    }

    private void cancel(String name) {
        OneTimeWorkRequest request = pending.remove(name);
        if (request != null) {
            handler.removeCallbacksAndMessages(request);
        }
    }
}
