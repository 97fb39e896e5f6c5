package com.aliyun.qupai.import_core;

import android.content.Context;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public class AliyunImportCreator {
    private static final Map<String, List<AliyunClip>> PROJECTS = new ConcurrentHashMap<>();

    public static AliyunIImport getImportInstance(Context context) {
        return new AliyunIImport() {
            private final List<AliyunClip> clips = new ArrayList<>();

            // Ignored, unlike the SDK, which keeps these parameters for the project.
            @Override
            public void setVideoParam(AliyunVideoParam param) {
            }

            @Override
            public void addMediaClip(AliyunClip clip) {
                clips.add(clip);
            }

            /** Writes the clip sources, one a line, and keeps the clips for the editor. */
            @Override
            public String generateProjectConfigure() {
                File file = new File(context.getCacheDir(), "aliyun_project_" + System.nanoTime() + ".txt");
                try (FileWriter writer = new FileWriter(file)) {
                    for (AliyunClip clip : clips) {
                        writer.write(clip.getSource() + "\n");
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                PROJECTS.put(file.getAbsolutePath(), new ArrayList<>(clips));
                return file.getAbsolutePath();
            }

            @Override
            public void release() {
                clips.clear();
            }
        };
    }

    /** The clips of a generated project file. */
    public static List<AliyunClip> clipsOf(String projectPath) {
        List<AliyunClip> clips = PROJECTS.get(projectPath);
        return clips == null ? Collections.emptyList() : clips;
    }
}
