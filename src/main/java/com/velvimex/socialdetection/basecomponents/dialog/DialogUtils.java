/*
 * Static helpers that build, show and close the app's dialogs and toasts, each call making a new
 * dialog that is shown at once. Most builders follow one path: inflate a layout, look up its
 * views, fill in texts, wire each button to run the caller's listener and then dismiss, set the
 * content view, and show. Nothing is shared between calls. Inside one dialog, final one-element
 * arrays carry the current pick from item listeners to the confirm button. Only the loading
 * builders return their dialog; the caller keeps it and passes it back to a close helper. The list
 * and picker dialogs near the end use the AlertDialog builder instead of a layout.
 */
package com.velvimex.socialdetection.basecomponents.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.checks.adapter.BuySaleWayBaseAdapter;
import com.velvimex.socialdetection.checks.bean.GetConflictReportLableResponse;
import com.velvimex.socialdetection.checks.bean.WangbaoquanModel;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.velvimex.socialdetection.checks.view.DialogWrapper;
import com.velvimex.socialdetection.checks.view.LabelsView;

import java.util.ArrayList;

/**
 * @Title:DialogUtils
 * @Desc:对话框封装
 */
public class DialogUtils {
    private static final String TAG = "DialogUtils";

    /**
     * Implementers must supply all five overloads, though only some are called here.
     * showFormMessageDialog uses the one that takes a label bean, and both checkbox dialogs use
     * the eight-argument one with the isother flag.
     */
    public interface ClickCallBack {
        void onSelectClick(String way, String otherway, TextView tv, Dialog dialog);

        /**
         * showFormMessageDialog passes the trimmed note as way, "" as otherway, null as tv, and
         * either the chosen label bean or a new empty bean. The dialog it passes has already been
         * dismissed.
         */
        void onSelectClick(String way, String otherway, TextView tv, GetConflictReportLableResponse.DataBean dataBean, Dialog dialog);

        void onSelectClick(String way, String otherway, String otherisshow, TextView tv, Dialog dialog);

        void onSelectClick(String way, String otherway, String otherisshow, int pisition, Boolean isother);

        /**
         * Both checkbox dialogs pass "" for the first three strings, the picked item's value as
         * wayname and its name or the typed text as otherwayname. They also pass a null TextView,
         * the dialog and whether the last item was chosen. Those dialogs do not close themselves
         * on confirm, so the implementer decides when to dismiss the dialog it receives.
         */
        void onSelectClick(String way, String otherway, String otherisshow, String wayname, String otherwayname, TextView tv, Dialog dialog, Boolean isother);

    }

    /**
     * Gets the picked row's index from filmBluetoothDialog, 0 to 4 in the order the five
     * checkboxes are tested.
     */
    public interface onUserSelecterDevice {
        void goToConnectBlueTooth(int position);
    }

