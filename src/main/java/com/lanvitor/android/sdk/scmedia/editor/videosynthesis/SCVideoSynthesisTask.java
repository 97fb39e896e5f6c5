/*
 * Collects frames and animations in call order and turns them into one ffmpeg command.
 * generateCommand walks the list three times: once to assign input positions and add up durations,
 * once to emit inputs in the same order, and once to emit filters and concat labels. The three
 * passes must visit elements alike, or the -i positions stop matching the stream indexes. Progress
 * frame counts from the native side become percentages for the callback, based on the frame
 * estimate generateCommand stores.
 */
package com.lanvitor.android.sdk.scmedia.editor.videosynthesis;

import com.lanvitor.android.sdk.scmedia.core.jni.SCCmdTask;
import com.lanvitor.android.sdk.scmedia.utils.SCMediaLog;

import java.util.ArrayList;
import java.util.List;

public class SCVideoSynthesisTask extends SCCmdTask implements ISCVideoSynthesisTask {

    /**
     * List order alone decides segment order in the video.
     */
    private final List<SCVideoSynthesisElement> elements = new ArrayList<>();
    private int videoWidth;
    private int videoHeight;
    private String bgPicture;
    private String bgMusic;
    private String savePath;
    private SCVideoSynthesisCallback callback;
    /**
     * Estimated total output frames, written by generateCommand and read by onProgress.
     */
    private int videoFrameNumber;

    @Override
    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    @Override
    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    @Override
    public void setBgPicture(String bgPicture) {
        this.bgPicture = bgPicture;
    }

    @Override
    public void setBgMusic(String bgMusic) {
        this.bgMusic = bgMusic;
    }

    @Override
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    @Override
    public void setCallback(SCVideoSynthesisCallback callback) {
        this.callback = callback;
    }

    @Override
    public void frame(SCVideoSynthesisElement element) {
        // No type check is made, so an animation passed here takes its place in the list like any
        // other element.
        elements.add(element);
    }

    @Override
    public void animation(SCVideoSynthesisElement animation) {
        elements.add(animation);
    }

