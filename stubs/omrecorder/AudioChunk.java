/*
 * Stand-in for the OmRecorder library (omrecorder.*), which no registry serves: see AudioRecordConfig.
 */
package omrecorder;

/** One buffer of 16-bit PCM read from the source. */
public interface AudioChunk {

    /** The loudest sample of the chunk, as the absolute 16-bit value scaled to 0..255. */
    double maxAmplitude();

    byte[] toBytes();

    class Bytes implements AudioChunk {
        private final byte[] bytes;

        public Bytes(byte[] bytes, int length) {
            this.bytes = java.util.Arrays.copyOf(bytes, length);
        }

        @Override
        public double maxAmplitude() {
            int max = 0;
            for (int i = 0; i + 1 < bytes.length; i += 2) {
                int sample = (short) ((bytes[i] & 0xff) | (bytes[i + 1] << 8));
                max = Math.max(max, Math.abs(sample));
            }
            return max / 128.0;
        }

        @Override
        public byte[] toBytes() {
            return bytes;
        }
    }
}
