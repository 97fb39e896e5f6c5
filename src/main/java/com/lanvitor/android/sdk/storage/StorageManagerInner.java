/*
 * Holds the logic shared by both stores: validation of request maps and keys, the put, patch,
 * delete and get edits on a JsonObject, one-time setup of the storage directory and default file,
 * and conversion of an outcome into the callback's result map. The edit methods mutate the source
 * object they are given and fill value with prior or merged data. Callers pass a copy and decide
 * from the boolean result whether to keep it. Four maps split the input by JSON kind, and both put
 * and patch process them in the order objects, strings, arrays, numbers.
 */
package com.lanvitor.android.sdk.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.storage.FileHelper.Filter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

@Instrumented
@NBSInstrumented
public final class StorageManagerInner {

  /**
   * Suffixes for naming temporary and pending-delete files in DIR_ROOT; init deletes .tmp files
   * and removes .del files in the background.
   */
  public static String SUFFIX_DOT = ".";
  public static String SUFFIX_TMP = SUFFIX_DOT + "tmp";
  public static String SUFFIX_DEL = SUFFIX_DOT + "del";
  public static String SUFFIX_BAK = SUFFIX_DOT + "bak";
  /**
   * Null until the first init call assigns them, so the file operations in Storage depend on init
   * having run first.
   */
  public static String DIR_ROOT = null;
  public static String FILE_DEFAULT_JSON = null;
  private static String TAG = "StorageManager";
  /**
   * Set only after setup completes; if init returns false earlier, it stays false and the next
   * call repeats the setup.
   */
  private volatile static boolean sInit = false;

  /**
   * Overwrites each key unconditionally and records its previous element in value, so value lists
   * only keys that already existed; it always returns true. Because the maps are applied in order,
   * a key present in both strings and numbers ends up as the number, and value records the string
   * that the strings loop had just written.
   */
  public static boolean put(JsonObject source, JsonObject value, Map<String, String> objects,
      Map<String, String> strings, Map<String, String> arrays, Map<String, String> numbers) {
    if (objects != null) {
      for (Entry<String, String> entry : objects.entrySet()) {
        String key = entry.getKey();
        String text = entry.getValue();
        if (source.has(key)) {
          value.add(key, source.get(key));
        }
        // The text is parsed here without a further check; the callers in this package run
        // checkMultiKeys on these maps before calling.
        source.add(key, new JsonParser().parse(text));
      }
    }
    if (strings != null) {
      for (Entry<String, String> entry : strings.entrySet()) {
        String key = entry.getKey();
        String text = entry.getValue();
        if (source.has(key)) {
          value.add(key, source.get(key));
        }
        source.add(key, new JsonPrimitive(text));
      }
    }
    if (arrays != null) {
      for (Entry<String, String> entry : arrays.entrySet()) {
        String key = entry.getKey();
        String text = entry.getValue();
        if (source.has(key)) {
          value.add(key, source.get(key));
        }
        source.add(key, new JsonParser().parse(text));
      }
    }
    if (numbers != null) {
      for (Entry<String, String> entry : numbers.entrySet()) {
        String key = entry.getKey();
        Number number = parseNumber(entry.getValue());
        if (source.has(key)) {
          value.add(key, source.get(key));
        }
        source.add(key, new JsonPrimitive(number));
      }
    }
    return true;
  }

