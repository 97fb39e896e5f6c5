/*
 * Builds and runs a share dialog in which the user edits a text, picks a content tab, toggles a
 * blur-price switch, inserts a car link and then copies or declines. The dialog is the View of
 * CopyDialogContract: each widget event goes to whichever presenter is current, and the presenter
 * writes back through the View setters. The constructor builds the views and both presenters, and
 * setCopyDialogInfo must run before any text change, because checkInputText reads mCopyDialogInfo.
 * Each text change runs the presenter first and then checkInputText, which marks text from the
 * seventh line onward once the field reaches eight lines.
 */
package com.lanvitor.lib.maket.copydialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvitor.lib.maket.copydialog.model.CopyContentInfo;
import com.lanvitor.lib.maket.copydialog.model.CopyDialogInfo;
import com.lanvitor.lib.maket.copydialog.utils.BuryUtils;
import com.lanvitor.lib.maket.copydialog.widget.ScrollableTabSwitchView;
import com.lanvitor.lib.maket.copydialog.widget.TabSwitchView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文案复制分享弹窗.
 *
 */

public class CopyDialog extends BaseShareDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher, CopyDialogContract.View {
    private View mRootView;//root布局
    private View mContentView;//内容布局
    private RelativeLayout rlDimPrice;
    private LinearLayout rlCarLink;
    private LinearLayout llChangeContent;
    private ScrollableTabSwitchView mTabSwitchView;
    private Button mBtnSwitcher;
    private EditText mEditText;
    private TextView tvDimTip;
    private TextView tvFoldTip;
    private TextView tvCustomWriter;

    /**
     * Points at mNormalPresenter or mCustomPresenter; the tab listener swaps it, and every later
     * event and the dismiss result use whichever one is set.
     */
    private CopyDialogContract.Presenter mPresenter;

    private CopyDialogNormalPresenter mNormalPresenter;//普通
    private CopyDialogCustomPresenter mCustomPresenter;//自定义文案
    /**
     * Text last handled by checkInputText; an equal text skips rework, and this also stops the
     * setText inside checkInputText from redoing itself through afterTextChanged.
     */
    private String mOriInputText = "";

    /**
     * Created once and reused, so removeSpan clears the exact span that setSpan added.
     */
    private ForegroundColorSpan mColorSpan;
    private CopyDialogInfo mCopyDialogInfo;

    /**
     * Read by the root view's click handler, since the root layout receives taps around the
     * content area.
     */
    private boolean isCanceledOnTouchOutside = false;


    public CopyDialog(@NonNull Context context) {
        super(context, R.style.CopyDialog);
        initDialog();
    }


