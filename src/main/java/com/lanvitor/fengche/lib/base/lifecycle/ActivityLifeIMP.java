/*
 * Process-wide singleton that fans Activity lifecycle and touch callbacks out to registered
 * proxies in registration order. The same instance is returned both as the proxy that activities
 * call and as the registry that proxies are added to. Only Activity proxies are stored; the
 * Fragment register calls do nothing. Registering or unregistering from inside a callback changes
 * the ArrayList while it is being iterated, and its iterator then throws
 * ConcurrentModificationException.
 */
package com.lanvitor.fengche.lib.base.lifecycle;

import android.app.Activity;
import android.view.MotionEvent;

import java.util.ArrayList;

public class ActivityLifeIMP implements ActivityLifeCycleProxy,LifeCycleRegisterAction
{

  /**
   * Created eagerly at class load, so both static accessors return this one object.
   */
  private static final ActivityLifeIMP INSTANCE = new ActivityLifeIMP();

  private ActivityLifeIMP()
  {
  }

  public static ActivityLifeCycleProxy getProxyInstance()
  {

    return INSTANCE;
  }

  public static LifeCycleRegisterAction getReInstance()
  {
    return INSTANCE;
  }

  private ArrayList<ActivityLifeCycleProxy> mCycleProxies = new ArrayList<>();

  @Override
  public boolean dispatchTouchEvent(Activity activity,MotionEvent ev)
  {

    // The guard only skips the loop; the result is false either way.
    if (mCycleProxies.isEmpty()) {

      return false;

    }

    for (ActivityLifeCycleProxy thatProxy : mCycleProxies) {

      // Each proxy's return value is ignored and false is returned, so no proxy can mark the touch
      // as consumed.
      thatProxy.dispatchTouchEvent(activity,ev);
    }

    return false;
  }

  @Override
  public void onCreate(Activity activity)
  {

    if (mCycleProxies.isEmpty()) {

      return;

    }

    for (ActivityLifeCycleProxy thatProxy : mCycleProxies) {

      thatProxy.onCreate(activity);
    }

  }

  @Override
  public void onDestroy(Activity activity)
  {

    if (mCycleProxies.isEmpty()) {

      return;

    }

    for (ActivityLifeCycleProxy thatProxy : mCycleProxies) {

      thatProxy.onDestroy(activity);
    }

  }

  @Override
  public void onPause(Activity activity)
  {

    if (mCycleProxies.isEmpty()) {

      return;

    }

    for (ActivityLifeCycleProxy thatProxy : mCycleProxies) {

      thatProxy.onPause(activity);
    }

  }

  @Override
  public void onResume(Activity activity)
  {

    if (mCycleProxies.isEmpty()) {

      return;

    }

    for (ActivityLifeCycleProxy thatProxy : mCycleProxies) {

      thatProxy.onResume(activity);
    }

  }

  @Override
  public void onStart(Activity activity)
  {

    if (mCycleProxies.isEmpty()) {

      return;

    }

    for (ActivityLifeCycleProxy thatProxy : mCycleProxies) {

      thatProxy.onStart(activity);
    }

  }

  @Override
  public void onStop(Activity activity)
  {

    if (mCycleProxies.isEmpty()) {

      return;

    }

    for (ActivityLifeCycleProxy thatProxy : mCycleProxies) {

      thatProxy.onStop(activity);
    }

  }

  @Override
  public ActivityLifeCycleProxy registerProxy(ActivityLifeCycleProxy proxy)
  {

    // Nothing checks for duplicates: a proxy added twice gets every callback twice, and one
    // unregisterProxy call removes only the first copy.
    mCycleProxies.add(proxy);

    return proxy;
  }

  @Override
  public void unregisterProxy(ActivityLifeCycleProxy proxy)
  {
    mCycleProxies.remove(proxy);
  }

  @Override
  public FragmentLifeCycleProxy registerProxy(FragmentLifeCycleProxy proxy)
  {
    // Fragment proxies are not tracked by this class; nothing is stored and null is returned.
    return null;
  }

  @Override
  public void unregisterProxy(FragmentLifeCycleProxy proxy)
  {

  }

}
