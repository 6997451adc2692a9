// Stand-in for AndroidX WorkManager, which is not on Maven Central.
package androidx.work;

public final class WorkerParameters {
    final Data inputData;

    WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }
}
