/*
 * Keeps listeners grouped by integer message ID and delivers events to every listener registered
 * for an ID. Registration and removal run under this object's lock. fireEvent copies the list
 * under that lock, then posts one Runnable per listener to ApplicationConfig.handler, so callbacks
 * run later rather than inside the caller.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;

import java.util.ArrayList;

/**
 * 观察者模式
 *
 * @hide
 */
public class PropertyObservable {

  /**
   * 消息ID --> 监听器列表
   */
  public MultiHashMap<Integer, PropertyListener> map = new MultiHashMap<>();

  /**
   * A null listener or null ID array is ignored. Otherwise each given ID gets this listener added
   * to its own list.
   */
  public synchronized void addListener(PropertyListener listener, int... params) {
    if (listener == null || params == null) {
      return;
    }
    for (int param : params) {
      // 按消息ID注册监听
      map.put(param, listener);
    }
  }

  public synchronized void clearListeners() {
    map.clear();
  }

  /**
   * 在锁内复制监听列表，锁外分发事件
   */
  public void fireEvent(final Object source, final int WHAT, final Object... vars) {
    PropertyListener[] l;
    synchronized (this) {
      // 通过指定的WHAT值map中检索的数值集
      ArrayList<PropertyListener> list = map.get(WHAT);
      if (list == null) {
        return;
      }
      // 检索监听list的总数
      int size = list.size(); // 此 collection 中的元素数。
      // The copy is made while locked, so listeners added or removed afterwards do not affect
      // callbacks already being posted.
      l = new PropertyListener[size]; // 此 collection 按适当的顺序（从第一个到最后一个元素）返回所含元素的数组。
      list.toArray(l);
    }
    // 监听执行，handle线程
    int length = l.length;
    for (int i = 0; i < length; i++) {
      final PropertyListener observer = l[i];
      if (observer != null) {
        try {
          // 通过post方法，参数是runnable
          // 将Runnable添加到Handler的消息队列中
          ApplicationConfig.handler.post(new Runnable() {
            @Override
            public void run() {
              // 调用注册信息通知事件
              observer.onMessageReceive(source, WHAT, vars);
            }
          });
        } catch (Exception e) {
          // nothing to do
        }
      }
    }
  }

  public void fireEvent(final int WHAT, final Object... vars) {
    // 可变参数，也可以直接传递数组
    if (vars != null && vars.length > 0) {
      fireEvent(this, WHAT, vars);
    } else {
      fireEvent(this, WHAT, new Object[0]);
    }
  }

  public int getListenerCount(int what) {
    ArrayList<PropertyListener> list = map.get(what);
    return list != null ? list.size() : 0;
  }

  public boolean hasListener(int what) {
    return getListenerCount(what) > 0;
  }

  public synchronized void removeListener(PropertyListener listener, int... params) {
    if (listener == null || params == null) {
      return;
    }
    for (int param : params) {
      map.remove(param, listener);
    }
  }

  /**
   * 重置或置一个监听
   */
  public synchronized void setListener(int what, PropertyListener listener) {
    if (listener == null) {
      return;
    }
    // Clearing the ID first leaves this listener as the only one registered for it.
    map.remove(what);
    map.put(what, listener);
  }

  public int size() {
    return map.size();
  }

  public synchronized void removeListener(PropertyListener listener) {
    if (listener == null) {
      return;
    }
    map.removeValue(listener);
  }
}
