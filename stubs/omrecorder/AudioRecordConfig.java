/*
 * Stand-in for the OmRecorder library (omrecorder.*), which no registry serves: the members the
 * app's audio recorder calls, recording PCM from the device's AudioRecord into a WAV file.
 */
package omrecorder;

/** How to record: the AudioRecord source, encoding, channel mask and sample rate. */
public interface AudioRecordConfig {

    int audioSource();

    int audioEncoding();

    int channelPositionMask();

    int frequency();

    /** Bits per sample of the encoding. */
    int bitsPerSample();

    /** Channels of the mask. */
    int channels();

    class Default implements AudioRecordConfig {
        private final int audioSource;
        private final int audioEncoding;
        private final int channelPositionMask;
        private final int frequency;

        public Default(int audioSource, int audioEncoding, int channelPositionMask, int frequency) {
            this.audioSource = audioSource;
            this.audioEncoding = audioEncoding;
            this.channelPositionMask = channelPositionMask;
            this.frequency = frequency;
        }

        @Override
        public int audioSource() {
            return audioSource;
        }

        @Override
        public int audioEncoding() {
            return audioEncoding;
        }

        @Override
        public int channelPositionMask() {
            return channelPositionMask;
        }

        @Override
        public int frequency() {
            return frequency;
        }

        @Override
        public int bitsPerSample() {
            return audioEncoding == android.media.AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        }

        @Override
        public int channels() {
            return channelPositionMask == android.media.AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        }
    }
}
