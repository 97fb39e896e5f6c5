/*
 * Attaches the user info screen's views to its activity. The constructor looks up eleven text and
 * image views by id and stores them on the target, and stores one more container view. It gives
 * eight clickable rows or buttons listeners that forward taps to the target's handler methods. The
 * constructor must run before the activity reads any of those fields. unbind undoes every field
 * assignment and listener, after which the binding cannot be used again.
 */
package com.lanvitor.fengche.ui.activity.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.swp.setting.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * Each clickable view is kept in its own field here, apart from the target's fields, so unbind
   * can remove its listener even when the target has no field for that view.
   */
  private View viewVirtualPhone;

  private View viewGender;

  private View viewWeChat;

  private View viewQq;

  private View viewAvatar;

  private View viewChangeAccount;

  private View viewChangePassword;

  private View viewLogout;

  /**
   * Must run on the UI thread with a root that contains every id below; a missing id or a view of
   * the wrong class makes the lookup throw, and the quoted field or method name appears in the
   * message.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'mAvatar'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.user_info_name, "field 'mName'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.user_info_phone, "field 'mPhone'", TextView.class);
    target.mVirtualPhone = Utils.findRequiredViewAsType(source, R.id.user_info_virtual_phone, "field 'mVirtualPhone'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.user_info_gender, "field 'mGender'", TextView.class);
    target.mWeChat = Utils.findRequiredViewAsType(source, R.id.user_info_wechat, "field 'mWeChat'", TextView.class);
    target.mQQ = Utils.findRequiredViewAsType(source, R.id.user_info_qq, "field 'mQQ'", TextView.class);
    target.mShop = Utils.findRequiredViewAsType(source, R.id.user_info_shop, "field 'mShop'", TextView.class);
    target.mDepartment = Utils.findRequiredViewAsType(source, R.id.user_info_department, "field 'mDepartment'", TextView.class);
    target.mPosition = Utils.findRequiredViewAsType(source, R.id.user_info_duty, "field 'mPosition'", TextView.class);
    target.mJurisdiction = Utils.findRequiredViewAsType(source, R.id.user_info_jurisdiction, "field 'mJurisdiction'", TextView.class);
    // This row is both stored as mJobNumberContainer and wired to onClickVirtualPhone, so it is
    // kept on the target and in viewVirtualPhone.
    view = Utils.findRequiredView(source, R.id.ll_virtual_phone, "field 'mJobNumberContainer' and method 'onClickVirtualPhone'");
    target.mJobNumberContainer = view;
    viewVirtualPhone = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickVirtualPhone();
      }
    });
    // From here on the views have no field on the target; only the local field keeps them for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_gender, "method 'onGenderClick'");
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGenderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onWeChatClick'");
    viewWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWeChatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onQQClick'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onQQClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onAvatarClick'");
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAvatarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_account, "method 'onChangeAccount'");
    viewChangeAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangeAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_password, "method 'onChangePassword'");
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields means the activity holds no view references once it is unbound.
    target.mAvatar = null;
    target.mName = null;
    target.mPhone = null;
    target.mVirtualPhone = null;
    target.mGender = null;
    target.mWeChat = null;
    target.mQQ = null;
    target.mShop = null;
    target.mDepartment = null;
    target.mPosition = null;
    target.mJurisdiction = null;
    target.mJobNumberContainer = null;

    // The listeners are removed too, because each anonymous listener holds the target and would
    // otherwise keep the activity reachable from the view.
    viewVirtualPhone.setOnClickListener(null);
    viewVirtualPhone = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewWeChat.setOnClickListener(null);
    viewWeChat = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewChangeAccount.setOnClickListener(null);
    viewChangeAccount = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;

    // Nulling target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
