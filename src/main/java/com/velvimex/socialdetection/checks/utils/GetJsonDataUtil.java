/*
 * Reads a text file from the app's assets and returns its whole contents as one string.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    /**
     * 通过生成JSON数据给你
     * @param context   上下文
     * @param fileName  assets 里的JSON文件名  如：carModul.json
     * @return          JSON数据
     */
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            // readLine strips line terminators and none are added back, so a three-line file comes
            // back joined into one line.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // A missing asset or read error is only logged, and the method still returns what was
            // read so far, which is an empty string if open failed.
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

}
