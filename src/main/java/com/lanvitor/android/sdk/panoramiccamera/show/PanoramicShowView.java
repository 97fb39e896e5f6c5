/*
 * A screen for viewing a panorama: it wraps a PanoramicView with back, delete and reset controls,
 * a loading panel and a two-choice rating panel. The host calls loading with progress values, then
 * loaded with the frame directory or loadFailed. The delete button opens a PanoramicDialog whose
 * right button runs the listener given to setDeleteClickListener. Dragging to another frame hides
 * the drag hint. Either rating choice hides the rating panel and reports the choice to
 * PanoramicManager.
 */
package com.lanvitor.android.sdk.panoramiccamera.show;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.panoramiccamera.R;
import com.lanvitor.android.sdk.panoramiccamera.manager.PanoramicManager;

public class PanoramicShowView extends RelativeLayout {

    private PanoramicView mPanoramicView;
    private View mDragLlyt;
    private ImageView mBackIv;
    private TextView mDeleteTv;
    private TextView mResetTv;
    private LinearLayout mProgressLlyt;
    private TextView mProgressTv;
    private LinearLayout mEvaluateLLyt;

    private DialogInterface.OnClickListener deleteListener;
    /**
     * Remembered so that loaded can show delete and reset again after loading has hidden them.
     */
    private boolean canEdit;

    public PanoramicShowView(Context context) {
        this(context, null);
    }

    public PanoramicShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. Inflating with attachToRoot set to true adds the
     * layout's children directly to this RelativeLayout before initView looks them up.
     */
    public PanoramicShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.panoramic_show, this, true);
        initView();
    }

    private void initView() {
        mPanoramicView = (PanoramicView) findViewById(R.id.panoramic_show_panoramicview);
        mDragLlyt = findViewById(R.id.panoramic_show_drag_llyt);
        mBackIv = (ImageView) findViewById(R.id.panoramic_show_back_iv);
        mDeleteTv = (TextView) findViewById(R.id.panoramic_show_delete_tv);
        mResetTv = (TextView) findViewById(R.id.panoramic_show_reset_tv);
        mProgressLlyt = (LinearLayout) findViewById(R.id.panoramic_show_progress_llyt);
        mProgressTv = (TextView) findViewById(R.id.panoramic_show_progress_tv);
        mEvaluateLLyt = (LinearLayout) findViewById(R.id.panoramic_show_evaluate);

        // The two rating buttons differ only in the flag they pass to toMob.
        findViewById(R.id.panoramic_show_evaluate_smiling_llyt).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mEvaluateLLyt.setVisibility(GONE);
                PanoramicManager.getInstance().toMob(getContext(), true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.panoramic_show_evaluate_crying_llyt).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                mEvaluateLLyt.setVisibility(GONE);
                PanoramicManager.getInstance().toMob(getContext(), false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mPanoramicView.setOnNextFrameCallback(new PanoramicView.OnNextFrameCallback() {
            @Override
            public void onNextFrame() {
                // The first frame change hides the drag hint, and nothing in this class shows it
                // again.
                mDragLlyt.setVisibility(GONE);
            }
        });

        mDeleteTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PanoramicDialog dialog = new PanoramicDialog(getContext());
                // deleteListener is read when delete is tapped, so setDeleteClickListener may run
                // after construction but must run before the user confirms. Cancel only dismisses,
                // while the delete listener receives the dialog and has to dismiss it itself.
                dialog.setContent("确定删除该全景照片吗？")
                        .setLeftTv("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setRight("删除", deleteListener);
                dialog.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setBackClickListener(OnClickListener onClickListener) {
        mBackIv.setOnClickListener(onClickListener);
    }

    public void setDeleteClickListener(DialogInterface.OnClickListener onClickListener) {
        deleteListener = onClickListener;
    }

    public void setResetClickListener(OnClickListener onClickListener) {
        mResetTv.setOnClickListener(onClickListener);
    }

    /**
     * Takes effect at once. Later, loading hides both buttons whatever this flag is, and loaded
     * shows them again only when it is true.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        if (canEdit) {
            mDeleteTv.setVisibility(VISIBLE);
            mResetTv.setVisibility(VISIBLE);
        } else {
            mDeleteTv.setVisibility(GONE);
            mResetTv.setVisibility(GONE);
        }
    }

    /**
     * The cache directory goes to PanoramicView before the panels change. The rating panel appears
     * only while the manager reports that no rating has been given yet.
     */
    public void loaded(String cache) {
        mPanoramicView.loaded(cache);
        mProgressLlyt.setVisibility(GONE);
        if (canEdit) {
            mDeleteTv.setVisibility(VISIBLE);
            mResetTv.setVisibility(VISIBLE);
        }
        if (!PanoramicManager.getInstance().isEvaluate()) {
            mEvaluateLLyt.setVisibility(VISIBLE);
        }
    }

    /**
     * Can be called repeatedly; the number goes into the message unchanged, inside parentheses and
     * before a percent sign.
     */
    public void loading(int progress) {
        mDeleteTv.setVisibility(GONE);
        mResetTv.setVisibility(GONE);
        mProgressLlyt.setVisibility(VISIBLE);
        mProgressTv.setText("全景资源加载中，请稍后（" + progress + "%）");
    }

    /**
     * Only the message changes. The progress panel stays visible, and delete and reset stay hidden
     * as loading left them.
     */
    public void loadFailed(int errorCode) {
        mProgressTv.setText("全景资源加载失败");
    }
}
