/*
 * Minimal contract for a picture item: its image URL and whether it is selected.
 */
package com.lanvitor.support.marketMultiPic.bean;

public interface IPicture {
    String getImageUrl();
    boolean isSelected();
}
