/*
 * Registry for Activity and Fragment lifecycle proxies, overloaded by proxy type.
 */
package com.lanvitor.fengche.lib.base.lifecycle;

public interface LifeCycleRegisterAction
{

  ActivityLifeCycleProxy registerProxy(ActivityLifeCycleProxy proxy);

  FragmentLifeCycleProxy registerProxy(FragmentLifeCycleProxy proxy);

  void unregisterProxy(ActivityLifeCycleProxy proxy);

  void unregisterProxy(FragmentLifeCycleProxy proxy);

}
