/*
 * Identifies one item within one module of a page by id, point position and item position,
 * optionally with a check flag and a watermark flag. The constructors fill more of these the more
 * arguments they take, and setters can change any of them later.
 */
package com.velvimex.socialdetection.checks.event;

public class RingCarEvent {
    private Integer id;//当前页面的id
    private int pointPosition;//模块(外环什么之类的)
    private int itemPosition;//item
    private boolean isCheck;
    private boolean isHaveWater;

    /**
     * 判断图片列表中是否有需要打水印的图片
     */
    public boolean isHaveWater() {
        return isHaveWater;
    }

    public void setHaveWater(boolean haveWater) {
        isHaveWater = haveWater;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Leaves both positions at 0 and both flags false, so a reader cannot tell an unset position
     * from the first one.
     */
    public RingCarEvent(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public int getPointPosition() {
        return pointPosition;
    }


    public void setId(Integer id) {
        this.id = id;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public void setPointPosition(int pointPosition) {
        this.pointPosition = pointPosition;
    }

    /**
     * Takes only the item position; pointPosition stays 0, which also reads as the first module.
     */
    public RingCarEvent(Integer id, int itemPosition) {
        this.id = id;
        this.itemPosition = itemPosition;
    }

    public RingCarEvent(Integer id, int pointPosition, int itemPosition) {
        this.id = id;
        this.pointPosition = pointPosition;
        this.itemPosition = itemPosition;
    }

    public RingCarEvent(Integer id, int pointPosition, int itemPosition, boolean check) {
        this.id = id;
        this.pointPosition = pointPosition;
        this.itemPosition = itemPosition;
        isCheck = check;
    }

    /**
     * Only this constructor and setHaveWater set isHaveWater; every other constructor leaves it
     * false.
     */
    public RingCarEvent(Integer id, int pointPosition, int itemPosition, boolean check, boolean isHaveWater) {
        this.id = id;
        this.pointPosition = pointPosition;
        this.itemPosition = itemPosition;
        this.isCheck = check;
        this.isHaveWater = isHaveWater;
    }
}
