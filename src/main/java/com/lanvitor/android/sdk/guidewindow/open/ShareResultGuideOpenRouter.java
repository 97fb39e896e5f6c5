/*
 * Asks the server whether a share-guide window or a mini-program window should follow a share. It
 * reports the outcome to the caller through Router callbacks keyed by request code. Each entry
 * point skips the request when its window is in the don't-remind state. The shared static map
 * sShowResult holds an isShowing flag. openShareGuideWindowModule resets it to false, then updates
 * it from the response before invoking the callback. A 1.5 second timer also invokes the same
 * callback with whatever the map holds at that moment.
 */
package com.lanvitor.android.sdk.guidewindow.open;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.guidewindow.network.MyShareApi;
import com.lanvitor.android.sdk.guidewindow.network.RetrofitFactory;
import com.lanvitor.android.sdk.guidewindow.support.DisplaySupport;
import com.lanvitor.android.sdk.guidewindow.util.BuryManager;
import com.lanvitor.android.sdk.guidewindow.widget.GuideWindow;
import com.lanvitor.android.sdk.guidewindow.widget.MiniProgramWindow;
import com.lanvitor.fengche.fcmnetwork.res.StandRespS;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Instrumented
public class ShareResultGuideOpenRouter {

    private static final String TAG = "ShareResultOpenRouter";

    private static final String KEY_IS_SHOWING = "isShowing";
    /**
     * Shared by every call and holding only the isShowing entry, this map is written by
     * setIsShowing and passed as it stands to Router.invokeCallback.
     */
    private static HashMap<String, Object> sShowResult;
    private static MyShareApi sMyShareApi;

    static {
        sShowResult = new HashMap<>();
    }

    /**
     * Builds the API proxy on first use and reuses it afterwards, so the site host is fixed by
     * whatever the provider returned at that first call.
     */
    private static MyShareApi getMyShareApi(){
        if(sMyShareApi==null){
            sMyShareApi = RetrofitFactory.getSiteInstance().create(MyShareApi.class);
        }
        return sMyShareApi;
    }

    /**
     * requestCode and immediately are not read here, and this path invokes no Router callback.
     */
    public static void openMiniProgramWindow(final Context context, final int requestCode, final Boolean immediately){
        if(MiniProgramWindow.isDontRemindState()){
            return;
        }
        Retrofit2Instrumentation.enqueue(getMyShareApi().getFristMiniappShare(), new Callback<StandRespS<Boolean>>() {
            @Override
            public void onFailure(Call<StandRespS<Boolean>> call, Throwable t) {
                // On a network failure the user still sees the plain share-success toast instead
                // of any window.
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<StandRespS<Boolean>> call, Response<StandRespS<Boolean>> response) {
                // Only a null result from parseResponse lets the body be read; any other result
                // ends the callback with no toast and no window.
                if (StandRespS.parseResponse(response) == null) {
                    // A true value records the tracking event and then opens the mini-program
                    // window, while false falls back to the toast.
                    if(response.body().getData()){
                        BuryManager.bury(BuryManager.BURY_MSD_DIALOG_NUMBER,null);
                        MiniProgramWindow.startInstance(context);
                    }else{
                        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    public static void openShareGuideWindowModule(final Context context, final int requestCode, final Boolean immediately) {
        // Reset first, so that the don't-remind path, or a timer firing before the response,
        // reports isShowing as false.
        setIsShowing(false);
        if(GuideWindow.isDontRemindState()){
            Router.invokeCallback(requestCode,sShowResult);
            return;
        }
        DisplaySupport.registerActivityLifecycleCallbacks();
        // The interval equals the total length, so only onFinish matters: after 1500 ms the
        // callback fires with the current map, whether or not the request has finished.
        new CountDownTimer(1500, 1500) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                Router.invokeCallback(requestCode, sShowResult);
            }
        }.start();

        Retrofit2Instrumentation.enqueue(getMyShareApi().getFristShareNoWxouth(), new Callback<StandRespS<Boolean>>() {
            @Override
            public void onFailure(Call<StandRespS<Boolean>> call, Throwable t) {
                Router.invokeCallback(requestCode, sShowResult);
            }

            @Override
            public void onResponse(Call<StandRespS<Boolean>> call, Response<StandRespS<Boolean>> response) {
                if (StandRespS.parseResponse(response) == null) {
                    // The flag is stored before the callback is invoked, so the caller receives
                    // the server's answer in the map.
                    boolean isResult = response.body().getData();
                    setIsShowing(isResult);
                    Router.invokeCallback(requestCode, sShowResult);
                    if(isResult){
                        // A null or false value for immediately defers display: DisplaySupport is
                        // flagged instead of GuideWindow being opened now.
                        if(immediately!=null && immediately){
                            GuideWindow.startInstance(context);
                        }else{
                            DisplaySupport.setHasDisplayRequirement(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Overwrites the single isShowing entry, and any callback invoked afterwards sees the new
     * value.
     */
    public static void setIsShowing(boolean result) {
        sShowResult.put(KEY_IS_SHOWING, result);
    }

}
