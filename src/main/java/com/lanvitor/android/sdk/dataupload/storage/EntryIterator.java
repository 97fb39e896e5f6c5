package com.lanvitor.android.sdk.dataupload.storage;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * Sequential iterator to traverse over entries separated by split char of a specified
 * {@linkplain InputStream input stream}. By now this iterator will <b>automatically</b> close the
 * bind input stream after traversal finished(or otherwise closed).
 */
public final class EntryIterator implements Iterable<byte[]>, Iterator<byte[]>, Closeable {

    private final byte mSplit;

    private int mEntryNumber;
    private byte[] mNextEntry;

    private InputStream mInputStream;

    /**
     * Creates an iterable traverser that reads from specified {@code inputStream}.
     *
     * @param inputStream where this traverser reads from
     * @param split split character to separate entries, ignored if less than 0
     */
    public EntryIterator(InputStream inputStream, byte split) {
        if (!(inputStream instanceof BufferedInputStream)) {
            inputStream = new BufferedInputStream(inputStream);
        }
        this.mInputStream = inputStream;
        this.mSplit = split;
        // Reads ahead one entry so hasNext can be answered without touching the stream.
        readNextEntry();
    }

    /** Read next entry from bind file, this method will toggle iterator */
    private void readNextEntry() {
        InputStream inputStream = this.mInputStream;
        if (inputStream == null) {
            mNextEntry = null;
            return;
        }
        // Sized from the previous entry as a guess at the next entry's length.
        final java.io.ByteArrayOutputStream entry = new java.io.ByteArrayOutputStream(mNextEntry == null ? 32 : mNextEntry.length);
        try {
            int ch;
            while (true) {
                ch = inputStream.read();
                if (-1 == ch || ch == mSplit) {
                    break;
                }
                entry.write(ch);
            }
            // An empty entry, such as two split bytes in a row, reads as null, so hasNext turns
            // false there.
            mNextEntry = entry.size() == 0 ? null : entry.toByteArray(); // return null if entry is empty
            mEntryNumber++;
            // End of stream closes the input, so a later readNextEntry sees null and ends
            // iteration.
            if (ch == -1) {
                close();
            }
        } catch (IOException e) {
            // A read failure simply ends iteration; the stream stays open.
            mNextEntry = null;
        }
    }

    @Override
    public void close() throws IOException {
        if (mInputStream != null) {
            mInputStream.close();
            mInputStream = null;
        }
    }

    @Override
    public Iterator<byte[]> iterator() {
        return this;
    }

    /**
     * Gets current index of this iterator, note that it might not be a number of traversed entries.
     */
    public int currentEntryNumber() {
        // Subtracts one when an entry has been read ahead but not yet returned by next.
        return mEntryNumber - (mNextEntry == null ? 0 : 1);
    }

    /**
     * Dumps all left content bytes to specified {@code output}.
     *
     * @param output where this traverser should write to
     * @return number of bytes written to {@code output}
     */
    public long dumpLeftTo(final OutputStream output) throws IOException {
        long counter = 0;
        if (null != mNextEntry) {
            output.write(mNextEntry);
            // Puts the split byte back after the pending entry, since readNextEntry removed it.
            output.write(0xFF & mSplit);
            counter += mNextEntry.length + 1;
            mNextEntry = null; // mark next as consumed
        }
        final InputStream input = mInputStream;
        if (null == input) {
            return counter;
        }
        final byte[] buffer = new byte[0x1000]; // 4K buffer
        int size;
        while (-1 != (size = input.read(buffer))) {
            output.write(buffer, 0, size);
            counter += size;
        }
        output.flush();
        close();
        return counter;
    }

    @Override
    public boolean hasNext() {
        return mNextEntry != null;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the read-ahead entry and then reads the next one, even if the caller discards the
     * result.
     */
    @Override
    public byte[] next() {
        try {
            return mNextEntry;
        } finally {
            readNextEntry(); // toggle, always
        }
    }
}
