/*
 * Builds and shows the app's toasts and modal dialogs from inflated layouts. Each dialog method
 * creates a fresh Dialog, DialogWrapper or AlertDialog, finds its views by id, and sets texts and
 * visibility. It then attaches click handlers that usually run a caller-supplied listener and then
 * dismiss, and finally calls setContentView and show in that order. The car-source and
 * follow-people pickers keep their shown list and chosen row in static fields that their adapters,
 * search callbacks and confirm buttons all read, so opening either picker resets that state.
 * Results go back through the nested callback interfaces, and loading dialogs are returned so the
 * caller can close them later.
 */
package com.velvimex.cypcloudcheck.basecomponents.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.cypcloudcheck.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.checks.adapter.BuySaleWayBaseAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.FollowPeopleDialogAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.QueryLicensePlateDialogAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceLabelBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;
import com.velvimex.cypcloudcheck.checks.bean.QueryLisPlateBean;
import com.velvimex.cypcloudcheck.checks.bean.ReportURLBean;
import com.velvimex.cypcloudcheck.checks.bean.WangbaoquanModel;
import com.velvimex.cypcloudcheck.checks.model.CloudDetectionModel;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.velvimex.cypcloudcheck.checks.utils.Utils;
import com.velvimex.cypcloudcheck.checks.view.DialogWrapper;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {

    private static final String TAG = "DialogUtils";
    // 车源--选择的索引
    private static int selectPosition = -1;
    // 跟进人员--选择的索引
    private static int defaultSelectPosition = -1;
    // 标签多选--选择的集合
    private static ArrayList<String> selectList = new ArrayList<>();
    /**
     * Car-source list currently shown by the picker, shared by the row click, the confirm button
     * and the search callback. It is set from the caller's list on open and replaced by search
     * results; selectPosition is reset at both points, so it always indexes this list.
     */
    private static List<CarSourceBean.DataBean> dataBeanLists;
    /**
     * Follow-people counterpart of dataBeanLists: set on open and on each successful search, and
     * indexed by defaultSelectPosition.
     */
    private static List<CloudeFollowPeopleBean.DataBean> followPeopleList;

    /**
     * toast提示
     */
    public static void showToast(String message) {
        // Uses the application context from CypAppUtils, so code without a Context can still
        // toast; null and empty messages are dropped as in the two-argument overload.
        showToast(CypAppUtils.getContext(), message);
    }

    /**
     * Long toast through the application context; see the two-argument overload for which messages
     * are skipped.
     */
    public static void showLongToast(String msg) {
        showLongToast(CypAppUtils.getContext(), msg);
    }

    /**
     * toast提示
     */
    public static void showToast(Context context, String message) {
        // Null is filtered here and empty in showShortToast, so both null and "" show nothing.
        if (message != null)
            showShortToast(context, message);
    }

    private static void showShortToast(Context context, String message) {
        if (!TextUtils.isEmpty(message))
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        // Only null is filtered on the long path, so an empty string still raises a toast.
        if (message != null)
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * 复杂提示框
     */
    public static void showFormMessageDialog(final Context context, String message, String content, String debtType, String checkDebt, final ArrayList tipList, final View.OnClickListener leftOnClick, final View.OnClickListener rightOnClick, final ClickCallBack callBack) {

        // Dispute form: a grid of tags from tipList, a remark field capped at 50 characters with a
        // live counter, a title row and two buttons. The right button reports to callBack only
        // once a tag is chosen.
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_common_dialog_form_message_layout, null);

        TextView titleView = (TextView) view.findViewById(R.id.dialog_tv_title);
        final TextView txtCount = (TextView) view.findViewById(R.id.check_fast_car_condition_tips_txt_count);
        final EditText etContent = (EditText) view.findViewById(R.id.dialog_et_message);
        BaseGridView additionalTag = (BaseGridView) view.findViewById(R.id.check_add_additional_tag);
        // The right button later reads this adapter's getClickItemPosition, where -1 means no tag
        // has been chosen yet.
        final ConflictListAdapter conflictListAdapter = new ConflictListAdapter(tipList, context);
        additionalTag.setAdapter(conflictListAdapter);

        final View line = view.findViewById(R.id.view_line);

        etContent.addTextChangedListener(new TextWatcher() {

            // temp keeps the sequence handed to beforeTextChanged; afterTextChanged takes its
            // length as the character count.
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int number = temp.length();
                editStart = etContent.getSelectionStart();
                editEnd = etContent.getSelectionEnd();
                // At 50 or fewer characters the counter is updated, for example 37 characters
                // gives "37/50"; above 50 the counter is not touched here.
                if (number <= 50) {
                    txtCount.setText(number + "/50");
                }
                //限制输入个数
                if (number > 50) {
                    // The excess is removed just before the cursor. Example: 53 characters with
                    // the cursor at the end (start = end = 53) gives excess 3, so characters
                    // 50..53 are deleted, the text is set back and the cursor goes to 50. A paste
                    // in the middle therefore loses its own tail rather than the end of the text.
                    int excess = number - 50;
                    editable.delete(editStart - excess, editEnd);
                    int tempSelection = editStart - excess;
                    etContent.setText(editable);
                    // Puts the cursor back where the removed run began after setText replaced the
                    // content.
                    etContent.setSelection(tempSelection);
                    Toast.makeText(context, "输入的字符数不能超过50", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // A null or empty title hides both the title and the divider line under it.
        if (TextUtils.isEmpty(message)) {
            titleView.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            titleView.setText(message);
        }
        TextView messageView = (TextView) view.findViewById(R.id.dialog_tv_message);
        TextView leftView = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightView = (TextView) view.findViewById(R.id.dialog_tv_right);
        // The two button labels come straight from debtType and checkDebt.
        leftView.setText(debtType);
        rightView.setText(checkDebt);

        // With a null listener the button gets no handler, so tapping it does nothing.
        if (leftOnClick != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftOnClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (rightOnClick != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The caller's listener runs on every tap, before the tag check, so it fires
                    // even when the toast below refuses the submission.
                    rightOnClick.onClick(view);
                    String remark = etContent.getText().toString().trim();
                    // With no tag chosen the dialog stays open and only a toast is shown; callBack
                    // is not called.
                    if (conflictListAdapter.getClickItemPosition() == -1) {
                        showToast(context, "请选择争议标签");
                    } else {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // With tags present, the DataBean at the chosen position is passed;
                        // otherwise a newly constructed empty DataBean is passed. The trimmed
                        // remark goes in as reason, result_code is "" and the TextView is null.
                        // The dialog is dismissed before the callback but still handed to it.
                        if (null != tipList && tipList.size() > 0) {
                            callBack.onSelectClick(remark, "", null, (GetConflictReportLableResponse.DataBean) tipList.get(conflictListAdapter.getClickItemPosition()), mDialog);
                        } else {
                            GetConflictReportLableResponse.DataBean dataBean = new GetConflictReportLableResponse.DataBean();
                            callBack.onSelectClick(remark, "", null, dataBean, mDialog);
                        }
                    }
                }
            });
        }
        mDialog.setContentView(view);
        // Outside taps are ignored; as a plain Dialog it can still be closed with the back key.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 提示框没标题 按钮样式
     */
    public static void showMessageDialogNoTitle(Context context, String title, String content, String leftMessage, String rightMessage, final View.OnClickListener leftOnClick, final View.OnClickListener rightOnClick) {
        // Two-button message dialog on common_dialog_layout; the content is shown at 15 sp in the
        // black3 color.
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_layout, null);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_tv_title);
        final View line = view.findViewById(R.id.view_line);
        titleView.setVisibility(View.GONE);
        // The title and divider are shown whenever title is non-empty, and this branch overrides
        // the GONE set just above.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        TextView messageView = (TextView) view.findViewById(R.id.dialog_tv_message);
        TextView leftView = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightView = (TextView) view.findViewById(R.id.dialog_tv_right);
        leftView.setText(leftMessage);
        rightView.setText(rightMessage);
        messageView.setVisibility(View.VISIBLE);
        messageView.setTextSize(15);
        messageView.setTextColor(context.getResources().getColor(R.color.black3));
        messageView.setText(content);
        // Each button runs its listener and then dismisses; a null listener leaves that button
        // inert, and outside taps do not close the dialog.
        if (leftOnClick != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftOnClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (rightOnClick != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightOnClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }


    /**
     * Two-choice sheet: each choice runs its listener and then closes. Tapping the root view or
     * outside the dialog closes it without calling either listener.
     */
    public static void showCarconfigDialog(Context context, final View.OnClickListener quickclicklistener, final View.OnClickListener professionlistener) {
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.carconfig_dialog_layout, null);
        TextView quickclecktxt = (TextView) view.findViewById(R.id.quick_check_in);
        TextView professiondecktxt = (TextView) view.findViewById(R.id.profession_check_in);
        // A tap on the root view itself dismisses; the two choice views have their own handlers,
        // which take their taps.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        if (quickclicklistener != null) {
            quickclecktxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    quickclicklistener.onClick(view);
                    // mDialog is a final local assigned above, so this check always passes and
                    // dismiss is called directly.
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (professionlistener != null) {
            professiondecktxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    professionlistener.onClick(view);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }


    /**
     * Three-row picker bound to ciYearTxt. The "无" row writes that literal into the field itself
     * and closes, the time row hands control to professionlistener and then closes, and cancel
     * just closes.
     */
    public static void showNianDialog(Context context, final TextView ciYearTxt, final View.OnClickListener professionlistener) {
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.nianji_dialog_layout, null);
        TextView quickclecktxt = (TextView) view.findViewById(R.id.qiang_wu);
        TextView professiondecktxt = (TextView) view.findViewById(R.id.qiang_time);
        TextView qiang_cancel = (TextView) view.findViewById(R.id.qiang_cancel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        qiang_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        // The "无" row is wired even when professionlistener is null; only the time row depends on
        // the listener.
        quickclecktxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ciYearTxt.setText("无");
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        // If professionlistener is null the time row gets no handler and tapping it does nothing.
        if (professionlistener != null) {
            professiondecktxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    professionlistener.onClick(view);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }


    /**
     * Same three-row structure as showNianDialog on the shangye layout, writing "无" into txt.
     */
    public static void showShangYeDialog(Context context, final TextView txt, final View.OnClickListener professionlistener) {
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.shangye_dialog_layout, null);
        TextView quickclecktxt = (TextView) view.findViewById(R.id.qiang_wu);
        TextView professiondecktxt = (TextView) view.findViewById(R.id.qiang_time);
        TextView qiang_cancel = (TextView) view.findViewById(R.id.qiang_cancel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        qiang_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        quickclecktxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                txt.setText("无");
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        if (professionlistener != null) {
            professiondecktxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    professionlistener.onClick(view);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * Same three-row structure as showNianDialog on the qiangzhi layout.
     */
    public static void showQiangzhiDialog(Context context, final TextView ciYearTxt, final View.OnClickListener professionlistener) {
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.qiangzhi_dialog_layout, null);
        TextView quickclecktxt = (TextView) view.findViewById(R.id.qiang_wu);
        TextView professiondecktxt = (TextView) view.findViewById(R.id.qiang_time);
        TextView qiang_cancel = (TextView) view.findViewById(R.id.qiang_cancel);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        qiang_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        quickclecktxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ciYearTxt.setText("无");
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        if (professionlistener != null) {
            professiondecktxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    professionlistener.onClick(view);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * Creates and shows a new CYPLoadingDialog with the given text. The returned instance is the
     * handle to pass to dismissLoadingDialog.
     */
    public static CYPLoadingDialog showLoadingDialog(Context context, String str) {
        CYPLoadingDialog loadingDialog = new CYPLoadingDialog(context, str);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }


    /**
     * 多选
     */
    public static void showcheckedboxDialog(final Context context, final View.OnClickListener leftOnClick, final View.OnClickListener rightOnClick, final ClickCallBack callBack, final ArrayList<WangbaoquanModel.DataBean.InandOutstockDate> inOutsale) {
        // Sale-method picker titled "售出方式". Each grid tap replaces the single chosen value and
        // name, and the one-element arrays let the anonymous listeners below write these locals.
        // isother records whether the last grid item, which opens a free-text field, is the
        // current choice.
        final Boolean[] isother = {false};
        final ArrayList<WangbaoquanModel.DataBean.InandOutstockDate> selcetarr = new ArrayList<>();
        final String[] checkStr = {""};
        final String[] checkOther = {""};
        final String[] checkStrname = {""};
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_checkbox, null);
        BaseGridView gridViews = view.findViewById(R.id.filter_ll);
        LinearLayout ll_ways = view.findViewById(R.id.ll_other_way);
        final EditText et_way = view.findViewById(R.id.et_other_way);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_twoedit_title_top4);
        tv_title.setText("售出方式");
        new SystemUtils().setEditTextInhibitInputSpeChat(et_way);
        new SystemUtils().setEditviewlength(context, et_way, 10);
        ImageView closeView = view.findViewById(R.id.sale_buy_close);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        // The free-text row starts hidden and is shown only while the last grid item is the
        // current choice.
        ll_ways.setVisibility(View.GONE);
        // The third argument is true here and false in showcheckedboxDialogbuy, which builds the
        // same grid.
        final BuySaleWayBaseAdapter<WangbaoquanModel.DataBean.InandOutstockDate> mUseNatureBaseAdapter = new BuySaleWayBaseAdapter<WangbaoquanModel.DataBean.InandOutstockDate>(context, inOutsale, true);
        gridViews.setAdapter(mUseNatureBaseAdapter);
        mUseNatureBaseAdapter.setOnGridItemClickListener(new BuySaleWayBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageView img_can_re) {

                // The grid is refreshed first; img_can_re is the image view passed in with the
                // tapped row and is shown or hidden below.
                mUseNatureBaseAdapter.notifyDataSetChanged();

                // The position is compared with size - 1 to detect the last item. With 4 items,
                // tapping index 3 shows the text field and sets isother; tapping 0..2 hides it and
                // clears isother, while any typed text stays in the hidden field.
                if (position == inOutsale.size() - 1) {
                    ll_ways.setVisibility(View.VISIBLE);
                    WangbaoquanModel.DataBean.InandOutstockDate data = inOutsale.get(position);
                    checkStr[0] = data.value;
                    checkStrname[0] = data.name;
                    isother[0] = true;
                    img_can_re.setVisibility(View.VISIBLE);
                } else {
                    WangbaoquanModel.DataBean.InandOutstockDate data = inOutsale.get(position);
                    ll_ways.setVisibility(View.GONE);
                    checkStr[0] = data.value;
                    checkStrname[0] = data.name;
                    isother[0] = false;
                    img_can_re.setVisibility(View.GONE);
                }
            }
        });

        TextView leftView = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightView = (TextView) view.findViewById(R.id.dialog_tv_right);

        if (leftOnClick != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftOnClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }

        if (rightOnClick != null) {
            // finalMDialog is the same object as mDialog and is what the callback receives.
            final Dialog finalMDialog = mDialog;
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The caller's listener runs first, on every tap, whatever the selection.
                    rightOnClick.onClick(view);
                    //判断是否是其他方式
                    if (isother[0].equals(true)) {
                        checkStrname[0] = et_way.getText().toString();
                        if (checkStrname[0].equals("") || checkStrname[0] == null) {
                            Toast.makeText(context, "请填写其他售出方式", Toast.LENGTH_LONG).show();
                        } else {
                            // Argument order: three empty strings, the value in the
                            // keynum_situation slot, the name in the inbound_type slot, a null
                            // TextView, the dialog and the isother flag.
                            callBack.onSelectClick("", "", "", checkStr[0], checkStrname[0], null, finalMDialog, true);
                        }
                    } else {
                        callBack.onSelectClick("", "", "", checkStr[0], checkStrname[0], null, finalMDialog, false);
                    }
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }


    /**
     * 多选
     */
    public static void showcheckedboxDialogbuy(final Context context, final View.OnClickListener leftOnClick, final View.OnClickListener rightOnClick, final ClickCallBack callBack, final ArrayList<WangbaoquanModel.DataBean.InandOutstockDate> inOutsale) {
        // Buy-method variant of the picker. The free-text row is hidden at start and again on
        // every tap, so the name sent is always the item's own name. No title is set, so the
        // layout's title text stays.
        final Boolean[] isother = {false};
        final ArrayList<WangbaoquanModel.DataBean.InandOutstockDate> selcetarr = new ArrayList<>();
        final String[] checkStr = {""};
        final String[] checkOther = {""};
        final String[] checkStrname = {""};
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.common_dialog_checkbox, null);
        ImageView closeView = view.findViewById(R.id.sale_buy_close);
        BaseGridView gridViews = view.findViewById(R.id.filter_ll);
        final LinearLayout ll_others = view.findViewById(R.id.ll_other_way);
        ll_others.setVisibility(View.GONE);
        final EditText et_buy_way = view.findViewById(R.id.et_other_way);
        new SystemUtils().setEditTextInhibitInputSpeChat(et_buy_way);
        new SystemUtils().setEditviewlength(context, et_buy_way, 10);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        // Passes false as the third argument, where the sale picker passes true.
        final BuySaleWayBaseAdapter<WangbaoquanModel.DataBean.InandOutstockDate> mUseNatureBaseAdapter = new BuySaleWayBaseAdapter<WangbaoquanModel.DataBean.InandOutstockDate>(context, inOutsale, false);
        gridViews.setAdapter(mUseNatureBaseAdapter);
        mUseNatureBaseAdapter.setOnGridItemClickListener(new BuySaleWayBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageView img_can_re) {

                mUseNatureBaseAdapter.notifyDataSetChanged();

                // The last item only sets isother; unlike the sale picker it neither reveals the
                // text row nor touches img_can_re.
                if (position == inOutsale.size() - 1) {
                    ll_others.setVisibility(View.GONE);
                    WangbaoquanModel.DataBean.InandOutstockDate data = inOutsale.get(position);
                    checkStr[0] = data.value;
                    checkStrname[0] = data.name;
                    isother[0] = true;
                } else {
                    WangbaoquanModel.DataBean.InandOutstockDate data = inOutsale.get(position);
                    ll_others.setVisibility(View.GONE);
                    checkStr[0] = data.value;
                    checkStrname[0] = data.name;
                    isother[0] = false;
                }
            }
        });

        TextView leftView = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightView = (TextView) view.findViewById(R.id.dialog_tv_right);

        if (leftOnClick != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftOnClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }

        if (rightOnClick != null) {

            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightOnClick.onClick(view);
                    //判断是否是其他方式
                    if (isother[0].equals(true)) {
                        //判断名称是否为空
                        if (checkStrname[0] == null || checkStrname[0].equals("")) {
                            callBack.onSelectClick("", "", "", checkStr[0], checkStrname[0], null, mDialog, false);
                        } else {
                            callBack.onSelectClick("", "", "", checkStr[0], checkStrname[0], null, mDialog, true);
                        }
                    } else {
                        callBack.onSelectClick("", "", "", checkStr[0], checkStrname[0], null, mDialog, false);
                    }
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 关闭dialog
     *
     * @param mDialog
     */
    public static void dismissLoadingDialog(CYPLoadingDialog mDialog) {

        // Null or already hidden dialogs are ignored, so a second call does nothing.
        if (mDialog == null) {
            return;
        }

        if (!mDialog.isShowing()) {
            return;
        }

        mDialog.dismiss();
    }

    /**
     * 提示框 有标题 按钮样式
     */
    public static void showMessageDialog(
            Context context,
            String title,
            String content,
            String leftMessage,
            String rightMessage,
            final View.OnClickListener leftOnClick,
            final View.OnClickListener rightOnClick) {
        // Two-button message dialog on a DialogWrapper: the ll_message row is hidden, and the
        // title and divider follow whether title is empty.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_common_dialog_layout, null);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_tv_title);
        LinearLayout ll_message = view.findViewById(R.id.ll_message);
        ll_message.setVisibility(View.GONE);
        final View line = view.findViewById(R.id.view_line);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        TextView messageView = (TextView) view.findViewById(R.id.dialog_tv_message);
        TextView leftView = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightView = (TextView) view.findViewById(R.id.dialog_tv_right);
        leftView.setText(leftMessage);
        rightView.setText(rightMessage);
        messageView.setVisibility(View.VISIBLE);
        messageView.setTextSize(15);
        messageView.setTextColor(context.getResources().getColor(R.color.black3));
        messageView.setText(content);
        // Each button runs its listener and then closes; a null listener leaves that button inert,
        // and outside taps do nothing.
        if (leftOnClick != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftOnClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (rightOnClick != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightOnClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 提示框 无标题 一个按钮样式
     */
    public static void showMessageDialogWithOneButttonNoTITLE(
            Context context,
            String title,
            String content,
            String leftMessage,
            final View.OnClickListener leftOnClick) {
        // One-button message dialog: title is set but always hidden, and only dialog_tv_center is
        // wired. With a null leftOnClick no button can close it and outside taps are ignored.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_common_dialog_layout_onebutton, null);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_tv_title);
        titleView.setText(title);
        titleView.setVisibility(View.GONE);
        TextView messageView = (TextView) view.findViewById(R.id.dialog_tv_message);
        TextView leftView = (TextView) view.findViewById(R.id.dialog_tv_center);
        leftView.setText(leftMessage);
        messageView.setVisibility(View.VISIBLE);
        messageView.setTextSize(15);
        messageView.setText(content);
        if (leftOnClick != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftOnClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 删除提示框
     */
    public static void deleteDialog(Context context, String blurb, final View.OnClickListener rightOnClick) {
        // Confirm-delete dialog. The left button only closes and notifies no one; the right button
        // runs rightOnClick and then dismisses unconditionally. An empty blurb keeps the layout's
        // own message.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_delete_layout, null);
        TextView leftView = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightView = (TextView) view.findViewById(R.id.dialog_tv_right);
        TextView messageView = (TextView) view.findViewById(R.id.dialog_tv_message);
        if (!TextUtils.isEmpty(blurb)) {
            messageView.setText(blurb);
        }
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        if (rightOnClick != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightOnClick.onClick(view);
                    mDialog.dismiss();
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 提示框 无标题 两个按钮样式
     */
    public static void showNoTitleDialog(
            Context context, String content,
            final View.OnClickListener leftOnClick,
            final View.OnClickListener rightOnClick) {
        // Two-button dialog with no title. The message is set only if the layout has
        // dialog_tv_message, and each button runs its listener and then closes.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_common_dialog_layout_no_title, null);
        TextView leftView = (TextView) view.findViewById(R.id.dialog_tv_left);

        TextView messageView = (TextView) view.findViewById(R.id.dialog_tv_message);

        if (messageView != null)
            messageView.setText(content);

        TextView rightView = (TextView) view.findViewById(R.id.dialog_tv_right);
        if (leftOnClick != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftOnClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (rightOnClick != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightOnClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 车源选择
     */
    public static void showCarSourceDialog(
            final Context context, List<CarSourceBean.DataBean> dataBeanList,
            final TextView textView,
            String title, String leftMsg, String rightMsg,
            final View.OnClickListener leftOnClick,
            final CarSourceOnClickListener rightOnClick) {

        // Opening resets the shared selection and points the shared list at the caller's list, so
        // a choice made in an earlier picker never carries over.
        selectPosition = -1;
        dataBeanLists = dataBeanList;
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_select_car_source, null);
        ImageView dialog_close_iv = (ImageView) view.findViewById(R.id.dialog_close_iv);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_tv_title);
        final View line = view.findViewById(R.id.view_line);

        final EditText select_car_source_search_edt = (EditText) view.findViewById(R.id.select_car_source_search_edt);
        final TextView select_car_source_search_btn = (TextView) view.findViewById(R.id.select_car_source_search_btn);

        final ListView listView = (ListView) view.findViewById(R.id.dialog_content_lv);
        // The adapter holds the same list reference and reads selectPosition on every getView to
        // mark the chosen row.
        final CarSourceAdapter carSourceAdapter = new CarSourceAdapter(context, dataBeanLists);
        listView.setAdapter(carSourceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Taps are ignored while the list is null or empty.
                if (dataBeanLists == null || dataBeanLists.size() == 0)
                    return;
                // A tap records the index and writes getSLongName into textView at once, before
                // any confirmation. The "" prefix turns a null name into the text "null". The rows
                // are then redrawn so only this one shows the selected image.
                selectPosition = position;
                String carSourceName = "" + dataBeanLists.get(position).getSLongName();
                if (textView != null)
                    textView.setText(carSourceName);
                carSourceAdapter.notifyDataSetChanged();
            }
        });

        // The search button starts disabled and is enabled while the field holds at least one
        // character, switching color with it.
        select_car_source_search_btn.setTextColor(Color.parseColor("#999999"));
        select_car_source_search_btn.setEnabled(false);


        select_car_source_search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.length() >= 1) {
                    select_car_source_search_btn.setTextColor(Color.parseColor("#538eeb"));
                    select_car_source_search_btn.setEnabled(true);
                } else {
                    select_car_source_search_btn.setTextColor(Color.parseColor("#999999"));
                    select_car_source_search_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Empty input only shows a toast. Otherwise the input goes as mobile when
        // DisplayUtil.checkPhoneNum accepts it and as shortName when it does not, with the other
        // left "". The result arrives asynchronously in the callback.
        select_car_source_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputContent = select_car_source_search_edt.getText().toString();
                if (TextUtils.isEmpty(inputContent)) {
                    showLongToast(context, "请输入查询条件");
                    return;
                }
                String mobile = "";
                String shortName = "";
                if (DisplayUtil.checkPhoneNum(inputContent)) {
                    mobile = inputContent;
                } else {
                    shortName = inputContent;
                }
                new CloudDetectionModel().getCarSourceList(
                        context,
                        "" + "",
                        "",
                        shortName,
                        mobile,
                        "",
                        new InterfaceManage.ICallBackCarSource() {
                            @Override
                            public void onSuccessCarSourceResult(Object object) {
                                // The search result replaces both the static list and the
                                // adapter's list. selectPosition is cleared, because it indexed
                                // the previous list.
                                selectPosition = -1;
                                // The unchecked cast needs the model to deliver a List of
                                // CarSourceBean.DataBean; the adapter is then pointed at the same
                                // list.
                                dataBeanLists = (List<CarSourceBean.DataBean>) object;
                                carSourceAdapter.updateCarSourceAdapter(dataBeanLists);
                            }

                            @Override
                            public void onFailureCarSourceResult(String message) {
                                // On failure the shown list and selection stay as they were and
                                // the message is toasted.
                                showToast(context, message);
                            }
                        });
            }
        });
        TextView leftView = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightView = (TextView) view.findViewById(R.id.dialog_tv_right);
        // Non-empty messages replace the layout's button texts; empty ones keep them.
        if (!TextUtils.isEmpty(leftMsg))
            leftView.setText(leftMsg);
        if (!TextUtils.isEmpty(rightMsg))
            rightView.setText(rightMsg);
        // Only when the left label is exactly "不改车源" is the left text recolored and the close icon
        // made visible; otherwise the icon keeps the layout's visibility.
        if (!TextUtils.isEmpty(leftMsg) && leftMsg.equals("不改车源")) {
            leftView.setTextColor(Color.parseColor("#FF4A4A4A"));
            dialog_close_iv.setVisibility(View.VISIBLE);
        }
        if (leftOnClick != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftOnClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (rightOnClick != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Confirm refuses with a toast while nothing is chosen. Otherwise it passes
                    // the index and the current list, which may be search results, so the caller
                    // can index it, and then closes.
                    if (selectPosition == -1) {
                        showToast(context, "请选择车辆来源");
                        return;
                    }

                    rightOnClick.onClick(view, selectPosition, dataBeanLists);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }

        // The close icon dismisses without calling either listener.
        dialog_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 上牌记录
     */
    public static void showQueryLicensePlateDialog(
            final Context context, final List<QueryLisPlateBean.DataBean> dataBeanList) {
        // Shows the plate records from a private copy, so clearing it on close leaves the caller's
        // list untouched. A null or empty input shows the empty layout and hides the count tip.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        final List<QueryLisPlateBean.DataBean> sDataBeanList = new ArrayList<>();
        if (dataBeanList != null && dataBeanList.size() > 0) {
            sDataBeanList.addAll(dataBeanList);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_query_license_plate, null);
        ImageView btn = (ImageView) view.findViewById(R.id.cloud_query_license_plate_btn);
        LinearLayout cloud_query_license_empty_layout = (LinearLayout) view.findViewById(R.id.cloud_query_license_empty_layout);
        TextView cloud_query_license_plate_tip = (TextView) view.findViewById(R.id.cloud_query_license_plate_tip);
        ListView cloud_query_license_plate_list = (ListView) view.findViewById(R.id.cloud_query_license_plate_list);
        if (sDataBeanList.size() > 0) {
            cloud_query_license_plate_tip.setVisibility(View.VISIBLE);
            cloud_query_license_empty_layout.setVisibility(View.GONE);

            // With 3 records the tip reads "共计3条上拍记录".
            cloud_query_license_plate_tip.setText("共计" + sDataBeanList.size() + "条上拍记录");
            final QueryLicensePlateDialogAdapter queryLicenseAdapter = new QueryLicensePlateDialogAdapter(context, sDataBeanList);

            cloud_query_license_plate_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a record requests its report URL by trade code; the answer arrives
                    // in the callback below.
                    CommonModel.getInstance().requestCarReportURLApi(context,
                            sDataBeanList.get(position).getTradeCode(),
                            new ICommonDataCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    ReportURLBean.DataBean dataBean = (ReportURLBean.DataBean) data;
                                    // Null data is routed to onFailure with no exception, so the
                                    // user sees the "报告url为空！" toast.
                                    if (null != dataBean) {
                                        String webURL = dataBean.getH5SimpleURL();
                                        // An empty H5 URL shows a toast and opens nothing.
                                        if (TextUtils.isEmpty(webURL)) {
                                            showToast(context, "报告地址为空！");
                                            return;
                                        }
                                        CloudBridgeBean cloudBridgeBean = new CloudBridgeBean();
                                        cloudBridgeBean.setWebURL(webURL);
                                        //主标题
                                        cloudBridgeBean.setTitle("检测报告");

                                        // The context is cast to Activity, so this method needs an
                                        // Activity context whenever records are shown. The flags
                                        // are passed on to CommonCloudBridgeActivity as given.
                                        CommonCloudBridgeActivity.startCloudBridgeIntent((Activity) context, cloudBridgeBean, false, true,false,0);

                                    } else {
                                        this.onFailure("报告url为空！", null);
                                    }
                                }

                                @Override
                                public void onFailure(String errorMsg, Exception e) {
                                    // The exception can be null, as in the call above, so it is
                                    // printed only when present.
                                    if (e != null && e.getStackTrace() != null) {
                                        e.printStackTrace();
                                    }
                                    showToast(context, errorMsg);
                                }
                            });
                }
            });

            cloud_query_license_plate_list.setAdapter(new QueryLicensePlateDialogAdapter(context, sDataBeanList));
        } else {
            cloud_query_license_empty_layout.setVisibility(View.VISIBLE);
            cloud_query_license_plate_tip.setVisibility(View.GONE);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button is the only way out, since outside taps are ignored. It
                // dismisses and then clears the private copy.
                mDialog.dismiss();
                sDataBeanList.clear();
            }
        });
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Multi-select label picker. Taps toggle isselect on the caller's beans directly, so choices
     * persist in that list and show again if the same list is reopened. Nothing is written to
     * textView until confirm.
     */
    public static void showCarSourceLabelDialog(
            final Context context, List<CarSourceLabelBean.DataBean> dataBeanList,
            final TextView textView,
            String title, String leftMsg, String rightMsg,
            final View.OnClickListener leftOnClick,
            final CarSourceOnClickListener rightOnClick) {

        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_select_car_source_lable, null);
        ImageView dialog_close_iv = (ImageView) view.findViewById(R.id.dialog_close_iv);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_tv_title);
        final View line = view.findViewById(R.id.view_line);


        final ListView listView = (ListView) view.findViewById(R.id.dialog_content_lv);
        final CarSourcelabelAdapter carSourceAdapter = new CarSourcelabelAdapter(context, dataBeanList);
        listView.setAdapter(carSourceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (dataBeanList == null || dataBeanList.size() == 0)
                    return;
                // Flips the tapped bean's flag and redraws; any number of rows may be selected.
                dataBeanList.get(position).isselect = !dataBeanList.get(position).isselect;
                carSourceAdapter.notifyDataSetChanged();
            }
        });


        TextView leftView = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightView = (TextView) view.findViewById(R.id.dialog_tv_right);
        if (!TextUtils.isEmpty(leftMsg))
            leftView.setText(leftMsg);
        if (!TextUtils.isEmpty(rightMsg))
            rightView.setText(rightMsg);
        if (!TextUtils.isEmpty(leftMsg) && leftMsg.equals("不改车源")) {
            leftView.setTextColor(Color.parseColor("#FF4A4A4A"));
            dialog_close_iv.setVisibility(View.VISIBLE);
        }
        if (leftOnClick != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftOnClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (rightOnClick != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Builds the label text and refills the static selectList, then calls the
                    // label overload of the listener. textView must be non-null here, since it is
                    // not checked.
                    String label = getSelectLabelList(dataBeanList);
                    textView.setText(label);
                    // selectList is the shared static instance, so a list kept by the caller is
                    // cleared and refilled on the next confirm.
                    rightOnClick.onClick(view, label, selectList);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }

        // The close icon dismisses without a callback and keeps the toggled flags in the beans.
        dialog_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });

        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 获取选择标签集合
     *
     * @param carSourceLabelList
     * @return
     */
    private static String getSelectLabelList(List<CarSourceLabelBean.DataBean> carSourceLabelList) {
        // Walks the list in order, collecting the id of each selected bean into selectList and
        // appending its name plus a space. Example: A (id 3, selected), B (id 5, not), C (id 7,
        // selected) gives selectList ["3","7"] and the text "A C ", with a trailing space. With
        // nothing selected, both are empty.
        String selectLabelName = "";
        selectList.clear();
        for (CarSourceLabelBean.DataBean dataBean : carSourceLabelList) {
            if (dataBean.isselect) {
                selectList.add("" + dataBean.getCarSourceId());
                selectLabelName = selectLabelName + dataBean.getCarSourceName() + " ";
            }
        }
        return selectLabelName;
    }

    /**
     * 跟进人员列表展示
     *
     * @param context
     * @param dataBeanList
     * @param textView
     * @param leftOnClick
     * @param rightOnClick
     */
    public static void showFollowPeopleDialog(
            final Context context, List<CloudeFollowPeopleBean.DataBean> dataBeanList,
            final TextView textView,
            final View.OnClickListener leftOnClick,
            final FollowPeopleOnClickListener rightOnClick) {

        // Opening resets the shared position and list, so no earlier choice carries over; title
        // and divider are left as the layout sets them.
        defaultSelectPosition = -1;
        followPeopleList = dataBeanList;
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_select_follow_people, null);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_tv_title);
        final View line = view.findViewById(R.id.view_line);
        final EditText select_follow_people_search_edt = (EditText) view.findViewById(R.id.select_follow_people_search_edt);
        final TextView select_follow_people_search_btn = (TextView) view.findViewById(R.id.select_follow_people_search_btn);
        final ListView listView = (ListView) view.findViewById(R.id.dialog_content_lv);
        // This adapter is told the chosen position explicitly, unlike CarSourceAdapter, which
        // reads the static field.
        final FollowPeopleDialogAdapter followPeopleAdapter = new FollowPeopleDialogAdapter(context, followPeopleList);
        listView.setAdapter(followPeopleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Taps are ignored while the list is null or empty.
                if (followPeopleList == null || followPeopleList.size() == 0)
                    return;
                defaultSelectPosition = position;
                String carSourceName = "";
                // The display text is "realName(userName)" when the user name is non-empty, for
                // example "A(a01)"; otherwise it is the real name alone, shown as "null" if that
                // is null. It is written into textView at once.
                if (!TextUtils.isEmpty(followPeopleList.get(position).getUserName())) {
                    carSourceName = followPeopleList.get(position).getRealName() + "(" + followPeopleList.get(position).getUserName() + ")";
                } else {
                    carSourceName = "" + followPeopleList.get(position).getRealName();
                }
                textView.setText(carSourceName);
                followPeopleAdapter.setDefalutSelectPosition(defaultSelectPosition);
                followPeopleAdapter.notifyDataSetChanged();
            }
        });
        // The search button is enabled only while the field is non-empty, as in the car-source
        // picker.
        select_follow_people_search_btn.setTextColor(Color.parseColor("#999999"));
        select_follow_people_search_btn.setEnabled(false);
        select_follow_people_search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() >= 1) {
                    select_follow_people_search_btn.setTextColor(Color.parseColor("#538eeb"));
                    select_follow_people_search_btn.setEnabled(true);
                } else {
                    select_follow_people_search_btn.setTextColor(Color.parseColor("#999999"));
                    select_follow_people_search_btn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        select_follow_people_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputContent = select_follow_people_search_edt.getText().toString();
                // An empty field shows the follow_people_search_edt_tips string and sends no
                // request.
                if (TextUtils.isEmpty(inputContent)) {
                    showLongToast(context, context.getString(R.string.follow_people_search_edt_tips));
                    return;
                }
                // The whole input is sent as the query; there is no phone-number split here.
                new CloudDetectionModel().getFollowPeopleList(context, inputContent, new InterfaceManage.ICallBack() {
                    @Override
                    public void onCallBackSuccess(Object object) {
                        // Like the car source search, this swaps the list and clears
                        // defaultSelectPosition.
                        defaultSelectPosition = -1;
                        // The adapter's position is cleared before the list is swapped, so no row
                        // of the new list shows as chosen.
                        followPeopleAdapter.setDefalutSelectPosition(defaultSelectPosition);
                        followPeopleList = (List<CloudeFollowPeopleBean.DataBean>) object;
                        followPeopleAdapter.updateFollowPeopleAdapter(followPeopleList);
                    }

                    @Override
                    public void onCallBackFailure(String errorMsg) {
                        // On failure the current list and selection stay and the message is
                        // toasted.
                        showToast(context, errorMsg);
                    }
                });
            }
        });

        TextView leftView = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightView = (TextView) view.findViewById(R.id.dialog_tv_right);
        // Each button runs its listener and then closes; a null listener leaves that button inert.
        if (leftOnClick != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftOnClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (rightOnClick != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm refuses with the dialog_selelct_follow_people toast while nothing is
                    // chosen. Otherwise it passes the index with the list it refers to, then
                    // closes.
                    if (defaultSelectPosition == -1) {
                        showToast(context, context.getString(R.string.dialog_selelct_follow_people));
                        return;
                    }
                    rightOnClick.onClick(view, defaultSelectPosition, followPeopleList);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /*==========================================AlertDialog start ================================================*/

    /**
     * 加载中
     *
     * @param context
     * @return
     */
    public static Dialog showLoadingDialog(Context context) {
        // Loading dialog in the full-screen style that neither the back key nor an outside tap can
        // cancel. The caller must keep the returned dialog and close it with closeDialog.
        Dialog mDialog = new DialogWrapper(context, R.style.check_full_screen_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_alert_dialog_loading, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return mDialog;
    }

    /**
     * 关闭对话框
     *
     * @param mDialog
     */
    public static void closeDialog(Dialog mDialog) {
        // Null or already hidden dialogs are ignored.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 删除拍照提示框
     */
    public static void deletePhotoDialog(Context context, String blurb, final View.OnClickListener rightOnClick) {
        // Same behavior as deleteDialog on the photo layout, built with the three-argument
        // DialogWrapper constructor.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog, true);
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_delete_photo_layout, null);
        TextView leftView = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightView = (TextView) view.findViewById(R.id.dialog_tv_right);
        TextView messageView = (TextView) view.findViewById(R.id.dialog_tv_message);
        if (!TextUtils.isEmpty(blurb)) {
            messageView.setText(blurb);
        }
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        if (rightOnClick != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightOnClick.onClick(view);
                    mDialog.dismiss();
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 贴膜 车况检测 蓝牙设备选择
     *
     * @param context
     * @param onUserSelecterDevice
     */
    public static void filmBluetoothDialog(Context context, final onUserSelecterDevice onUserSelecterDevice) {
        // Device picker with four checkboxes that act as a single choice. Tapping a row toggles
        // its box, and turning one on clears the other three, so at most one is checked.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_dialog_select_blue_tooth_layout, null);
        View df_layout = view.findViewById(R.id.df_layout);
        View dt_layout = view.findViewById(R.id.dt_layout);
        View third_layout = view.findViewById(R.id.third_device_layout);
        View df_third_device_layout = view.findViewById(R.id.check_df3000_device_layout);

        final CheckBox checkBoxAyi = (CheckBox) view.findViewById(R.id.checkbox_one);
        final CheckBox checkBoxGeKai = (CheckBox) view.findViewById(R.id.checkbox_two);
        final CheckBox checkBoxThirdDevice = (CheckBox) view.findViewById(R.id.checkbox_three);
        final CheckBox checkBoxDfThirdDevice = (CheckBox) view.findViewById(R.id.check_df3000_checkbox);

        TextView leftView = (TextView) view.findViewById(R.id.dialog_tv_left);
        TextView rightView = (TextView) view.findViewById(R.id.dialog_tv_right);
        TextView messageView = (TextView) view.findViewById(R.id.dialog_tv_message);
        df_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxAyi.isChecked()) {
                    checkBoxAyi.setChecked(false);
                } else {
                    checkBoxAyi.setChecked(true);
                    checkBoxGeKai.setChecked(false);
                    checkBoxThirdDevice.setChecked(false);
                    checkBoxDfThirdDevice.setChecked(false);
                }
            }
        });
        dt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxGeKai.isChecked()) {
                    checkBoxGeKai.setChecked(false);
                } else {
                    checkBoxGeKai.setChecked(true);
                    checkBoxAyi.setChecked(false);
                    checkBoxThirdDevice.setChecked(false);
                    checkBoxDfThirdDevice.setChecked(false);
                }
            }
        });
        third_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxThirdDevice.isChecked()) {
                    checkBoxThirdDevice.setChecked(false);
                } else {
                    checkBoxThirdDevice.setChecked(true);
                    checkBoxGeKai.setChecked(false);
                    checkBoxAyi.setChecked(false);
                    checkBoxDfThirdDevice.setChecked(false);
                }
            }
        });
        df_third_device_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxDfThirdDevice.isChecked()) {
                    checkBoxDfThirdDevice.setChecked(false);
                } else {
                    checkBoxDfThirdDevice.setChecked(true);
                    checkBoxThirdDevice.setChecked(false);
                    checkBoxGeKai.setChecked(false);
                    checkBoxAyi.setChecked(false);
                }
            }
        });
        // Button and message texts follow the Bluetooth state when the dialog is built; the click
        // handler checks the state again.
        if (Utils.isBluetoothEnable()) {
            rightView.setText(R.string.check_dialog_selelct_film_connect_blue_tooth);
            messageView.setText(R.string.check_dialog_selelct_film_select_type);
        } else {
            rightView.setText(R.string.check_dialog_selelct_film_open_blue_tooth);
            messageView.setText(R.string.check_dialog_select_type_connect_blue_tooth);
        }
        // The left button only closes.
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // With a null callback the right button gets no handler and does nothing.
        if (onUserSelecterDevice != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isBluetoothEnable()) {
                        // With Bluetooth on and nothing checked, a toast is shown and the dialog
                        // stays open.
                        if (!checkBoxAyi.isChecked() && !checkBoxGeKai.isChecked() && !checkBoxThirdDevice.isChecked() && !checkBoxDfThirdDevice.isChecked()) {
                            showToast(context, context.getString(R.string.check_dialog_selelct_film_detect_type));
                        } else {
                            // Boxes map to types in this order: checkbox_one to 0, checkbox_two to
                            // 1, checkbox_three to 2, and the df3000 box to 3. The dialog closes
                            // after the callback.
                            if (checkBoxAyi.isChecked()) {
                                onUserSelecterDevice.goToConnectBlueTooth(0);
                            } else if (checkBoxGeKai.isChecked()) {
                                onUserSelecterDevice.goToConnectBlueTooth(1);
                            } else if (checkBoxThirdDevice.isChecked()) {
                                onUserSelecterDevice.goToConnectBlueTooth(2);
                            } else if (checkBoxDfThirdDevice.isChecked()) {
                                onUserSelecterDevice.goToConnectBlueTooth(3);
                            }
                            mDialog.dismiss();
                        }
                    } else {
                        // With Bluetooth off, the right button asks Utils to turn it on and closes
                        // without calling the callback.
                        Utils.openBlueTooth(context);
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * alert加载中的dialog
     *
     * @param context
     * @return
     */
    public static AlertDialog alertDialog(Context context) {
        // Loading AlertDialog that the back key cannot cancel. The context is cast to Activity to
        // read the display size, so it must be an Activity.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.check_alert_dialog_loading, null);
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        AlertDialog mDialog = alertDialog.create();
        mDialog.show();
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        // The window is resized after show to 30% of the display height and 50% of its width,
        // truncated to int. A 1920 by 1080 display gives a height of 576 and a width of 540.
        layoutParams.height = (int) (d.getHeight() * 0.3);
        layoutParams.width = (int) (d.getWidth() * 0.5);
        mDialog.getWindow().setAttributes(layoutParams);
        return mDialog;
    }

    /*==========================================AlertDialog end ================================================*/

    /**
     * 紧急提示框
     */
    public static void showUrgentDialog(
            Context context, String title,
            final View.OnClickListener leftOnClick,
            final View.OnClickListener rightOnClick) {
        // Two-button urgent prompt. A non-empty title replaces the layout's message text, and each
        // button runs its listener and then closes.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.check_urgent_dialog, null);
        TextView messageView = (TextView) view.findViewById(R.id.urgent_dialog_tv_message);
        TextView leftView = (TextView) view.findViewById(R.id.urgent_dialog_tv_left);
        TextView rightView = (TextView) view.findViewById(R.id.urgent_dialog_tv_right);
        if (!TextUtils.isEmpty(title))
            messageView.setText(title);
        if (leftOnClick != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftOnClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (rightOnClick != null) {
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightOnClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 首次贴膜导入提示
     *
     * @param context
     * @param tipContent
     */
    public static void showFirstFilmImportTips(Context context, String tipContent) {
        // One-button tip. An empty tipContent keeps the layout's text, and the confirm button only
        // closes.
        final Dialog mDialog = new DialogWrapper(context, R.style.dialog);
        View mView = LayoutInflater.from(context).inflate(R.layout.check_first_film_import_dialog, null);
        TextView tvContent = mView.findViewById(R.id.check_first_film_dialog_tv_message);
        TextView tvConfirm = mView.findViewById(R.id.check_first_film_btn_ensure);
        if (!TextUtils.isEmpty(tipContent)) {
            tvContent.setText(tipContent);
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.setContentView(mView);
        mDialog.setCanceledOnTouchOutside(false);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Callback with five overloads, all of which an implementer must provide. In this class the
     * form dialog calls the five-argument form with a DataBean, and the two pickers call the
     * eight-argument form.
     */
    public interface ClickCallBack {

        void onSelectClick(String reason, String model, TextView textview, Dialog dialog);

        /**
         * From the form dialog: reason is the trimmed remark, result_code is "", textview is null,
         * bean is the chosen tag or an empty bean, and dialog has already been dismissed.
         */
        void onSelectClick(String reason, String result_code, TextView textview, GetConflictReportLableResponse.DataBean bean, Dialog dialog);

        void onSelectClick(String item, String model, String reason, int position, Boolean isother);

        void onSelectClick(String item, String model, String reason, TextView textView, Dialog dialog);

        /**
         * From the pickers: item, carsource and situation are "", keynum_situation carries the
         * chosen value, inbound_type the name, textView is null, and dialog is still open for the
         * callee to close.
         */
        void onSelectClick(String item, String carsource, String situation, String keynum_situation, String inbound_type, TextView textView, Dialog dialog, Boolean isother);

    }

    /**
     * The position form is called by the car-source picker and the label form by the label picker,
     * so an implementer must provide both.
     */
    public interface CarSourceOnClickListener {
        void onClick(View view, int position, List<CarSourceBean.DataBean> dataBeanList);

        /**
         * selectedList is the shared static selectList, which is cleared and refilled on the next
         * confirm of the label picker.
         */
        void onClick(View view, String label, ArrayList<String> selectedList);
    }

    public interface FollowPeopleOnClickListener {
        /**
         * position indexes dataBeanList, which may be a search result rather than the list the
         * dialog opened with.
         */
        void onClick(View view, int position, List<CloudeFollowPeopleBean.DataBean> dataBeanList);
    }

    public interface onUserSelecterDevice {
        /**
         * type is 0 to 3 in the order of the four checkboxes in filmBluetoothDialog.
         */
        void goToConnectBlueTooth(int type);
    }

    /**
     * Rows for the car-source picker. Whether a row is chosen comes from the static
     * selectPosition, not from the beans, so only one row is ever marked.
     */
    private static class CarSourceAdapter extends BaseAdapter {

        private Context mContext;
        private List<CarSourceBean.DataBean> mDataBeanList;

        CarSourceAdapter(Context context, List<CarSourceBean.DataBean> dataBeanList) {
            this.mContext = context;
            this.mDataBeanList = dataBeanList;
        }

        @Override
        public int getCount() {
            // The list must be non-null when the ListView asks for the count.
            return mDataBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // New rows are inflated once and keep their views in a ViewHolder tag; recycled rows
            // reuse it.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.check_lv_car_source_item, null);
                holder = new ViewHolder();
                holder.car_source_iv = (ImageView) convertView.findViewById(R.id.car_source_iv);
                holder.car_source_tv = (TextView) convertView.findViewById(R.id.car_source_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.car_source_tv.setText("" + mDataBeanList.get(position).getSLongName());

            // Every row's image is set on each bind, so a recycled row never keeps a stale
            // selected mark.
            if (selectPosition == position) {
                holder.car_source_iv.setImageResource(R.mipmap.car_source_selected_img);
            } else {
                holder.car_source_iv.setImageResource(R.mipmap.car_source_unselected_img);
            }
            return convertView;
        }

        /**
         * Called after a search with the same list now held in dataBeanLists, then redraws.
         */
        private void updateCarSourceAdapter(List<CarSourceBean.DataBean> dataBeanList) {
            this.mDataBeanList = dataBeanList;
            notifyDataSetChanged();
        }

        private class ViewHolder {

            ImageView car_source_iv;
            TextView car_source_tv;
        }
    }

    /**
     * Rows for the label picker. It uses the same row layout and images as CarSourceAdapter, but
     * each row's mark comes from its bean's isselect flag, so many rows can be marked.
     */
    private static class CarSourcelabelAdapter extends BaseAdapter {

        private Context mContext;
        private List<CarSourceLabelBean.DataBean> mDataBeanList;

        CarSourcelabelAdapter(Context context, List<CarSourceLabelBean.DataBean> dataBeanList) {
            this.mContext = context;
            this.mDataBeanList = dataBeanList;
        }

        @Override
        public int getCount() {
            return mDataBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.check_lv_car_source_item, null);
                holder = new ViewHolder();
                holder.car_source_iv = (ImageView) convertView.findViewById(R.id.car_source_iv);
                holder.car_source_tv = (TextView) convertView.findViewById(R.id.car_source_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.car_source_tv.setText("" + mDataBeanList.get(position).getCarSourceName());

            // Set on every bind from the bean, so a toggle shows after notifyDataSetChanged.
            if (mDataBeanList.get(position).isselect) {
                holder.car_source_iv.setImageResource(R.mipmap.car_source_selected_img);
            } else {
                holder.car_source_iv.setImageResource(R.mipmap.car_source_unselected_img);
            }
            return convertView;
        }

        /**
         * Replaces the list reference and redraws.
         */
        private void updateCarSourceAdapter(List<CarSourceLabelBean.DataBean> dataBeanList) {
            this.mDataBeanList = dataBeanList;
            notifyDataSetChanged();
        }

        private class ViewHolder {

            ImageView car_source_iv;
            TextView car_source_tv;
        }
    }
}
