/*
 * Keeps one static stack of Activity instances that callers register through addActivity, and
 * finishes entries by exact runtime class, all at once, or all except a keep list. Lookups and
 * finishes scan from the bottom, the oldest entry, upward, while topActivity reads the most
 * recently added entry. Every finish path also removes the entry, so the stack holds only
 * activities that have not been finished through this class.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * @desc : activity 栈管理工具类
 */
public final class ActivityStackUtils {

  /**
   * Shared by all the static methods; entries are added in registration order, and adding the same
   * instance twice stores it twice.
   */
  private static Stack<Activity> activityStack = new Stack<Activity>();

  /**
   * `关闭所有Activity`并`退出程序`(不抛异常)
   */
  public static void AppExit() {
    try {
      finishAllActivity();
    } catch (Exception e) {
      // Reached only when finishing throws; it exits with status -1 instead of going on to the
      // process kill below.
      Runtime.getRuntime().exit(-1);
    }
    android.os.Process.killProcess(android.os.Process.myPid());
    System.exit(0);
  }

  public static void addActivity(Activity activity) {
    if (activity != null) {
      activityStack.add(activity);
    }
  }

  public static Activity findActivity(Class<?> cls) {
    if (isNull()) {
      return null;
    }
    for (Activity activity : activityStack) {
      // Exact class comparison, so a subclass of cls does not match; the first match from the
      // bottom is returned.
      if (activity.getClass().equals(cls)) {
        return activity;

      }
    }
    return null;
  }

  /**
   * 关闭activity
   *
   * @param cls 要关闭的Activity类 如果未指定就关闭最后这个Activity
   */
  public static void finishActivity(Class<?>... cls) {
    if (isNull()) {
      return;
    }

    // With no classes given, the class of the most recently added activity is used and handled by
    // the branch below through recursion.
    if (null == cls || 0 == cls.length) {
      Activity activity = topActivity();
      if (activity != null) {
        finishActivity(activity.getClass());
      }

    } else {
      Iterator<Activity> iterator = activityStack.iterator();

      for (Class<?> cl : cls) {
        while (iterator.hasNext()) {
          Activity activity = iterator.next();
          if (activity.getClass().equals(cl)) {
            // Removing through the iterator keeps the Stack consistent while it is being walked.
            iterator.remove();
            activity.finish();
            break;
          }
        }
      }
    }

  }

  /**
   * 关闭所有Activity
   */
  public static void finishAllActivity() {
    if (isNull()) {
      return;
    }
    for (Activity activity : activityStack) {
      if (activity != null) {
        activity.finish();
      }
    }
    // Cleared after the loop so every entry gets finish before the stack is emptied.
    activityStack.clear();
  }

  /**
   * 除了指定activity，其他都关闭
   */
  public static void finishOtherActivity(
      Class<?>... cls) {
    if (isNull()) {
      return;
    }
    // 将要保留的Activity存放到list集合
    List<Class<?>> listClasses = new ArrayList<Class<?>>(cls.length);
    for (Class<?> class1 : cls) {
      listClasses.add(class1);
    }

    Iterator<Activity> iterator = activityStack.iterator();
    while (iterator.hasNext()) {
      Activity next = iterator.next();
      // Exact class match against the keep list; an empty argument list finishes and removes every
      // entry.
      if (!listClasses.contains(next.getClass())) {
        iterator.remove();
        next.finish();
      }
    }

  }

  public static int getCount() {
    if (!isNull()) {
      return activityStack.size();
    }
    return 0;
  }

  private static boolean isNull() {
    return null == activityStack || activityStack.isEmpty();
  }

  public static Activity topActivity() {
    if (isNull()) {
      return null;
    }
    // lastElement is the most recently added activity, the top of the stack.
    return activityStack.lastElement();
  }

  // 禁止初始化
  private ActivityStackUtils() {
  }

}
