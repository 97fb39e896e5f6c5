/*
 * Pairs a float score with a name, both as public fields filled by the constructor.
 */
package com.lanvitor.android.sdk.panoramiccamera.bean;

public class CarClassify {

    public CarClassify(float score, String name) {
        this.score = score;
        this.name = name;
    }


    public float score;
    public String name;
}
