/*
 * Stand-in for the OmRecorder library (omrecorder.*), which no registry serves: see AudioRecordConfig.
 */
package omrecorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Pulls chunks from a source into a stream until stopped (once), telling a listener of each chunk on the
 * main thread, as OmRecorder does (the app's listener draws the volume on its dialog).
 */
public interface PullTransport {

    void start(OutputStream outputStream) throws IOException;

    void stop();

    PullableSource pullableSource();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    class Default implements PullTransport {
        private final PullableSource source;
        private final OnAudioChunkPulledListener listener;
        private volatile boolean stopped;
        private final Handler main = new Handler(Looper.getMainLooper());

        public Default(PullableSource source, OnAudioChunkPulledListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override
        public PullableSource pullableSource() {
            return source;
        }

        @Override
        public void start(OutputStream outputStream) throws IOException {
            AudioRecord record = source.preparedToBePulled();
            byte[] buffer = new byte[source.pullSizeInBytes()];
            try {
                while (!stopped) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        AudioChunk chunk = new AudioChunk.Bytes(buffer, read);
                        if (listener != null) {
                            main.post(() -> listener.onAudioChunkPulled(chunk));
                        }
                        outputStream.write(buffer, 0, read);
                    } else if (read < 0) {
                        break;
                    }
                }
            } finally {
                record.stop();
                record.release();
            }
        }

        @Override
        public void stop() {
            stopped = true;
        }
    }
}