    @Override
    public String generateCommand() {
        // 计算帧与帧之间的动画效果
        SCVideoSynthesisElement element;
        SCVideoSynthesisFrame frame;
        SCVideoSynthesisAnimation animation;
        SCVideoSynthesisElement prev, next;
        float duration = 0.0f;
        int framesCount = 0;
        int frameIndex = 0;
        int streamIndex = 0;
        // For the list frame, animation, frame: frame 0 gets stream 0, the animation gets streams
        // 1 and 2, and frame 1 gets stream 3. The total duration is f0 + a + f1.
        for (int i = 0; i < elements.size(); i++) {
            prev = next = null;
            if (i > 0) {
                prev = elements.get(i - 1);
            }
            if (i < elements.size() - 1) {
                next = elements.get(i + 1);
            }
            element = elements.get(i);
            if (element instanceof SCVideoSynthesisFrame) {
                frame = (SCVideoSynthesisFrame) element;
                // Total length is the sum of every frame and linked animation duration; it limits
                // the output with -t and sets the progress base.
                duration += frame.duration;
                frame.streamIndex = streamIndex++;
                frame.frameIndex = frameIndex++;
                if (next instanceof SCVideoSynthesisAnimation && i + 2 < elements.size()
                        && elements.get(i + 2) instanceof SCVideoSynthesisFrame) {
                    frame.animation = (SCVideoSynthesisAnimation) next;
                }
            } else if (element instanceof SCVideoSynthesisAnimation) {
                animation = (SCVideoSynthesisAnimation) element;
                // An animation gets streams only between two frames; otherwise prev stays null and
                // the later input, filter and label steps skip it.
                if (prev instanceof SCVideoSynthesisFrame && next instanceof SCVideoSynthesisFrame) {
                    duration += animation.duration;
                    animation.prev = (SCVideoSynthesisFrame) prev;
                    animation.prevStreamIndex = streamIndex++;
                    animation.next = (SCVideoSynthesisFrame) next;
                    animation.nextStreamIndex = streamIndex++;
                }
            }
        }
        // 生成ffmpeg命令
        StringBuilder commandBuilder = new StringBuilder();
        commandBuilder.append("ffmpeg");
        // Inputs are emitted in the same order and with the same skip rule as the first pass, so
        // the Nth -i is stream N.
        for (SCVideoSynthesisElement item : elements) {
            if (item instanceof SCVideoSynthesisFrame) {
                commandBuilder.append(((SCVideoSynthesisFrame) item).getLoopString());
            } else if (item instanceof SCVideoSynthesisAnimation && ((SCVideoSynthesisAnimation) item).prev != null) {
                commandBuilder.append(((SCVideoSynthesisAnimation) item).getLoopString());
            }
        }
        int bgPictureStreamIndex = -1;
        int bgMusicStreamIndex = -1;
        // The background takes the next position after all picture inputs. It loops with no -t
        // limit, which is why the overlays use shortest=1.
        if (bgPicture != null) {
            bgPictureStreamIndex = streamIndex++;
            commandBuilder.append(" -loop 1 -i ");
            commandBuilder.append(arg(bgPicture));
        }
        if (bgMusic != null) {
            // Music comes last, so streamIndex is not advanced; with four picture inputs and a
            // background, music is input 5.
            bgMusicStreamIndex = streamIndex;
            commandBuilder.append(" -i ");
            commandBuilder.append(arg(bgMusic));
        }
        commandBuilder.append(" -filter_complex ");
        StringBuilder builder = new StringBuilder();
        // Each segment's filter is added and its output label collected in list order, so concat
        // joins segments in the order they were added.
        for (SCVideoSynthesisElement item : elements) {
            if (item instanceof SCVideoSynthesisFrame) {
                frame = (SCVideoSynthesisFrame) item;
                commandBuilder.append(frame.getFilterString(bgPictureStreamIndex));
                builder.append("[" + frame.frameIndex + "_final]");
                framesCount++;
            } else if (item instanceof SCVideoSynthesisAnimation && ((SCVideoSynthesisAnimation) item).prev != null) {
                animation = (SCVideoSynthesisAnimation) item;
                commandBuilder.append(animation.getFilterString(bgPictureStreamIndex));
                builder.append("[" + animation.prev.frameIndex + "_" + animation.next.frameIndex + "]");
                framesCount++;
            }
        }
        // n counts only the segments emitted. Two frames with one animation between them give
        // [0_final][0_1][1_final]concat=n=3.
        commandBuilder.append(builder.toString() + "concat=n=" + framesCount + ":v=1:a=0,format=yuv420p[result]");
        commandBuilder.append(" -map [result]");
        if (bgMusicStreamIndex != -1) {
            commandBuilder.append(" -map " + bgMusicStreamIndex + ":a");
        }
        // -t caps the output at the summed duration, and -shortest ends it when the shortest
        // mapped stream ends.
        commandBuilder.append(" -s " + videoWidth + "x" + videoHeight + " -vcodec libx264 -c:a libfdk_aac -t " + duration + " -shortest");
        // savePath must be set before generateCommand runs. For .mp4 files, faststart moves the
        // index to the front of the file.
        if (savePath.endsWith(".mp4")) {
            commandBuilder.append(" -movflags faststart");
        }
        commandBuilder.append(" -y " + arg(savePath));
        // Assumes 25 frames per second, so 6.0 seconds gives 150 frames.
        videoFrameNumber = (int) (duration * 25);
        return commandBuilder.toString();
    }

    @Override
    public void onProgress(int frameNumber) {
        // Turns the native frame count into a percentage; 75 of 150 frames gives 50.
        int progress = (int) (frameNumber / (double) videoFrameNumber * 100);
        if (callback != null) {
            callback.onProgress(progress);
        }
    }

    @Override
    public void onCompletion() {
        SCMediaLog.logd("scmedia-editor", "视频合成任务执行完成");
        if (callback != null) {
            callback.onCompletion(savePath);
        }
    }

    @Override
    public void onCancel() {
        // Dropping the callback keeps any later progress, completion or error from reaching the
        // caller.
        callback = null;
    }

    @Override
    public void onError(int errorType) {
        SCMediaLog.logd("scmedia-editor", "视频合成任务执行发生错误");
        if (callback != null) {
            callback.onError(errorType);
        }
    }
}
