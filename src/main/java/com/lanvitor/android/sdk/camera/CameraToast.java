/*
 * Shows a short custom toast in the centre of the screen, built by inflating the toast_camera_sdk
 * layout and filling its icon and text views.
 */
package com.lanvitor.android.sdk.camera;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;

@Instrumented
public class CameraToast {

  public static void showToast(Context context, int drawableId, String text) {
    Toast toast = new Toast(context);
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflated without a parent, because the Toast takes the view through setView.
    View toast_layout = XMLParseInstrumentation.inflate(inflater, R.layout.toast_camera_sdk, null, false);
    TextView textView = (TextView) toast_layout.findViewById(R.id.tv_toast_text);
    textView.setText(text);
    ImageView imageView = (ImageView) toast_layout.findViewById(R.id.iv_toast_icon);
    // drawableId goes to setImageResource, so it must be a drawable resource ID.
    imageView.setImageResource(drawableId);
    toast.setView(toast_layout);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.show();
  }

}
