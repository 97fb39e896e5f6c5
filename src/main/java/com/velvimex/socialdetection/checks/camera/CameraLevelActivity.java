/*
 * Shows a camera preview with an overlay image and caption taken from a list, lets the user step
 * through that list and take a photo, then saves the photo and shows it in a remark layout.
 * onCreate finds the views, wires the preview and accelerometer, shows the first list item and
 * sets click handlers, in that order. Each resume starts the hint rotations once per instance and
 * registers the accelerometer, and onPause unregisters it. Photo bytes arrive through
 * onCameraStopped and pass to savePhoto, which writes a JPEG file via insertImage, registers it in
 * the media store, then displays it.
 */
package com.velvimex.socialdetection.checks.camera;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 拍照
 * 
 */
@NBSInstrumented
public class CameraLevelActivity extends Activity implements SensorEventListener, CameraPreview.OnCameraStatusListener {
	public NBSTraceUnit _nbs_trace;
	private CameraPreview cameraPreview;
	private FocusView focusView;
	private ImageView showImageView;
	private Button remarkButton;
	private RelativeLayout takePhotoLayout;
	private RelativeLayout remarkLayout;
	private TextView nextTextView;
	private ImageView lineImageView;
	private TextView lineTextView;
	private DataUtil dataUtil;
	private ArrayList<HashMap<String, Object>> imageItems;
	/**
	 * Index into the list from getLineData; the next button increments it and showItem resets it
	 * to 0 once it passes the end.
	 */
	private int photoIndex = 0;
	/**
	 * Keeps the rotations in startHintAnimation to one run per activity instance, though onResume
	 * calls that method on every resume.
	 */
	boolean animationsStarted = false;
	
	private SensorManager sensorManager;
	private Sensor sensor;
	/**
	 * Readings from the previous accelerometer event, used by onSensorChanged to measure per-axis
	 * change.
	 */
	private float lastX = 0.0f, lastY = 0.0f, lastZ = 0.0f;
	/**
	 * Lets the first event seed the last readings, so its deltas are zero and it cannot trigger
	 * the preview call.
	 */
	private boolean sensorInitialized = false;

