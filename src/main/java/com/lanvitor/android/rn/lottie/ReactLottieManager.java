package com.lanvitor.android.rn.lottie;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Exposes LottieAnimationView to React Native as "SRNNativeAnimationView"; "name" loads
 * assets/lottie/<name>.json.
 */
public final class ReactLottieManager
      extends SimpleViewManager<LottieAnimationView> {

   /**
    * Kept on the manager rather than per view, so with several views the "run" and "name" of one
    * affect how another is started.
    */
   private boolean  isPlayingAnimation;
   private String   animationName;

   @Override protected LottieAnimationView createViewInstance(ThemedReactContext reactContext) {
      return new LottieAnimationView(reactContext);
   }

   @ReactProp(name = "name")
   public void setAnimation(LottieAnimationView view, @Nullable String name) {
      try {
         view.setAnimation("lottie/" + name + ".json");

         // If "run" arrived before "name", playback starts here once an animation is loaded.
         if (isPlayingAnimation) {
            view.playAnimation();
         }
         animationName = name;
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @ReactProp(name = "loopRun")
   public void setLoop(LottieAnimationView view, boolean value) {
      view.loop(value);
   }

   @ReactProp(name = "run")
   public void playAnimation(LottieAnimationView view, boolean value) {
      // Without a loaded animation only the flag is recorded; setAnimation starts playback later.
      if (!TextUtils.isEmpty(animationName)) {
         if (value) {
            view.playAnimation();
         } else {
            view.cancelAnimation();
         }
      }
      isPlayingAnimation = value;
   }

   @Override public String getName() {
      return "SRNNativeAnimationView";
   }
}
