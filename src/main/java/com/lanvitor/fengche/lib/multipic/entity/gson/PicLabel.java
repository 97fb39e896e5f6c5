package com.lanvitor.fengche.lib.multipic.entity.gson;

import com.lanvitor.fengche.lib.multipic.entity.Label;
import java.util.List;

/**
 * The labels the server offers to put on car pictures.
 */
public class PicLabel {
    private List<Label> items;

    /**
     * This is null, not empty, when the answer has no items.
     */
    public List<Label> getItems() {
        return items;
    }
}
