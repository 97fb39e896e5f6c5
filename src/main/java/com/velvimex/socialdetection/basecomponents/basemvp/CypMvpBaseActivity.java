package com.velvimex.socialdetection.basecomponents.basemvp;

import android.os.Bundle;

import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.annotations.ViewInject;

/**
 * Base of the MVP screens: BaseActivity (toolbar, layout, loading dialog) with a presenter that is
 * made before the screen's init and attached to the screen as its view, and detached when it goes.
 * The screens name their hooks in several forms; each form hands on to the next, so whichever one a
 * screen overrides is the one that runs.
 */
public abstract class CypMvpBaseActivity<V, P extends CYPBasePresenter<V>> extends BaseActivity {

    public P presenter;
    /**
     * Both names hold the same presenter and are set together in onCreate.
     */
    public P mPresenter;

    // ---- presenter ----

    @SuppressWarnings("unchecked")
    public P initPresenter() {
        // Runs initPresenter, providePresenter, getPresenter and createPresenter in turn. With
        // none overridden the result is null and no presenter is attached.
        return (P) providePresenter();
    }

    public CYPBasePresenter providePresenter() {
        return getPresenter();
    }

    public CYPBasePresenter getPresenter() {
        return createPresenter();
    }

    public CYPBasePresenter createPresenter() {
        return null;
    }

    // ---- layout and init ----

    /** Sets the title bar up again (the screen's initTitleBar). */
    public void initWidgets() {
        initTitleBar();
    }

    @Override
    public void initTitleBar() {
        // The chain is initWidgets, then initTitleBar, then showSaveDraftPrompt, which does
        // nothing unless overridden.
        showSaveDraftPrompt();
    }

    public void showSaveDraftPrompt() {
    }

    // ---- title bar taps and back ----

    @Override
    public void onTitleBackClick() {
        // Back runs handleBackPress, handleBack and goBack in turn. Unless one of them is
        // overridden, the screen finishes.
        handleBackPress();
    }

    public void handleBackPress() {
        handleBack();
    }

    public void handleBack() {
        goBack();
    }

    public void goBack() {
        finish();
    }

    @Override
    public void onTitleRightClick() {
        onSaveDraft();
    }

    public void onSaveDraft() {
    }

    // ---- loading, failure, retry ----

    public void showLoading(String msg) {
        // msg is not used; the shared loading dialog shows as it is.
        dialogShow();
    }

    public void showProgress() {
        showLoading("");
    }

    public void hideLoading() {
        dialogDismiss();
    }

    /** The error page; a tap on it shows the content again and reloads (onRefresh). */
    public void showRequestFailed() {
        dialogDismiss();
        setErrorView();
    }

    @Override
    public void onClickTryAgain() {
        // Try again runs onRefresh, then loadCarDetail, which is empty unless overridden.
        onRefresh();
    }

    public void onRefresh() {
        loadCarDetail();
    }

    public void loadCarDetail() {
    }

    public void onEmptyCallback() {
    }

    /** The layout, then the screen's @ViewInject fields bound to its views. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Walks from the screen's class up to, but not including, this class, so fields declared
        // here or above are never injected.
        for (Class<?> c = getClass(); c != null && c != CypMvpBaseActivity.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // Runs after the layout is set. An id missing from the layout leaves the field
                    // null. A field of an incompatible type makes set throw
                    // IllegalArgumentException, which is not caught.
                    field.set(this, findViewById(inject.id()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    // ---- lifecycle ----

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is made and attached before super.onCreate, which runs the screen's init,
        // so init can already use it.
        presenter = initPresenter();
        mPresenter = presenter;
        if (presenter != null) {
            presenter.attach((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Detached before the base's own teardown runs.
            presenter.dettach();
        }
        super.onDestroy();
    }
}
