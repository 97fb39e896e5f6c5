/*
 * Maps placeholder keys to replacement text. add and remove return the manager so calls can be
 * chained, getString looks up a key, and transform leaves the element list untouched.
 */
package com.lanvitor.android.marketing.tangramcore.model;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: DefaultPlaceholderManager
 * @Description: 占位符管理器的简单实现
 */
public class DefaultPlaceholderManager implements PlaceholderManager {
    public String PLACE_HOLDER_STANDARD_PRE = "${";
    public final Map<String, String> placeholderMap;

    public DefaultPlaceholderManager() {
        this.placeholderMap = new HashMap<>();
    }

    public DefaultPlaceholderManager add(String key, String value) {
        // A null value is stored as an empty string. As a result, getString returns null only for
        // keys never added or since removed.
        value = value == null ? "" : value;
        this.placeholderMap.put(key, value);
        return this;
    }

    public String getString(@Nullable String placeholder) {
        // A null placeholder is allowed as the argument, since HashMap accepts a null key.
        if (this.placeholderMap.containsKey(placeholder)) {
            return this.placeholderMap.get(placeholder);
        } else {
            return null;
        }
    }

    public DefaultPlaceholderManager remove(String key) {
        this.placeholderMap.remove(key);
        return this;
    }

    @Override
    public void transform(List<ElementData> elementDataList) {
        return;
    }

}
