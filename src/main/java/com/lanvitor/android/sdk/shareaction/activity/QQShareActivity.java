/*
 * Runs one QQ or Qzone share as a short-lived screen that finishes itself once the share ends or
 * fails. onCreate reads a "channel:contentType" protocol string and a matching payload from the
 * launching Intent. It turns a resource-id icon into a local file, then picks a handler by channel
 * and content type to build a parameter Bundle for the Tencent SDK instance held by ShareEngine.
 * Local images are resolved and compressed on an IO thread, and the SDK call is made back on the
 * main thread. Results come back through onActivityResult into a QQIUiListener that reports to the
 * caller callback taken from ActionQueue, while failures go through handleError.
 */
package com.lanvitor.android.sdk.shareaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.model.ImageModel;
import com.lanvitor.android.sdk.shareaction.model.ShareModel;
import com.lanvitor.android.sdk.shareaction.rxprocess.ObtainCompressImagePath;
import com.lanvitor.android.sdk.shareaction.rxprocess.ObtainImagePath;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.lanvitor.android.sdk.shareaction.util.ShareFileUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.reactivestreams.Subscription;

@Instrumented
@NBSInstrumented
public class QQShareActivity extends Activity{
  /**
   * Intent extra keys: the protocol string goes under KEY_SHARE_PROTOCOL and the payload under
   * KEY_SHARE_DATA. The payload is a ShareModel parcelable for "imageText", a string list for
   * "mutilImages" and a single string for "singleImage".
   */
  public static final String KEY_SHARE_PROTOCOL = "QQShareActivity.key_share_protocol";
  public static final String KEY_SHARE_DATA = "QQShareActivity.key_share_data";
  /**
   * Built right before each SDK share call and handed again to Tencent.onActivityResultData, so
   * the SDK result is routed to the listener given to that share call; null until a share has been
   * started.
   */
  private QQIUiListener mQQIUiListener;
  private String mProtocol;
  /**
   * readData fills only one of these three payload fields, chosen by the content type; the other
   * two stay null.
   */
  private ShareModel mShareModel;
  private ArrayList<String> mShareImages;
  private String mShareSingleImage;

  /**
   * Forwards the SDK outcome to the caller callback and finishes the screen in each of its three
   * callbacks, so every reported result closes the activity.
   */
  public class QQIUiListener implements IUiListener {

    private IShareActionCallBack mShareListener;

    /**
     * The caller callback is taken with getFirstAction by whoever builds this listener, and
     * ActionQueue's working queue is cleared here, just before the SDK share call is made.
     */
    private QQIUiListener(IShareActionCallBack shareListener) {
      mShareListener = shareListener;
      ActionQueue.INSTANCE.clearWorkingQueue();
    }

    @Override public void onComplete(Object o) {
      // A null callback is allowed; in that case the screen is only finished.
      if (mShareListener != null) {
        mShareListener.onComplete();
      }
      finish();
    }

    @Override public void onError(UiError uiError) {
      if (mShareListener != null) {
        // Only the SDK's error message text is passed on, not the rest of the UiError.
        mShareListener.onError(uiError.errorMessage);
      }
      finish();
    }

    @Override public void onCancel() {
      if (mShareListener != null) {
        mShareListener.onCancel();
      }
      finish();
    }
  }



