package com.velvimex.cypcloudcheck.basecomponents.view.wheel;

/**
 * 滚轮的适配器
 */
public interface WheelAdapter {
	
    /**
     * 获取条目的数量
     *
     * @return the count of wheel items
     */
	int getItemsCount();
    
    /**
     * 根据索引获取条目
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);

    /**
     * 获取最大长度条目的长度
     *
     * @return the maximum length of wheel item text
     */
    int getMaximumLength();
}
