/*
 * Pairs each photo position in a car series with its guide drawable and a label. The index runs
 * from 0 to 11 in declaration order, the same as each constant's ordinal.
 */
package com.lanvitor.takephoto.camera;

import com.lanvitor.takephoto.R;

/**
 * The twelve guide pictures of a car photo series, shown by the camera for the photo at that
 * index.
 */
public enum EgCar {
    LEFT_FRONT(0, R.drawable.takephoto_eg_car_0, "左前45°"),
    FRONT(1, R.drawable.takephoto_eg_car_1, "正前方"),
    RIGHT_FRONT(2, R.drawable.takephoto_eg_car_2, "右前45°"),
    RIGHT_SIDE(3, R.drawable.takephoto_eg_car_3, "右侧面"),
    RIGHT_BACK(4, R.drawable.takephoto_eg_car_4, "右后45°"),
    BACK(5, R.drawable.takephoto_eg_car_5, "正后方"),
    LEFT_BACK(6, R.drawable.takephoto_eg_car_6, "左后45°"),
    LEFT_SIDE(7, R.drawable.takephoto_eg_car_7, "左侧面"),
    CONSOLE(8, R.drawable.takephoto_eg_car_8, "中控台"),
    FRONT_SEATS(9, R.drawable.takephoto_eg_car_9, "前排座椅"),
    BACK_SEATS(10, R.drawable.takephoto_eg_car_10, "后排座椅"),
    ENGINE(11, R.drawable.takephoto_eg_car_11, "发动机舱");

    /**
     * The position this guide belongs to in the photo series, matched against the camera's current
     * photo index.
     */
    private final int index;
    /**
     * A drawable resource id from R, passed to whatever shows the guide picture.
     */
    private final int res;
    private final String text;

    EgCar(int index, int res, String text) {
        this.index = index;
        this.res = res;
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public int getRes() {
        return res;
    }

    public String getText() {
        return text;
    }
}
