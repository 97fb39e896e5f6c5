/*
 * Routes an event string to a fixed chain of handlers (UI, image, share, dialog, then other) and
 * stops at the first that claims it. A separate path sends events that carry a Tower delegate to
 * the module handler. Each handler is built lazily on first use and captures the component set at
 * that moment. Components must therefore be set before the first event, because a later setter
 * call does not reach a handler that already exists.
 */
package com.lanvitor.android.webview.component.handler;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.component.DialogComponent;
import com.lanvitor.android.webview.component.ImageComponent;
import com.lanvitor.android.webview.component.OtherComponent;
import com.lanvitor.android.webview.component.ShareComponent;
import com.lanvitor.android.webview.component.UIComponent;

import java.util.Map;

public class EventDispatcher {

    /**
     * Passed into every handler's constructor, so each handler works against this same fragment.
     */
    private TowerFragment towerFragment;
    private DialogComponent dialogComponent;
    private ImageComponent imageComponent;
    private OtherComponent otherComponent;
    private ShareComponent shareComponent;
    private UIComponent uiComponent;

    /**
     * handler
     */
    private UIHandler uiHandler;
    /**
     * Typed as the base Handler because only interceptEvent is called on these fields.
     */
    private Handler imageHandler;
    private Handler shareHandler;
    private Handler dialogHandler;
    private Handler otherHandler;

    /**
     * default module handler
     */
    private ModuleHandler moduleHandler;

    public EventDispatcher(TowerFragment towerFragment) {
        this.towerFragment = towerFragment;
    }

    /**
     * Order matters: an event the UI handler claims never reaches the image handler, and so on
     * down the chain. Returns false when none of the five handlers claims the event.
     */
    public boolean dispatch(String event){

        if(getUiHandler().interceptEvent(event)){
            return true;
        }
        if(getImageHandler().interceptEvent(event)){
            return true;
        }
        if(getShareHandler().interceptEvent(event)){
            return true;
        }
        if(getDialogHandler().interceptEvent(event)){
            return true;
        }
        if(getOtherHandler().interceptEvent(event)){
            return true;
        }

        return false;
    }

    /**
     * Unlike dispatch, this consults only the module handler and passes it the delegate, so the
     * handler can read input data and post a result.
     */
    public boolean dispatchDefaultModuleHandler(String event, Tower<Map, Object> towerDelegate){

        if(getModuleHandler().interceptEvent(event, towerDelegate)){
            return true;
        }

        return false;
    }

    public void setDialogComponent(DialogComponent dialogComponent) {
        this.dialogComponent = dialogComponent;
    }

    public void setImageComponent(ImageComponent imageComponent) {
        this.imageComponent = imageComponent;
    }

    public void setOtherComponent(OtherComponent otherComponent) {
        this.otherComponent = otherComponent;
    }

    public void setShareComponent(ShareComponent shareComponent) {
        this.shareComponent = shareComponent;
    }

    /**
     * Builds the UI handler at once if none exists. If one already exists, it keeps its earlier
     * component, so only the component from before its creation reaches it.
     */
    public void setUIComponent(UIComponent uiComponent){
        this.uiComponent = uiComponent;
        if(uiHandler == null){
            uiHandler = new UIHandler(towerFragment, this.uiComponent);
        }
    }

    public UIComponent getUIComponent(){
        return uiComponent;
    }

    /**
     * If setUIComponent was never called, the handler is built here with a null component.
     */
    private Handler getUiHandler(){
        if(uiHandler == null){
            uiHandler = new UIHandler(towerFragment, uiComponent);
        }
        return uiHandler;
    }

    /**
     * Takes no component, only the fragment, from which the module handler reads its context.
     */
    private ModuleHandler getModuleHandler(){
        if(moduleHandler == null){
            moduleHandler = new ModuleHandler(towerFragment);
        }
        return moduleHandler;
    }

    private Handler getImageHandler(){
        if(imageHandler == null){
            imageHandler = new ImageHandler(towerFragment, imageComponent);
        }
        return imageHandler;
    }

    private Handler getShareHandler(){
        if(shareHandler == null){
            shareHandler = new ShareHandler(towerFragment, shareComponent);
        }
        return shareHandler;
    }

    private Handler getDialogHandler(){
        if(dialogHandler == null){
            dialogHandler = new DialogHandler(towerFragment, dialogComponent);
        }
        return dialogHandler;
    }

    private Handler getOtherHandler(){
        if(otherHandler == null){
            otherHandler = new OtherHandler(towerFragment, otherComponent);
        }
        return otherHandler;
    }

}
