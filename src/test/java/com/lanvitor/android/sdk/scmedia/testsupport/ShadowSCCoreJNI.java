package com.lanvitor.android.sdk.scmedia.testsupport;

import com.lanvitor.android.sdk.scmedia.core.jni.SCCmdTask;
import com.lanvitor.android.sdk.scmedia.core.jni.SCCoreJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test boundary for the device-native media library (scmedia-core), which a JVM cannot load:
 * the video info a test registers for a path, and each media command recorded. A command ends as
 * the test asks: with its frames processed and completed (its output file then holds a copy of
 * its input, standing in for the transcoding), or with an error code.
 */
@Implements(SCCoreJNI.class)
public class ShadowSCCoreJNI {
    /**
     * These are static and shared by every test, so reset() has to run before each one.
     */
    public static final Map<String, String> videoInfos = new ConcurrentHashMap<>();
    public static final List<String[]> commands = new ArrayList<>();
    /** frames reported before the command ends */
    public static int frames = 10;
    /** 0 completes a command, other values end it with that error */
    public static int errorCode;

    public static void reset() {
        videoInfos.clear();
        commands.clear();
        frames = 10;
        errorCode = 0;
    }

    /**
     * Replacing the static initializer lets the class load on the JVM without its native library.
     */
    @Implementation
    protected static void __staticInitializer__() {
        // the native library is not loaded on the JVM
    }

    @Implementation
    protected static String _getVideoInfo(String filePath) {
        return videoInfos.get(filePath);
    }

    @Implementation
    protected static boolean nativeRunCommand(SCCmdTask task, String[] command) {
        commands.add(command);
        // A true return from progress stops the command there, with neither error nor completion.
        if (task.progress(frames)) {
            return false;
        }
        // The error is checked after progress, so a failing command still reports its frames
        // first.
        if (errorCode != 0) {
            task.error(errorCode);
            return false;
        }
        writeOutput(command);
        task.completion();
        return true;
    }

    /**
     * The command's output ("-y path") gets the bytes of its last input ("-i path"), when that
     * input is a file.
     */
    private static void writeOutput(String[] command) {
        String input = null;
        String output = null;
        // The loop stops one short of the end so that i + 1 stays in range. A flag in last place
        // is ignored, and a later "-i" replaces an earlier one.
        for (int i = 0; i < command.length - 1; i++) {
            if ("-i".equals(command[i])) {
                input = command[i + 1];
            } else if ("-y".equals(command[i])) {
                output = command[i + 1];
            }
        }
        // Inputs that are not files, such as the picture paths in the synthesis tests, write
        // nothing, but completion is still reported.
        if (input == null || output == null || !new File(input).isFile()) {
            return;
        }
        try {
            Files.copy(new File(input).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected static void nativeSetLogLevel(int level) {
    }
}
