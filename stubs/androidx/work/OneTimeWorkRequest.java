// Stand-in for AndroidX WorkManager, which is not on Maven Central.
package androidx.work;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class OneTimeWorkRequest {
    Class<? extends Worker> workerClass;
    Data inputData = new Data.Builder().build();
    final Set<String> tags = new HashSet<>();
    long delayMillis;

    public static final class Builder {
        private final OneTimeWorkRequest request = new OneTimeWorkRequest();

        /**
         * WorkManager's builder also tags the request with the worker class name; this stub adds
         * no tag.
         */
        public Builder(Class<? extends Worker> workerClass) {
            request.workerClass = workerClass;
        }

        public Builder setInputData(Data inputData) {
            request.inputData = inputData;
            return this;
        }

        public Builder addTag(String tag) {
            request.tags.add(tag);
            return this;
        }

        public Builder setInitialDelay(long duration, TimeUnit unit) {
            request.delayMillis = unit.toMillis(duration);
            return this;
        }

        public OneTimeWorkRequest build() {
            return request;
        }
    }
}
