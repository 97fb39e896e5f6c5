/*
 * Callback that receives the file path of a saved photo.
 */
package com.velvimex.socialdetection.cameras

interface Camera2Listener {

    fun onSuccess(path: String)
}
