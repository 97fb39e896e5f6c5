/*
 * Process-wide singleton that relays Fragment lifecycle callbacks to every registered Fragment
 * proxy in registration order. The same instance serves as the proxy that callers invoke and as
 * the registry that proxies are added to. Activity register calls are ignored and return null. The
 * callbacks carry no Fragment reference, so proxies cannot tell which fragment triggered them.
 */
package com.lanvitor.fengche.lib.base.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class FragmentLifeIMP implements LifeCycleRegisterAction, FragmentLifeCycleProxy {

  private static final FragmentLifeIMP INSTANCE = new FragmentLifeIMP();

  private FragmentLifeIMP()
  {
  }

  public static FragmentLifeCycleProxy getProxyInstance()
  {

    return INSTANCE;
  }

  public static LifeCycleRegisterAction getReInstance()
  {

    return INSTANCE;
  }

  private ArrayList<FragmentLifeCycleProxy> mCycleProxies = new ArrayList<>();

  @Override
  public void onAttach(Context context)
  {

    // Unlike the Activity relay there is no empty guard, and none is needed, because looping over
    // an empty list does nothing.
    for (FragmentLifeCycleProxy thatProxy : mCycleProxies) {

      thatProxy.onAttach(context);
    }

  }

  @Override
  public void onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,
    @Nullable Bundle savedInstanceState)
  {

    for (FragmentLifeCycleProxy thatProxy : mCycleProxies) {

      // Inflater, container and saved state are passed through unchanged; no view is created or
      // returned here.
      thatProxy.onCreateView(inflater,container,savedInstanceState);
    }

  }

  @Override
  public void onDestroy()
  {

    for (FragmentLifeCycleProxy thatProxy : mCycleProxies) {

      thatProxy.onDestroy();
    }

  }

  @Override
  public void onDestroyView()
  {

    for (FragmentLifeCycleProxy thatProxy : mCycleProxies) {

      thatProxy.onDestroyView();
    }

  }

  @Override
  public void onPause()
  {

    for (FragmentLifeCycleProxy thatProxy : mCycleProxies) {

      thatProxy.onPause();
    }

  }

  @Override
  public void onResume()
  {

    for (FragmentLifeCycleProxy thatProxy : mCycleProxies) {

      thatProxy.onResume();
    }

  }

  @Override
  public void onStart()
  {

    for (FragmentLifeCycleProxy thatProxy : mCycleProxies) {

      thatProxy.onStart();
    }

  }

  @Override
  public void onStop()
  {

    for (FragmentLifeCycleProxy thatProxy : mCycleProxies) {

      thatProxy.onStop();
    }

  }

  @Override
  public FragmentLifeCycleProxy registerProxy(FragmentLifeCycleProxy proxy)
  {

    // Duplicates are allowed; each copy receives callbacks, and unregisterProxy removes only the
    // first match.
    mCycleProxies.add(proxy);

    return proxy;
  }

  @Override
  public void unregisterProxy(FragmentLifeCycleProxy proxy)
  {

    mCycleProxies.remove(proxy);
  }

  @Override
  public ActivityLifeCycleProxy registerProxy(ActivityLifeCycleProxy proxy)
  {
    // Activity proxies are not tracked by this class; nothing is stored and null is returned.
    return null;
  }

  @Override
  public void unregisterProxy(ActivityLifeCycleProxy proxy)
  {

  }
}
