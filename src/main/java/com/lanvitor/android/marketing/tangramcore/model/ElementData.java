/*
 * Holds the basic layout data of one canvas element. This includes a type of Image, CarImage or
 * Text, width and height, horizontal and vertical margins tied to a coordinateSystem of LeftTop
 * (the default) or RightBottom, and a business label. Everything else lives in the privateProps
 * map, keyed by the ELEMENT_PROPS_ constants such as visible, textContent or imageUrl. copy
 * produces a separate record whose property map can change without touching the source.
 */
package com.lanvitor.android.marketing.tangramcore.model;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * viewData：控件属性数据
 * 仅维护控件的基础属性，用于初始化控件，所有业务相关的数据存放在privateProps字典中
 */


public class ElementData {
    public final static int MAX_PICTURE_COUNT = 9;

    public static final String COORDINATE_SYSTEM_LEFT_TOP = "LeftTop";
    public static final String COORDINATE_SYSTEM_RIGHT_BOTTOM = "RightBottom";

    public static final String ELEMENT_TYPE_IMAGE = "Image";
    public static final String ELEMENT_TYPE_CAR_IMAGE = "CarImage";
    public static final String ELEMENT_TYPE_TEXT = "Text";

    public static final String ELEMENT_PROPS_VISIBLE = "visible";
    public static final String ELEMENT_PROPS_TEXT_CONTENT = "textContent";
    public static final String ELEMENT_PROPS_IMAGE_URL = "imageUrl";
    public static final String ELEMENT_PROPS_LIMIT = "limit";
    public static final String ELEMENT_PROPS_TEXT_LINE_SPACE = "lineSpace";
    public static final String ELEMENT_PROPS_DEFAULT_VALUE = "defaultValue";

    public static final String ELEMENT_LABEL_PRICE = "price";
    public static final String ELEMENT_LABEL_QRCODE = "qrcode";

    public static final String TEXT_WEIGHT_BOLD = "bold";
    public static final String TEXT_WEIGHT_NORMAL = "normal";
    public static final String GRAVITY_LEFT = "left";
    public static final String GRAVITY_CENTER = "center";
    public static final String GRAVITY_RIGHT = "right";

    public static final String TYPEFACE_ALIPUHUI = "PuHuiTi-Regular";
    public static final String TYPEFACE_YouSheBiaoTiHei = "YouSheBiaoTiHei";
    public static final String TYPEFACE_ALIPUHUI_BOLD = "PuHuiTi-Bold";


    private String coordinateSystem = COORDINATE_SYSTEM_LEFT_TOP;//坐标系
    private String elementType;
    private int horizontalMargin;
    private int verticalMargin;


    private int width;
    private int height;
    private String label;//控件所属的业务唯一标识

    /**
     * LinkedHashMap keeps properties in insertion order. A map supplied through setPrivateProps,
     * or the HashMap created lazily in getPrivateProps, may not keep that order.
     */
    private Map<String, Object> privateProps = new LinkedHashMap<>();//控件所需属性信息

    /**
     * The copy is shallow at the value level. Its map is a fresh LinkedHashMap, so adding or
     * removing keys on either object leaves the other alone, but the mutable values inside are
     * shared. A null source map yields an empty map in the copy.
     */
    public ElementData copy() {
        ElementData copy = new ElementData();
        copy.coordinateSystem = this.coordinateSystem;
        copy.horizontalMargin = this.horizontalMargin;
        copy.verticalMargin = this.verticalMargin;
        copy.elementType = this.elementType;
        copy.width = this.width;
        copy.height = this.height;
        copy.label = this.label;
        if (this.privateProps != null) {
            copy.privateProps.putAll(this.privateProps);
        }
        return copy;

    }


    public String getCoordinateSystem() {
        return this.coordinateSystem;
    }

    public String getElementType() {
        return this.elementType;
    }

    public int getHeight() {
        return this.height;
    }

    public int getHorizontalMargin() {
        return this.horizontalMargin;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public Object getPrivateProp(String key) {
        return this.getPrivateProps().get(key);
    }

    /**
     * If setPrivateProps(null) was called, a new empty HashMap replaces the null here, so callers
     * of this getter always receive a map.
     */
    public Map<String, Object> getPrivateProps() {
        if (this.privateProps == null) {
            this.setPrivateProps(new HashMap());
        }

        return this.privateProps;
    }

    public int getVerticalMargin() {
        return this.verticalMargin;
    }

    public int getWidth() {
        return this.width;
    }

    public void setCoordinateSystem(String coordinateSystem) {
        this.coordinateSystem = coordinateSystem;
    }

    public void setElementType(String elementType) {
        this.elementType = elementType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPrivateProp(String key, Object value) {
        if (this.getPrivateProps() == null) {
            this.setPrivateProps(new HashMap());
        }

        // put overwrites any earlier value stored under the same key.
        this.getPrivateProps().put(key, value);
    }

    /**
     * Stores the given map itself rather than a copy, so later changes made through either
     * reference are visible through both.
     */
    public void setPrivateProps(Map<String, Object> privateProps) {
        this.privateProps = privateProps;
    }

    public void setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
    }

    public void setWidth(int width) {
        this.width = width;
    }


}
