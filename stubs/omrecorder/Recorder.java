/*
 * Stand-in for the OmRecorder library (omrecorder.*), which no registry serves: see AudioRecordConfig.
 */
package omrecorder;

import java.io.IOException;

/** Records to a file on a thread of its own. */
public interface Recorder {

    void startRecording();

    /**
     * Unlike OmRecorder's Recorder, this stub has no pauseRecording or resumeRecording.
     */
    void stopRecording() throws IOException;
}
