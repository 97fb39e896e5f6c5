/*
 * Receives one rotation step in degrees, plus the pivot's x and y.
 */
package com.velvimex.socialdetection.archives.photoview;

interface ArchivesOnRotateListener {
	void onRotate(float deltaAngle, float fx, float fy);
}
