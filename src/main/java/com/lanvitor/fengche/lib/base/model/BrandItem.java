package com.lanvitor.fengche.lib.base.model;

import java.util.List;

/**
 * One group of a brand's series as the series service sends it: the group title and its series.
 */
public class BrandItem {
    private String title;
    private List<Brand> item;

    public String getTitle() {
        return title;
    }

    /**
     * Null when the service sends no item list. There is no setter.
     */
    public List<Brand> getItem() {
        return item;
    }
}
