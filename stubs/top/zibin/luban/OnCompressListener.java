// Stand-in for Luban (top.zibin:Luban, the image compressor), which no registry serves: the
// listener of one compression.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
