package com.lanvitor.fengche.lib.multipic.entity.gson;

import java.util.List;

/**
 * The pictures the server composed from the chosen car pictures and a template.
 */
public class OnlineTemplatePic {
    private List<String> newPicUrls;

    /**
     * This is null, not empty, when the answer has no newPicUrls.
     */
    public List<String> getNewPicUrls() {
        return newPicUrls;
    }
}
