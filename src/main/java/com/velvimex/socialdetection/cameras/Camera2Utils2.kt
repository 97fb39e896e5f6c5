/*
 * Wraps one CameraView, bound to an activity, for taking photos, switching facing and setting
 * flash. init must run first: it stores the view and ties this singleton to the activity
 * lifecycle, so resume opens, pause closes and destroy releases the camera. Assigning
 * camera2Listener then hooks the view's picture callback. takePhoto triggers a snapshot that is
 * saved as a JPEG and reported by its path.
 */
package com.velvimex.socialdetection.cameras

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import java.io.File
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 相机工具类
 */
@NBSInstrumented
object Camera2Utils2 : LifecycleObserver {

    /**
     * Resolved once on first use from the activity held at that moment; if no activity is held,
     * the string becomes "null".
     */
    private val CAMERA_DIR by lazy { activityRef?.get()?.getExternalFilesDir("attachment")?.absolutePath.toString() }
    private var activityRef : WeakReference<AppCompatActivity>? = null
    private val DATE_FORMAT: DateFormat = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault())
    private var cameraView: CameraView? = null

    fun init(activity : AppCompatActivity, cameraView: CameraView){

        // With the same activity, only the view is swapped, so the observer is not added twice.
        if (activity == activityRef?.get()){
            this.cameraView = cameraView
            return
        }

        // Detach from the previous activity before observing the new one.
        activityRef?.get()?.lifecycle?.removeObserver(this)
        activityRef = WeakReference(activity)
        this.cameraView = cameraView
        activityRef?.get()?.run {

            lifecycle.addObserver(this@Camera2Utils2)
        }
    }

    var camera2Listener: Camera2Listener? = null
        set(value) {
            field = value

            // Needs init first, or no callback is registered; each assignment adds another
            // listener.
            cameraView?.addCameraListener(object: CameraListener(){
                override fun onPictureTaken(result: PictureResult) {
                    val tTimestamp = System.currentTimeMillis()
                    val strTime = DATE_FORMAT.format(tTimestamp)
                    // The name is CYP_IMG_ plus a 17-digit timestamp down to milliseconds.
                    val strFileName = "CYP_IMG_" + strTime

                    val path =  "${CAMERA_DIR}/${strFileName}.jpg"
                    result.toFile(File(path)){
                        // Reads the field when the callback runs, so the latest assigned listener
                        // is told.
                        camera2Listener?.onSuccess(path)
                    }
                }
            })
        }

    val isBackCamera: Boolean
            get() = cameraView?.facing == Facing.BACK

    val isOpenLight: Boolean
            get() = cameraView?.flash == Flash.TORCH

    //Cameraview 生命周期处理
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        // These lifecycle callbacks assume init has already set cameraView.
        cameraView!!.destroy()
    }

    //等同于surfaceDestroyed
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(){
        cameraView!!.close()
    }

    //等同于surfaceCreated
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(){
        cameraView!!.open()
    }

    fun switchCamera() {
        cameraView?.facing = if (cameraView?.facing == Facing.BACK) {
            Facing.FRONT
        } else {
            Facing.BACK
        }
    }

    fun switchFlashClose() {
        cameraView?.flash = Flash.OFF
    }

    fun switchFlashLong() {
        cameraView?.flash = Flash.TORCH
    }

    fun switchFlashMode() {
        // TORCH goes to OFF; any other mode goes to TORCH.
        cameraView?.flash =
            if (cameraView?.flash == Flash.TORCH) {
                Flash.OFF
            } else {
                Flash.TORCH
            }
    }

    fun switchFlashOpen() {
        cameraView?.flash = Flash.ON
    }

    fun takePhoto() {
        // The saved result arrives through the listener added by the camera2Listener setter.
        cameraView?.takePictureSnapshot()
    }
}
