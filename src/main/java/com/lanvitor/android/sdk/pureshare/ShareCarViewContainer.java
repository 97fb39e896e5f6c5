/*
 * Builds and runs a bottom popup for sharing a car. The popup holds an editable share text, two
 * rows of share options, a refresh button and a cancel button, and it keeps the
 * ShareConstructorParam title in step with the text the user sees. The constructor creates the
 * window and its views, and setParam must then be called before show, because the dismiss, refresh
 * and binding paths read the param without a null check. The share text comes either from the
 * param title or from a server copywriting request, is filled in by constructShowContent, and each
 * change to it is written back into the param. shareTitleChanged records whether the user edited
 * the text, and generateShortUrl gives share handlers a blocking short-link call.
 */
package com.lanvitor.android.sdk.pureshare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.pureshare.action.IShareClickListener;
import com.lanvitor.android.sdk.pureshare.api.ICannonApi;
import com.lanvitor.android.sdk.pureshare.api.IShareApi;
import com.lanvitor.android.sdk.pureshare.api.IShareApiTgc;
import com.lanvitor.android.sdk.pureshare.model.Operation;
import com.lanvitor.android.sdk.pureshare.model.ShareCopyWrite;
import com.lanvitor.android.sdk.pureshare.model.ShareWriting;
import com.lanvitor.android.sdk.pureshare.open.tool.BuryManager;
import com.lanvitor.android.sdk.pureshare.util.KeyBoardUtils;
import com.lanvitor.android.sdk.pureshare.util.ViewUtils;
import com.lanvitor.android.sdk.pureshare.widget.WrapContentLinearLayoutManager;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.fengche.fcnetwork.res.ResponseError;
import com.lanvitor.fengche.fcnetwork.res.StandRespS;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Instrumented
public class ShareCarViewContainer {

    /**
     * Becomes true on a user edit or on IME done, and programmatic text loads keep its earlier
     * value, so isShareTitleChanged can tell user edits apart from server text.
     */
    private boolean shareTitleChanged = false;

    /**
     * 填充分享内容的EditText
     */
    private EditText mEditTextView;

    /**
     * 分享的图片
     */
    private ImageView mImageView;

    /**
     * 能够编辑的标识
     */
    private ImageView mIvEdit;

    /**
     * 显示分享栏容器
     */
    private View mViewContainer;

    private Context mContext;

    /**
     * 显示分享内容的容器
     */
    private View llShareContent;

    /**
     * 刷新容器
     */
    private View llFlushContent;

    /**
     * Created once in initWindow and reused across each show and dismiss.
     */
    private PopupWindow mOptionPopupWindow;
    // 分享文案接口
    private IShareApi mIShareApi;
    // 分享文案接口（brace）
    private IShareApiTgc mIShareApiTgc;
    // 生成短链接的接口
    private final ICannonApi mCannonApi;
    /**
     * 用来设置分享相关数据的对象
     */
    private ShareConstructorParam mParam;
    /**
     * Receives onCancel from the cancel button, which calls it without a null check, so it must be
     * non-null.
     */
    private IShareClickListener mIShareClickListener;

    private ProgressBar mLoadingProgress;


    /**
     * 刷新失败时是否弹出提示信息
     */
    private boolean mIsDisplayFailedInfo;

