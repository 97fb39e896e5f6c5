/*
 * Stand-in for the OmRecorder library (omrecorder.*), which no registry serves: see AudioRecordConfig.
 */
package omrecorder;

import android.media.AudioRecord;

/** A source that audio is pulled from: the device's AudioRecord set up from a config. */
public interface PullableSource {

    AudioRecordConfig config();

    /** Creates and starts the AudioRecord. */
    AudioRecord preparedToBePulled();

    int pullSizeInBytes();

    class Default implements PullableSource {
        private final AudioRecordConfig config;
        private final int minBufferSize;

        public Default(AudioRecordConfig config) {
            this.config = config;
            this.minBufferSize = Math.max(2048, AudioRecord.getMinBufferSize(config.frequency(),
                    config.channelPositionMask(), config.audioEncoding()));
        }

        @Override
        public AudioRecordConfig config() {
            return config;
        }

        @Override
        public AudioRecord preparedToBePulled() {
            AudioRecord record = new AudioRecord(config.audioSource(), config.frequency(),
                    config.channelPositionMask(), config.audioEncoding(), minBufferSize);
            record.startRecording();
            return record;
        }

        @Override
        public int pullSizeInBytes() {
            return minBufferSize;
        }
    }
}
