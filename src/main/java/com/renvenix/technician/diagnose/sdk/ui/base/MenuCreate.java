/*
 * Builds menu views from a resource id or from text. A numeric id is routed by its hexadecimal
 * prefix to an ImageView, a TextView or an inflated layout. The prefixes it is compared against
 * are read once, by reflection on the generated R inner classes, when the class loads. Text
 * becomes a centered TextView, using either the default pixel size and color read in the
 * constructor or values the caller supplies. An instance is bound to one Context, which supplies
 * the inflater, the resources and every new view.
 */
package com.renvenix.technician.diagnose.sdk.ui.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.renvenix.technician.diagnose.sdk.R;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.tools.StringUtils;

import java.lang.reflect.Field;

/**
 * 动态菜单实现类，根据资源id获取控件实例
 */
@Instrumented
public class MenuCreate {

	public final static String r_packageName = "com.renvenix.technician.diagnose.sdk";
	/**
	 * Each prefix is computed once at class load. If its R class cannot be read, the field stays
	 * null, and any later startsWith check against it throws inside getView's try block, which
	 * then yields null.
	 */
	public static String stringType = typeMinMax(r_packageName + ".R$string");
	public static String drawableType = typeMinMax(r_packageName + ".R$drawable");
	public static String mipmapType = typeMinMax(r_packageName + ".R$mipmap");
	public static String layoutType = typeMinMax(r_packageName + ".R$layout");

	private Context context;
	private LayoutInflater inflater;

	private int sp_14;
	private int white;

	public MenuCreate(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		sp_14 = context.getResources().getDimensionPixelSize(R.dimen.dp_14);
		white = ContextCompat.getColor(context, R.color.white);
	}

	/**
	 * 取R类中第一个字段值的十六进制前4位，作为该资源类型的id前缀
	 */
	public static String typeMinMax(String type) {

		// Reads the int value of the class's first public field and keeps the first four hex
		// digits. For example, 0x7f080012 gives "7f08", the part shared by the ids of that class.
		// Empty input, a class with no fields (index 0 out of bounds) and a hex string shorter
		// than four characters all end in null.
		String resultTypeMinMax = null;

		if (StringUtils.isEmpty(type)) return resultTypeMinMax;

		try {

			Class<?> clas = Class.forName(type);

			if (clas != null) {

				Field firstField = clas.getFields()[0];

				L.d(MenuCreate.class.getSimpleName(), "firstField", "name=" + firstField.getName());

				// The argument is ignored for a static field, so passing the Class object has no
				// effect on the value read.
				int typeMin = firstField.getInt(clas);

				resultTypeMinMax = Integer.toHexString(typeMin).substring(0, 4);
			}
		} catch (Exception e) {
			L.d(MenuCreate.class.getSimpleName(), "typeMinMax", "exception=" + e.toString());
		}

		return resultTypeMinMax;
	}

	/**
	 * 根据资源id返回实例（适用于string、drawable、mipmap、layout的衍生view）
	 */
	public View getView(int resId) {
		View view = null;

		try {
			// Drawable and mipmap prefixes are tested before string, then layout. An id matching
			// none of them leaves the result null.
			String typeMinMax = Integer.toHexString(resId);

			if (typeMinMax.startsWith(drawableType) || typeMinMax.startsWith(mipmapType)) {
				view = new ImageView(context);
				((ImageView)view).setImageResource(resId);
			} else if (typeMinMax.startsWith(stringType)) {
				// A string id becomes a TextView with the default size and color, via
				// getView(String).
				view = getView(context.getString(resId));
			} else if (typeMinMax.startsWith(layoutType)) {
				if (inflater instanceof LayoutInflater) {
					// Inflated with no parent, so the layout params in the root's XML are not
					// applied until the caller adds the view to a container.
					view = XMLParseInstrumentation.inflate(inflater, resId, null);
				} else {
					view = inflater.inflate(resId, null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * 根据资源id返回实例，string使用指定字号和颜色，其他类型交给getView(int)
	 */
	public View getView(int resId, int dpSize, int color) {
		try {
			// Only string ids get the given size and color. Every other id falls through to
			// getView(int), which ignores both.
			if (Integer.toHexString(resId).startsWith(stringType)) {
				return getView(context.getString(resId), dpSize, color);
			} else {
				return getView(resId);
			}
		} catch (Exception e) {
			// Any exception, such as a null stringType prefix, turns into a null view.
			return null;
		}
	}

	/**
	 * 默认样式（14dp + white + center）
	 */
	public TextView getView(String text) {
		// sp_14 was read with getDimensionPixelSize, so it is already in pixels, which is the unit
		// the overload below expects.
		return getView(text, sp_14, white);
	}

	/**
	 * 通用样式（text + dpSize + color + center）
	 */
	public TextView getView(String text, int dpSize, int color) {
		TextView textView = new TextView(context);
		// The size is applied as raw pixels (COMPLEX_UNIT_PX). Callers must pass a pixel value,
		// not a dp count.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpSize);
		textView.setText(text);
		textView.setTextColor(color);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}
}