  /**
   * Only runs for "imageText". An icon such as "123" parses to resource id 123, is decoded, saved
   * under the name "resid_123" and replaced by the saved file path, so later steps see a local
   * path. Icons starting with "http" or "/" are left as they are. A value such as "abc" fails
   * parsing and ends the share through handleError.
   */
  private void checkArgs() {
    if (getContentTypeFromProtocol().equals("imageText")) {
      String iconUrl = mShareModel.getIconUrl();
      // a non-URL, non-path icon is treated as a drawable resource id and saved to a local file
      if (!TextUtils.isEmpty(iconUrl) && !iconUrl.startsWith("http") && !iconUrl.startsWith("/")) {
        try {
          int resId = Integer.parseInt(iconUrl);
          Bitmap b = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), resId);
          String path = ShareFileUtil.saveImage(this, b, "resid_" + resId);
          mShareModel.setIconUrl(path);
        } catch (NumberFormatException format) {
          handleError("网页分享时，请设置正确的图片resID");
        } catch (NullPointerException pexcep) {
          handleError("网页分享时，读取resID图片失败");
        } catch (Exception ep) {
          handleError("网页分享时，resID图片保存本地失败");
        }
      }
    }
  }

  /**
   * Accepts exactly two colon-separated parts: "qq:singleImage" passes, "qq" gives one part and
   * "a:b:c" gives three. Because split drops trailing empty strings, "qq:" also gives one part and
   * fails. The two getters below index [0] and [1] and rely on this check having passed.
   */
  private boolean checkProtocol() {
    return !TextUtils.isEmpty(mProtocol) && 2 == mProtocol.split(":").length;
  }

  private String getChannelFromProtocol() {
    return mProtocol.split(":")[0];
  }

  private String getContentTypeFromProtocol() {
    return mProtocol.split(":")[1];
  }

  /**
   * The callback is read from ActionQueue before the working queue is cleared. The error is
   * delivered later through the main handler, while the screen is finished at once.
   */
  private void handleError(final String errorMsg) {
    final IShareActionCallBack callBack = ActionQueue.INSTANCE.popQueue();
    ActionQueue.INSTANCE.clearWorkingQueue();
    ShareEngine.getMainHandler().post(new Runnable() {
      @Override public void run() {
        callBack.onError(errorMsg);
      }
    });
    finish();
  }

  /**
   * Called once from onCreate; bad intent data, an unusable icon or a missing SDK instance each
   * end in handleError instead of a share.
   */
  private void handleIntent() {
    if (readData(getIntent())) {
      checkArgs();
      // checkArgs finishes the screen through handleError when the icon is unusable
      if (!isFinishing()) {
        share();
      }
    } else {
      handleError("QQShareActivity readData 失败");
    }
  }

  /**
   * The tracing calls bracket super.onCreate and the whole share start-up, so handleIntent runs
   * inside the traced creation.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    ActivityInfo.startTraceActivity(getClass().getName());
    NBSTraceEngine.startTracing(this.getClass().getName());
    super.onCreate(savedInstanceState);
    handleIntent();
    NBSAppInstrumentation.activityCreateEndIns();
    ActivityInfo.endTraceActivity(getClass().getName());
  }

  @Override public void onDestroy() {
    // Passing null removes every pending callback and message on ShareEngine's shared main
    // handler, not only those posted from this screen.
    ShareEngine.getMainHandler().removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  /**
   * The throwable's message becomes the error text; for the Qzone icon check it is the message
   * built in shareToQZone.
   */
  private void onLoadFailCallback(Throwable e) {
    handleError(e.getMessage());
  }

  /**
   * Returns false for a null Intent, a malformed protocol or an unknown content type. A known type
   * returns true even when the payload extra itself is absent.
   */
  private boolean readData(Intent intent) {
    if (null != intent) {
      mProtocol = intent.getStringExtra(KEY_SHARE_PROTOCOL);
      if (!checkProtocol()) {
        return false;
      }

      switch (getContentTypeFromProtocol()) {
        case "imageText":
          mShareModel = intent.getParcelableExtra(KEY_SHARE_DATA);
          return true;
        case "mutilImages":
          mShareImages = intent.getStringArrayListExtra(KEY_SHARE_DATA);
          return true;
        case "singleImage":
          mShareSingleImage = intent.getStringExtra(KEY_SHARE_DATA);
          return true;
        default:
          return false;
      }
    }
    return false;
  }

  private void share() {
    // Checked once before dispatch, because every share path calls ShareEngine.getTenCent() again
    // to start the share.
    if (null == ShareEngine.getTenCent()) {
      handleError("QQ 分享 SDK 加载失败");
      return;
    }
    // Only "qq" and "qzone" are dispatched; any other channel that passed checkProtocol throws
    // instead of going through handleError.
    switch (getChannelFromProtocol()) {
      case "qq":
        shareToQQ();
        break;
      case "qzone":
        shareToQZone();
        break;
      default:
        throw new IllegalStateException("您还没有指定分享渠道");
    }
  }

  private void shareSingleImageToQQ() {
    // Both map stages run on an IO thread: the first turns the input into an image path and the
    // second into a compressed image. Results and errors are delivered on the main thread, and a
    // failure in either stage ends in onLoadFailCallback.
    Flowable.just(mShareSingleImage).map(new ObtainImagePath()).map(new ObtainCompressImagePath())

        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<ImageModel>() {
      @Override public void onError(Throwable e) {
        onLoadFailCallback(e);
      }

      @Override public void onSubscribe(Subscription subscription) {
        // Flowable.just emits a single item, so requesting one is enough to receive it.
        subscription.request(1);
      }

      @Override public void onComplete() {

      }

      @Override public void onNext(ImageModel imagePath) {
        Bundle bundle= new Bundle();
        bundle.putInt("req_type", 5);
        bundle.putString("imageLocalUrl",imagePath.getImagePath());
         // The listener is built only once the image is ready, right before the SDK call, so
         // mQQIUiListener matches the call whose result onActivityResult will route.
         mQQIUiListener=new QQIUiListener(ActionQueue.INSTANCE.getFirstAction());
        ShareEngine.getTenCent().shareToQQ(QQShareActivity.this,bundle,mQQIUiListener);
      }


    });
  }

  private void shareSingleImageToQZone() {

    // Same pipeline as the QQ single image, but the compressed path is wrapped in a one-element
    // list under "imageUrl" for the Qzone publish call.
    Flowable.just(mShareSingleImage).map(new ObtainImagePath()).map(new ObtainCompressImagePath())

        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<ImageModel>() {
      @Override public void onError(Throwable e) {
        onLoadFailCallback(e);
      }

      @Override public void onSubscribe(Subscription subscription) {
        subscription.request(1);
      }

      @Override public void onComplete() {

      }

      @Override public void onNext(ImageModel imagePath) {
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 3);
        ArrayList<String> imagePathList = new ArrayList<>();
        imagePathList.add(imagePath.getImagePath());
        bundle.putStringArrayList("imageUrl",imagePathList);
        mQQIUiListener=new QQIUiListener(ActionQueue.INSTANCE.getFirstAction());
        ShareEngine.getTenCent().publishToQzone(QQShareActivity.this,bundle,mQQIUiListener);

      }
    });
  }

  private void shareToQQ() {
    // QQ supports only "imageText" and "singleImage"; "mutilImages" passes readData and is
    // reported here to the caller as an error.
    switch (getContentTypeFromProtocol()) {
      case "imageText":
        shareWebPageToQQ();
        break;
      case "singleImage":
        shareSingleImageToQQ();
        break;
      default:
        handleError("请选择分享类型");
    }
  }

  private void shareToQZone() {
    switch (getContentTypeFromProtocol()) {
      case "singleImage":
        shareSingleImageToQZone();
        break;
      // The caller's list of paths is passed straight through, without the resolve and compress
      // steps used for a single image.
      case "mutilImages": {
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 3);
        bundle.putStringArrayList("imageUrl",mShareImages);
        mQQIUiListener=new QQIUiListener(ActionQueue.INSTANCE.getFirstAction());
        ShareEngine.getTenCent().publishToQzone(this,bundle,mQQIUiListener);
        break;
      }
      case "imageText": {
        // A Qzone web share needs an icon; an empty one ends the share with an error before any
        // Bundle is built.
        if (TextUtils.isEmpty(mShareModel.getIconUrl())) {
          onLoadFailCallback(new Throwable("QQ空间不设置IconUrl则无法分享"));
          return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", mShareModel.getTitle());
        bundle.putString("summary", mShareModel.getSummary());
        ArrayList<String> imgs=new ArrayList<>();
        imgs.add(mShareModel.getIconUrl());
        bundle.putStringArrayList("imageUrl",imgs);
        bundle.putString("targetUrl",mShareModel.getLinkUrl());
        mQQIUiListener=new QQIUiListener(ActionQueue.INSTANCE.getFirstAction());
        ShareEngine.getTenCent().shareToQzone(this,bundle,mQQIUiListener);
        break;
      }
      default:
        // readData accepts only the three content types handled above, so this branch is not
        // reached after a successful readData.
        throw new IllegalStateException("请选择分享类型");
    }
  }

  /**
   * An icon that is set and does not start with "http", such as a saved "resid_" file path, is
   * resolved and compressed first and sent as "imageLocalUrl". An empty or "http..." icon is sent
   * unchanged as "imageUrl", and the share starts at once. Both branches add "targetUrl" just
   * before the SDK call.
   */
  private void shareWebPageToQQ() {


// 分享类型
    final Bundle params = new Bundle();
    params.putInt("req_type", 1);
    params.putString("title", mShareModel.getTitle());
    params.putString("summary", mShareModel.getSummary());
    if (!TextUtils.isEmpty(mShareModel.getIconUrl()) && !mShareModel.getIconUrl().startsWith("http")) {
      Flowable.just(mShareModel.getIconUrl()).map(new ObtainImagePath()).map(new ObtainCompressImagePath())
          .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new FlowableSubscriber<ImageModel>() {
            @Override public void onError(Throwable e) {
              onLoadFailCallback(e);
            }

            @Override public void onSubscribe(Subscription subscription) {
              subscription.request(1);
            }

            @Override public void onComplete() {

            }

            @Override public void onNext(ImageModel imagePath) {
              params.putString("imageLocalUrl", imagePath.getImagePath());
              params.putString("targetUrl", mShareModel.getLinkUrl());
              mQQIUiListener=new QQIUiListener(ActionQueue.INSTANCE.getFirstAction());
              ShareEngine.getTenCent().shareToQQ(QQShareActivity.this,params,mQQIUiListener);

            }
          });
    }else {
      params.putString("imageUrl", mShareModel.getIconUrl());
      params.putString("targetUrl", mShareModel.getLinkUrl());
      mQQIUiListener=new QQIUiListener(ActionQueue.INSTANCE.getFirstAction());
      ShareEngine.getTenCent().shareToQQ(QQShareActivity.this,params,mQQIUiListener);
    }
  }

  /**
   * For the two request codes handled here, the result data is passed to the SDK together with the
   * current listener so the SDK can report the outcome to it. Any other request code finishes the
   * screen directly.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 10103) {
      Tencent.onActivityResultData(requestCode,resultCode,data,mQQIUiListener);
    }else if (requestCode == 10104) {
      Tencent.onActivityResultData(requestCode,resultCode,data,mQQIUiListener);
    }else{
      finish();
    }
  }


  public NBSTraceUnit _nbs_trace;

  /**
   * The lifecycle overrides below only add tracing calls around the matching super calls and keep
   * the default behaviour.
   */
  @Override
  public void onStart() {
    ActivityInfo.onStartTrace(getClass().getName());
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
    ActivityInfo.endStartTrace(getClass().getName());
  }

  @Override
  public void onRestart() {
    ActivityInfo.onReStartTrace(getClass().getName());
    NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
    ActivityInfo.endReStartTrace(getClass().getName());
  }

  @Override
  public void onResume() {
    ActivityInfo.resumeActivity(getClass().getName());
    NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
    ActivityInfo.endResumeTrace(getClass().getName());
  }

  @Override
  public void onPause() {
    ActivityInfo.pauseActivity(getClass().getName());
    super.onPause();
    ActivityInfo.endPauseActivity(getClass().getName());
  }

  @Override
  public void onStop() {
    ActivityInfo.stopActivity();
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void finish() {
    super.finish();
    ActivityInfo.finishActivity(getClass().getName());
  }
}
