package com.welvilio.sdk.event;

/**
 * An object which can accept and possibly generate events.
 */
public interface ListenerSource {

	/**
	 * 接收事件
	 *
	 * @param listener the listener to register
	 */
	void addListener(EventListener listener);

	/**
	 * 取消注册
	 *
	 * @param listener the listener to de-register
	 */
	void removeListener(EventListener listener);
}
