/*
 * Transforms a list of ElementData; any change lands in the list or its elements.
 */
package com.lanvitor.android.marketing.tangramcore.model;

import java.util.List;

/**
 * 占位符管理
 */
public interface PlaceholderManager {
    void transform(List<ElementData> elementDataList);
}
