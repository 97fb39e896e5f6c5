/*
 * Turns upgrade metadata into a local download model and keeps that model, and the upgrade info
 * itself, as JSON files via Gson. Most file I/O goes through Okio. create fills in the URL, file
 * name and save root that the model's info, target and temp paths are built from;
 * deleteDownloadFiles and saveLocal(FileDownloadModel) then use those paths. The two getXFromLocal
 * methods read back what the matching saveLocal overloads wrote. Every method is static and shares
 * no state, and both readers return null when the file does not exist.
 */
package com.lanvitor.android.sdk.prome.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.prome.model.FileDownloadModel;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

@Instrumented
@NBSInstrumented
public class PromeUtils {

    // 创建本地下载模型
    public static FileDownloadModel create(UpgradeInfo upgradeInfo) {
        String downloadUrl = upgradeInfo.getDownloadUrl();
        FileDownloadModel model = new FileDownloadModel();
        model.setUrl(downloadUrl);
        // The file name and root path set here feed the model's info, target and temp paths, which
        // deleteDownloadFiles and saveLocal(FileDownloadModel) rely on later.
        model.setFileName(FileUtils.generateFileName(downloadUrl));
        model.setPath(FileUtils.getDefaultSaveRootPath());
        return model;
    }


    public static void deleteDownloadFiles(FileDownloadModel model) {
        // 删除info文件
        FileUtils.deleteFile(model.getInfoFilePath());
        // 删除下载文件
        FileUtils.deleteFile(model.getTargetFilePath());
        // 删除临时文件
        FileUtils.deleteFile(model.getTempFilePath());
    }


    @Nullable
    public static FileDownloadModel getDownloadModelFromLocal(String file) {
        // 读取Info文件
        File infoFile = new File(file);
        // A missing info file skips all reading and falls through to the null return.
        if (infoFile.exists()) {
            BufferedSource bufferedSource = null;
            try {
                bufferedSource = Okio.buffer(Okio.source(infoFile));
                String string = bufferedSource.readUtf8();
                // The parsed model is returned before the finally block runs, so the source is
                // still closed on the success path.
                return NBSGsonInstrumentation.fromJson(new Gson(), string, FileDownloadModel.class);
            } catch (IOException e) {
                // After an IOException the method falls through to return null.
                e.printStackTrace();
            } finally {
                if (bufferedSource != null) {
                    try {
                        bufferedSource.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }


    @Nullable
    public static UpgradeInfo getUpgradeInfoFromLocal(String file) {
        // 读取Info文件
        File infoFile = new File(file);
        if (infoFile.exists()) {
            StringBuilder result = new StringBuilder();
            try {
                BufferedReader br = new BufferedReader(new FileReader(infoFile));//构造一个BufferedReader类来读取文件
                String s;
                // readLine strips line breaks, so the JSON is rebuilt as one joined string; Gson
                // ignores the lost whitespace.
                while ((s = br.readLine()) != null) {//使用readLine方法，一次读一行
                    result.append(s);
                }
                br.close();
            } catch (IOException e) {
            }
            String string = result.toString();
            // An empty file, or one that failed on its first read, yields null instead of being
            // parsed.
            if (!TextUtils.isEmpty(string)) {
                return NBSGsonInstrumentation.fromJson(new Gson(), string, UpgradeInfo.class);
            }
        }
        return null;
    }


    public static boolean saveLocal(UpgradeInfo upgradeInfo, String file) {
        File targetFile = new File(file);
        // Deleting and then recreating the file means any earlier upgrade info is fully replaced,
        // not appended to.
        if (targetFile.exists()) {
            targetFile.delete();// 是否需要抛出异常?
        }

        BufferedSink bufferedSink = null;
        try {
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            bufferedSink = Okio.buffer(Okio.sink(targetFile));
            String data = NBSGsonInstrumentation.toJson(new Gson(), upgradeInfo);

            PromeLog.i("saveUpgradeInfoLocal->" + data);
            bufferedSink.writeUtf8(data);

        } catch (Exception e) {
            // A failure while creating, serializing or writing returns false. A failure in close
            // below is swallowed, so the result stays true.
            return false;
        } finally {
            if (bufferedSink != null) {
                try {
                    bufferedSink.close();
                } catch (IOException e) {
                }
            }
        }

        return true;
    }


    public static boolean saveLocal(FileDownloadModel fileDownloadModel) {
        /**
         * 初始化Info文件
         */
        BufferedSink bufferedSink = null;
        // The info path is derived from the model itself, so saving the same model again writes
        // over the same file.
        String filePath = fileDownloadModel.getInfoFilePath();
        File file = new File(filePath);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            bufferedSink = Okio.buffer(Okio.sink(file));
            String data = NBSGsonInstrumentation.toJson(new Gson(), fileDownloadModel);
            bufferedSink.writeUtf8(data);
        } catch (Exception e) {
            return false;
        } finally {
            if (bufferedSink != null) {
                try {
                    bufferedSink.close();
                } catch (IOException e) {
                }
            }
        }
        return true;
    }

}
