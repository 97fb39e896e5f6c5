/*
 * Carries the bundle server's version-history answer: data wraps Data, whose items list holds one
 * BundleDetailModel per version; both stay null until set, so callers check each level.
 */
package com.lanvitor.android.sdk.naughty.model;

import java.util.List;

/**
 * The bundle server's answer to a version-history query: {"data": {"items": [...]}}.
 */
public class BundleList {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<BundleDetailModel> items;

        public List<BundleDetailModel> getItems() {
            return items;
        }

        public void setItems(List<BundleDetailModel> items) {
            this.items = items;
        }
    }
}
