/*
 * Process-wide singleton map from names to objects that get reads from; changes are staged in an
 * Editor and published by apply.
 */
package retrofit2.ext;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public final class DefaultValuePool {
    public Map<String, Object> values;

    private static final DefaultValuePool INSTANCE = new DefaultValuePool();

    public static DefaultValuePool getSingleton() {
        return INSTANCE;
    }

    private DefaultValuePool() {
        values = new HashMap<>();
    }

    public Editor edit() {
        return new Editor(this);
    }

    public Object get(String name) {
        return values.get(name);
    }

    public static final class Editor {
        private final Map<String, Object> mMap = new HashMap<>();
        private final DefaultValuePool mDefaultValuePool;

        public Editor(DefaultValuePool mDefaultValuePool) {
            this.mDefaultValuePool = mDefaultValuePool;
        }

        /**
         * apply copies the current values, overlays the staged entries (staged values win on
         * duplicate names), then swaps in the new map, so a map read earlier is not modified;
         * staged entries are not cleared, so calling apply again re-puts them.
         */
        public void apply() {
            final Map<String, Object> map = new HashMap<>(mDefaultValuePool.values);
            map.putAll(mMap);
            mDefaultValuePool.values = map;
        }

        public Editor put(String name, Object value) {
            mMap.put(name, value);
            return this;
        }
    }
}