    /**
     * 关闭对话框
     *
     * @param dialog
     */
    public static void closeDialog(Dialog dialog) {
        // Skips null, so a caller can pass a field that was never set. Also skips a dialog that is
        // no longer showing, so calling this twice does nothing the second time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Show alert dialog alert dialog.
     *
     * @param context the context
     * @return the alert dialog
     */
    public static AlertDialog alertDialog(Context context) {
        // Makes a non-cancelable AlertDialog showing the loading layout and sizes it to the
        // screen. The caller must keep the returned dialog to close it, for example through
        // closeDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View amountView = LayoutInflater.from(context).inflate(R.layout.check_alert_dialog_loading, null);
        builder.setView(amountView);
        // Back press does not close it, so only a dismiss on the returned dialog ends it.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // The size is applied only after show(), and the attributes are read back from the window
        // the dialog now has.
        dialog.show();
        // The cast means the Context must be an Activity; any other Context throws
        // ClassCastException here, after the dialog is already showing.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow()
                .getAttributes();
        // Integer truncation of 30% of the display height and 50% of its width. On a 1920×1080
        // display this gives a height of 576 and a width of 540.
        p.height = (int) (d.getHeight() * 0.3);
        p.width = (int) (d.getWidth() * 0.5);
        dialog.getWindow().setAttributes(p);
        return dialog;
    }

    /**
     * Delete dialog.
     *
     * @param context        the context
     * @param message        the message
     * @param rightOnClicker the right on clicker
     */
    public static void deleteDialog(Context context, String message, final View.OnClickListener rightOnClicker) {
        // Two-button confirm dialog. The left button only dismisses, and the right button runs the
        // caller's listener and then dismisses.
        final Dialog mDialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.check_dialog_delete_layout, null);
        TextView btnLeft = (TextView) amountView.findViewById(R.id.dialog_tv_left);
        TextView btnRight = (TextView) amountView.findViewById(R.id.dialog_tv_right);
        TextView messageTV = (TextView) amountView.findViewById(R.id.dialog_tv_message);
        // A null or empty message keeps whatever text the layout itself holds.
        if (!TextUtils.isEmpty(message)) {
            messageTV.setText(message);
        }
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        // With no listener the right button gets no click handler here, so tapping it does not
        // close the dialog. Left or back press then remain the ways out.
        if (rightOnClicker != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before dismiss, so it still sees the dialog on screen and
                    // may start follow-up work first.
                    rightOnClicker.onClick(view);
                    mDialog.dismiss();
                }
            });
        }

        // The content view must be set before show(); outside touches are ignored, so only the
        // buttons or back press end it.
        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

    }

    /**
     * delete photo dialog
     */
    public static void deletePhotoDialog(Context context, String message, final View.OnClickListener rightOnClicker) {
        // Same flow as deleteDialog with the photo layout, but DialogWrapper is built with an
        // extra true argument.
        final Dialog mDialog = new DialogWrapper(context, R.style.velvimex_dialog, true);
        View amountView = LayoutInflater.from(context).inflate(R.layout.check_dialog_delete_photo_layout, null);
        TextView btnLeft = (TextView) amountView.findViewById(R.id.dialog_tv_left);
        TextView btnRight = (TextView) amountView.findViewById(R.id.dialog_tv_right);
        TextView messageTV = (TextView) amountView.findViewById(R.id.dialog_tv_message);
        if (!TextUtils.isEmpty(message)) {
            messageTV.setText(message);
        }
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mDialog.dismiss();
            }
        });

        // As in deleteDialog, a null listener leaves the right button without a handler.
        if (rightOnClicker != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightOnClicker.onClick(view);
                    mDialog.dismiss();
                }
            });
        }

        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }


    /**
     * Companion to showLoadingDialog(Context, String). It is a no-op for null or a dialog already
     * closed, so it is safe to call from several finish paths.
     */
    public static void dismissLoadingDialog(CYPLoadingDialog cypLoadingDialog) {
        if (cypLoadingDialog == null) {
            return;
        }
        if (cypLoadingDialog.isShowing() == false) {
            return;
        }
        cypLoadingDialog.dismiss();
    }

    /**
     * film bluetooth device connect dialog
     *
     * @param context
     * @param onUserSelecterDevice
     */
    public static void filmBluetoothDialog(final Context context, final onUserSelecterDevice onUserSelecterDevice) {
        // Device-type picker. Five rows behave like one radio group, and the confirm button either
        // reports the checked row's index or, when Bluetooth is off, asks to turn it on. The
        // checkboxes are final locals shared by the row listeners and the confirm listener, and
        // they hold the only selection state.
        final Dialog mDialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.check_dialog_select_blue_tooth_layout, null);
        View df_layout = amountView.findViewById(R.id.df_layout);
        View dt_layout = amountView.findViewById(R.id.dt_layout);
        View thirdlayout = amountView.findViewById(R.id.third_device_layout);
        View check_df3000_layout = amountView.findViewById(R.id.check_df3000_device_layout);
        View check_onLine_layout = amountView.findViewById(R.id.check_onLine_device_layout);
        final CheckBox dfCheckBox = (CheckBox) amountView.findViewById(R.id.checkbox_one);
        final CheckBox dtCheckBox = (CheckBox) amountView.findViewById(R.id.checkbox_two);
        final CheckBox thirdCheckBox = (CheckBox) amountView.findViewById(R.id.checkbox_three);
        final CheckBox df3000Checkbox = (CheckBox) amountView.findViewById(R.id.check_df3000_checkbox);
        final CheckBox onLineCheckbox = (CheckBox) amountView.findViewById(R.id.check_onLine_checkbox);
        TextView btnLeft = (TextView) amountView.findViewById(R.id.dialog_tv_left);
        TextView btnRight = (TextView) amountView.findViewById(R.id.dialog_tv_right);
        TextView messageTV = (TextView) amountView.findViewById(R.id.dialog_tv_message);

        // Each row's handler keeps at most one box checked. Tapping a checked row unchecks it,
        // leaving none. Tapping an unchecked row checks it and clears the other four. Example: tap
        // dt, then df3000; dt is cleared and only df3000 is checked.
        df_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dfCheckBox.isChecked() == true) {
                    dfCheckBox.setChecked(false);
                } else {
                    dfCheckBox.setChecked(true);
                    dtCheckBox.setChecked(false);
                    thirdCheckBox.setChecked(false);
                    df3000Checkbox.setChecked(false);
                    onLineCheckbox.setChecked(false);
                }
            }
        });
        dt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dtCheckBox.isChecked() == true) {
                    dtCheckBox.setChecked(false);
                } else {
                    dtCheckBox.setChecked(true);
                    dfCheckBox.setChecked(false);
                    thirdCheckBox.setChecked(false);
                    df3000Checkbox.setChecked(false);
                    onLineCheckbox.setChecked(false);
                }
            }
        });
        thirdlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thirdCheckBox.isChecked() == true) {
                    thirdCheckBox.setChecked(false);
                } else {
                    thirdCheckBox.setChecked(true);
                    dtCheckBox.setChecked(false);
                    dfCheckBox.setChecked(false);
                    df3000Checkbox.setChecked(false);
                    onLineCheckbox.setChecked(false);
                }
            }
        });
        check_df3000_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (df3000Checkbox.isChecked() == true) {
                    df3000Checkbox.setChecked(false);
                } else {
                    df3000Checkbox.setChecked(true);
                    dtCheckBox.setChecked(false);
                    dfCheckBox.setChecked(false);
                    thirdCheckBox.setChecked(false);
                    onLineCheckbox.setChecked(false);
                }
            }
        });

        check_onLine_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLineCheckbox.isChecked() == true) {
                    onLineCheckbox.setChecked(false);
                } else {
                    onLineCheckbox.setChecked(true);
                    dtCheckBox.setChecked(false);
                    dfCheckBox.setChecked(false);
                    thirdCheckBox.setChecked(false);
                    df3000Checkbox.setChecked(false);
                }
            }
        });

        // Button and message texts follow the Bluetooth state at the moment the dialog opens. The
        // confirm handler checks the state again when tapped, so the action follows the current
        // state even if the labels are stale.
        if (Utils.isBluetoothEnable()) {
            btnRight.setText(R.string.check_dialog_selelct_film_connect_blue_tooth);
            messageTV.setText(R.string.check_dialog_selelct_film_select_type);
        } else {
            btnRight.setText(R.string.check_dialog_selelct_film_open_blue_tooth);
            messageTV.setText(R.string.check_dialog_select_type_connect_blue_tooth);
        }

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        // With a null callback the right button has no handler, and neither branch below can run.
        if (onUserSelecterDevice != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utils.isBluetoothEnable()) {
                        // With Bluetooth on and nothing checked, a toast asks for a type and the
                        // dialog stays open.
                        if (dfCheckBox.isChecked() == false && dtCheckBox.isChecked() == false && thirdCheckBox.isChecked() == false && df3000Checkbox.isChecked() == false && onLineCheckbox.isChecked() == false) {
                            showToast(context, context.getString(R.string.check_dialog_selelct_film_detect_type));
                            return;
                        }
                        // The index follows the test order: df 0, dt 1, third 2, df3000 3, onLine
                        // 4. Example: with only df3000 checked, the callback gets 3 and the dialog
                        // closes. The row handlers allow only one box, so at most one branch
                        // applies.
                        if (dfCheckBox.isChecked()) {
                            onUserSelecterDevice.goToConnectBlueTooth(0);
                        } else if (dtCheckBox.isChecked()) {
                            onUserSelecterDevice.goToConnectBlueTooth(1);
                        } else if (thirdCheckBox.isChecked()) {
                            onUserSelecterDevice.goToConnectBlueTooth(2);
                        } else if (df3000Checkbox.isChecked()) {
                            onUserSelecterDevice.goToConnectBlueTooth(3);
                        } else if (onLineCheckbox.isChecked()) {
                            onUserSelecterDevice.goToConnectBlueTooth(4);
                        }
                        mDialog.dismiss();
                    } else {
                        // When Bluetooth is off, no index is reported; the dialog closes after
                        // asking to enable it, and the user must reopen the picker.
                        Utils.openBlueTooth(context);
                        mDialog.dismiss();
                    }
                }
            });
        }

        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Show messagedialog.
     *
     * @param context    the context
     * @param title      the title
     * @param message    the message
     * @param leftBtnStr the left btn str
     * @param rightBtn   the right btn
     * @param leftClick  the left click
     * @param rightClick the right click
     */
    public static void showMessageDialog(Context context, String title, String message, String leftBtnStr, String rightBtn,
                                         final View.OnClickListener leftClick, final View.OnClickListener rightClick) {
        // Two-button message dialog with an optional title. ll_message is hidden, and the message
        // goes into dialog_tv_message, styled at 15 sp in black3.
        final Dialog mDialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.check_common_dialog_layout, null);
        TextView titleTV = (TextView) amountView.findViewById(R.id.dialog_tv_title);
        LinearLayout ll_message = (LinearLayout) amountView.findViewById(R.id.ll_message);
        ll_message.setVisibility(View.GONE);
        View viewLine = amountView.findViewById(R.id.view_line);
        // A null or empty title hides both the title and its divider line, so no empty header band
        // remains.
        if (TextUtils.isEmpty(title)) {
            titleTV.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            titleTV.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            titleTV.setText(title);
        }
        TextView messageTV = (TextView) amountView.findViewById(R.id.dialog_tv_message);
        TextView btnLeft = (TextView) amountView.findViewById(R.id.dialog_tv_left);
        TextView btnRight = (TextView) amountView.findViewById(R.id.dialog_tv_right);

        btnLeft.setText(leftBtnStr);
        btnRight.setText(rightBtn);
        messageTV.setVisibility(View.VISIBLE);
        // setTextSize(float) takes scaled pixels, so this follows the user's font-size setting.
        messageTV.setTextSize(15);
        messageTV.setTextColor(context.getResources().getColor(R.color.black3));
        messageTV.setText(message);
        // A null listener leaves that button without a handler, so it does not dismiss.
        if (leftClick != null) {
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftClick.onClick(view);
                    // The listener runs first. The isShowing check skips dismiss when the dialog
                    // is no longer on screen by the time the listener returns.
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (rightClick != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }

                }
            });
        }

        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

    }

    /**
     * Show messagedialog.
     *
     * @param context    the context
     * @param title      the title
     * @param message    the message
     * @param leftBtnStr the left btn str
     * @param rightBtn   the right btn
     * @param leftClick  the left click
     * @param rightClick the right click
     */
    public static void showMessageDialogNoTitle(Context context, String title, String message, String leftBtnStr, String rightBtn,
                                                final View.OnClickListener leftClick, final View.OnClickListener rightClick) {
        // Same dialog as showMessageDialog, built on a plain Dialog with common_dialog_layout and
        // without the ll_message step.
        final Dialog mDialog = new Dialog(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.common_dialog_layout, null);
        TextView titleTV = (TextView) amountView.findViewById(R.id.dialog_tv_title);
        View viewLine = amountView.findViewById(R.id.view_line);
        titleTV.setVisibility(View.GONE);
        // This check overrides the hide just above: an empty title stays hidden with its line, and
        // a non-empty title is shown and set.
        if (TextUtils.isEmpty(title)) {
            titleTV.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            titleTV.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            titleTV.setText(title);
        }
        TextView messageTV = (TextView) amountView.findViewById(R.id.dialog_tv_message);
        TextView btnLeft = (TextView) amountView.findViewById(R.id.dialog_tv_left);
        TextView btnRight = (TextView) amountView.findViewById(R.id.dialog_tv_right);

        btnLeft.setText(leftBtnStr);
        btnRight.setText(rightBtn);
        messageTV.setVisibility(View.VISIBLE);
        messageTV.setTextSize(15);
        messageTV.setTextColor(context.getResources().getColor(R.color.black3));
        messageTV.setText(message);
        // Each button runs its listener, then dismisses if still showing. With a null listener the
        // button has no handler.
        if (leftClick != null) {
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (rightClick != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }

                }
            });
        }

        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

    }


    /**
     * 显示一个按钮
     *
     * @param context
     * @param title
     * @param message
     * @param btnStr
     * @param onClick
     */
    public static void showMessageDialogWithOneButttonNoTITLE(Context context, String title, String message, String btnStr, final View.OnClickListener onClick) {
        // Single-button notice. The title text is set but the view is always hidden, so only the
        // message and the centre button are visible.
        final Dialog mDialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.check_common_dialog_layout_onebutton, null);
        TextView titleTV = (TextView) amountView.findViewById(R.id.dialog_tv_title);
        titleTV.setText(title);
        titleTV.setVisibility(View.GONE);
        TextView messageTV = (TextView) amountView.findViewById(R.id.dialog_tv_message);
        TextView btnTV = (TextView) amountView.findViewById(R.id.dialog_tv_center);
        btnTV.setText(btnStr);
        messageTV.setVisibility(View.VISIBLE);
        messageTV.setTextSize(15);
        messageTV.setText(message);
        // With a null onClick the centre button has no handler. Because outside touches are
        // ignored, the dialog then depends on other means to close.
        if (onClick != null) {
            btnTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.onClick(v);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Shows an old and a new value side by side, with left and right buttons that run their
     * listeners and then dismiss.
     */
    public static void showLicenseOcrCheckDialog(Context context, String oldMessage, String newMessage, View.OnClickListener leftClick, final View.OnClickListener rightClick) {
        final Dialog mDialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.license_ocr_check_dialog_layout, null);
        TextView btnLeft = (TextView) amountView.findViewById(R.id.dialog_tv_left);
        TextView oldMessageTV = (TextView) amountView.findViewById(R.id.dialog_old_message);
        TextView newMessageTV = (TextView) amountView.findViewById(R.id.dialog_new_message);
        // The old text is written whenever its view exists, even if oldMessage is null. The new
        // text is written only for a non-null newMessage, so a null keeps the layout's text.
        if (oldMessageTV != null) {
            oldMessageTV.setText(oldMessage);
        }
        if (newMessage != null) {
            newMessageTV.setText(newMessage);
        }
        TextView btnRight = (TextView) amountView.findViewById(R.id.dialog_tv_right);
        if (leftClick != null) {
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (rightClick != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();

                    }

                }
            });
        }

        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Uses the application-wide Context from CypAppUtils, so it can be called where no Activity is
     * at hand.
     */
    public static void showLongToast(String tip) {
        showLongToast(CypAppUtils.getContext(), tip);
    }

    /**
     * 长Toast
     *
     * @param tip
     */
    public static void showLongToast(Context context, String tip) {
        // Only null is skipped; an empty string still produces a long toast, unlike
        // showShortToast, which also drops empty text.
        if (tip != null) {
            Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 显示一个加载的dialog
     * 空心圆圈的 cypLoadingDialog样式
     *
     * @param context
     * @param message
     * @return
     */
    public static CYPLoadingDialog showLoadingDialog(Context context, String message) {
        // Each call makes a new CYPLoadingDialog, so the isShowing check always finds it hidden
        // and show() always runs. Keep the returned instance and pass it to dismissLoadingDialog
        // later.
        final CYPLoadingDialog cypLoadingDialog = new CYPLoadingDialog(context, message);
        if (!cypLoadingDialog.isShowing()) {
            cypLoadingDialog.show();
        }
        return cypLoadingDialog;
    }

    /**
     * show loading dialog
     *
     * @param context
     * @return
     */
    public static Dialog showLoadingDialog(Context context) {
        // Full-screen loading dialog that neither outside touch nor back press can close. The
        // returned dialog is the only handle to end it, for example with closeDialog.
        final Dialog loadingDialog = new DialogWrapper(context, R.style.check_full_screen_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.check_alert_dialog_loading, null);
        loadingDialog.setContentView(amountView);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        // The dialog was created just above, so show() runs on every call.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    /**
     * Show short toast.
     *
     * @param context the context
     * @param content the content
     */
    private static void showShortToast(Context context, String content) {

        // TextUtils.isEmpty covers both null and "", so neither shows a toast.
        if (!TextUtils.isEmpty(content)) {

            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Show toast.
     *
     * @param tip the tip
     */
    public static void showToast(String tip) {

        // Same as showToast(Context, String) with the application Context from CypAppUtils.
        showToast(CypAppUtils.getContext(), tip);

    }

    /**
     * Show toast.
     *
     * @param context the context
     * @param tip     the tip
     */
    public static void showToast(Context context, String tip) {
        // A null tip stops here, and an empty tip is dropped in showShortToast.
        if (tip != null) {
            showShortToast(context, tip);
        }
    }

    /**
     * Show urgent dialog.
     *
     * @param context
     * @param message
     * @param btnLeft
     * @param btnRight
     */
    public static void showUrgentDialog(Context context, String message, final View.OnClickListener btnLeft, final View.OnClickListener btnRight) {
        // Two-button dialog on the urgent layout with its own view ids. Each button runs its
        // listener, if one was given, and then dismisses.
        final Dialog mDialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.check_urgent_dialog, null);
        TextView messageTV = (TextView) amountView.findViewById(R.id.urgent_dialog_tv_message);
        TextView leftBtn = (TextView) amountView.findViewById(R.id.urgent_dialog_tv_left);
        TextView rightBtn = (TextView) amountView.findViewById(R.id.urgent_dialog_tv_right);
        // A null or empty message keeps the layout's default text.
        if (!TextUtils.isEmpty(message)) {
            messageTV.setText(message);
        }
        if (btnLeft != null) {
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnLeft.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (btnRight != null) {
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnRight.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }


    /**
     * 首次导入胶片的提示对话框
     *
     * @param context
     * @param message
     */
    public static void showFirstFilmImportTips(Context context, String message) {
        // One-button notice whose button only dismisses. No listener is taken, so the caller
        // learns nothing when it closes.
        final Dialog mDialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.check_first_film_import_dialog, null);
        TextView messageTV = (TextView) amountView.findViewById(R.id.check_first_film_dialog_tv_message);
        TextView ensureButton = (TextView) amountView.findViewById(R.id.check_first_film_btn_ensure);
        if (!TextUtils.isEmpty(message)) {
            messageTV.setText(message);
        }
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(false);
        // The dialog is new, so this check always passes and the dialog is shown.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * show form dialog
     *
     * @param title
     * @param context
     * @param leftClick
     * @param rightClick
     */
    public static void showFormMessageDialog(Context context, String title, String message, String leftBtnStr, String rightBtn, ArrayList<GetConflictReportLableResponse.DataBean> dataBeans,
                                             final View.OnClickListener leftClick, final View.OnClickListener rightClick, final ClickCallBack clickCallBack) {
        // Form dialog. The user must pick one label from dataBeans and may type a note of at most
        // 50 characters. Label selection goes into positionCurrent, and the note is read from the
        // EditText when confirm is tapped. The left button runs leftClick and closes. The right
        // button runs rightClick first, then validates and reports through clickCallBack.
        final Dialog mDialog = new Dialog(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.check_common_dialog_form_message_layout, null);
        TextView titleTV = (TextView) amountView.findViewById(R.id.dialog_tv_title);
        final TextView textCount = (TextView) amountView.findViewById(R.id.check_fast_car_condition_tips_txt_count);
        final EditText mEditText = (EditText) amountView.findViewById(R.id.dialog_et_message);

        LabelsView labelsView = (LabelsView) amountView.findViewById(R.id.check_add_additional_tag);
        // Each bean is shown by its label name; the label order matches dataBeans, so a label
        // position indexes the list directly.
        labelsView.setLabels(dataBeans, new LabelsView.LabelTextProvider<GetConflictReportLableResponse.DataBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, GetConflictReportLableResponse.DataBean data) {
                return data.getLabelName();
            }
        });

        // A one-element array so the anonymous listeners can change the value. -1 means no label
        // is chosen, and the confirm button tests for it.
        final int[] positionCurrent = {-1};
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                // Selecting a label stores its index, and deselecting resets to -1. Example:
                // select label 2, then tap it again; the value returns to -1 and confirm will
                // refuse.
                if (isSelect == true) {
                    positionCurrent[0] = position;
                } else {
                    positionCurrent[0] = -1;
                }
            }
        });

        final View viewLine = amountView.findViewById(R.id.view_line);
        mEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // temp keeps the sequence passed before each change. afterTextChanged reads its
                // length to count characters and update the counter.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = temp.length();
                editStart = mEditText.getSelectionStart();
                editEnd = mEditText.getSelectionEnd();
                // Up to the limit the counter reads count/50; for example, 12 characters show
                // "12/50".
                if (number <= 50) {
                    textCount.setText(number + "/50");
                }
                // On overflow the characters over 50 just before the cursor are deleted, so the
                // newest input is dropped. The text is then set again and the cursor is put back
                // where the kept text ends.
                if (number > 50) {
                    // Example: 48 characters with 5 pasted at the end leaves 53 and the cursor at
                    // 53. excess is 3, characters 50 to 53 are deleted, and the cursor goes back
                    // to 50.
                    int excess = number - 50;
                    s.delete(editStart - excess, editEnd);
                    int tempSelection = editStart - excess;
                    // Setting the text again and moving the cursor runs the watcher once more, now
                    // at 50 characters, which refreshes the counter to 50/50.
                    mEditText.setText(s);
                    mEditText.setSelection(tempSelection);
                    Toast.makeText(context, "输入的字符数不能超过50", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // An empty title hides the title and the divider found above, as in showMessageDialog.
        if (TextUtils.isEmpty(title)) {
            titleTV.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            titleTV.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            titleTV.setText(title);
        }
        TextView messageTV = (TextView) amountView.findViewById(R.id.dialog_tv_message);
        TextView btnLeft = (TextView) amountView.findViewById(R.id.dialog_tv_left);
        TextView btnRight = (TextView) amountView.findViewById(R.id.dialog_tv_right);

        btnLeft.setText(leftBtnStr);
        btnRight.setText(rightBtn);
        // Cancel path: leftClick runs, then the dialog closes if still showing. A null leftClick
        // leaves the button without a handler.
        if (leftClick != null) {
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (rightClick != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // rightClick runs before validation, so it fires even when the check below
                    // then keeps the dialog open.
                    rightClick.onClick(view);

                    String mEditTextstr = mEditText.getText().toString().trim();
                    // No label chosen: a toast asks for one and the dialog stays open with the
                    // text kept.
                    if (positionCurrent[0] == -1) {
                        showToast(context, "请选择争议标签");
                        return;
                    }

                    // The dialog is closed before the callback, so the callback receives a dialog
                    // that is already dismissed.
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }

                    // With labels present, the chosen index picks the bean. A null or empty list
                    // yields a new empty DataBean instead of an index into the list.
                    if (dataBeans != null && dataBeans.size() > 0) {
                        clickCallBack.onSelectClick(mEditTextstr, "", null, dataBeans.get(positionCurrent[0]), mDialog);
                    } else {
                        GetConflictReportLableResponse.DataBean dataBean = new GetConflictReportLableResponse.DataBean();
                        clickCallBack.onSelectClick(mEditTextstr, "", null, dataBean, mDialog);
                    }


                }
            });
        }

        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

    }


    /**
     * 检测方式选择对话框
     * 快速检测，专业查车
     *
     * @param context
     * @param leftClick
     * @param professionlistener
     */
    public static void showCarconfigDialog(final Context context, View.OnClickListener leftClick, View.OnClickListener professionlistener) {
        // Chooses between two check modes. Each button runs its listener and closes the dialog.
        // Taps on the root view, or outside the dialog, close it with no callback.
        final Dialog mDialog = new Dialog(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.carconfig_dialog_layout, null);
        TextView btnLeft = (TextView) amountView.findViewById(R.id.quick_check_in);
        TextView btnRight = (TextView) amountView.findViewById(R.id.profession_check_in);
        // The listener sits on the inflated root, so taps that land on it rather than on a button
        // close the dialog.
        amountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        // A null listener leaves that mode's button without a handler.
        if (leftClick != null) {
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftClick.onClick(view);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (professionlistener != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    professionlistener.onClick(view);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(amountView);
        // Unlike most dialogs here, a touch outside closes this one.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }


    /**
     * 提交确认对话框
     */
    public static void showOneSubmitCheckDialog(Context context, String message, final View.OnClickListener btnLeft, final View.OnClickListener btnRight) {
        // Two-button confirm with a message. Each button runs its listener, if given, and then
        // dismisses.
        final Dialog mDialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.one_submit_check_dialog_layout, null);
        TextView leftBtn = (TextView) amountView.findViewById(R.id.dialog_tv_left);
        TextView messageTV = (TextView) amountView.findViewById(R.id.dialog_tv_message);
        // The message is written whenever its view exists, even if message is null.
        if (messageTV != null) {
            messageTV.setText(message);
        }
        TextView rightBtn = (TextView) amountView.findViewById(R.id.dialog_tv_right);
        if (btnLeft != null) {
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnLeft.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (btnRight != null) {
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnRight.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 年检选择对话框
     * 添加时间
     *
     * @param context
     * @param nianjiText
     * @param professionlistener
     */
    public static void showNianDialog(final Context context, final TextView nianjiText, View.OnClickListener professionlistener) {
        // Three-choice picker that writes into nianjiText. The "无" button writes that fixed text
        // and closes. The time button hands control to the caller's listener and closes. Cancel,
        // the background or an outside touch only close.
        final Dialog mDialog = new Dialog(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.nianji_dialog_layout, null);
        TextView btnLeft = (TextView) amountView.findViewById(R.id.qiang_wu);
        TextView btnRight = (TextView) amountView.findViewById(R.id.qiang_time);
        TextView nianjicql = (TextView) amountView.findViewById(R.id.qiang_cancel);

        // Taps on the root view close the dialog, as in showCarconfigDialog.
        amountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        nianjicql.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        // This button needs no listener: it writes the fixed text into the caller's TextView
        // itself before closing.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nianjiText.setText("无");
                if (mDialog != null) {
                    mDialog.dismiss();

                }
            }
        });
        // The time choice is left to the caller. A null listener leaves that button without a
        // handler, while the other two still work.
        if (professionlistener != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    professionlistener.onClick(view);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }


    /**
     * 是否有商业险选择对话框
     */
    public static void showShangYeDialog(final Context context, final TextView shangyeText, View.OnClickListener professionlistener) {
        // Same three-choice picker as showNianDialog on the shangye layout. Its "无" choice writes
        // into shangyeText, and it reuses the same qiang_* view ids.
        final Dialog mDialog = new Dialog(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.shangye_dialog_layout, null);
        TextView btnLeft = (TextView) amountView.findViewById(R.id.qiang_wu);
        TextView btnRight = (TextView) amountView.findViewById(R.id.qiang_time);
        TextView nianjicql = (TextView) amountView.findViewById(R.id.qiang_cancel);

        amountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        nianjicql.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        // Writes "无" into the caller's TextView, then closes, without calling any listener.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shangyeText.setText("无");
                if (mDialog != null) {
                    mDialog.dismiss();

                }

            }
        });
        if (professionlistener != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    professionlistener.onClick(view);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }


    /**
     * 强制险
     * 添加时间
     *
     * @param context
     * @param towText
     * @param professionlistener
     */
    public static void showQiangzhiDialog(final Context context, final TextView towText, View.OnClickListener professionlistener) {
        // Same three-choice picker again on the qiangzhi layout, writing into towText.
        final Dialog mDialog = new Dialog(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.qiangzhi_dialog_layout, null);
        TextView btnLeft = (TextView) amountView.findViewById(R.id.qiang_wu);
        TextView btnRight = (TextView) amountView.findViewById(R.id.qiang_time);
        TextView nianjicql = (TextView) amountView.findViewById(R.id.qiang_cancel);

        amountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        nianjicql.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        // The fixed-text choice fills towText directly and closes.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                towText.setText("无");
                if (mDialog != null) {
                    mDialog.dismiss();

                }

            }
        });
        // The time choice runs the caller's listener, then closes.
        if (professionlistener != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    professionlistener.onClick(view);
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }


    /**
     * Show no title dialog.
     *
     * @param context    the context
     * @param message    the message
     * @param leftClick  the left click
     * @param rightClick the right click
     */
    public static void showNoTitleDialog(Context context, String message,
                                         final View.OnClickListener leftClick, final View.OnClickListener rightClick) {
        // Two-button dialog on the no-title layout. The message is set whenever its view exists,
        // and each button runs its listener, then dismisses if still showing.
        final Dialog mDialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.check_common_dialog_layout_no_title, null);
        TextView btnLeft = (TextView) amountView.findViewById(R.id.dialog_tv_left);
        TextView messageTV = (TextView) amountView.findViewById(R.id.dialog_tv_message);
        if (messageTV != null) {
            messageTV.setText(message);
        }
        TextView btnRight = (TextView) amountView.findViewById(R.id.dialog_tv_right);
        if (leftClick != null) {
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (rightClick != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();

                    }

                }
            });
        }

        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * ocr提示对话框
     */
    public static void showOcrTipDialog(Context context) {

        // Tip dialog with the check_tip_dialog style. Its button or an outside touch closes it,
        // and nothing is reported back.
        Dialog mDialog = new Dialog(context, R.style.check_tip_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.ocr_tip_dailog_layout, null);
        TextView ocr_tip_button = (TextView) amountView.findViewById(R.id.ocr_tip_button);
        ocr_tip_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }

            }
        });

        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * 确认弹出
     *
     * @param context
     * @param message
     */
    public static void submit509Dialog(Context context, String message) {
        // Acknowledge-only dialog. Its one button closes it; outside touches do not.
        final Dialog mDialog = new DialogWrapper(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.submit_509_check_dialog_layout, null);
        TextView tv_content = (TextView) amountView.findViewById(R.id.dialog_content);
        // The message is written whenever the content view exists, even if message is null.
        if (tv_content != null) {
            tv_content.setText(message);
        }

        TextView dialog_know_button = (TextView) amountView.findViewById(R.id.dialog_know_button);

        dialog_know_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 售出方式选择
     *
     * @param context
     * @param leftClick
     * @param rightClick
     */
    public static void showcheckedboxDialog(Context context, final View.OnClickListener leftClick, final View.OnClickListener rightClick, final ClickCallBack clickCallBack, ArrayList<WangbaoquanModel.DataBean.InandOutstockDate> buyWay) {

        // Sale-way picker over buyWay shown in a grid. The last item counts as the free-text
        // choice. The choice is kept in way, wayname and isother, which the grid listener writes
        // and the confirm button reads. The close icon and the left button close the dialog, but
        // confirm never does; it is left to the callback, which gets mDialog.
        final Dialog mDialog = new Dialog(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.common_dialog_checkbox, null);
        final BaseGridView gridView = (BaseGridView) amountView.findViewById(R.id.filter_ll);
        final LinearLayout ll_otherway = (LinearLayout) amountView.findViewById(R.id.ll_other_way);
        final EditText et_buy_sale = (EditText) amountView.findViewById(R.id.et_other_way);
        TextView btnLeft = (TextView) amountView.findViewById(R.id.dialog_tv_left);
        TextView btnRight = (TextView) amountView.findViewById(R.id.dialog_tv_right);
        TextView TVtitle = (TextView) amountView.findViewById(R.id.tv_dialog_twoedit_title_top4);
        TVtitle.setText("售出方式");

        SystemUtils systemUtils = new SystemUtils();
        // Hands the input box to SystemUtils' special-character helper, then, with a new
        // SystemUtils, to its length helper with a limit of 10.
        systemUtils.setEditTextInhibitInputSpeChat(et_buy_sale);

        systemUtils = new SystemUtils();
        systemUtils.setEditviewlength(context, et_buy_sale, 10);
        final ArrayList<String> listData = new ArrayList<>();
        // One-element arrays let the grid and button listeners share the pick. Before any tap, way
        // and wayname are "" and isother is false.
        final Boolean[] isother = {false};
        final String[] way = {""};
        final String[] wayname = {""};
        ImageView img_close = (ImageView) amountView.findViewById(R.id.sale_buy_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        // The free-text row starts hidden and appears only when the last item is tapped.
        ll_otherway.setVisibility(View.GONE);

        final BuySaleWayBaseAdapter mUseNatureBaseAdapter = new BuySaleWayBaseAdapter(context, buyWay, true);
        gridView.setAdapter(mUseNatureBaseAdapter);
        mUseNatureBaseAdapter.setOnGridItemClickListener(new BuySaleWayBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageView imgview) {
                mUseNatureBaseAdapter.notifyDataSetChanged();
                // Example: with 4 items, tapping index 3 shows the free-text row and the item's
                // image and sets isother. Tapping 0 to 2 hides both and clears isother. Either way
                // the item's value and name are recorded.
                if (position == buyWay.size() - 1) {
                    ll_otherway.setVisibility(View.VISIBLE);
                    WangbaoquanModel.DataBean.InandOutstockDate wangbaoquanModel = buyWay.get(position);
                    way[0] = wangbaoquanModel.value;
                    wayname[0] = wangbaoquanModel.name;
                    isother[0] = true;
                    imgview.setVisibility(View.VISIBLE);
                } else {
                    WangbaoquanModel.DataBean.InandOutstockDate wangbaoquanModel = buyWay.get(position);
                    ll_otherway.setVisibility(View.GONE);
                    way[0] = wangbaoquanModel.value;
                    wayname[0] = wangbaoquanModel.name;
                    isother[0] = false;
                    imgview.setVisibility(View.GONE);
                }
            }
        });
        if (leftClick != null) {
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        // A null rightClick leaves confirm without a handler, so clickCallBack is never reached.
        if (rightClick != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightClick.onClick(view);
                    // For the free-text choice, the typed text replaces the item's name. An empty
                    // box shows a toast and skips the callback, leaving the dialog open.
                    if (isother[0]) {
                        wayname[0] = et_buy_sale.getText().toString();
                        if (!wayname[0].equals("")) {
                            clickCallBack.onSelectClick("", "", "", way[0], wayname[0], null, mDialog, true);
                        } else {
                            Toast.makeText(context, "请填写其他售出方式", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Confirming with nothing tapped sends "" for both value and name, with
                        // isother false.
                        clickCallBack.onSelectClick("", "", "", way[0], wayname[0], null, mDialog, false);
                    }

                }
            });
        }
        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Buy-way picker built on the same layout and flow as showcheckedboxDialog. The adapter gets
     * false, no title is set, and the free-text row is never shown. Confirm reports the tapped
     * item and leaves closing to the callback.
     */
    public static void showcheckedboxDialogbuy(Context context, final View.OnClickListener leftClick, final View.OnClickListener rightClick, final ClickCallBack clickCallBack, ArrayList<WangbaoquanModel.DataBean.InandOutstockDate> buyWay) {
        final Dialog mDialog = new Dialog(context, R.style.velvimex_dialog);
        View amountView = LayoutInflater.from(context).inflate(R.layout.common_dialog_checkbox, null);
        ImageView img_close = (ImageView) amountView.findViewById(R.id.sale_buy_close);
        final BaseGridView gridView = (BaseGridView) amountView.findViewById(R.id.filter_ll);
        final LinearLayout ll_otherway = (LinearLayout) amountView.findViewById(R.id.ll_other_way);
        final EditText et_buy_sale = (EditText) amountView.findViewById(R.id.et_other_way);
        // The free-text row is hidden here and stays hidden on every tap below, so nothing is ever
        // typed into it.
        ll_otherway.setVisibility(View.GONE);

        SystemUtils systemUtils = new SystemUtils();
        systemUtils.setEditTextInhibitInputSpeChat(et_buy_sale);

        systemUtils = new SystemUtils();
        systemUtils.setEditviewlength(context, et_buy_sale, 10);

        TextView btnLeft = (TextView) amountView.findViewById(R.id.dialog_tv_left);
        TextView btnRight = (TextView) amountView.findViewById(R.id.dialog_tv_right);

        final ArrayList<String> listData = new ArrayList<>();
        final Boolean[] isother = {false};
        final String[] way = {""};
        final String[] wayname = {""};
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        final BuySaleWayBaseAdapter mUseNatureBaseAdapter = new BuySaleWayBaseAdapter(context, buyWay, false);
        gridView.setAdapter(mUseNatureBaseAdapter);
        mUseNatureBaseAdapter.setOnGridItemClickListener(new BuySaleWayBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ImageView imgview) {
                mUseNatureBaseAdapter.notifyDataSetChanged();
                // Tapping the last item still sets isother, but the reported name is the item's
                // own name, not typed text.
                if (position == buyWay.size() - 1) {
                    ll_otherway.setVisibility(View.GONE);
                    WangbaoquanModel.DataBean.InandOutstockDate wangbaoquanModel = buyWay.get(position);
                    way[0] = wangbaoquanModel.value;
                    wayname[0] = wangbaoquanModel.name;
                    isother[0] = true;
                } else {
                    WangbaoquanModel.DataBean.InandOutstockDate wangbaoquanModel = buyWay.get(position);
                    ll_otherway.setVisibility(View.GONE);
                    way[0] = wangbaoquanModel.value;
                    wayname[0] = wangbaoquanModel.name;
                    isother[0] = false;
                }
            }
        });
        if (leftClick != null) {
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftClick.onClick(view);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        if (rightClick != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightClick.onClick(view);
                    // isother is reported as true only when the last item was tapped and its name
                    // is non-empty. Example: last item with name N sends (value, N, true); with an
                    // empty name it sends false.
                    if (isother[0] && wayname[0] != null && !wayname[0].equals("")) {
                        clickCallBack.onSelectClick("", "", "", way[0], wayname[0], null, mDialog, true);
                    } else {
                        clickCallBack.onSelectClick("", "", "", way[0], wayname[0], null, mDialog, false);
                    }
                }
            });
        }
        mDialog.setContentView(amountView);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * The earlier inspections found for a number plate: one row each (plate, grade, client, time);
     * an empty answer says none were found.
     */
    public static void showQueryLicensePlateDialog(Context context, java.util.List<com.velvimex.socialdetection.checks.bean.QueryLisPlateBean.DataBean> data) {
        // A null or empty list shows a toast and opens no dialog.
        if (data == null || data.isEmpty()) {
            showToast(context, "未查询到该车牌的检测记录");
            return;
        }
        // One string per record, in list order. Null text fields become "", while a null plate is
        // concatenated by Java as the text "null".
        String[] rows = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            com.velvimex.socialdetection.checks.bean.QueryLisPlateBean.DataBean item = data.get(i);
            rows[i] = item.getLicense() + "  " + (item.getRankDesc() == null ? "" : item.getRankDesc())
                    + "\n" + (item.getImportClientCN() == null ? "" : item.getImportClientCN())
                    + "  " + (item.getAuctionDateTime() == null ? "" : item.getAuctionDateTime());
        }
        // The rows are shown as a list with no item handler. The positive button has no listener
        // and only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("车牌查询结果")
                .setItems(rows, null)
                .setPositiveButton("确定", null)
                .show();
    }

    /** The answer of the car source dialogs: the picked source, or the ticked labels' names. */
    public interface CarSourceOnClickListener {
        /**
         * Used by showCarSourceDialog with target as the view, the chosen index and the whole
         * list.
         */
        void onClick(View view, int position, java.util.List<com.velvimex.socialdetection.checks.bean.CarSourceBean.DataBean> list);

        /**
         * Used by showCarSourceLabelDialog with target as the view, the joined names and the list
         * of ticked names.
         */
        void onClick(View view, String singlePositionValue, ArrayList<String> singlePositionValues);
    }

    /** The answer of the follow-up person dialog: the picked person. */
    public interface FollowPeopleOnClickListener {
        /**
         * Used by showFollowPeopleDialog with target as the view, the tapped row's index and the
         * whole list.
         */
        void onClick(View view, int position, java.util.List<com.velvimex.socialdetection.checks.bean.CloudeFollowPeopleBean.DataBean> list);
    }

    /** Picks one car source: its name goes into target, and the listener gets its position. */
    public static void showCarSourceDialog(Context context, final java.util.List<com.velvimex.socialdetection.checks.bean.CarSourceBean.DataBean> list,
                                           final TextView target, String title, String leftBtn, String rightBtn,
                                           final View.OnClickListener leftClick, final CarSourceOnClickListener listener) {
        // An empty or null list shows a toast instead of an empty picker.
        if (list == null || list.isEmpty()) {
            showToast(context, "暂无车辆来源");
            return;
        }
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getSLongName();
        }
        // -1 means no row is picked, matching the -1 passed as the initial checked item, so
        // nothing starts selected.
        final int[] checked = {-1};
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(names, -1, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // Only records the index. Target and listener are updated when the
                        // positive button is tapped, so a pick followed by the negative button
                        // changes nothing.
                        checked[0] = which;
                    }
                })
                .setNegativeButton(leftBtn, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        if (leftClick != null) {
                            // The cancel listener receives target as its view, not the dialog
                            // button.
                            leftClick.onClick(target);
                        }
                    }
                })
                .setPositiveButton(rightBtn, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // Confirming with no row picked changes nothing and skips the listener. As
                        // with any AlertDialog button, the dialog still closes.
                        if (checked[0] >= 0) {
                            target.setText(list.get(checked[0]).getSLongName());
                            if (listener != null) {
                                listener.onClick(target, checked[0], list);
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Ticks car source labels: each label's isselect follows its box; on confirm the ticked names
     * go into target (joined by "、") and to the listener.
     */
    public static void showCarSourceLabelDialog(Context context, final java.util.List<com.velvimex.socialdetection.checks.bean.CarSourceLabelBean.DataBean> list,
                                                final TextView target, String title, String leftBtn, String rightBtn,
                                                final View.OnClickListener leftClick, final CarSourceOnClickListener listener) {
        // An empty or null list shows a toast and no dialog.
        if (list == null || list.isEmpty()) {
            showToast(context, "暂无车辆来源标签");
            return;
        }
        String[] names = new String[list.size()];
        boolean[] ticked = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getCarSourceName();
            // The boxes start from each bean's isselect, so an earlier choice shows as ticked when
            // the dialog opens again.
            ticked[i] = list.get(i).isIsselect();
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMultiChoiceItems(names, ticked, new android.content.DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which, boolean isChecked) {
                        // Each toggle writes straight into the bean. Changes made before tapping
                        // the negative button therefore remain in the list, though target and
                        // listener are not told.
                        list.get(which).setIsselect(isChecked);
                    }
                })
                .setNegativeButton(leftBtn, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        if (leftClick != null) {
                            leftClick.onClick(target);
                        }
                    }
                })
                .setPositiveButton(rightBtn, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // The names are collected in list order from the beans' current flags.
                        ArrayList<String> selected = new ArrayList<>();
                        for (com.velvimex.socialdetection.checks.bean.CarSourceLabelBean.DataBean item : list) {
                            if (item.isIsselect()) {
                                selected.add(item.getCarSourceName());
                            }
                        }
                        // Example: labels A, B and C with A and C ticked give "A、C". With none
                        // ticked, target is set to "" and the listener gets an empty list.
                        String joined = android.text.TextUtils.join("、", selected);
                        target.setText(joined);
                        if (listener != null) {
                            listener.onClick(target, joined, selected);
                        }
                    }
                })
                .show();
    }

    /** Picks the follow-up person: "real name(user name)" goes into target. */
    public static void showFollowPeopleDialog(Context context, final java.util.List<com.velvimex.socialdetection.checks.bean.CloudeFollowPeopleBean.DataBean> list,
                                              final TextView target, final View.OnClickListener cancelClick,
                                              final FollowPeopleOnClickListener listener) {
        // A null or empty list shows a toast and no dialog.
        if (list == null || list.isEmpty()) {
            showToast(context, "暂无关注人");
            return;
        }
        // A one-element array holds the shown dialog.
        final AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(context)
                .setTitle("选择关注人")
                .setAdapter(new com.velvimex.socialdetection.checks.adapter.FollowPeopleDialogAdapter(context, list),
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface d, int which) {
                                // Tapping a row applies the pick at once, with no confirm step,
                                // and AlertDialog closes itself after an item tap.
                                com.velvimex.socialdetection.checks.bean.CloudeFollowPeopleBean.DataBean person = list.get(which);
                                // An empty or null user name shows the real name alone. Otherwise
                                // the text is real name followed by user name in brackets, for
                                // example R and U give "R(U)".
                                target.setText(android.text.TextUtils.isEmpty(person.getUserName()) ? person.getRealName()
                                        : person.getRealName() + "(" + person.getUserName() + ")");
                                if (listener != null) {
                                    listener.onClick(target, which, list);
                                }
                            }
                        })
                .setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface d, int which) {
                        if (cancelClick != null) {
                            // The cancel listener receives target as its view. Tapping this button
                            // closes the dialog whether or not a listener was given.
                            cancelClick.onClick(target);
                        }
                    }
                })
                .show();
    }
}