  /**
   * Unlike put, each kind must match what is stored: an object is merged into an existing object,
   * an array into an existing array, and a string or number replaces only an existing primitive. A
   * kind mismatch returns false at once and leaves source partly edited, so callers discard their
   * copy when the result is false. Absent keys are simply added and get no entry in value.
   */
  public static boolean patch(JsonObject source, JsonObject value, Map<String, String> objects,
      Map<String, String> strings, Map<String, String> arrays, Map<String, String> numbers) {
    if (objects != null) {
      for (Entry<String, String> entry : objects.entrySet()) {
        String key = entry.getKey();
        String text = entry.getValue();
        if (source.has(key)) {
          JsonElement element = source.get(key);
          JsonObject right = (JsonObject) new JsonParser().parse(text);
          if (element.isJsonObject()) {
            JsonObject object = new JsonObject();
            // merge is given the object to fill, and that object, not the merged result, is what
            // value records for the key.
            source.add(key, JsonHelper.merge(element.getAsJsonObject(), right, object));
            value.add(key, object);
          } else {
            return false;
          }
        } else {
          source.add(key, new JsonParser().parse(text));
        }
      }
    }
    if (strings != null) {
      for (Entry<String, String> entry : strings.entrySet()) {
        String key = entry.getKey();
        String text = entry.getValue();
        if (source.has(key)) {
          JsonElement element = source.get(key);
          JsonElement right = new JsonPrimitive(text);
          if (element.isJsonPrimitive()) {
            source.add(key, right);
            value.add(key, element);
          } else {
            return false;
          }
        } else {
          source.add(key, new JsonPrimitive(text));
        }
      }
    }
    if (arrays != null) {
      for (Entry<String, String> entry : arrays.entrySet()) {
        String key = entry.getKey();
        String text = entry.getValue();
        if (source.has(key)) {
          JsonElement element = source.get(key);
          JsonArray right = (JsonArray) new JsonParser().parse(text);
          if (element.isJsonArray()) {
            // Array merges add no entry to value.
            source.add(key, JsonHelper.merge(element.getAsJsonArray(), right));
          } else {
            return false;
          }
        } else {
          source.add(key, new JsonParser().parse(text));
        }
      }
    }
    if (numbers != null) {
      for (Entry<String, String> entry : numbers.entrySet()) {
        String key = entry.getKey();
        Number number = parseNumber(entry.getValue());
        if (source.has(key)) {
          JsonElement element = source.get(key);
          JsonElement right = new JsonPrimitive(number);
          if (element.isJsonPrimitive()) {
            source.add(key, right);
            value.add(key, element);
          } else {
            return false;
          }
        } else {
          source.add(key, new JsonPrimitive(number));
        }
      }
    }
    return true;
  }

  /**
   * Moves the removed element into value; returns false when the key is absent, which callers
   * report as NOT_EXIST_ERROR.
   */
  public static boolean delete(JsonObject source, JsonObject value, String key) {
    if (source.has(key)) {
      value.add(key, source.remove(key));
      return true;
    } else {
      return false;
    }
  }

  public static JsonElement get(JsonObject source, String key) {
    if (source.has(key)) {
      return source.get(key);
    } else {
      return null;
    }
  }

  /**
   * Synchronized and guarded by sInit, so setup runs once per process. It derives the path
   * osp/default.json under the files directory and creates the directory and the file if either
   * exists check fails. It then calls revertBak on the directory and deletes every .tmp file; any
   * failure returns false before sInit is set.
   */
  public synchronized static boolean init(Context context) {
    if (!sInit) {
      DIR_ROOT = context.getFilesDir().getAbsolutePath() + File.separator + "osp";
      FILE_DEFAULT_JSON = DIR_ROOT + File.separator + "default.json";
      if (FileHelper.exists(2, DIR_ROOT) &&
          FileHelper.exists(1, FILE_DEFAULT_JSON)) {
        //ok
      } else {
        if (FileHelper.mkdirs(DIR_ROOT) &&
            FileHelper.newFiles(FILE_DEFAULT_JSON)) {
          //ok
        } else {
          return false;
        }
      }
      //恢复
      if (FileHelper.revertBak(DIR_ROOT)) {
        //ok
      } else {
        return false;
      }
      //清理掉.tmp文件
      for (String file : FileHelper.list(new Filter<String>() {
        @Override
        public boolean doFilter(String s) {
          return s.endsWith(SUFFIX_TMP);
        }
      }, DIR_ROOT)) {
        if (FileHelper.delete(file)) {
          //ok
        } else {
          return false;
        }
      }
      sInit = true;
      // Removal of .del files runs on a background thread after sInit is set, so callers do not
      // wait for it, and a failure there is only logged.
      new Thread(new Runnable() {
        @Override
        public void run() {
          for (String file : FileHelper.list(new Filter<String>() {
            @Override
            public boolean doFilter(String s) {
              return s.endsWith(SUFFIX_DEL);
            }
          }, DIR_ROOT)) {
            if (FileHelper.deleteRealSpecial(file)) {
              //ok
            } else {
              Log.w(TAG, "clean trash failed: " + file);
            }
          }
        }
      }).start();
    }
    return true;
  }

