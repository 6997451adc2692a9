// Stand-in for AndroidX WorkManager, which is not on Maven Central.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context context;
    private final WorkerParameters params;

    public ListenableWorker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public final Data getInputData() {
        return params.inputData;
    }

    public static class Result {
        /**
         * Only success exists here; WorkManager's Result also has failure and retry.
         */
        public static Result success() {
            return new Result();
        }
    }
}
