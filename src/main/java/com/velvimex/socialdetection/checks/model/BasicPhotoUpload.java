/*
 * Uploads the locally taken photos of an inspection record one at a time and then submits the
 * whole record to the server. checkPhoto validates the record and builds two parallel lists: the
 * photos to send and their positions in the record. uploadImage compresses the current photo with
 * Luban and posts it. Its callback hands the returned paths to uploadImageResult, which writes
 * them into the record and either starts the next photo or calls uploadEnd. Each step starts from
 * the previous step's callback, so only one request is in flight at a time. Pressing back twice on
 * the progress dialog cancels the chain and saves the record as a draft.
 */
package com.velvimex.socialdetection.checks.model;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.LogUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.checks.activity.CarPhotoActivity;
import com.velvimex.socialdetection.checks.activity.ProcessPhotoActivity;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.utils.RetrofitUtils;
import com.velvimex.socialdetection.checks.utils.UploadDialogUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 照片上传功能
 */
@Instrumented
@NBSInstrumented
public class BasicPhotoUpload
{
	/**
	 * Entry k is the position in mProcessData.getPhotoes() of upload item k. For example, if a
	 * record has photos 0 to 4 and only 1 and 3 are queued, this list holds [1, 3].
	 */
	private List<Integer> photoIndexs; // 当前需要上传的list索引
	private List<ProcessPhotoBean.ProcessData.ProcessPhotos> upLoadPhotoes; // 需要上传的list
	
	/**
	 * Position in both parallel lists; checkPhoto resets it to 0 and uploadImageResult advances it
	 * only after a successful upload.
	 */
	private int currentIndex; // 当前上传的就是upLoadList的index
	
	/**
	 * Set by a double back press, by any failed upload and after the last photo. uploadImage
	 * checks it before each photo, so no new request starts, but a request already sent still
	 * reaches uploadImageResult.
	 */
	public boolean isCancleUpLoadPhoto; // 取消标记
	private Context mContext;
	/**
	 * Starts at 0, so the first back press always shows the hint instead of cancelling.
	 */
	private long mExitTime; // 用于存储第一次按下返回键的时间
	
	/**
	 * Set by checkPhoto; upload results are written into its photo entries, and the whole object
	 * is serialised both for the draft and for submission.
	 */
	private ProcessPhotoBean.ProcessData mProcessData;
	
	private UploadDialogUtils uploadDialogUtils;
	/**
	 * "process_photo" or "car_photo" chooses both the shared-preferences key prefix and the submit
	 * model; any other value makes draft saving and uploadEnd do nothing.
	 */
	private String where;
	
	public BasicPhotoUpload(Context mContext, String where)
	{
		this.where = where;
		this.mContext = mContext;
		uploadDialogUtils = new UploadDialogUtils(mContext);
		setDialogOnKeyListener();
	}
	