  /**
   * Tries long first, then double, and returns the first that parsed: "42" gives Long 42, "4.2"
   * fails as a long and gives Double 4.2, and "abc" gives 0. Both parses always run, and each
   * failure prints a stack trace.
   */
  private static Number parseNumber(String text) {
    Long longValue = null;
    try {
      longValue = Long.parseLong(text);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Double doubleValue = null;
    try {
      doubleValue = Double.parseDouble(text);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (longValue != null) {
      return longValue;
    }
    if (doubleValue != null) {
      return doubleValue;
    }
    return 0;
  }


  /**
   * Accepts only if every key is non-empty and every value fits its kind: objects and arrays must
   * pass JsonHelper.validateObj or validateArr, strings must be non-empty, and numbers must parse
   * as a long or a double. Null maps are skipped, so four null maps pass.
   */
  public static boolean checkMultiKeys(Map<String, String> objects, Map<String, String> strings,
      Map<String, String> arrays, Map<String, String> numbers) {
    if (objects != null) {
      for (Entry<String, String> entry : objects.entrySet()) {
        String key = entry.getKey();
        String text = entry.getValue();
        if (!checkKey(key) ||
            !JsonHelper.validateObj(text)) {
          return false;
        }
      }
    }
    if (strings != null) {
      for (Entry<String, String> entry : strings.entrySet()) {
        String key = entry.getKey();
        String text = entry.getValue();
        if (!checkKey(key) ||
            TextUtils.isEmpty(text)) {
          return false;
        }
      }
    }
    if (arrays != null) {
      for (Entry<String, String> entry : arrays.entrySet()) {
        String key = entry.getKey();
        String text = entry.getValue();
        if (!checkKey(key) ||
            !JsonHelper.validateArr(text)) {
          return false;
        }
      }
    }
    if (numbers != null) {
      for (Entry<String, String> entry : numbers.entrySet()) {
        String key = entry.getKey();
        String text = entry.getValue();
        if (!checkKey(key) ||
            !checkNumber(text)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * TextUtils.isEmpty treats null and a zero-length string alike, so both are rejected.
   */
  public static boolean checkKey(String fullKey) {
    if (!TextUtils.isEmpty(fullKey)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Runs the same long-then-double test as parseNumber, so any text accepted here never reaches
   * parseNumber's 0 fallback.
   */
  private static boolean checkNumber(String text) {
    Long longValue = null;
    try {
      longValue = Long.parseLong(text);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Double doubleValue = null;
    try {
      doubleValue = Double.parseDouble(text);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (longValue != null) {
      return true;
    }
    if (doubleValue != null) {
      return true;
    }
    return false;
  }

  /**
   * content is the text placed under "error" in the result map.
   */
  public static enum ResultError {
    PARAM_FORMAT_ERROR("param_format_error"), NOT_EXIST_ERROR("not_exist_error"), INNER_ERROR(
        "inner_error"), NO_ERROR("");

    private String content;

    ResultError(String content) {
      this.content = content;
    }
  }

  ;

  /**
   * Converts value through Gson into a HashMap and returns a map with "error" set to the content
   * and "value" set to that map; callers pass an empty JsonObject on failure, which gives an empty
   * value map.
   */
  public static Map<String, Object> generateResult(ResultError resultError, JsonElement value) {
    Gson gson = new Gson();
    Map<String, Object> map = null;
    map = NBSGsonInstrumentation.fromJson(gson, value, new TypeToken<HashMap<String, Object>>() {
    }.getType());
    Map<String, Object> result = new HashMap<>();
    result.put("error", resultError.content);
    result.put("value", map);
    return result;
  }

}
