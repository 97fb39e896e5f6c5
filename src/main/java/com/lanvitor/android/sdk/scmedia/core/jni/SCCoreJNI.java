/*
 * Java side of the native media library: the static block loads the native libraries before any
 * native method runs. getVideoInfo asks native code for a text summary of a file and parses it
 * into an SCVideoInfo. runCommand turns a task's command string into an argument array and passes
 * both the task and the arguments to the native runner. setLogLevel forwards a level. A native
 * SCMediaException is printed and turned into null or false, so callers see no exception of that
 * type.
 */
package com.lanvitor.android.sdk.scmedia.core.jni;

import com.lanvitor.android.sdk.scmedia.core.util.SCMediaLibLoader;
import com.lanvitor.android.sdk.scmedia.utils.SCMediaLog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SCCoreJNI {

    static {
        // The loader skips names it has already loaded, so the scmedia-core it loads by itself is
        // not loaded twice.
        SCMediaLibLoader.loadLibrariesOnce("scmedia-core");
    }

    private static native String av_base64_encode(byte[] bs);

    private static native boolean nativeRunCommand(SCCmdTask task, String[] ffmepg) throws SCMediaException;

    private static native void nativeSetLogLevel(int level) throws SCMediaException;

    private native static String _getVideoInfo(String filePath) throws SCMediaException;

    /**
     * 获取视频信息
     */
    public static SCVideoInfo getVideoInfo(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return null;
            }
            // The summary is a comma-separated list of key=value pairs, for example
            // duration=12.5,width=1280,height=720.
            String videoInfoString = _getVideoInfo(filePath);
            if (videoInfoString == null) {
                return null;
            }
            SCVideoInfo videoInfo = new SCVideoInfo();
            // The size comes from the file on disk, not from the native summary.
            videoInfo.size = file.length();
            // The name is cut at its last dot. A name without a dot is kept whole.
            videoInfo.fileName = file.getName().lastIndexOf(".") < 0 ? file.getName()
                    : file.getName().substring(0, file.getName().lastIndexOf("."));

            // Keys not matched below are skipped. Numbers go through parseDouble or parseInt, so a
            // malformed value throws NumberFormatException out of this method, because only
            // SCMediaException is caught.
            String[] propertyArray = videoInfoString.split(",");
            for (String s : propertyArray) {
                String[] item = s.split("=");
                if ("duration".equals(item[0])) {
                    videoInfo.duration = Double.parseDouble(item[1]);
                } else if ("vcodec".equals(item[0])) {
                    videoInfo.vcodec = item[1];
                } else if ("framesNumber".equals(item[0])) {
                    videoInfo.framesNumber = Integer.parseInt(item[1]);
                } else if ("width".equals(item[0])) {
                    videoInfo.width = Integer.parseInt(item[1]);
                } else if ("height".equals(item[0])) {
                    videoInfo.height = Integer.parseInt(item[1]);
                } else if ("vbitRate".equals(item[0])) {
                    videoInfo.vbitRate = Double.parseDouble(item[1]);
                } else if ("fps".equals(item[0])) {
                    videoInfo.fps = Double.parseDouble(item[1]);
                } else if ("abitRate".equals(item[0])) {
                    videoInfo.abitRate = Double.parseDouble(item[1]);
                } else if ("abits".equals(item[0])) {
                    videoInfo.abits = Integer.parseInt(item[1]);
                } else if ("acodec".equals(item[0])) {
                    videoInfo.acodec = item[1];
                } else if ("createTime".equals(item[0])) {
                    try {
                        // The 'Z' is quoted as a literal, so the stamp is read in the default time
                        // zone and not as UTC. It is then rendered again as yyyy-MM-dd HH:mm:ss.
                        SimpleDateFormat f0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                        Date date = f0.parse(item[1]);
                        SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        videoInfo.createTime = f1.format(date);
                    } catch (ParseException e) {
                        // A stamp that cannot be parsed leaves createTime null, so the
                        // last-modified fallback below fills it.
                        e.printStackTrace();
                    }
                } else if ("rotate".equals(item[0])) {
                    videoInfo.rotate = item[1];
                }
                // This check runs after every pair, so the file's last-modified time fills
                // createTime after the first pair that leaves it null. A later createTime pair
                // still overwrites it.
                if (videoInfo.createTime == null) {
                    long lastModified = file.lastModified();
                    SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    videoInfo.createTime = f1.format(new Date(lastModified));
                }
            }

            return videoInfo;

        } catch (SCMediaException e) {
            e.printStackTrace();
        }
        return null;


    }

    /**
     * 执行the media command
     *
     * @param command 任务的命令
     */
    public static boolean runCommand(SCCmdTask command) {
        try {
            // The log shows the command with spaces restored, so paths read normally.
            SCMediaLog.logd("scmedia-editor",  "ffmepg命令执行：" + command.getCommand().replace('\0', ' '));
            // The command is split on single spaces; a path's own spaces came as '\0' (SCCmdTask.arg).
            String[] arguments = command.getCommand().split(" ");
            // Each argument's '\0' placeholders become spaces again, so "/a\0b.mp4" reaches native
            // code as the single argument "/a b.mp4".
            for (int i = 0; i < arguments.length; i++) {
                arguments[i] = arguments[i].replace('\0', ' ');
            }
            // The native result is returned as is; false is also returned when native code throws.
            return nativeRunCommand(command, arguments);
        } catch (SCMediaException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The level is passed on without any check, and a failure is only printed.
     */
    public static void setLogLevel(int level) {
        try {
            nativeSetLogLevel(level);
        } catch (SCMediaException e) {
            e.printStackTrace();

        }
    }

}
