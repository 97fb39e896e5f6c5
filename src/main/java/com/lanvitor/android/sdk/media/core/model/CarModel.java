/*
 * Holds one numbered pair of image addresses, a landscape variant and a portrait variant, and
 * offers twelve ready-made pairs as string constants that callers pass into the constructor. An
 * instance is built once with an index and both addresses, then read through getters. Only the
 * constructor assigns the fields, so a built instance does not change. Nothing in the class ties
 * the index to the suffix of the constants passed in, so keeping the two consistent is up to the
 * caller.
 */
package com.lanvitor.android.sdk.media.core.model;

public class CarModel {
    /**
     * The constants come in pairs that share a numeric suffix from 0 to 11: VERTICAL_n is the
     * portrait image and HORIZONTAL_n the landscape image of the same stencil, and each is a full
     * remote address rather than a local resource.
     */
    public static final String VERTICAL_0 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilleftfront_vertical.png";
    public static final String HORIZONTAL_0 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilleftfront_horizontal.png";
    public static final String VERTICAL_1 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilleft_vertical.png";
    public static final String HORIZONTAL_1 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilleft_horizontal.png";
    public static final String VERTICAL_2 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilfrontseat_vertical.png";
    public static final String HORIZONTAL_2 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilfrontseat_horizontal.png";
    public static final String VERTICAL_3 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencildashboard_vertical.png";
    public static final String HORIZONTAL_3 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencildashboard_horizontal.png";
    public static final String VERTICAL_4 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilrearseats_vertical.png";
    public static final String HORIZONTAL_4 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilrearseats_horizontal.png";
    public static final String VERTICAL_5 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilcontrolboard_vertical.png";
    public static final String HORIZONTAL_5 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilcontrolboard_horizontal.png";
    public static final String VERTICAL_6 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilrear_vertical.png";
    public static final String HORIZONTAL_6 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilrear_horizontal.png";
    public static final String VERTICAL_7 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stenciltrunk_vertical.png";
    public static final String HORIZONTAL_7 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stenciltrunk_horizontal.png";
    public static final String VERTICAL_8 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilrightrear_vertical.png";
    public static final String HORIZONTAL_8 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilrightrear_horizontal.png";
    public static final String VERTICAL_9 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilengine_vertical.png";
    public static final String HORIZONTAL_9 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilengine_horizontal.png";
    public static final String VERTICAL_10 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilnameplate_vertical.png";
    public static final String HORIZONTAL_10 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencilnameplate_horizontal.png";
    public static final String VERTICAL_11 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencildrivinglicense_vertical.png";
    public static final String HORIZONTAL_11 = "https://assets.media-sdk.example/assets/sccimg/common/camera/camera_background_stencildrivinglicense_horizontal.png";


    /**
     * Position of this pair, stored as given with no range check, so values outside 0 to 11 are
     * accepted.
     */
    private int index;
    private String horizontalResource;
    private String verticalResource;

    /**
     * The parameters take the horizontal address first and the vertical one second, the reverse of
     * the order in which the constants are declared. Swapping them, as in new CarModel(3,
     * VERTICAL_3, HORIZONTAL_3), still compiles but makes getHorizontalResource return the
     * portrait image. Null addresses are stored as they are.
     */
    public CarModel(int index, String horizontalResource, String verticalResource) {
        this.index = index;
        this.horizontalResource = horizontalResource;
        this.verticalResource = verticalResource;
    }

    /**
     * Returns the landscape address exactly as it was passed to the constructor, which may be
     * null.
     */
    public String getHorizontalResource() {
        return horizontalResource;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Portrait counterpart of getHorizontalResource, also returned unchanged.
     */
    public String getVerticalResource() {
        return verticalResource;
    }
}
