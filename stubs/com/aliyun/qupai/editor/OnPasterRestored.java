package com.aliyun.qupai.editor;

import java.util.List;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public interface OnPasterRestored {
    void onPasterRestored(List<AliyunPasterController> controllers);
}
