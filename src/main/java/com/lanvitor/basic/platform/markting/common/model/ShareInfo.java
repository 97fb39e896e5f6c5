/*
 * Share payload made of a list of copy entries plus its own share url and logo, which are separate
 * from the url and logo each entry carries.
 */
package com.lanvitor.basic.platform.markting.common.model;

import java.util.List;

public class ShareInfo {
    public List<CopyWriting> copywriting;

    private String shareUrl;
    private String shareLogo;

    public CopyWriting getLinkInfo() {
        // Only the first entry is used as link info; a null or empty list gives null.
        if (copywriting != null && copywriting.size() != 0)
            return copywriting.get(0);
        else
            return null;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setCopywriting(List<CopyWriting> copywriting) {
        this.copywriting = copywriting;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
