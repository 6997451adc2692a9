// Stand-in for AndroidX WorkManager, which is not on Maven Central.
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public final class Data {
    private final Map<String, String> values = new HashMap<>();

    public String getString(String key) {
        return values.get(key);
    }

    public static final class Builder {
        private final Data data = new Data();

        public Builder putString(String key, String value) {
            data.values.put(key, value);
            return this;
        }

        /**
         * Returns the builder's own instance; WorkManager's build copies the values.
         */
        public Data build() {
            return data;
        }
    }
}
