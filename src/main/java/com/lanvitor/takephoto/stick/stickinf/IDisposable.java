/*
 * Declares one dispose method for releasing what an implementing object holds.
 */
package com.lanvitor.takephoto.stick.stickinf;

public interface IDisposable {

    void dispose();
}
