/*
 * Gives custom camera views and plugins one object to reach the activity, the camera controller,
 * the mask view, a loading dialog and toasts. Results leave through invokeCallback: a plugin's
 * result protocol may first route them through Router to another handler. Either way they end in
 * Router.invokeCallback with the stored request code on the UI thread, after which the activity
 * finishes or the camera restarts, depending on isExit. Visibility and enable calls are forwarded
 * to the activity, which must implement CameraContextController.
 */
package com.lanvitor.android.sdk.camera;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.QueryString;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.router.core.Uri;
import com.lanvitor.android.sdk.camera.plugin.CameraPlugin;
import com.lanvitor.android.sdk.camera.views.CameraMaskView;

import java.net.MalformedURLException;
import java.util.List;
import java.util.Map;

/**
 * 自定义拍摄View通过本对象进行交互
 *
 *
 */
public class CameraContext {
	private Activity mActivity;
	private CameraController mCameraController;
	private CameraMaskView mCustomViewContainer;
	private CameraDialog mLoadingDialog;
	/**
	 * Sent with every result to Router.invokeCallback, so setRequestCode should run before any
	 * result is delivered.
	 */
	private int mRequestCode;
	private NotifyToolsChangeListener mToolsChangeListener;

	public CameraContext(Activity activity, CameraController cameraController, CameraMaskView customViewContainer) {
		this.mActivity = activity;
		this.mCameraController = cameraController;
		this.mCustomViewContainer = customViewContainer;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public CameraController getCameraController() {
		return mCameraController;
	}

	public CameraMaskView getCustomViewContainer() {
		return mCustomViewContainer;
	}

	public void hideLoading() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	public void showToast(int icon, String message) {
		CameraToast.showToast(mActivity, icon, message);
	}

	public void showToast(int icon, int messageId) {
		showToast(icon, mActivity.getString(messageId));
	}

	public void invokeCallback(CameraPlugin plugin, Map<String, Object> param) {
		// Passes no protocol, so only the plugin's own result protocol can route this result.
		invokeCallback(plugin, null, param);
	}

	/**
	 * notify tools has some change,and tools may need to redraw itself
	 */
	public void notifyToolsStateChange() {
		if (mToolsChangeListener != null) {
			mToolsChangeListener.onNotifyToolsChange();
		}
	}

	/**
	 * 调用回调协议
	 *
	 * @param param 会加入到入参中的数据
	 */
	public void invokeCallback(CameraPlugin plugin, String protocol, final Map<String, Object> param) {
		// 同一处理protocol处理逻辑
		if (!TextUtils.isEmpty(plugin.getResultProtocol())) {
			// A non-empty plugin result protocol overrides the protocol argument.
			protocol = plugin.getResultProtocol();
		}
		// Adds the plugin id under "plug", so param must be a mutable map.
		param.put("plug", plugin.getPluginId());
		if (TextUtils.isEmpty(protocol)) {
			// With no protocol the result is returned directly and the activity finishes.
			invokeCallback(param, true);
		} else {
			try {
				Uri uri = Uri.parse(protocol);
				List<String> nameAndValues = QueryString.toNamesAndValues(uri.getQuery());
				if (nameAndValues.size() > 0) {
					Map<String, Object> callbackParam = QueryString.parse(nameAndValues, true);
					// For keys in both maps whose values are both maps, the existing entries are
					// copied into the query's map, so existing nested values win; putAll then lets
					// query values replace top-level ones. With param data={a:1} and query
					// data={a:2,b:3}, the result is data={a:1,b:3}.
					for (String key : callbackParam.keySet()) {
						if (param.containsKey(key)) {
							Object oldValue = param.get(key);
							Object newValue = callbackParam.get(key);
							if (oldValue instanceof Map && newValue instanceof Map) {
								Map<String, Object> oldMap = (Map<String, Object>) oldValue;
								Map<String, Object> newMap = (Map<String, Object>) newValue;
								newMap.putAll(oldMap);
							}
						}
					}
					param.putAll(callbackParam);// 自定协议有传入data使用协议中的data
				}
				// The route name is the URI path with every "/" removed, passed with the host; the
				// routed handler's result is delivered with isExit true.
				Router.parse(RouteIntent.createWithParams(uri.getPath().replace("/", ""),
						uri.getHost(), param)).call(mActivity, new Callback() {
					@Override
					public void onResult(Map<String, Object> data) {
						invokeCallback(data, true);
					}
				});
			} catch (MalformedURLException e) {
				// A malformed protocol is only logged, and no result is delivered.
				e.printStackTrace();
			}
		}
	}

	public void setRequestCode(int requestCode) {
		this.mRequestCode = requestCode;
	}

	public void invokeCallback(Map<String, Object> result, final boolean isExit) {
		// Runs on the UI thread because it may finish the activity or restart the camera.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Router.invokeCallback(mRequestCode, result, isExit);
				if (isExit) {
					mActivity.finish();
				} else {
					// When staying on the screen, the camera restarts for the next capture.
					mCameraController.restartCamera();
				}
			}
		});
	}

	/**
	 * Casts the activity, so it must implement CameraContextController or these forwarding calls
	 * throw ClassCastException.
	 */
	public void setActionVisibility(boolean isVisibility) {
		((CameraContextController) mActivity).setActionVisibility(isVisibility);
	}

	public void setToolVisibility(boolean isVisibility) {
		((CameraContextController) mActivity).setToolVisibility(isVisibility);
	}

	public void setTakePhotoEnable(boolean isEnable) {
		((CameraContextController) mActivity).setTokePhotoEnable(isEnable);
	}

	public void showLoading(int strRes) {
		showLoading(mActivity.getString(strRes));
	}

	public void showLoading(String msg) {
		// One dialog is created lazily and then reused, with only its text changing.
		if (mLoadingDialog == null) {
			mLoadingDialog = new CameraDialog(mActivity, msg);
		} else {
			mLoadingDialog.setText(msg);
		}
		mLoadingDialog.show();
	}

	public VideoController getVideoRecoderController() {
		// Returns null when the controller has no recorder; otherwise wraps the recorder and keeps
		// the take-picture button icon in step with the recording state.
		final VideoRecorderController mediaRecorder = getCameraController().getMediaRecorder();
		if (mediaRecorder == null) {
			return null;
		}
		return new VideoController() {
			public ImageView mImgTakePicture;

			{
				// Looked up once when the wrapper is created; if the view is missing, the icon
				// changes are skipped.
				mImgTakePicture = (ImageView) getActivity().findViewById(R.id.iv_take_picture);
			}

			@Override
			public void cancelRecord() {
				if (mImgTakePicture != null) {
					mImgTakePicture.setImageResource(R.drawable.kirin_video_button_start);
				}
				mediaRecorder.cancelRecord();
			}

			@Override
			public boolean isRecord() {
				return mediaRecorder.isRecord();
			}

			@Override
			public void pauseRecord() {
				mediaRecorder.pauseRecord();
			}

			@Override
			public void resumeRecord() {
				mediaRecorder.resumeRecord();
			}

			@Override
			public void startRecord() {
				mediaRecorder.startRecord();
				if (mImgTakePicture != null) {
					mImgTakePicture.setImageResource(R.drawable.kirin_video_button_pause);
				}
			}

			@Override
			public void stopRecord() {
				// The recorder is stopped and its result passed on only when a record listener is
				// set.
				VideoRecorderController.RecordListener recordListener = mediaRecorder.getRecordListener();
				if (recordListener != null) {
					recordListener.onRecordFinished(mediaRecorder.stopRecord());
				}
			}
		};
	}


	/**
	 * Recording actions offered to custom views and backed by the controller's recorder.
	 */
	public abstract static class VideoController {
		public abstract void cancelRecord();

		public abstract boolean isRecord();

		public abstract void pauseRecord();

		public abstract void resumeRecord();

		public abstract void startRecord();

		public abstract void stopRecord();
	}

	public interface NotifyToolsChangeListener {
		void onNotifyToolsChange();
	}

	public interface CameraContextController {
		void setActionVisibility(boolean isVisibility);

		void setToolVisibility(boolean isVisibility);

		void setTokePhotoEnable(boolean isEnable);
	}

	public void setToolsChangeListener(NotifyToolsChangeListener toolsChangeListener) {
		this.mToolsChangeListener = toolsChangeListener;
	}
}