    /**
     * Loads the param's image through the global image loader, or shows the placeholder when the
     * URL is empty; with no loader set, the image view keeps what it had. An empty param title
     * triggers a server fetch, and any other title is filled in and shown directly.
     */
    private void bindDefaultShareContent() {
        String url = mParam.getImageUrl();
        if (!TextUtils.isEmpty(url)) {
            if (ShareSocial.getImageLoader() != null) {
                ShareSocial.getImageLoader().loadImage(mContext, mImageView, url);
            }
        } else {
            mImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.pure_share_icon_placeholder));
        }
        if (TextUtils.isEmpty(mParam.getTitle())) {
            flushContentByScene();
        } else {
            showShareContentToView(mParam.getTitle());
        }
    }

    /**
     * Each token that has a non-empty value is replaced at every occurrence, and a token whose
     * value is empty stays literal. For example, "(#user)推荐(#car)" with user "A", car "B" and save
     * price "3.5" becomes "【省3.5万】A推荐B", and with an empty car name it becomes "【省3.5万】A推荐(#car)".
     * oriContent must be non-null.
     */
    private String constructShowContent(String oriContent) {
        String showContent = oriContent;
        if (showContent.contains("(#user)") && !TextUtils.isEmpty(mParam.getShareUserName())) {
            showContent = showContent.replace("(#user)", mParam.getShareUserName());
        }

        if (showContent.contains("(#carNum)") && !TextUtils.isEmpty(mParam.getShareCarNum())) {
            showContent = showContent.replace("(#carNum)", mParam.getShareCarNum());
        }

        if (showContent.contains("(#shop)") && !TextUtils.isEmpty(mParam.getShareShopName())) {
            showContent = showContent.replace("(#shop)", mParam.getShareShopName());
        }

        if (showContent.contains("(#car)") && !TextUtils.isEmpty(mParam.getCarModelName())) {
            showContent = showContent.replace("(#car)", mParam.getCarModelName());
        }
        // The prefix is added after all replacements, so it is never scanned for tokens.
        if (!TextUtils.isEmpty(mParam.getSavePrice())) {
            showContent = String.format(Locale.CHINA, "【省%s万】", mParam.getSavePrice()) + showContent;
        }
        return showContent;
    }

    /**
     * initWindow must run before initViews, because every view lookup goes through the popup's
     * content view. Failure toasts start off, so the first failed fetch stays silent.
     */
    public ShareCarViewContainer(Context mContext, IShareApi shareApi,
                                 IShareApiTgc mIShareApiTgc, ICannonApi cannonApi,
                                 IShareClickListener IShareClickListener) {
        this.mContext = mContext;
        this.mIShareApi = shareApi;
        this.mCannonApi = cannonApi;
        this.mIShareApiTgc = mIShareApiTgc;
        this.mIShareClickListener = IShareClickListener;
        this.mIsDisplayFailedInfo = false;
        initWindow();
        initViews();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initInputEditTextState() {
        // Edits flow into the param title, IME done and taps switch the field to editing, losing
        // focus hides the keyboard, and detaching the field from its window dismisses the popup.
        mEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every keystroke writes the text back as the parameter title and marks the title as
            // changed; showShareContentToView keeps the mark as it was around its own setText.
            @Override
            public void afterTextChanged(Editable s) {
                refreshShareContent(s.toString());
                shareTitleChanged = true;
            }
        });
        // Single-line mode makes Enter send the IME action instead of inserting a newline. Turning
        // off horizontal scrolling lets long text wrap over the three lines.
        mEditTextView.setSingleLine(true);
        mEditTextView.setLines(3);
        mEditTextView.setHorizontallyScrolling(false);
        // Those calls set the text again through the watcher, which is no user edit.
        shareTitleChanged = false;
        mEditTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME done is consumed; other actions fall back to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onInputDownAction();
                    return true;
                }
                return false;
            }
        });
        mEditTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    KeyBoardUtils.hideKeyBoard(v);
                }
            }
        });
        mEditTextView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching happens once the popup's window is gone, and disMissWindow dismisses
                // only while the popup is still showing, so this does not loop with the dismiss
                // path.
                disMissWindow();
            }
        });
        mEditTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ShareCarViewContainer.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Tapping the text enables editing, requests focus and hides the edit icon; the
                // icon comes back on IME done.
                startEditInfo(true);
                setIvEditState(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mEditTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    KeyBoardUtils.showKeyBoard(mEditTextView);
                }
                // Returns false so the click listener and the default cursor handling still run
                // after the keyboard request.
                return false;
            }
        });
        if (mEditTextView.getVisibility() == View.VISIBLE) {
            // After layout the field is made editable without requesting focus.
            mEditTextView.post(new Runnable() {
                @Override
                public void run() {
                    startEditInfo(false);
                }
            });
        }
    }

    /**
     * mParam is not set yet here, so the listeners read it only when they fire, which must be
     * after setParam.
     */
    private void initViews() {
        mImageView = mViewContainer.findViewById(R.id.sdv_edit_img);
        mLoadingProgress = mViewContainer.findViewById(R.id.pb_loading_share_info);
        mEditTextView = mViewContainer.findViewById(R.id.et_edit_share_info);
        initInputEditTextState();
        mOptionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                KeyBoardUtils.hideKeyBoard(mEditTextView);
                // Source "1" or "2" logs one exit event and "3" logs another; any other value,
                // null included, logs nothing. This runs on every dismiss.
                if ("1".equals(mParam.getBurySource()) || "2".equals(mParam.getBurySource())) {
                    BuryManager.bury("YX_CAR_MANAGE_SHARE_LIST_EXIT", null);
                } else if ("3".equals(mParam.getBurySource())) {
                    BuryManager.bury("JXB_APP_CARPAGE_SHARE_EXIT", null);
                }
            }
        });
        mIvEdit = mViewContainer.findViewById(R.id.iv_edit_share_info);
        mIvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ShareCarViewContainer.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                startEditInfo(true);
                setIvEditState(false);
                // Unlike a tap on the text, the icon click opens the keyboard itself, because
                // startEditInfo only requests focus.
                KeyBoardUtils.showKeyBoard(mEditTextView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Widens the icon's touch area by 16dp on each side once the icon is laid out.
        updateTouchDelegate(mIvEdit, true);
        llShareContent = mViewContainer.findViewById(R.id.ll_edit_share_info_content);
        llFlushContent = mViewContainer.findViewById(R.id.ll_flush_info);
        llFlushContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ShareCarViewContainer.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Logs the refresh event, logs a second event for source "3", then refetches. The
                // fetch is skipped when the share API is missing or the scene is empty.
                onBury("FXZJ_HYH");

                if ("3".equals(mParam.getBurySource())) {
                    BuryManager.bury("JXB_APP_CARPAGE_SHARE_CHANGE_TOPIC", null);
                }
                flushContentByScene();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        View cancelButton = mViewContainer.findViewById(R.id.popview_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ShareCarViewContainer.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                onBury("FXZJ_QX");

                // The listener is told first, then the popup closes, which also fires the dismiss
                // listener's exit event.
                mIShareClickListener.onCancel();
                disMissWindow();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    private void initWindow() {
        // ConditionWindow inflates the layout, and its content view is the root for every
        // findViewById in this class.
        mOptionPopupWindow = new ConditionWindow(mContext, R.layout.pure_view_car_share_pop);
        mViewContainer = mOptionPopupWindow.getContentView();
    }

    /**
     * refreshShareContent stores the filled-in text as the param title. setText then fires the
     * watcher, which stores the same text again, and the saved flag undoes the watcher's mark so
     * server text does not count as a user edit. The cursor moves to the end only when the text is
     * non-empty.
     */
    private void showShareContentToView(String sCon) {
        String showContent = constructShowContent(sCon);

        refreshShareContent(showContent);
        if (mEditTextView != null) {
            boolean changed = shareTitleChanged;
            mEditTextView.setText(showContent);
            shareTitleChanged = changed;
            if (mEditTextView.length() > 0) {
                mEditTextView.setSelection(mEditTextView.length());
            }
        }
    }

    /**
     * Focus is requested only for user taps; the post-layout call passes false.
     */
    private void startEditInfo(boolean isRequestFocus) {
        // 设置可编辑
        mEditTextView.setEnabled(true);
        mEditTextView.setFocusable(true);
        mEditTextView.setFocusableInTouchMode(true);
        mEditTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        if (isRequestFocus) {
            mEditTextView.requestFocus();
        }
    }

    /**
     * 是否在输入框上显示编辑图标
     */
    private void setIvEditState(boolean isShow) {
        if (mIvEdit != null) {
            mIvEdit.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void goneProgress() {
        mLoadingProgress.setVisibility(View.GONE);
    }

    private void showLoadingProgress() {
        mLoadingProgress.setVisibility(View.VISIBLE);
    }

    private void showLoadingResult(boolean success) {
        goneProgress();
    }

    /**
     * 根据不同的场景传递过来的参数，刷新分享内容
     */
    private void flushContentByScene() {
        // Without a share API and a non-empty scene nothing happens, not even the spinner. This
        // check also guards the brace branch, which calls mIShareApiTgc instead.
        if (mIShareApi != null && !TextUtils.isEmpty(mParam.getScene())) {
            showLoadingProgress();
            String appName = Sdk.getHostInfo().getAppName();
            String carType = "";
            // extrasData must be non-null. The car type comes first from the extras key
            // "tangeCheCarType", then from the param's car type, and otherwise is ""; for example,
            // extras without the key and a param type of "SUV" give "SUV".
            Map<String, Object> extrasData = mParam.getExtrasDataObj();
            if (extrasData.containsKey("tangeCheCarType")) {
                carType = (String) extrasData.get("tangeCheCarType");
            }
            if (TextUtils.isEmpty(carType)) {
                carType = !TextUtils.isEmpty(mParam.getCarType()) ? mParam.getCarType() : "";
            }
            // When the host app name is "brace", the Tgc endpoint is used and its single
            // copywriting string is shown directly. Other hosts get a list and use only its first
            // entry.
            if (Sdk.getHostInfo().getAppName().equals("brace")) {
                retrofit2.Call<StandRespS<ShareCopyWrite>> call = mIShareApiTgc.getCarShareInfoAutoAdd(mParam.getScene(),
                        appName,
                        carType,
                        mParam.getShareCarNum(),
                        mParam.getCarModelName(),
                        mParam.getCarId(),
                        mParam.getInstallmentParamsJson(),
                        mParam.getMinSalePrice(),
                        mParam.getMinInstallment());
                Callback callback = new Callback<StandRespS<ShareCopyWrite>>() {
                    @Override
                    public void onFailure(retrofit2.Call<StandRespS<ShareCopyWrite>> call, Throwable t) {
                        //重置
                        showLoadingResult(false);
                        // mIsDisplayFailedInfo starts false, so a network failure on the first
                        // fetch is silent. After any completed fetch, whether it succeeded or
                        // returned an error, later network failures show a toast.
                        if (mIsDisplayFailedInfo) {
                            SCToast.toast(mContext, "", "刷新文案失败，请稍后重试", Toast.LENGTH_SHORT);
                        }
                        // 首次加载之后的失败才提示
                        mIsDisplayFailedInfo = true;
                    }

                    @Override
                    public void onResponse(retrofit2.Call<StandRespS<ShareCopyWrite>> call, Response<StandRespS<ShareCopyWrite>> response) {
                        ResponseError responseError = StandRespS.parseResponse(response);
                        // The origin title is cleared before the result is checked, so an error
                        // response leaves no stale server text behind. On success it holds the raw
                        // copy before token filling.
                        mParam.setOriginTitle(null);
                        if (responseError == null) {
                            showLoadingResult(true);
                            String copywriting = response.body().getData().getCopywriting();
                            mParam.setOriginTitle(copywriting);
                            showShareContentToView(copywriting);
                        } else {
                            //重置
                            showLoadingResult(false);
                            // Server-side errors go to the router's errorHandler rather than to
                            // the toast used for network failures.
                            Router.start(mContext,
                                    RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(responseError)));
                        }
                        // 首次加载之后的失败才提示
                        mIsDisplayFailedInfo = true;
                    }
                };
                if (call instanceof retrofit2.Call) {
                    Retrofit2Instrumentation.enqueue(call, callback);
                } else {
                    call.enqueue(callback);
                }
            }else{
                Call<StandRespS<ShareWriting>> call = mIShareApi.getShareCopyWriting(mParam.getScene(),
                        mParam.getShareCarNum(),
                        mParam.getCarModelName(),
                        mParam.getCarId(),
                        mParam.getInstallmentParamsJson(),
                        "CarShareChange", appName);
                Callback callback = new Callback<StandRespS<ShareWriting>>() {
                    @Override
                    public void onFailure(retrofit2.Call<StandRespS<ShareWriting>> call, Throwable t) {
                        //重置
                        showLoadingResult(false);
                        if (mIsDisplayFailedInfo) {
                            SCToast.toast(mContext, "", "刷新文案失败，请稍后重试", Toast.LENGTH_SHORT);
                        }

                        // 首次加载之后的失败才提示
                        mIsDisplayFailedInfo = true;
                    }

                    @Override
                    public void onResponse(retrofit2.Call<StandRespS<ShareWriting>> call, Response<StandRespS<ShareWriting>> response) {
                        ResponseError responseError = StandRespS.parseResponse(response);
                        mParam.setOriginTitle(null);
                        if (responseError == null) {
                            showLoadingResult(true);
                            // A null body, a null or empty list, or a null first item leaves the
                            // shown text as it was and the origin title null, though the spinner
                            // is still hidden.
                            if( response.body() != null && response.body().getData().getCopywriting() != null  && !response.body().getData().getCopywriting().isEmpty() && response.body().getData().getCopywriting().get(0)!= null){
                                ShareWriting.CopyWriting copy = response.body().getData().getCopywriting().get(0);
                                mParam.setOriginTitle(copy.getTitle());
                                showShareContentToView(copy.getTitle());
                            }
                        } else {
                            //重置
                            showLoadingResult(false);
                            Router.start(mContext,
                                    RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(responseError)));
                        }
                        // 首次加载之后的失败才提示
                        mIsDisplayFailedInfo = true;
                    }
                };
                if (call instanceof retrofit2.Call) {
                    Retrofit2Instrumentation.enqueue(call, callback);
                } else {
                    call.enqueue(callback);
                }
            }

        }
    }

    public void show(View parent) {
        if (mOptionPopupWindow != null) {
            // Anchored to the bottom of the parent's window with no offset.
            mOptionPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Fills the main share row horizontally. Labels longer than four characters are collected for
     * SpacesItemDecoration, so a five-character label is passed and a four-character one is not. A
     * null or empty list hides the row.
     */
    public void setShareOptions(List<Operation> operations) {
        RecyclerView recyclerView = mViewContainer.findViewById(R.id.rv_popview_share_mob_social);
        if (operations != null && operations.size() != 0) {
            List<String> names = new ArrayList<>();
            for (Operation operation : operations) {
                String itemName = mContext.getString(operation.getName());
                if (itemName.length() > 4) {
                    names.add(itemName);
                }
            }
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, WrapContentLinearLayoutManager.HORIZONTAL, false));
            // Each call adds one more decoration to the RecyclerView, so repeated calls stack
            // spacing.
            recyclerView.addItemDecoration(new SpacesItemDecoration(mContext, names));
            recyclerView.setAdapter(new OperationAdapter(operations, R.layout.pure_list_operation_content));
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Also sets the row visible, so a later non-empty list undoes an earlier hide.
     */
    public void setShareMoreOptions(List<Operation> items) {
        RecyclerView recyclerView = mViewContainer.findViewById(R.id.rl_popview_share_more_recycler_view);
        if (items != null && items.size() != 0) {
            List<String> names = new ArrayList<>();
            for (Operation item : items) {
                String itemName = mContext.getString(item.getName());
                if (itemName.length() > 4) {
                    names.add(itemName);
                }
            }
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, WrapContentLinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new SpacesItemDecoration(mContext, names));
            recyclerView.setAdapter(new OperationAdapter(items, R.layout.pure_list_operation_content));
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Content is bound, and possibly fetched from the server, only when the header is shown.
     */
    public void setParam(ShareConstructorParam mParam) {
        this.mParam = mParam;
        //控制分享内容部分是否显示
        llShareContent.setVisibility(mParam.isHasHeader() ? View.VISIBLE : View.GONE);
        llFlushContent.setVisibility(mParam.isHasChange() ? View.VISIBLE : View.GONE);
        if (mParam.isHasHeader()) {
            bindDefaultShareContent();
        }
    }

    /**
     * Hides the keyboard and clears focus, then dismisses only while the popup is showing, so a
     * repeated call does nothing beyond the keyboard step.
     */
    public void disMissWindow() {
        if (mEditTextView != null) {
            KeyBoardUtils.hideKeyBoard(mEditTextView);
            mEditTextView.clearFocus();
        }
        if (mOptionPopupWindow != null && mOptionPopupWindow.isShowing()) {
            mOptionPopupWindow.dismiss();
        }
    }

    /**
     * 按输入法的确定
     */
    private void onInputDownAction() {
        // Brings back the edit icon, stores the current text as the title and marks it as a user
        // change.
        setIvEditState(true);
        KeyBoardUtils.hideKeyBoard(mEditTextView);
        refreshShareContent(mEditTextView.getEditableText().toString());
        shareTitleChanged = true;
    }

    /**
     * Runs on every keystroke and on every programmatic load, so the source "3" edit-topic event
     * also fires for server text. Before setParam it does nothing.
     */
    private void refreshShareContent(String shareContent) {
        if (mParam != null) {
            // 刷新标题
            mParam.setTitle(shareContent);
            if ("3".equals(mParam.getBurySource())) {
                BuryManager.bury("JXB_APP_CARPAGE_SHARE_EDIT_TOPIC", null);
            }
        }
    }

    /**
     * 封装生成短链接的方法，失败时返回 null
     */
    public String generateShortUrl(String url) {
        // Runs the request synchronously on the calling thread. Returns null when there is no API,
        // on a non-2xx response, on a null body, or on any exception; otherwise returns the data
        // field, which may itself be null.
        if (mCannonApi == null) {
            return null;
        }
        try {
            retrofit2.Call<StandRespS<String>> call = mCannonApi.generateShortUrl(url);
            Response<StandRespS<String>> standRespSResponse;
            if (call instanceof retrofit2.Call) {
                standRespSResponse = Retrofit2Instrumentation.execute(call);
            } else {
                standRespSResponse = call.execute();
            }
            if (standRespSResponse.isSuccessful() && standRespSResponse.body() != null) {
                String shortUrl = standRespSResponse.body().getData();
                return shortUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the live param, so share handlers see title edits made in the popup.
     */
    public ShareConstructorParam getParam() {
        return mParam;
    }

    /**
     * False when no param is set; otherwise the param's own flag, which does not depend on
     * shareTitleChanged.
     */
    public boolean isCustomedTitle() {
        if (mParam == null) {
            return false;
        }
        return mParam.isCustomedTitle();
    }

    /**
     * True once the user has typed or pressed done, and never reset afterwards.
     */
    public boolean isShareTitleChanged() {
        return shareTitleChanged;
    }

    private void onBury(String event) {
        ShareSocial.onBury(event);
    }


    /**
     * 设置编辑区域的额外扩张区域
     */
    private void updateTouchDelegate(final View view, boolean isAnimate) {
        // The hit rect is read in a posted runnable so it reflects the laid-out size. For example,
        // at density 3, 16dp is 48 px, so a 60x60 hit rect becomes 156x156.
        if (isAnimate) {
            final float padding = ViewUtils.pxFromDp(view.getContext(), 16);
            view.post(new Runnable() {
                @Override
                public void run() {
                    Rect bounds = new Rect();
                    //根据View大小获取TouchDelegate
                    view.getHitRect(bounds); //拿到view的rect区域
                    //增加view的touch区域
                    bounds.left -= padding;
                    bounds.top -= padding;
                    bounds.right += padding;
                    bounds.bottom += padding;
                    ViewUtils.enableTouchDelegate(view, bounds);
                }
            });
        } else {
            view.post(new Runnable() {
                @Override
                public void run() {
                    ViewUtils.enableTouchDelegate(view, null);
                }
            });
        }
    }
}
