package com.chad.library.adapter.base.entity;

/**
 * Stand-in for the 2.x BaseRecyclerViewAdapterHelper section item (not served by Maven Central):
 * either a header with its text, or an item wrapping the value t.
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