	public static final Uri externalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	/**
	 * Target directory for saved photos; the trailing slash matters because insertImage builds the
	 * stored path as directory plus filename.
	 */
	public static final String mediaDirPath = Environment.getExternalStorageDirectory().toString() + "/AndroidMedia/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_activity_camera_level);
		// Views must be found first, because initSensorAndData calls showItem, which writes to
		// lineImageView and lineTextView.
		initViews();
		initSensorAndData();
		setListeners();
		NBSTraceEngine.exitMethod();
	}

	private void initViews() {
		cameraPreview = (CameraPreview) findViewById(R.id.cameraPreview);
		focusView = (FocusView) findViewById(R.id.view_focus);
		showImageView = (ImageView) findViewById(R.id.camera_show_image);
		remarkButton = (Button) findViewById(R.id.camera_remark_btn);
		takePhotoLayout = (RelativeLayout) findViewById(R.id.take_photo_layout);
		remarkLayout = (RelativeLayout) findViewById(R.id.remark_layout);
		nextTextView = (TextView) findViewById(R.id.camera_next_tv);
		lineImageView = (ImageView) findViewById(R.id.camera_line_iv);
		lineTextView = (TextView) findViewById(R.id.camera_line_text_tv);
	}

	private void initSensorAndData() {
		/**
		 * 初始化对焦控件cameraPreview
		 */
		cameraPreview.setFocusView(focusView);
		cameraPreview.setOnCameraStatusListener(this);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		/**
		 * 初始化显示相片
		 */
		dataUtil = DataUtil.getInstance();
		showItem(photoIndex);
	}

	/**
	 * 显示装配线和文字
	 * @param index
	 */
	private void showItem(int index) {
		// The list is fetched again on every call, so showItem uses the current DataUtil data
		// rather than a copy taken at startup.
		imageItems = dataUtil.getLineData();
		if (imageItems != null && imageItems.size() > 0) {
			// Wraps around. With three items, index 3 resets photoIndex to 0, so repeated next
			// clicks cycle 0, 1, 2, 0.
			if (index >= imageItems.size()) {
				photoIndex = 0;
				index = photoIndex;
			}
			// Each entry must map "image" to an Integer resource id and "name" to a String; a
			// missing "image" fails when unboxed to int.
			int image = (int) imageItems.get(index).get("image");
			String name = (String) imageItems.get(index).get("name");
			lineImageView.setImageResource(image);
			lineTextView.setText(name);
		}
	}

	private void setListeners() {
		remarkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				showPreviewLayout();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		nextTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// The increment can run past the end; showItem does the wrap-around.
				photoIndex++;
				showItem(photoIndex);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	/**
	 * 拍摄相片
	 */
	public void takePhoto(View v) {
		if (cameraPreview != null) {
			cameraPreview.a();
		}
	}

	/**
	 * 关闭
	 */
	public void close(View v) {
		finish();
	}

	/**
	 * 显示备注布局
	 */
	private void showRemarkLayout() {
		// Hides the capture controls and shows the remark controls; showPreviewLayout reverses
		// this.
		takePhotoLayout.setVisibility(View.GONE);
		remarkLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示预览布局
	 */
	private void showPreviewLayout() {
		takePhotoLayout.setVisibility(View.VISIBLE);
		remarkLayout.setVisibility(View.GONE);
		cameraPreview.b();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		// Also registers the accelerometer listener, which pairs with the unregister in onPause.
		startHintAnimation();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stops accelerometer events while paused; startHintAnimation registers again on the next
		// resume.
		sensorManager.unregisterListener(this);
	}

	/**
	 * 动画
	 */
	private void startHintAnimation() {
		if (!animationsStarted) {
			// The hint, next and caption views each rotate from 0 to 90 degrees at a linear rate
			// over 1000 ms, after an 800 ms delay.
			ObjectAnimator hintAnimator = ObjectAnimator.ofFloat(
					(TextView) findViewById(R.id.hint), "rotation", 0f, 90f);
			hintAnimator.setStartDelay(800L);
			hintAnimator.setDuration(1000L);
			hintAnimator.setInterpolator(new LinearInterpolator());
			hintAnimator.start();

			ObjectAnimator nextAnimator = ObjectAnimator.ofFloat(nextTextView,
					"rotation", 0f, 90f);
			nextAnimator.setStartDelay(800L);
			nextAnimator.setDuration(1000L);
			nextAnimator.setInterpolator(new LinearInterpolator());
			nextAnimator.start();

			ObjectAnimator line = ObjectAnimator.ofFloat(lineTextView,
					"rotation", 0f, 90f);
			line.setStartDelay(800L);
			line.setDuration(1000L);
			line.setInterpolator(new LinearInterpolator());
			line.start();
			// Set only after all three animators start, so later resumes skip the block and the
			// views keep their 90 degree rotation.
			animationsStarted = true;
		}
		// Outside the guard, so registration happens on every resume, not just the first.
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		if (!sensorInitialized) {
			lastX = x;
			lastY = y;
			lastZ = z;
			sensorInitialized = true;
		}
		float deltaX = Math.abs(lastX - x);
		float deltaY = Math.abs(lastY - y);
		float deltaZ = Math.abs(lastZ - z);
		// Accelerometer values are in m/s². If x moves from 0.1 to 1.0, the change is 0.9, which
		// is over 0.8 and triggers the call; a change of 0.5 on every axis does not.
		if (deltaX > 0.8 || deltaY > 0.8 || deltaZ > 0.8) {
			/**
			 * 重新对焦
			 */
			cameraPreview.c();
		}
		// Updated on every event, so the threshold compares consecutive readings. A slow tilt of
		// less than 0.8 per event never triggers.
		lastX = x;
		lastY = y;
		lastZ = z;
	}

	@Override
	public void onCameraStopped(byte[] paramArrayOfByte) {
		savePhoto(paramArrayOfByte);
	}

	/**
	 * 保存相片
	 */
	private void savePhoto(byte[] paramArrayOfByte) {
		LogComUtil.b("TAG","==onCameraStopped==");
		// If decoding gives null, insertImage writes the raw bytes instead of re-encoding.
		Bitmap b = NBSBitmapFactoryInstrumentation.decodeByteArray(paramArrayOfByte, 0, paramArrayOfByte.length);
		long dateTaken = System.currentTimeMillis();
		// Builds the name from the capture time, down to the second, with a .jpg extension; the
		// same string is used as title and file name.
		String filename = DateFormat.format("yyyy-MM-dd kk.mm.ss", dateTaken).toString() + ".jpg";
		Uri uri = insertImage(getContentResolver(), filename, dateTaken, mediaDirPath, filename, b, paramArrayOfByte);
		try {
			if (uri != null) {
				// Reads the image back through the media store Uri rather than reusing the decoded
				// bitmap b.
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
				showImageView.setImageBitmap(bitmap);
			}
		} catch (IOException intentData) {
			LogComUtil.c(CameraLevelActivity.class.getSimpleName(),intentData.getMessage());
		}
		// Runs whether or not saving or reloading succeeded, so the remark layout appears even
		// when insertImage returned null.
		showRemarkLayout();
	}

	/**
	 * 保存相片到相册
	 */
	private Uri insertImage(ContentResolver cr, String name, long dateTaken, String directory, String filename, Bitmap source, byte[] jpegData) {
		OutputStream outputStream = null;
		String filePath = directory + filename;
		try {
			File dir = new File(directory);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(directory, filename);
			// If a file of that name already exists, nothing is written, but the media store row
			// below is still inserted for that path.
			if ((file.createNewFile())) {
				outputStream = new FileOutputStream(file);
				if (source != null) {
					// Re-encodes the decoded bitmap as JPEG at quality 100; the original bytes are
					// written only when decoding failed.
					source.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				} else {
					outputStream.write(jpegData);
				}
			}
		} catch (FileNotFoundException ex) {
			LogComUtil.c(CameraLevelActivity.class.getSimpleName(), ex.getMessage());
			// Returning null makes savePhoto skip loading the image into showImageView.
			return null;
		} catch (IOException ex) {
			LogComUtil.c(CameraLevelActivity.class.getSimpleName(), ex.getMessage());
			return null;
		} finally {
			// Any close failure is ignored, so it cannot replace the method's return value or a
			// pending exception.
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (Throwable t) {
			}
		}
		// The capacity of 7 is only an initial size hint; five values are put below.
		ContentValues values = new ContentValues(7);
		values.put(MediaStore.Images.Media.TITLE, name);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
		values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// The "_data" column holds the absolute file path, which links the new media store row to
		// the file written above.
		values.put("_data", filePath);
		// Returns the Uri of the inserted row, which savePhoto uses to read the image back.
		return cr.insert(externalImageUri, values);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onPostResume() {
		NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
