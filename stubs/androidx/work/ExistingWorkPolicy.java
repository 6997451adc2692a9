// Stand-in for AndroidX WorkManager, which is not on Maven Central.
package androidx.work;

/** Only REPLACE: new work cancels the pending work of the same unique name. */
public enum ExistingWorkPolicy {
    REPLACE
}
