/*
 * React Native view manager, exposed to JavaScript as SRNNativeAnimationView, that shows Lottie
 * animations from the lottie/ asset folder. The name and run props may arrive in either order, so
 * each view's last name and run values are kept in weak maps. Setting a name starts playback at
 * once if run is already true, and run only plays or cancels once a name has been recorded.
 */
package com.lanvitor.android.rn.lottie;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import java.util.Map;
import java.util.WeakHashMap;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public final class ReactLottieManager
      extends SimpleViewManager<LottieAnimationView> {

   /**
    * Last values set on any view; playback decisions use the per-view state in the maps below.
    */
   private boolean  isPlayingAnimation;
   private String   animationName;

   /**
    * Weak keys let entries disappear together with their views, so these maps keep no view alive.
    */
   private final Map<LottieAnimationView, Boolean> playingByView = new WeakHashMap<>();
   private final Map<LottieAnimationView, String>  nameByView    = new WeakHashMap<>();

   @Override protected LottieAnimationView createViewInstance(ThemedReactContext reactContext) {
      return new LottieAnimationView(reactContext);
   }

   @ReactProp(name = "name")
   public void setAnimation(LottieAnimationView view, @Nullable String name) {
      try {
         // For name "spinner" this loads "lottie/spinner.json"; if it throws, the exception is
         // printed and the view's previously recorded name is kept.
         view.setAnimation("lottie/" + name + ".json");

         if (Boolean.TRUE.equals(playingByView.get(view))) {
            view.playAnimation();
         }
         nameByView.put(view, name);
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
      if (!TextUtils.isEmpty(nameByView.get(view))) {
         if (value) {
            view.playAnimation();
         } else {
            view.cancelAnimation();
         }
      }
      // Stored even when no name is recorded yet, so a later setAnimation can start playback.
      playingByView.put(view, value);
      isPlayingAnimation = value;
   }

   @Override public String getName() {
      return "SRNNativeAnimationView";
   }
}
