/*
 * Callback contract with one notice() method and no parameters.
 */
package com.lanvitor.takephoto.paint;

public interface NoticeNextAndPre {
    public void notice();
}
