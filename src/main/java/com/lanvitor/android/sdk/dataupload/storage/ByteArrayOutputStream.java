package com.lanvitor.android.sdk.dataupload.storage;

public final class ByteArrayOutputStream extends java.io.ByteArrayOutputStream {

    public ByteArrayOutputStream(int size) {
        super(size);
    }

    /** Returns the internal buffer itself when it is exactly filled, avoiding a copy. */
    @Override
    public synchronized byte[] toByteArray() {
        // Returns the internal array when count equals its length, so the caller shares it and
        // must not write to the stream afterwards.
        byte[] buff = buf;
        return count == buff.length ? buff : super.toByteArray();
    }
}
