/*
 * Keeps one lazily created URLBuilder bound to the application context and AppManager, and defines
 * URLEntity types whose action is a string resource id.
 */
package com.velvimex.cypcloudcheck.businesscomponents.api;

import android.content.Context;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.AppManager;

public class URLBuilder {
	private final Context context;

	public static URLBuilder urlBuilder;

	public static String URLSeparator="&";
	public static class URLEntity{
		private final int action;

		public int getAction() {
			return action;
		}

		public URLEntity(int action) {
			this.action = action;
		}
	}
	public static class SaveValuationListURLEntity extends URLEntity{
		private String data = "";
		private String imgJson = "";

		public SaveValuationListURLEntity(String data, String imgJson) {
			// The action is the string resource id, not the string text.
			super(R.string.get_eval_evalution_api);
			this.data = data;
			this.imgJson = imgJson;
		}
	}
	/**
	 * 构建实例，如果实例先前没有创建则会新建一个
	 *
	 * @param context  用于获取应用程序的context
	 * @return 返回URLBuilder的实例
	 */
	public static URLBuilder getInstance(Context context) {
		if (urlBuilder == null || urlBuilder.context == null) {
			// The application context is stored, so the shared instance never holds on to the
			// Activity passed in.
			urlBuilder = new URLBuilder(context.getApplicationContext());
		}

		return urlBuilder;
	}

	private final AppManager appManager;

	/**
	 * 构造函数
	 *
	 * @param context  应用程序的context
	 */
	private URLBuilder(Context context) {
		this.context = context;

		this.appManager = AppManager.getInstance(context);
	}

}
