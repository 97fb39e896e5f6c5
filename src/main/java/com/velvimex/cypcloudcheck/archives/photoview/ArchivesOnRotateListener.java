/*
 * Package-private callback that receives a rotation angle together with the pivot point px, py.
 */
package com.velvimex.cypcloudcheck.archives.photoview;

interface ArchivesOnRotateListener {
    void onRotate(float degrees, float px, float py);
}
