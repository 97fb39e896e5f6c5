package com.lanvitor.android.sdk.scmedia.cache.proxy.file;

import com.lanvitor.android.sdk.scmedia.cache.proxy.StorageUtils;

/**
 * Names a cache file by the MD5 of its url, keeping the url's extension.
 */
public class Md5FileNameGenerator implements FileNameGenerator {

    @Override
    public String generate(String url) {
        // The same url always gets the same file name, so a cached download is found again.
        return StorageUtils.generateFileNameWithUrl(url);
    }
}
