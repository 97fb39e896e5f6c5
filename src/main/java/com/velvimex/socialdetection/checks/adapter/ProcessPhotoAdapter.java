/*
 * Binds each photo slot of a ProcessData record into a list row. A row shows a local or server
 * thumbnail or a take-photo placeholder, plus a status label chosen from vType, require and the
 * slot's image remarks. Tapping a row's tile calls defaultIntent, which checks camera permission
 * when the slot has no stored path that passes CheckImageUtils.checkImage. It then rebuilds every
 * slot as a CameraBean and opens either the photo viewer or the camera at the tapped position.
 * Call setvType before rows are drawn, because both the label rules and the type code passed to
 * the next screen depend on it.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.KeyBoardUtils;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.utils.PermissionUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ProcessPhotoAdapter extends BaseAdapter {
  private Context mContext;
  /**
   * Read by getView, the click handler and defaultIntent. getCount calls data.getPhotoes()
   * directly, so data and its photo list must be non-null before the adapter is attached to a
   * list.
   */
  private ProcessPhotoBean.ProcessData data;
  //图片类型
  private String vType;
  //用于按钮防重复点击
  private long lastClickTime;

  /**
   * 防止快速重复点击
   */
  private boolean isFastMaxDrop() {
    long time = System.currentTimeMillis();
    // Returns true when under 1000 ms have passed since the previous call, and stores the time on
    // both paths. For example, calls at 0, 800 and 1600 ms after an earlier idle period return
    // false, true, true, because each call restarts the window.
    if ((time - lastClickTime) < 1000) {
      lastClickTime = time;
      return true;
    }
    lastClickTime = time;
    return false;
  }

  /**
   * Values 1, 4 and 5 select one label rule set in getView, and 2, 3, 6 and 7 select the other.
   * Only 2, 3, 5, 6 and 7 produce a non-zero type code for the next screen.
   */
  public void setvType(String vType) {
    this.vType = vType;
  }

  /**
   * Keeps both references as given. The context must be an Activity, because the screen launches
   * in defaultIntent cast it.
   */
  public ProcessPhotoAdapter(Context cx, ProcessPhotoBean.ProcessData dt) {
    this.mContext = cx;
    this.data = dt;
  }

  @Override
  public int getCount() {
    if (data.getPhotoes().size() > 0) {
      return data.getPhotoes().size();
    } else {
      return 0;
    }
  }

  @Override
  public Object getItem(int position) {
    // Returns null for an empty list. For a non-empty list, position must be in range.
    if (data.getPhotoes().size() > 0) {
      return data.getPhotoes().get(position);
    } else {
      return null;
    }
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // Only a freshly inflated row builds a ViewHolder and looks up its views. A recycled row
    // reuses the holder stored in its tag, so every visibility below must be set on each bind.
    if (null == convertView) {
      holder = new ViewHolder();
      LayoutInflater inflater = LayoutInflater.from(mContext);
      if (!(inflater instanceof LayoutInflater)) {
        convertView = inflater.inflate(R.layout.process_photo_list_item, null);
      } else {
        convertView = XMLParseInstrumentation.inflate(inflater, R.layout.process_photo_list_item, null);
      }
      holder.open_plat_form_take_photo_layout = (RelativeLayout) convertView.findViewById(R.id.open_plat_form_take_photo_layout);
      holder.go_take_photo_layout = (RelativeLayout) convertView.findViewById(R.id.go_take_photo_layout);
      holder.open_plat_form_show_photo_iv = (ImageView) convertView.findViewById(R.id.open_plat_form_show_photo_iv);
      holder.open_plat_form_photo_fail = (ImageView) convertView.findViewById(R.id.open_plat_form_photo_fail);
      holder.open_plat_form_photo_reason_tv = (TextView) convertView.findViewById(R.id.open_plat_form_photo_reason_tv);
      holder.process_photo_desc_tv = (TextView) convertView.findViewById(R.id.process_photo_desc_tv);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    //压缩图片
    String smallPhotoPath = data.getPhotoes().get(position).getSmallPhotoPath();
    //服务器图
    String photoNetPath = data.getPhotoes().get(position).getPhotoPath();
    //本地图
    String photoLocalPath = data.getPhotoes().get(position).getLocalPhotoPath();
    //指引图
    String guidePath = data.getPhotoes().get(position).getHelpPhotoUrl();
    //判断图片是否需要选择
    int require = data.getPhotoes().get(position).getRequire();

    holder.process_photo_desc_tv.setText(data.getPhotoes().get(position).getPhotoDesc());
    // Visibility is set on both branches so a recycled row never keeps another slot's failure
    // mark.
    if (data.getPhotoes().get(position).getUploadStatus() == UploadStatus.FAIL) {
      holder.open_plat_form_photo_fail.setVisibility(View.VISIBLE);
    } else {
      holder.open_plat_form_photo_fail.setVisibility(View.GONE);
    }
    // With an empty vType neither rule set runs, so the thumbnail, placeholder and label keep
    // whatever state the inflated or recycled row had.
    if (!TextUtils.isEmpty(vType)) {
      // For these types a local capture takes priority over the server image. The server branch
      // loads the compressed smallPhotoPath rather than photoPath, and the label appears only when
      // require is 2.
      if (vType.equals("1") || vType.equals("4") || vType.equals("5")) {
        if (!TextUtils.isEmpty(photoLocalPath)) {
          holder.go_take_photo_layout.setVisibility(View.GONE);
          holder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
          GlideUtils.getInstance().load(mContext, photoLocalPath, holder.open_plat_form_show_photo_iv);
        } else if (!TextUtils.isEmpty(photoNetPath)) {
          holder.go_take_photo_layout.setVisibility(View.GONE);
          holder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
          GlideUtils.getInstance().load(mContext, smallPhotoPath, holder.open_plat_form_show_photo_iv);
        } else {
          holder.go_take_photo_layout.setVisibility(View.VISIBLE);
          holder.open_plat_form_show_photo_iv.setVisibility(View.GONE);
        }

        if (require == 2) {
          holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
          holder.open_plat_form_photo_reason_tv.setText("选拍");
        } else {
          holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
        }

      }
      // For these types the server image takes priority over a local one. Non-empty remarks label
      // a server image as needing a retake and a local one as retaken. Without remarks, require 2
      // shows the optional label. For example, vType 3 with only a local path, no remarks and
      // require 1 reaches the already-supplemented label.
      if (vType.equals("2") || vType.equals("3") || vType.equals("6") || vType.equals("7")) {
        List<ProcessPhotoBean.ProcessData.ProcessPhotos.ImageRemarksBean> imageRemarksBeans = data.getPhotoes().get(position).getImageRemarks();
        if (!TextUtils.isEmpty(photoNetPath)) {
          holder.go_take_photo_layout.setVisibility(View.GONE);
          holder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
          GlideUtils.getInstance().load(mContext, smallPhotoPath, holder.open_plat_form_show_photo_iv);
          if (imageRemarksBeans != null && imageRemarksBeans.size() > 0) {
            holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
            holder.open_plat_form_photo_reason_tv.setText("请重拍");
          } else {
            if (require == 2) {
              holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
              holder.open_plat_form_photo_reason_tv.setText("选拍");
            } else {
              holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
            }
          }
        } else if (!TextUtils.isEmpty(photoLocalPath)) {
          holder.go_take_photo_layout.setVisibility(View.GONE);
          holder.open_plat_form_show_photo_iv.setVisibility(View.VISIBLE);
          GlideUtils.getInstance().load(mContext, photoLocalPath, holder.open_plat_form_show_photo_iv);
          if (imageRemarksBeans != null && imageRemarksBeans.size() > 0) {
            holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
            holder.open_plat_form_photo_reason_tv.setText("已重拍");
          } else {
            if (require == 2) {
              holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
              holder.open_plat_form_photo_reason_tv.setText("选拍");
            } else {
              // Here and in the empty-slot branch, type 2 hides the label while types 3, 6 and 7
              // show one.
              if (vType.equals("2")) {
                holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
              } else {
                holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
                holder.open_plat_form_photo_reason_tv.setText("已补拍");
              }
            }
          }
        } else {
          holder.go_take_photo_layout.setVisibility(View.VISIBLE);
          holder.open_plat_form_show_photo_iv.setVisibility(View.GONE);
          if (require == 2) {
            holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
            holder.open_plat_form_photo_reason_tv.setText("选拍");
          } else {
            if (vType.equals("2")) {
              holder.open_plat_form_photo_reason_tv.setVisibility(View.GONE);
            } else {
              holder.open_plat_form_photo_reason_tv.setVisibility(View.VISIBLE);
              holder.open_plat_form_photo_reason_tv.setText("请补拍");
            }
          }
        }
      }
    }

    // A new listener is set on every bind and captures the final position. It reads that slot's
    // paths at click time, so the data updated through updateListView is what it sees.
    holder.open_plat_form_take_photo_layout.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // These enter hooks are paired with the tracking and exit hooks at the end of onClick. Any
        // new early return must still reach those calls.
        MethodInfo.onClickEventEnter(v, ProcessPhotoAdapter.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        String photoLocalPath = data.getPhotoes().get(position).getLocalPhotoPath();
        String photoNetPath = data.getPhotoes().get(position).getPhotoPath();
        if (!TextUtils.isEmpty(vType) && (vType.equals("2") || vType.equals("3"))) {
          // In both vType branches the flag is true only when neither the local path nor the
          // server photoPath is non-empty and passes checkImage. A true flag makes defaultIntent
          // check camera permission first.
          if (TextUtils.isEmpty(photoLocalPath) || !CheckImageUtils.checkImage(photoLocalPath)) {
            if (TextUtils.isEmpty(photoNetPath) || !CheckImageUtils.checkImage(photoNetPath)) {
              defaultIntent(position, true);
            }else{
              defaultIntent(position, false);
            }
          } else {
            defaultIntent(position, false);
          }
        }else{
          if (TextUtils.isEmpty(photoLocalPath) || !CheckImageUtils.checkImage(photoLocalPath)) {
            if (TextUtils.isEmpty(photoNetPath) || !CheckImageUtils.checkImage(photoNetPath)) {
              defaultIntent(position, true);
            }else{
              defaultIntent(position, false);
            }
          } else {
            defaultIntent(position, false);
          }
        }
        // The keyboard is closed after the next screen has been requested, and only when the
        // context is an Activity.
        if (mContext instanceof Activity) {
          //输入法存在则隐藏输入法
          KeyBoardUtils.closeSoftKeyboard(mContext);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
      }
    });
    return convertView;
  }

  /**
   * The flag only gates the camera-permission check. The screen opened depends on the tapped
   * slot's local path or getFullPhotoPath, not on the flag. For example, a slot with photoPath set
   * but an empty full path skips the permission check and still opens the camera.
   */
  public void defaultIntent(int position, boolean checkODRFODRMessage) {
    if (checkODRFODRMessage) {
      if (!PermissionUtils.isCameraCanUse()) {
        // On denial a toast is shown and the method returns before building the list or opening
        // any screen.
        DialogUtils.showToast(mContext, "相机权限被禁止,请在设置中打开");
        return;
      }
    }
    //生成所有的照片的对象,转换成集合
    List<CameraBean> photoWallData = null;
    // If data or its list is null, nothing is built and no screen opens.
    if (data != null && data.getPhotoes() != null) {
      photoWallData = new ArrayList<>();
      List<ProcessPhotoBean.ProcessData.ProcessPhotos> pictures = data.getPhotoes();
      if (pictures != null && pictures.size() > 0) {
        // One CameraBean is built per slot, in list order, so the tapped position indexes the same
        // slot in photoWallData.
        for (int i = 0; i < pictures.size(); i++) {
          String photoType = data.getPhotoes().get(i).getPhotoType();
          String photoLocalPath = data.getPhotoes().get(i).getLocalPhotoPath();
          String photoNetPath = data.getPhotoes().get(i).getPhotoPath();
          String geneProcessingUrl = data.getPhotoes().get(i).getSamplePhotoUrl();
          String guideAddressUrl = data.getPhotoes().get(i).getHelpPhotoUrl();
          String photoNetFullPath = data.getPhotoes().get(i).getFullPhotoPath();
          String smallPhotoPath = data.getPhotoes().get(i).getSmallPhotoPath();
          String photoDesc = data.getPhotoes().get(i).getPhotoDesc();
          String onlyCode = data.getPhotoes().get(i).getPhotoCode();
          Integer notFound = data.getPhotoes().get(i).getNotFound();
          int require = data.getPhotoes().get(i).getRequire();
          //添加说明
          List<ProcessPhotoBean.ProcessData.ProcessPhotos.ImageRemarksBean> imageRemarksBeans = data.getPhotoes().get(i).getImageRemarks();
          // Each non-empty remark is appended with a trailing space. For example, remarks "a", ""
          // and "b" give "a b ".
          String contentReason = "";
          if (imageRemarksBeans != null && imageRemarksBeans.size() > 0) {
            for (int j = 0; j < imageRemarksBeans.size(); j++) {
              String remarkReason = imageRemarksBeans.get(j).getRemark();
              if (!TextUtils.isEmpty(remarkReason)) {
                contentReason = contentReason + remarkReason + " ";
              }
            }
          }
          // Every bean takes the same data.getProcedureIsOpen() value; all other fields come from
          // its own slot.
          CameraBean cameraBean = new CameraBean();
          //照片类型
          cameraBean.setPhotoType(photoType);
          //唯一码
          cameraBean.setPhotoOnlyCode(onlyCode);
          //图片描述
          cameraBean.setPhotoDesc(photoDesc);
          //上传之前本地路径
          cameraBean.setPhotoLocalPath(photoLocalPath);
          //半路径
          cameraBean.setPhotoNetHalfPath(photoNetPath);
          //压缩半路径
          cameraBean.setSmallPhotoPath(smallPhotoPath);
          //全路径
          cameraBean.setPhotoNetPath(photoNetFullPath);
          //示例图地址
          cameraBean.setExampleImageAddress(geneProcessingUrl);
          //指引图地址
          cameraBean.setGuideAddress(guideAddressUrl);
          //拒绝原因
          cameraBean.setRejectReason(contentReason);
          //require为2表示选拍
          cameraBean.setRequire(require);
          //找不到标记
          cameraBean.setNotFound(notFound);
          //找不到按钮是否打开
          cameraBean.setNotFoundIsOpen(data.getProcedureIsOpen());
          photoWallData.add(cameraBean);
        }
      }

      //有图则查看大图,否则去拍照
      List<ProcessPhotoBean.ProcessData.ProcessPhotos> photoes = data.getPhotoes();
      // The list was already checked for null above, so this only skips an empty list. Position
      // must be a valid index.
      if (photoes != null && photoes.size() > 0) {
        String photoLocalPath = data.getPhotoes().get(position).getLocalPhotoPath();
        String photoNetPath = data.getPhotoes().get(position).getFullPhotoPath();
        // A non-empty local path or full server path opens the viewer with the whole list.
        // Otherwise the camera opens at this slot.
        if (!TextUtils.isEmpty(photoLocalPath)) {
          //跳转到查看大图跳转
          seePhotoIntentBase(photoWallData, position);
        } else if (!TextUtils.isEmpty(photoNetPath)) {
          //跳转到查看大图跳转
          seePhotoIntentBase(photoWallData, position);
        } else {
          //跳转到拍图界面
          takePhotoIntentBase(photoWallData, position);
        }
      }
    }
  }

  /**
   * The field names match the view ids looked up in getView. The private constructor is still
   * reachable from the enclosing adapter.
   */
  public class ViewHolder {
    public RelativeLayout open_plat_form_take_photo_layout;
    public RelativeLayout go_take_photo_layout;
    public ImageView open_plat_form_show_photo_iv;
    public ImageView open_plat_form_photo_fail;
    public TextView process_photo_desc_tv;
    public TextView open_plat_form_photo_reason_tv;

    private ViewHolder() {
    }
  }

  /**
   * 跳转到拍图界面,按vType选择照片类型码
   *
   * @param photoWallData
   * @param position
   */
  private void takePhotoIntentBase(List<CameraBean> photoWallData, int position) {
    // vType 2 and 5 share a code. An empty vType, 1, 4 or any other value keeps 0.
    int photoTypeInt = 0;
    if (!TextUtils.isEmpty(vType)) {
      switch (vType) {
        case "2":
        case "5":
          photoTypeInt = 31009;
          break;
        case "3":
          photoTypeInt = 31007;
          break;
        case "6":
          photoTypeInt = 31006;
          break;
        case "7":
          photoTypeInt = 31008;
          break;
      }
    }
    // The cast throws ClassCastException if mContext is not an Activity.
    CameraImplActivity.startCameraImplActivity((Activity) mContext,
        31001, photoWallData, position, photoTypeInt);
  }

  /**
   * 跳转到查看大图界面,按vType选择照片类型码
   *
   * @param photoWallData
   * @param position
   */
  private void seePhotoIntentBase(List<CameraBean> photoWallData, int position) {
    // Uses the same vType-to-code table as takePhotoIntentBase, so a change to one must be made in
    // both. The constant argument sits after position here but before the list in the camera call.
    int photoTypeInt = 0;
    if (!TextUtils.isEmpty(vType)) {
      switch (vType) {
        case "2":
        case "5":
          photoTypeInt = 31009;
          break;
        case "3":
          photoTypeInt = 31007;
          break;
        case "6":
          photoTypeInt = 31006;
          break;
        case "7":
          photoTypeInt = 31008;
          break;
      }
    }
    PhotoSeeActivity.startPhotoSeeActivity((Activity) mContext, photoWallData, position, 31001, photoTypeInt);
  }

  /**
   * 更新adapter适配器中的数据
   */
  public void updateListView(ProcessPhotoBean.ProcessData data) {
    // Replaces the reference without copying, then redraws every row, so the new data's list must
    // also be non-null.
    this.data = data;
    notifyDataSetChanged();
  }
}
