/*
 * Bundles an id with a selected image list and an emptyPitsList of process photos for a reader to
 * take apart; only the id can be changed after construction.
 */
package com.velvimex.socialdetection.checks.event;

import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;

import java.util.ArrayList;

public class BasicAlbumPhotoEvent {
    private Integer id;
    private ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos> emptyPitsList;
    private ArrayList<ImageItem> selectedList;

    /**
     * Both lists are kept as passed, not copied, so later changes by the sender show through the
     * getters.
     */
    public BasicAlbumPhotoEvent(Integer id, ArrayList<ImageItem> selectedList, ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos> emptyPitsList) {
        this.id = id;
        this.emptyPitsList = emptyPitsList;
        this.selectedList = selectedList;

    }

    public ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos> getEmptyPitsList() {
        return emptyPitsList;
    }

    public Integer getId() {
        return id;
    }

    public ArrayList<ImageItem> getSelectedList() {
        return selectedList;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
