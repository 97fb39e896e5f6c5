/*
 * Stores strings, booleans and serialized Java objects in one SharedPreferences file that is
 * opened on first use and kept in a static field. Every method goes through getInstance, so all
 * keys share that single file. Objects are serialized to bytes, Base64-encoded and stored as a
 * string under the key, and readObject reverses those steps. Writes use commit(), which blocks
 * until the data is persisted.
 */
package com.velvimex.socialdetection.basecomponents.utils.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

@Instrumented
public class SharedPreferencesUtils {
    /**
     * Set by the first getInstance call and reused from then on, so contexts passed in later calls
     * do not change which file is used.
     */
    private static SharedPreferences userSetting = null;


    public static final String BRAND_HISTROY = "brand_histroy";

    public static final String LOCATION_HISTROY = "location_histroy";

    /**
     * Matches the file name that getInstance opens.
     */
    public static final String SEARCH_CAR = "car";


    /**
     * 方法： 根据Key值存储相应的值
     */
    public static void saveString(String strSharedPreferences,
                                  Context context, String strKey, String strValue) {

        SharedPreferences.Editor userSettings = getInstance(context).edit();
        userSettings.putString(strKey, strValue);
        // commit writes synchronously, and its success flag is not returned to the caller.
        userSettings.commit();
    }

    public static void saveBoolean(String strSharedPreferences,
                                   Context context, String strKey, boolean strValue) {
        SharedPreferences.Editor userSettings = getInstance(context).edit();
        userSettings.putBoolean(strKey, strValue);
        userSettings.commit();
    }

    public static String getString(String strSharedPreferences,
                                   Context context, String strKey, String defaultValue) {
        // Returns defaultValue when the key is absent.
        return getInstance(context).getString(strKey, defaultValue);
    }

    public static boolean getBoolean(String
                                             strSharedPreferences, Context context, String strKey,
                                     boolean defaultValue) {
        return getInstance(context).getBoolean(strKey, defaultValue);
    }

    public static boolean clear(String strSharedPreferences, Context context,
                                String strKey) {
        SharedPreferences preferences = getInstance(context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(strKey);
            editor.commit();
            // Reports true once the commit is issued, whether or not the key existed.
            return true;
        } else {
            return false;
        }
    }

    public static boolean clearAll(String strSharedPreferences, Context context) {
        SharedPreferences preferences = getInstance(context);
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // Removes every key in the shared file, including strings, booleans and objects saved
            // by any method here.
            editor.clear();
            editor.commit();
            return true;
        } else {
            return false;
        }

    }

    public static boolean isCache(String strSharedPreferences, Context context,
                                  String strKey) {
        return getInstance(context).contains(strKey);
    }

    private static SharedPreferences getInstance(Context context) {
        if (userSetting == null) {
            // For any non-null context the instanceof test is true, so the file opens in private
            // mode through XMLParseInstrumentation.
            userSetting = !(context instanceof Context) ? context.getSharedPreferences("car", Context.MODE_PRIVATE)
                    : XMLParseInstrumentation.getSharedPreferences(context, "car", Context.MODE_PRIVATE);
        }
        return userSetting;
    }

    /**
     * Returns true only if serialization and commit finish without an IOException. A
     * non-Serializable object raises NotSerializableException, which is an IOException, so the
     * result is false.
     */
    public static boolean saveObject(Context context, String key, Object object) {
        boolean result = false;
        try {
            SharedPreferences sharedPreferences = getInstance(context);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            new ObjectOutputStream(
                    byteArrayOutputStream).writeObject(object);
            // SharedPreferences holds text rather than byte arrays, so the serialized bytes are
            // stored as Base64.
            String string_Base64 = new String(Base64.encode(byteArrayOutputStream
                    .toByteArray()));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, string_Base64);
            editor.commit();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            LogComUtil.e("保存Share--", e.toString());
        }
        return result;
    }


    /**
     * Returns null when the key is missing, when its value is empty, or when decoding fails with
     * an IOException or ClassNotFoundException. Callers must cast the result to the type they
     * saved.
     */
    public static Object readObject(Context context, String key) {
        try {
            SharedPreferences sharedPreferences = getInstance(context);
            if (sharedPreferences.contains(key)) {
                String string_Base64 = sharedPreferences.getString(key, "");
                if (TextUtils.isEmpty(string_Base64)) {
                    return null;
                } else {
                    byte[] base64Bytes = Base64.decode(string_Base64);
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                            base64Bytes);
                    // The constructor reads the stream header at once, so corrupt data fails here
                    // with StreamCorruptedException.
                    ObjectInputStream objectInputStream = new ObjectInputStream(
                            byteArrayInputStream);
                    return objectInputStream.readObject();
                }
            }
        } catch (StreamCorruptedException e) {
            // StreamCorruptedException is a subclass of IOException, so it has to be caught first.
            // Every catch falls through to return null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object getObject(Context context, String key) {
        // Alias for readObject.
        return readObject(context, key);
    }

    public static boolean putObject(Context context, String key, Object object) {
        // Alias for saveObject.
        return saveObject(context, key, object);
    }
}
