/*
 * Stand-in for the OmRecorder library (omrecorder.*), which no registry serves: see AudioRecordConfig.
 */
package omrecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/** Makes recorders; a WAV recorder writes the PCM after a RIFF header that stop completes. */
public final class OmRecorder {

    private OmRecorder() {
    }

    public static Recorder wav(PullTransport transport, File file) {
        return new Wav(transport, file);
    }

    private static final class Wav implements Recorder {
        private final PullTransport transport;
        private final File file;
        private Thread thread;
        private volatile IOException failure;

        Wav(PullTransport transport, File file) {
            this.transport = transport;
            this.file = file;
        }

        @Override
        public void startRecording() {
            thread = new Thread(() -> {
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(new byte[44]);
                    transport.start(out);
                } catch (IOException e) {
                    failure = e;
                }
            }, "omrecorder");
            thread.start();
        }

        @Override
        public void stopRecording() throws IOException {
            transport.stop();
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (failure != null) {
                throw failure;
            }
            writeHeader();
        }

        private void writeHeader() throws IOException {
            AudioRecordConfig config = transport.pullableSource().config();
            try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
                long dataLength = wav.length() - 44;
                int channels = config.channels();
                int bits = config.bitsPerSample();
                int rate = config.frequency();
                wav.seek(0);
                wav.writeBytes("RIFF");
                wav.writeInt(Integer.reverseBytes((int) (dataLength + 36)));
                wav.writeBytes("WAVEfmt ");
                wav.writeInt(Integer.reverseBytes(16));
                wav.writeShort(Short.reverseBytes((short) 1));
                wav.writeShort(Short.reverseBytes((short) channels));
                wav.writeInt(Integer.reverseBytes(rate));
                wav.writeInt(Integer.reverseBytes(rate * channels * bits / 8));
                wav.writeShort(Short.reverseBytes((short) (channels * bits / 8)));
                wav.writeShort(Short.reverseBytes((short) bits));
                wav.writeBytes("data");
                wav.writeInt(Integer.reverseBytes((int) dataLength));
            }
        }
    }
}