	private void setDialogOnKeyListener()
	{
		if (uploadDialogUtils != null)
		{
			uploadDialogUtils.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					// Only ACTION_DOWN is handled, so one press is not counted twice on its down
					// and up events.
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
					{
						if (uploadDialogUtils.isShowing())
						{
							// Two presses within 2000 ms cancel. A press at t=10000 shows the hint
							// and stores 10000; a press at t=11500 differs by 1500 and cancels; a
							// press at t=12500 would only show the hint again.
							if (System.currentTimeMillis() - mExitTime > 2000)
							{
								Toast.makeText(mContext, "再按一次取消上传!", Toast.LENGTH_SHORT).show();
								mExitTime = System.currentTimeMillis();
							} else
							{
								isCancleUpLoadPhoto = true;
								if (uploadDialogUtils.isShowing())
								{
									uploadDialogUtils.dismiss();
								}
								// The draft includes the paths already written by successful
								// uploads and is stored under the same key that uploadEnd clears
								// after a successful submit.
								String processDataJson = NBSGsonInstrumentation.toJson(new Gson(), mProcessData);
								if ("process_photo".equals(where))
								{
									SharedPrefersUtils.putValue(mContext, "process_photo/" + mProcessData.getReportCode(), processDataJson);
								} else if ("car_photo".equals(where))
								{
									SharedPrefersUtils.putValue(mContext, "car_photo/" + mProcessData.getReportCode(), processDataJson);
								}
								LogComUtil.i("OnKeyListener->", "isCancleUpLoadPhoto");
							}
							LogComUtil.i("OnKeyListener->", "setDialogOnKeyListener");
						}
					}
					// Returning false leaves the key event unconsumed.
					return false;
				}
			});
		}
	}
	
	/** 显示进度条 */
	private void showProgress()
	{
		// The dialog shows a 1-based position: with three queued photos and currentIndex 0 it
		// reads 1 of 3.
		int currentMaxProgerss = currentIndex + 1;
		uploadDialogUtils.setCurrentIndex(currentMaxProgerss);
		uploadDialogUtils.setMax(upLoadPhotoes.size());
		uploadDialogUtils.show();
	}
	
	/** 开始上传图片 */
	private void uploadImage()
	{
		if (isCancleUpLoadPhoto)
		{
			return;
		}
		final ProcessPhotoBean.ProcessData.ProcessPhotos photo = upLoadPhotoes.get(currentIndex);
		String imagePath = photo.getLocalPhotoPath();
		//判断文件是否还存在
		final File file = new File(imagePath);
		// A missing file dismisses the dialog and ends the chain without setting the cancel flag
		// or calling uploadImageResult, so nothing is submitted.
		if (!file.exists() || !file.isFile())
		{
			if (uploadDialogUtils != null && uploadDialogUtils.isShowing())
			{
				uploadDialogUtils.dismiss();
			}
			Toast.makeText(mContext, imagePath + "图片文件不存在，上传失败", Toast.LENGTH_SHORT).show();
			return;
		}

		// Compression is asynchronous and the request is sent from onSuccess, which keeps uploads
		// strictly one after another.
		Luban.with(mContext)
				.load(imagePath)
				.ignoreBy(2048)
				.setTargetDir(mContext.getExternalCacheDir().getPath())
				.setCompressListener(new OnCompressListener()
				{
					@Override
					public void onStart()
					{
						String index = currentIndex + "";
						String formatLength = file.length() / 1024 + "kb";
					}

					@Override
					public void onSuccess(File file)
					{
						String formatLength = file.length() / 1024 + "kb";
						// Uses integer kilobytes: 4,195,328 bytes is 4097 KB and is rejected,
						// while 4,194,304 bytes is exactly 4096 and passes. The rejection returns
						// before the progress dialog or any request, so the chain stops here.
						if (file.length() / 1024 > 4096)
						{
							Toast.makeText(mContext, photo.getPhotoDesc() + "照片过大，请重拍！", Toast.LENGTH_SHORT).show();
							return;
						}
						Map<String, String> params = new HashMap<>();
						params.put("code", photo.getPhotoCode());//code的作用图片鉴别
						showProgress();
						RequestBody requestFile =
								RequestBody.create(MediaType.parse("multipart/form-data"), file);
						// The compressed file goes in the part "uploadFile" under its own name;
						// the "code" parameter ties the upload to the photo.
						MultipartBody.Part body =
								MultipartBody.Part.createFormData("uploadFile", file.getName(), requestFile);
						RetrofitUtils.getInstance()
								.upLoadImage(mContext.getString(R.string.upload_cyp_image), params, body)
								.setHttpListener(new RetrofitUtils.HttpListener()
								{
									@Override
									public void onSuccess(String result)
									{
										try
										{
											if (!TextUtils.isEmpty(result))
											{
												JSONObject object = new JSONObject(result);
												// The code is compared as the string "200". A
												// missing "data" object makes getJSONObject throw,
												// and the catch treats that as a failure. optString
												// gives "" for missing path keys, so a success can
												// still store empty strings.
												if (object.optString("code").equals("200"))
												{
													JSONObject jsonData = object.getJSONObject("data");
													String compressImageUrl = jsonData.optString("relativePath");
													String fullImageUrl = jsonData.optString("absolutePath");
													uploadImageResult(compressImageUrl,fullImageUrl);
												} else
												{
													DialogUtils.showToast(mContext, object.optString("msg"));
													uploadImageResult(null,null);
												}
											} else
											{
												DialogUtils.showToast(mContext, mContext.getString(R.string.upload_image_failed));
												uploadImageResult(null,null);
											}
										} catch (Exception e)
										{
											e.printStackTrace();
											LogComUtil.i("uploadimage", e.getMessage());
											DialogUtils.showToast(mContext, mContext.getString(R.string.upload_image_failed));
											uploadImageResult(null,null);
										}
									}

									@Override
									public void onError(String errorResult)
									{
										DialogUtils.showLongToast(mContext, "网络连接异常！");
										uploadImageResult(null,null);
									}
								});
					}

					@Override
					public void onError(Throwable e)
					{

					}
				}).launch();


	}

	/**
	 * 上传图片完成之后
	 *
	 * @param imageUrl
	 * @param filUrl
	 */
	private void uploadImageResult(String imageUrl,String filUrl)
	{
		// Any failure path passes two nulls and lands in the else branch, which stops the chain.
		if (imageUrl != null && filUrl!= null)
		{
			// photoIndexs maps the upload position back to the record entry, so only queued photos
			// are updated.
			mProcessData.getPhotoes().get(photoIndexs.get(currentIndex)).setPhotoPath(imageUrl);//上传成功设置地址
			mProcessData.getPhotoes().get(photoIndexs.get(currentIndex)).setFullPhotoPath(filUrl);//上传成功设置地址
			// With three queued photos, results for index 0 and 1 move on to the next upload, and
			// the result for index 2 ends the run.
			if (currentIndex == upLoadPhotoes.size() - 1)
			{
				//最后一张
				isCancleUpLoadPhoto = true;
				if (uploadDialogUtils != null && uploadDialogUtils.isShowing())
				{
					uploadDialogUtils.dismiss();
				}
				Toast.makeText(mContext, "全部上传完成", Toast.LENGTH_SHORT).show();
				uploadEnd();
			} else
			{
				currentIndex++;
				uploadImage();
			}
		} else
		{
			// A failure stops further uploads; paths from earlier successes stay only in
			// mProcessData in memory, because no draft is written here.
			if (uploadDialogUtils != null && uploadDialogUtils.isShowing())
			{
				uploadDialogUtils.dismiss();
			}
			isCancleUpLoadPhoto = true;
		}
	}

	/**
	 * 判断本地是否有更新的内容
	 *
	 * @param processData
	 */
	public void checkPhoto(String isFirst, final ProcessPhotoBean.ProcessData processData)
	{
		// A null record or an empty photo list returns without changing any state.
		if(processData == null){
			return;
		}
		List<ProcessPhotoBean.ProcessData.ProcessPhotos> photoes = processData.getPhotoes();
		if(photoes != null && photoes.size() != 0){
			// State is reset before validation, so a validation toast below returns with a partly
			// built queue and uploads nothing.
			this.mProcessData = processData;
			photoIndexs = new ArrayList<>();
			upLoadPhotoes = new ArrayList<>();
			isCancleUpLoadPhoto = false;
			currentIndex = 0;
			if (uploadDialogUtils != null && uploadDialogUtils.isShowing())
			{
				uploadDialogUtils.dismiss();
			}
			for(int i = 0;i<photoes.size();i++){
				ProcessPhotoBean.ProcessData.ProcessPhotos processPhotos = photoes.get(i);
				String process = processPhotos.getLocalPhotoPath();
				String code = processPhotos.getPhotoCode();
				String desc = processPhotos.getPhotoDesc();
				String photoPath = processPhotos.getPhotoPath();
				String smallPhotoPath = processPhotos.getSmallPhotoPath();
				Integer require = processPhotos.getRequire();
				List<ProcessPhotoBean.ProcessData.ProcessPhotos.ImageRemarksBean> imageRemarks = processPhotos.getImageRemarks();
				// "1" is the first entry and "2" is submission. Any other value queues nothing, so
				// the empty list sends the record straight to uploadEnd.
				if ("1".equals(isFirst))
				{
					/**
					 * 第一次进来检测未拍获必填字段
					 */
					if (TextUtils.isEmpty(process) && TextUtils.isEmpty(photoPath) && require == 1)
					{
						Toast.makeText(mContext, "请添加未拍照片!", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				if ("1".equals(isFirst))
				{
					/**
					 * 第一次进来判断未上传照片
					 */
					if (!TextUtils.isEmpty(process) && TextUtils.isEmpty(photoPath))
					{
						// On first entry, a photo is queued only if it has a local path, no server
						// path, does not start with "http" and is accepted by
						// CheckImageUtils.checkImage.
						if (!process.startsWith("http") && CheckImageUtils.checkImage(process))
						{
							/** 非网络图片*/
							photoIndexs.add(i);
							upLoadPhotoes.add(processPhotos);
						}
					}
				} else if ("2".equals(isFirst))
				{
					/**
					 * 提交时
					 */
					if (imageRemarks != null && imageRemarks.size() > 0 && TextUtils.isEmpty(process))
					{
						Toast.makeText(mContext, "请重拍" + desc + "!", Toast.LENGTH_SHORT).show();
						return;
					}

					if (TextUtils.isEmpty(process) && TextUtils.isEmpty(smallPhotoPath) && require == 1)
					{
						Toast.makeText(mContext, "请补拍" + desc + "!", Toast.LENGTH_SHORT).show();
						return;
					}
					// On submit, every accepted local photo is queued, even if it already has a
					// server path.
					if (!TextUtils.isEmpty(process) )
					{
						if (CheckImageUtils.checkImage(process))
						{
							photoIndexs.add(i);
							upLoadPhotoes.add(processPhotos);
						}
					}
				}
			}

			// With nothing to upload, the record is submitted at once.
			if (upLoadPhotoes.size() == 0)
			{
				uploadEnd();
			} else
			{
				uploadImage();
			}
		}
	}
	
	public ProcessPhotoBean.ProcessData getmProcessData()
	{
		return mProcessData;
	}
	
	/** 上传照片接口 */
	public void uploadEnd()
	{
		if ("process_photo".equals(where))
		{
			String processData = NBSGsonInstrumentation.toJson(new Gson(), mProcessData);
			LogUtils.setShowLog(true);
			ProcessPhotoModel.getInstance().goSubmit(mContext, processData, new InterfaceManage.UICallBack()
			{
				@Override
				public void onResponse(int event, Object bean)
				{
					// A non-null bean counts as success: the draft is cleared by storing "", the
					// parent is notified over RxBus2 and the activity finishes. A null bean saves
					// the record as a draft instead.
					if (bean != null)
					{
						SharedPrefersUtils.putValue(mContext, "process_photo/" + mProcessData.getReportCode(), "");
						ChildSubmitToParentEvent postEvent = new ChildSubmitToParentEvent(FlagBase.PROCESS_PHOTO_FINISHED_FLAG, true);
						RxBus2.get().post(postEvent);
						((ProcessPhotoActivity) mContext).finish();
					} else
					{
						String processDataJson = NBSGsonInstrumentation.toJson(new Gson(), mProcessData);
						SharedPrefersUtils.putValue(mContext, "process_photo/" + mProcessData.getReportCode(), processDataJson);
					}
				}
			});
		} else if ("car_photo".equals(where))
		{
			String processData = NBSGsonInstrumentation.toJson(new Gson(), mProcessData);
			LogUtils.setShowLog(true);
			CarPhotoModel.getInstance().goSubmit(mContext, processData, new InterfaceManage.UICallBack()
			{
				@Override
				public void onResponse(int event, Object bean)
				{
					if (bean != null)
					{
						SharedPrefersUtils.putValue(mContext, "car_photo/" + mProcessData.getReportCode(), "");
						ChildSubmitToParentEvent postEvent = new ChildSubmitToParentEvent(FlagBase.CAR_PHOTO_FINISHED_FLAG, true);
						RxBus2.get().post(postEvent);
						((CarPhotoActivity) mContext).finish();
					} else
					{
						String processDataJson = NBSGsonInstrumentation.toJson(new Gson(), mProcessData);
						SharedPrefersUtils.putValue(mContext, "car_photo/" + mProcessData.getReportCode(), processDataJson);
					}
				}
			});
		}
	}
	/**
	 * The private constructor means only this class can create it; the context is held weakly so a
	 * queued message does not keep it alive.
	 */
	public static class CloudHandler extends Handler
	{
		private WeakReference<Context> mWeakReference;
		
		private CloudHandler(Context context)
		{
			this.mWeakReference = new WeakReference<>(context);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			Context context = mWeakReference.get();
			if (msg.arg1 == 1)
			{
				switch (msg.what)
				{
				}
			}
		}
	}
}
