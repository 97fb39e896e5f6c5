/*
 * Keeps a process-wide key-value store as one JSON object and answers every call through
 * Router.invokeCallback with the caller's id instead of returning a value. Writers validate their
 * input first. Then, under the class lock, they apply the StorageManagerInner edit to the object
 * returned by JsonHelper.copy and reassign sJson only if the edit reports success, so a rejected
 * edit is never published. get reads sJson without taking the lock and relies on the volatile
 * reference to see the last published object.
 */
package com.lanvitor.android.sdk.storage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanvitor.android.router.core.Router;

import java.util.Map;

public final class Memory {

  /**
   * Volatile so that readers outside the lock see the object most recently assigned by a writer;
   * it starts empty, and nothing here writes it to disk.
   */
  private volatile static JsonObject sJson = new JsonObject();

  /**
   * On success, value holds the previous elements of keys that were overwritten, and it becomes
   * the callback's value map.
   */
  public static void put(Map<String, String> objects, Map<String, String> strings,
      Map<String, String> arrays, Map<String, String> numbers, int id) {
    StorageManagerInner.ResultError error;
    JsonObject value = null;
    if (!StorageManagerInner.checkMultiKeys(objects, strings, arrays, numbers)) {
      Router.invokeCallback(id,
          StorageManagerInner
              .generateResult(StorageManagerInner.ResultError.PARAM_FORMAT_ERROR, new JsonObject()));
      return;
    }
    value = new JsonObject();
    // The lock serialises copy, edit and assign, so two concurrent writers cannot both start from
    // the same snapshot and lose one edit.
    synchronized (Memory.class) {
      JsonObject current = JsonHelper.copy(sJson);
      if (StorageManagerInner.put(current, value, objects, strings, arrays, numbers)) {
        sJson = current;
        error = StorageManagerInner.ResultError.NO_ERROR;
      } else {
        error = StorageManagerInner.ResultError.PARAM_FORMAT_ERROR;
      }
    }
    Router.invokeCallback(id, StorageManagerInner.generateResult(error, value));
  }

  public static void patch(Map<String, String> objects, Map<String, String> strings,
      Map<String, String> arrays, Map<String, String> numbers, int id) {
    StorageManagerInner.ResultError error;
    JsonObject value = null;
    if (!StorageManagerInner.checkMultiKeys(objects, strings, arrays, numbers)) {
      Router.invokeCallback(id,
          StorageManagerInner
              .generateResult(StorageManagerInner.ResultError.PARAM_FORMAT_ERROR, new JsonObject()));
      return;
    }
    value = new JsonObject();
    synchronized (Memory.class) {
      JsonObject current = JsonHelper.copy(sJson);
      if (StorageManagerInner.patch(current, value, objects, strings, arrays, numbers)) {
        sJson = current;
        error = StorageManagerInner.ResultError.NO_ERROR;
      } else {
        error = StorageManagerInner.ResultError.PARAM_FORMAT_ERROR;
      }
    }
    Router.invokeCallback(id, StorageManagerInner.generateResult(error, value));
  }

  public static void delete(String key, int id) {
    StorageManagerInner.ResultError error;
    JsonObject value = null;
    if (!StorageManagerInner.checkKey(key)) {
      Router.invokeCallback(id,
          StorageManagerInner
              .generateResult(StorageManagerInner.ResultError.PARAM_FORMAT_ERROR, new JsonObject()));
      return;
    }
    value = new JsonObject();
    synchronized (Memory.class) {
      JsonObject current = JsonHelper.copy(sJson);
      // A missing key is reported as NOT_EXIST_ERROR rather than a format error, and sJson stays
      // as it was.
      if (StorageManagerInner.delete(current, value, key)) {
        sJson = current;
        error = StorageManagerInner.ResultError.NO_ERROR;
      } else {
        error = StorageManagerInner.ResultError.NOT_EXIST_ERROR;
      }
    }
    Router.invokeCallback(id, StorageManagerInner.generateResult(error, value));
  }

  public static void get(String key, int id) {
    if (!StorageManagerInner.checkKey(key)) {
      Router.invokeCallback(id,
          StorageManagerInner
              .generateResult(StorageManagerInner.ResultError.PARAM_FORMAT_ERROR, new JsonObject()));
      return;
    }
    // On success the callback value is a one-entry object mapping key to its stored element.
    JsonElement element = StorageManagerInner.get(sJson, key);
    if (element != null) {
      JsonObject value = new JsonObject();
      value.add(key, element);
      Router
          .invokeCallback(id, StorageManagerInner.generateResult(StorageManagerInner.ResultError.NO_ERROR, value));
    } else {
      Router.invokeCallback(id, StorageManagerInner
          .generateResult(StorageManagerInner.ResultError.NOT_EXIST_ERROR, new JsonObject()));
    }
  }


}