    /**
     * Inflates the layout, wires every click and text listener, sizes the window to full width,
     * and creates both presenters over one shared repo with the normal presenter active.
     */
    private void initDialog() {
        View inflateView = getLayoutInflater().inflate(R.layout.lib_copy_dialog_multipic_dialog, null);
        setContentView(inflateView);
        mRootView = findViewById(R.id.piclib_copy_dialog_root);
        mRootView.setOnClickListener(v -> {
            if (isCanceledOnTouchOutside) {
                dismiss();
            }
        });
        mContentView = findViewById(R.id.piclib_copy_dialog_content);
        // 拦截内容区域点击，避免触发根布局的关闭
        mContentView.setOnClickListener(v -> {
        });
        mTabSwitchView = findViewById(R.id.tab_switch_view);
        inflateView.findViewById(R.id.rl_close).setOnClickListener(this);
        inflateView.findViewById(R.id.btn_copy).setOnClickListener(this);
        inflateView.findViewById(R.id.btn_not_copy).setOnClickListener(this);
        rlDimPrice = inflateView.findViewById(R.id.rl_dim_price);
        rlDimPrice.setOnClickListener(this);
        tvFoldTip = inflateView.findViewById(R.id.tv_fold_tip);
        // INVISIBLE rather than GONE keeps the tip's space reserved, so showing it later does not
        // shift the layout.
        tvFoldTip.setVisibility(View.INVISIBLE);
        tvCustomWriter = inflateView.findViewById(R.id.tv_custom_writer);
        tvCustomWriter.setVisibility(View.GONE);
        tvDimTip = inflateView.findViewById(R.id.tv_dim_price_tip);
        mEditText = inflateView.findViewById(R.id.edit_input);
        mEditText.addTextChangedListener(this);
        rlCarLink = inflateView.findViewById(R.id.ll_car_link);
        rlCarLink.setOnClickListener((v) -> {
            // The cursor only becomes visible after the user taps the field, so the link goes in
            // at the cursor then and is appended at the end otherwise.
            if (mEditText.isCursorVisible()) {
                mEditText.getText().insert(
                        mEditText.getSelectionStart(),
                        mPresenter.getCarLink());
            } else {
                mEditText.append(mPresenter.getCarLink());
            }
        });
        llChangeContent = inflateView.findViewById(R.id.ll_change_content);
        // Passes the current text on, and the callback writes the returned content back through
        // setEditText, which also re-runs the red-fold check.
        llChangeContent.setOnClickListener(v -> CopyDialog.this.onChangeContent(mEditText.getText().toString(),
                content -> setEditText(content)));
        mBtnSwitcher = inflateView.findViewById(R.id.btn_switch_dim_price);
        mBtnSwitcher.setOnClickListener(v -> {
                    // The button's selected state serves as the checked state; it is flipped, its
                    // background is matched, and the change goes through onCheckedChanged with a
                    // null button.
                    mBtnSwitcher.setSelected(!mBtnSwitcher.isSelected());
                    if (mBtnSwitcher.isSelected()) {
                        mBtnSwitcher.setBackgroundResource(R.drawable.lib_copy_dialog_multipic_switch_on);
                    } else {
                        mBtnSwitcher.setBackgroundResource(R.drawable.lib_copy_dialog_switch_off);
                    }
                    onCheckedChanged(null, mBtnSwitcher.isSelected());
                    BuryUtils.bury(getContext(), "APP_MKT_TOOL_DOC_SHARE_COVER_PRICE");
                }
        );
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The pan mode set here is replaced by updateSoftInputMode just below, so the window
            // ends up with ADJUST_RESIZE.
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
            window.setAttributes(params);
        }
        updateSoftInputMode();
        mTabSwitchView.setOnChooseListener(tabListener);
        mEditText.setCursorVisible(false);
        mEditText.setOnClickListener((v) -> {
            mEditText.setCursorVisible(true);
            BuryUtils.bury(getContext(), "APP_MKT_TOOL_DOC_SHARE_EDIT_SENTENCE");
        });
        CopyDialogRepo repo = new CopyDialogRepo();
        mNormalPresenter = new CopyDialogNormalPresenter(this, repo);
        mCustomPresenter = new CopyDialogCustomPresenter(this, repo);
        // Normal mode is the default until a tab with code "8" is chosen.
        mPresenter = mNormalPresenter;
        // A plain dismiss reports the share result with false; the close button reports it again
        // with true.
        setOnDismissListener(dialog -> onDismissDialog(mPresenter.getShareResult(), false));
    }


    /**
     * 更新人工书写文字.
     */
    private void updateWriter() {
        // Hidden when the presenter has no writer text; otherwise shown only while the fold tip is
        // not visible, so the two never appear together.
        if (TextUtils.isEmpty(mPresenter.getCustomWriter())) {
            tvCustomWriter.setVisibility(View.GONE);
            return;
        }
        tvCustomWriter.setText(mPresenter.getCustomWriter());
        tvCustomWriter.setVisibility(tvFoldTip.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

    }

    /**
     * With s set (from afterTextChanged) spans are changed on the Editable in place; with s null
     * (from setEditText) a new SpannableString is set and the selection restored. forceRefrash is
     * needed because setText in setEditText already fires afterTextChanged, which stores the text
     * in mOriInputText and would make the later call skip.
     */
    private void checkInputText(Editable s, boolean forceRefrash) {
        if (mCopyDialogInfo.isHideRedFold()) {
            return;
        }
        if (mColorSpan == null) {
            mColorSpan = new ForegroundColorSpan(Color.parseColor("#FF5600"));
        }
        /**
         * 达到8行时显示折叠提示，并把第7行起的文字标红
         * 不足8行时隐藏折叠提示，并去掉标红
         */
        if (mEditText.getLineCount() >= 8) {
            tvFoldTip.setVisibility(View.VISIBLE);
            tvCustomWriter.setVisibility(View.GONE);
            String inputText = mEditText.getText().toString();
            if (!mOriInputText.equals(inputText) || forceRefrash) {
                mOriInputText = inputText;
                // Start offset of the seventh line (index 6); for example, eight lines of 10
                // characters each give spanEnd 60, so characters 60 to 80 turn orange. This needs
                // a layout, which is why setEditText defers the call until lines exist.
                int spanEnd = mEditText.getLayout().getLineStart(6);
                SpannableString spannableString = new SpannableString(inputText);
                if (s != null) {
                    s.setSpan(mColorSpan, spanEnd, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(mColorSpan, spanEnd, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int start = mEditText.getSelectionStart();
                    int end = mEditText.getSelectionEnd();
                    mEditText.setText(spannableString);
                    mEditText.setSelection(start, end);
                }
            }
        } else {
            tvFoldTip.setVisibility(View.INVISIBLE);
            String inputText = mEditText.getText().toString();
            // Below eight lines there is no force path; spans are removed only when the text has
            // changed.
            if (!mOriInputText.equals(inputText)) {
                mOriInputText = inputText;
                if (s != null) {
                    s.removeSpan(mColorSpan);
                } else {
                    int start = mEditText.getSelectionStart();
                    int end = mEditText.getSelectionEnd();
                    // Setting the plain String drops every span, including the orange one.
                    mEditText.setText(inputText);
                    mEditText.setSelection(start, end);
                }
            }
        }
        updateWriter();
    }

    /**
     * Lets the window shrink when the soft keyboard opens, so the field stays visible.
     */
    private void updateSoftInputMode() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            window.setAttributes(params);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The presenter sees the text before the span check runs.
        mPresenter.afterTextChanged(s);
        checkInputText(s, false);
    }

    /**
     * Writes into the stored CopyDialogInfo, so setCopyDialogInfo must have run first.
     */
    public void replaceShareUrl(String normalUrl, String blurUrl) {
        mCopyDialogInfo.setShareUrl(normalUrl);
        mCopyDialogInfo.setBlurShareUrl(blurUrl);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void setEditText(String msg) {
        mEditText.setText(msg);
        mPresenter.updateTipStatus();
        // A line count of 0 means the field has not been laid out yet; post defers the check until
        // after layout, when getLayout works.
        if (mEditText.getLineCount() == 0) {
            mEditText.post(() -> {
                checkInputText(null, true);
            });
        } else {
            checkInputText(null, true);
        }

    }

    @Override
    public void setEditTextHint(String hint) {
        mEditText.setHint(hint);
    }

    @Override
    public void setSingleButton() {
        findViewById(R.id.btn_not_copy).setVisibility(View.GONE);
    }

    @Override
    public void setSingleButton(String buttonText) {
        findViewById(R.id.btn_not_copy).setVisibility(View.GONE);
        Button positiveButton = findViewById(R.id.btn_copy);
        positiveButton.setText(buttonText);
    }

    @Override
    public void setTabData(List<TabSwitchView.TabItem> tabItemList) {
        mTabSwitchView.setTabItems(tabItemList);
        // A single tab gives nothing to switch between, so the tab bar is hidden.
        if (tabItemList.size() == 1) {
            hideScrollTitleBar();
        }
    }

    @Override
    public void setBlurPriceVisibility(int visibility) {
        // The switch row and its tip text are always shown or hidden together.
        rlDimPrice.setVisibility(visibility);
        tvDimTip.setVisibility(visibility);
    }

    @Override
    public void setBlurPriceTextColor(int color) {
        tvDimTip.setTextColor(color);
    }

    @Override
    public void setBlurPriceText(String text) {
        tvDimTip.setText(text);
    }

    @Override
    public void setCarLinkVisibility(int visibility) {
        rlCarLink.setVisibility(visibility);
    }

    @Override
    public void setChangeContentVisibility(int visibility) {
        llChangeContent.setVisibility(visibility);
    }

    @Override
    public void hideScrollTitleBar() {
        mTabSwitchView.setVisibility(View.GONE);
    }


    @Override
    public boolean getBlurPriceChecked() {
        return mBtnSwitcher.isSelected();
    }

    @Override
    public String getEditText() {
        return mEditText.getText() != null ? mEditText.getText().toString() : "";
    }

    @Override
    public void shareContent(ShareResult result) {
        super.shareContent(result);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Close dismisses first and then reports the result with true, after the dismiss listener
        // has already reported it with false.
        if (viewId == R.id.rl_close) {
            dismiss();
            onDismissDialog(mPresenter.getShareResult(), true);
        } else if (viewId == R.id.btn_copy) {
            BuryUtils.bury(getContext(), "APP_MKT_TOOL_DOC_SHARE_COPY");
            // The presenter handles the click before dismiss, so the dismiss listener's
            // getShareResult runs after it.
            mPresenter.onCopyClick();
            dismiss();
        } else if (viewId == R.id.btn_not_copy) {
            BuryUtils.bury(getContext(), "APP_MKT_TOOL_DOC_SHARE_UNCOPY");
            mPresenter.onNotCopyClick();
            dismiss();
        }
    }

    /**
     * Picks the presenter from the tab code before calling onTabChoose, so the newly chosen
     * presenter handles the tab; an exposure event is logged with the tab's id.
     */
    private TabSwitchView.OnChooseListener<CopyContentInfo> tabListener = new TabSwitchView.OnChooseListener<CopyContentInfo>() {
        @Override
        public void onChoose(TabSwitchView.TabItem<CopyContentInfo> tabItem) {
            if ("8".equals(tabItem.getCode())) {
                mPresenter = mCustomPresenter;
            } else {
                mPresenter = mNormalPresenter;
            }
            Map<String, String> map = new HashMap<>();
            map.put("id", tabItem.getExtData().getId());
            BuryUtils.bury(getContext(), "APP_MKT_TOOL_DOC_SHARE_ENTER_DOC_EXPOSE", map);
            mPresenter.onTabChoose(tabItem);
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // buttonView is null when the call comes from the blur-price switch.
        mPresenter.onBlurPriceChoose(isChecked);
    }

    public void setDefaultTab(String defaultTab) {
        // A null tab leaves the current selection unchanged.
        if (defaultTab == null)
            return;
        mTabSwitchView.switchTo(defaultTab);
    }

    @Override
    public void setCopyDialogInfo(CopyDialogInfo copyDialogInfo) {
        // Only the presenter current at this moment receives the info and initPage; the dialog
        // listeners are copied over only when they are set.
        mCopyDialogInfo = copyDialogInfo;

        mPresenter.setCopyDialogInfo(mCopyDialogInfo);
        mPresenter.initPage();
        mCopyDialogInfo.isSingleButton();
        if (mCopyDialogInfo.getOnShareListener() != null) {
            setOnSharedListener(mCopyDialogInfo.getOnShareListener());
        }
        if (mCopyDialogInfo.getOnChangeContentListener() != null) {
            setOnChangeContentListener(mCopyDialogInfo.getOnChangeContentListener());
        }
    }


    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // The root layout fills the window width, so outside taps reach its click handler, which
        // reads this flag.
        super.setCanceledOnTouchOutside(cancel);
        this.isCanceledOnTouchOutside = cancel;
    }
}
