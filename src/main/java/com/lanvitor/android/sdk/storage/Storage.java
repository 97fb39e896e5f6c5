/*
 * Persists the same key-value operations as the in-memory store to a JSON file under the app's
 * files directory, and keeps a lazily loaded cache of that file in sJson. Every public call first
 * runs StorageManagerInner.init, then validates its keys, and reports through
 * Router.invokeCallback; an init failure gives INNER_ERROR before any key check. Writers, under
 * the class lock, deep-copy the cached object, apply the edit and call writeDefaultFile. That
 * method replaces the file through a temporary file and updates the cache only when both the write
 * and the rename succeed.
 */
package com.lanvitor.android.sdk.storage;

import android.content.Context;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;

import java.util.Map;

@Instrumented
@NBSInstrumented
public final class Storage {

  /**
   * Cache of the parsed default file; it is null until the first readDefaultFile and is afterwards
   * replaced only by writeDefaultFile after a successful write.
   */
  private volatile static JsonObject sJson;

  public static void put(Context context, Map<String, String> objects, Map<String, String> strings,
      Map<String, String> arrays, Map<String, String> numbers, int id) {
    StorageManagerInner.ResultError error;
    JsonObject value = null;
    if (!StorageManagerInner.init(context)) {
      Router.invokeCallback(id,
          StorageManagerInner
              .generateResult(StorageManagerInner.ResultError.INNER_ERROR, new JsonObject()));
      return;
    }
    if (!StorageManagerInner.checkMultiKeys(objects, strings, arrays, numbers)) {
      Router.invokeCallback(id,
          StorageManagerInner
              .generateResult(StorageManagerInner.ResultError.PARAM_FORMAT_ERROR, new JsonObject()));
      return;
    }
    value = new JsonObject();
    synchronized (Storage.class) {
      // Editing a deep copy keeps the cache equal to the file if the edit is rejected or the write
      // fails; a failed write gives INNER_ERROR, while a rejected edit gives PARAM_FORMAT_ERROR.
      JsonObject current = copy(readDefaultFile());
      if (StorageManagerInner.put(current, value, objects, strings, arrays, numbers)) {
        if (writeDefaultFile(current)) {
          error = StorageManagerInner.ResultError.NO_ERROR;
        } else {
          error = StorageManagerInner.ResultError.INNER_ERROR;
        }
      } else {
        error = StorageManagerInner.ResultError.PARAM_FORMAT_ERROR;
      }
    }
    Router.invokeCallback(id, StorageManagerInner.generateResult(error, value));
  }

  public static void patch(Context context, Map<String, String> objects,
      Map<String, String> strings, Map<String, String> arrays, Map<String, String> numbers, int id) {
    StorageManagerInner.ResultError error;
    JsonObject value = null;
    if (!StorageManagerInner.init(context)) {
      Router.invokeCallback(id,
          StorageManagerInner
              .generateResult(StorageManagerInner.ResultError.INNER_ERROR, new JsonObject()));
      return;
    }
    if (!StorageManagerInner.checkMultiKeys(objects, strings, arrays, numbers)) {
      Router.invokeCallback(id,
          StorageManagerInner
              .generateResult(StorageManagerInner.ResultError.PARAM_FORMAT_ERROR, new JsonObject()));
      return;
    }
    value = new JsonObject();
    synchronized (Storage.class) {
      JsonObject current = copy(readDefaultFile());
      if (StorageManagerInner.patch(current, value, objects, strings, arrays, numbers)) {
        if (writeDefaultFile(current)) {
          error = StorageManagerInner.ResultError.NO_ERROR;
        } else {
          error = StorageManagerInner.ResultError.INNER_ERROR;
        }
      } else {
        error = StorageManagerInner.ResultError.PARAM_FORMAT_ERROR;
      }
    }
    Router.invokeCallback(id, StorageManagerInner.generateResult(error, value));
  }

  public static void delete(Context context, String key, int id) {
    StorageManagerInner.ResultError error;
    JsonObject value = null;
    if (!StorageManagerInner.init(context)) {
      Router.invokeCallback(id,
          StorageManagerInner
              .generateResult(StorageManagerInner.ResultError.INNER_ERROR, new JsonObject()));
      return;
    }
    if (!StorageManagerInner.checkKey(key)) {
      Router.invokeCallback(id,
          StorageManagerInner
              .generateResult(StorageManagerInner.ResultError.PARAM_FORMAT_ERROR, new JsonObject()));
      return;
    }
    value = new JsonObject();
    synchronized (Storage.class) {
      JsonObject current = copy(readDefaultFile());
      // An absent key gives NOT_EXIST_ERROR, and no write is attempted.
      if (StorageManagerInner.delete(current, value, key)) {
        if (writeDefaultFile(current)) {
          error = StorageManagerInner.ResultError.NO_ERROR;
        } else {
          error = StorageManagerInner.ResultError.INNER_ERROR;
        }
      } else {
        error = StorageManagerInner.ResultError.NOT_EXIST_ERROR;
      }
    }
    Router.invokeCallback(id, StorageManagerInner.generateResult(error, value));
  }

  public static void get(Context context, String key, int id) {
    if (!StorageManagerInner.init(context)) {
      Router.invokeCallback(id,
          StorageManagerInner
              .generateResult(StorageManagerInner.ResultError.INNER_ERROR, new JsonObject()));
      return;
    }
    if (!StorageManagerInner.checkKey(key)) {
      Router.invokeCallback(id,
          StorageManagerInner
              .generateResult(StorageManagerInner.ResultError.PARAM_FORMAT_ERROR, new JsonObject()));
      return;
    }
    // Reads the cached object directly, without the lock or a copy; a found element is wrapped as
    // a one-entry object under key for the callback.
    JsonElement element = StorageManagerInner.get(readDefaultFile(), key);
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

  private static JsonObject copy(JsonObject json) {
    return json.deepCopy();
  }

  /**
   * Double-checked lazy load: the volatile field plus the second null check inside the lock mean
   * the file is parsed at most once, even if several threads arrive together. The monitor is
   * re-entrant, so writers that already hold the Storage.class lock can call this.
   */
  private static JsonObject readDefaultFile() {
    if (sJson == null) {
      synchronized (Storage.class) {
        if (sJson == null) {
          String text = FileHelper.read(StorageManagerInner.FILE_DEFAULT_JSON);
          JsonObject json = new JsonObject();
          // If parsing throws, or the text is not a JSON object (getAsJsonObject then throws), the
          // cache starts as an empty object.
          try {
            json = new JsonParser().parse(text).getAsJsonObject();
          } catch (Exception e) {
            e.printStackTrace();
          }
          sJson = json;
        }
      }
    }
    return sJson;
  }

  /**
   * Serialises the whole object pretty-printed to FILE_DEFAULT_JSON plus the .tmp suffix and then
   * renames it over the real file, so the real file is touched only by the rename step. The
   * short-circuit && skips the rename when the write fails, and init later deletes any leftover
   * .tmp file.
   */
  private static boolean writeDefaultFile(JsonObject json) {
    String file = StorageManagerInner.FILE_DEFAULT_JSON;
    String tmp = file + StorageManagerInner.SUFFIX_TMP;
    Gson gson = new GsonBuilder().setPrettyPrinting().create();
    String text = NBSGsonInstrumentation.toJson(gson, json);
    if (FileHelper.write(tmp, text) &&
        FileHelper.rename(tmp, file)) {
      // The cache takes its own deep copy so that the caller's object and the cache share no
      // mutable state.
      sJson = json.deepCopy();
      return true;
    } else {
      return false;
    }
  }


}
