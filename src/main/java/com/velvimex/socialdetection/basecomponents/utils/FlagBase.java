/*
 * Holds the int ids that tell the inspection's events apart. The constants run from 1 to 42, one
 * number per name, and no two are alike.
 */
package com.velvimex.socialdetection.basecomponents.utils;

/**
 * Ids of the inspection's events (ChildSubmitToParentEvent, BasicAlbumPhotoEvent, the ring-car events): each
 * step's screen posts its id, and the entry screens tell the steps apart by it.
 */
public class FlagBase {
    /**
     * Several steps have three ids side by side, such as 1, 2 and 3 for ACCIDENT's FINISHED_FLAG,
     * FINISHED_FLAG_EDIT and STATUS_FLAG, and the same pattern recurs for the other steps.
     */
    public static final int ACCIDENT_FINISHED_FLAG = 1;
    public static final int ACCIDENT_FINISHED_FLAG_EDIT = 2;
    public static final int ACCIDENT_STATUS_FLAG = 3;
    public static final int APPEARANCE_FINISHED_FLAG = 4;
    public static final int APPEARANCE_FINISHED_FLAG_EDIT = 5;
    public static final int APPEARANCE_STATUS_FLAG = 6;
    /**
     * The numbers follow the names' alphabetical order, not any order of the steps. Poster and
     * receiver compare only these values, so renumbering one changes which branch a receiver
     * takes.
     */
    public static final int BASIC_ALBUM_PHOTO_EVENT = 7;
    public static final int CAR_INFO_FINISHED_FLAG = 8;
    public static final int CAR_PHOTO_FINISHED_FLAG = 9;
    public static final int CONFIGURE_FAULT_FINISHED_FLAG = 10;
    public static final int CONFIGURE_FAULT_UN_FINISHED_FLAG = 11;
    public static final int FILM_FINISHED_FLAG = 12;
    public static final int FIRE_FINISHED_FLAG = 13;
    public static final int FIRE_FINISHED_FLAG_EDIT = 14;
    public static final int FIRE_STATUS_FLAG = 15;
    public static final int INTERIOR_FINISHED_FLAG = 16;
    public static final int INTERIOR_FINISHED_FLAG_EDIT = 17;
    public static final int INTERIOR_STATUS_FLAG = 18;
    /**
     * A new id must not reuse a value already here. Giving it 43 or above keeps every existing
     * number unchanged.
     */
    public static final int NEW_REJECT_MODE_BACK_EVENT = 19;
    public static final int NEW_REJECT_MODE_FAIL_PHOTO_EVENT = 20;
    public static final int NEW_VIDEO_FINISHED_FLAG = 21;
    public static final int OTHER_PHOTO_FINISHED_FLAG = 22;
    public static final int OTHER_PHOTO_FINISHED_FLAG_EDIT = 23;
    public static final int POWER_FINISHED_FLAG = 24;
    public static final int POWER_FINISHED_FLAG_EDIT = 25;
    public static final int POWER_STATUS_FLAG = 26;
    public static final int PROCESS_PHOTO_FINISHED_FLAG = 27;
    /**
     * Ids 28 to 38, eleven in all, are the RING_CAR events.
     */
    public static final int RING_CAR_DELETE_EXCEPT_DEFECT_OTHER_PHOTO_EVENT = 28;
    public static final int RING_CAR_LIUHEN_NORMAL_EVENT = 29;
    public static final int RING_CAR_NEXT_POINT_EVENT = 30;
    public static final int RING_CAR_NORMAL_EVENT = 31;
    public static final int RING_CAR_PHOTO_EVENT = 32;
    public static final int RING_CAR_POINT_FINISHED_EDIT_EVENT = 33;
    public static final int RING_CAR_POINT_FINISHED_EVENT = 34;
    public static final int RING_CAR_REFRESH_BUTTON = 35;
    public static final int RING_CAR_SHOUXIAN_NORMAL_EVENT = 36;
    public static final int RING_CAR_SUBMIT_EVENT = 37;
    public static final int RING_CAR_UP_NEXT_POINT_PHOTO_EVENT = 38;
    public static final int SOAKWATER_FINISHED_FLAG = 39;
    public static final int SOAKWATER_FINISHED_FLAG_EDIT = 40;
    public static final int SOAKWATER_STATUS_FLAG = 41;
    /**
     * 42 is the highest id in use.
     */
    public static final int TRACE_PHOTO_FINISHED_FLAG = 42;
}
