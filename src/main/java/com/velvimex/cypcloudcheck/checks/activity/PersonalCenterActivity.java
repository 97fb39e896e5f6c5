/*
 * Shows the logged-in user's personal center. On creation it requests profile data through
 * CommonModel with the user's mbCode and uid, and the success callback fills in the name, counts,
 * dispute rate, level badge, real-name status, avatar review state and avatar image. Tapping the
 * avatar opens a large-photo screen with the current imgurl, the back controls finish the
 * activity, and the authentication row routes to the real-name screen. A photo popup lets the user
 * take a picture (request 10061) or pick one (request 10062). onActivityResult resolves a file
 * path and afterselect hands it to MultiEditActivity; RxBus2 registration lasts from onCreate to
 * onDestroy.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.basecomponents.utils.RealPathFromUriUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.permission.PermissionsActivity;
import com.velvimex.cypcloudcheck.basecomponents.view.CircularImageView;
import com.velvimex.cypcloudcheck.basecomponents.view.albumselect.ImageItem;
import com.velvimex.cypcloudcheck.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.cypcloudcheck.checks.bean.PersonalCenterBean;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.velvimex.cypcloudcheck.checks.utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 功能模块描述: 个人中心界面
 */


public class PersonalCenterActivity extends BaseActivity
{
    /**
     * View fields are public or package-private because the binding class assigns them directly,
     * by id, from the inflated layout.
     */
    @BindView(R2.id.personal_center_back_arrow_iv)
    public ImageView personal_center_back_arrow_iv;

    @BindView(R2.id.personal_center_back_tv)
    public TextView personal_center_back_tv;

    @BindView(R2.id.personal_center_my_iv)
    public ImageView personal_center_my_iv;

    @BindView(R2.id.personal_center_header_iv1)
    public CircularImageView personal_center_header_iv;

    @BindView(R2.id.personal_center_grade_iv)
    public ImageView personal_center_grade_iv;

    @BindView(R2.id.personal_center_grade_tv)
    public TextView personal_center_grade_tv;

    @BindView(R2.id.personal_center_name_tv)
    public TextView personal_center_name_tv;

    @BindView(R2.id.head_waittocheck)
    ImageView headWaittocheck;
    @BindView(R2.id.head_unpass)
    ImageView headUnpass;
    @BindView(R2.id.head_pass)
    ImageView headPass;
    @BindView(R2.id.level_img)
    ImageView levelImg;
    @BindView(R2.id.level_text)
    TextView levelText;
    @BindView(R2.id.root)
    ConstraintLayout root;

    @BindView(R2.id.personal_center_detection_amount_tv)
    public TextView personal_center_detection_amount_tv;

    @BindView(R2.id.personal_center_volume_tv)
    public TextView personal_center_volume_tv;

    @BindView(R2.id.personal_center_contentious_rate_tv)
    public TextView personal_center_contentious_rate_tv;

    @BindView(R2.id.personal_center_name_authen_view)
    public View personal_center_name_authen_view;

    @BindView(R2.id.personal_center_is_or_no_authen_tv)
    public TextView personal_center_is_or_no_authen_tv;



    /**
     * Holds the instance last passed through init, so other classes can reach the screen without a
     * reference.
     */
    public static PersonalCenterActivity activity;

    private MediaView mMediaView;
    /**
     * Replaced with a timestamp each time a photo action is chosen; the 10061 result rebuilds the
     * same path from it, so it must stay unchanged between takePhoto and onActivityResult.
     */
    private String fileName = "img";
    private String folderName = "openPhoto";
    /**
     * Base directory of the camera file: the full path is Path + folderName + "/" + fileName +
     * ".jpg", so fileName "123" gives Path + "openPhoto/123.jpg".
     */
    private final String Path = PathManagerBase.SDCARD_FJ_PATH;
    /**
     * Request code passed to PermissionsActivity together with PERMISSIONS, which asks only for
     * CAMERA.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
    };

    private SelectPicPopupWindow menuWindow;
    /**
     * Reused for every edit launch; afterselect clears it first, so it carries exactly one item
     * each time.
     */
    ArrayList<ImageItem> selectedList = new ArrayList<>();
    /**
     * Set only by a successful profile response, so a tap on the avatar before then passes the
     * empty string.
     */
    public String imgurl = "";//头像的Url

    private void startPermissionsActivity()
    {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    /**
     * Opens this screen from the given activity with an empty extras bundle.
     */
    public static void startIntentCloudDetectionActivity(Activity activity)
    {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Both back controls are made INVISIBLE rather than GONE, so they keep their layout space but
     * are neither shown nor tappable.
     */
    @Override
    protected void statuEdit()
    {
        int height = calculheight() + 40;
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, height);
        lp.setMargins(0, calculheight() / 2, 0, 0);
        personal_center_back_tv.setVisibility(View.INVISIBLE);
        personal_center_back_arrow_iv.setVisibility(View.INVISIBLE);
    }

    /**
     * mMediaView must be set here before any photo action in itemsOnClick can use it.
     */
    @Override
    protected void init()
    {
        setToolBarStatus(View.GONE);
        mMediaView = MediaView.getInstance();
        activity = this;
    }

    @Override
    protected int bindLayoutID()
    {
        return R.layout.check_activity_personal_center;
    }

    /**
     * super.onCreate runs first; initPersonalCenter and setListener both use the bound view
     * fields, so they must follow it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initPersonalCenter();
        setListener();
    }


    private void initPersonalCenter()
    {
        //请求个人中心数据并注册事件总线
        requestPersonalCenterApi();
        RxBus2.get().register(this);
    }

    /**
     * Builds a fresh popup on each call and keeps it in menuWindow so itemsOnClick can dismiss it;
     * it is shown at the bottom centre of the window that holds v.
     */
    public void setHeader(View v)
    {
        menuWindow = new SelectPicPopupWindow(PersonalCenterActivity.this, itemsOnClick);
        menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void setListener()
    {
        personal_center_header_iv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                PersonalCenterBigPhotoActivity.startIntentBigPhotoActivity(PersonalCenterActivity.this, imgurl);
            }
        });

        //设置返回
        personal_center_back_arrow_iv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        personal_center_back_tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        personal_center_name_authen_view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                IntentUtil.aRouterUriIntent(PersonalCenterActivity.this, "/mycyp/real_name_authentication");
            }
        });
    }

    /**
     * With no login bean, both mbCode and uid are sent as empty strings. On success the result is
     * cast to DataBean and rendered; on failure only a toast with msg is shown and the views keep
     * their earlier values.
     */
    public void requestPersonalCenterApi()
    {
        String mbCode = CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getMbCode() : "";
        String uid = CypGlobalBaseInfo.getLoginUserDataBean() != null ? CypGlobalBaseInfo.getLoginUserDataBean().getUid() : "";
        CommonModel.getInstance().requestPersonalCenterApi(PersonalCenterActivity.this, mbCode, uid, new ICommonDataCallBack()
        {
            @Override
            public void onSuccess(Object obj)
            {
                PersonalCenterBean.DataBean dataBean = (PersonalCenterBean.DataBean) obj;
                setPersonalCenterInfo(dataBean);
            }

            @Override
            public void onFailure(String msg, Exception e)
            {
                DialogUtils.showToast(PersonalCenterActivity.this, msg);
            }
        });
    }

    /**
     * The image path is not used; it re-requests the whole profile so the avatar and review state
     * show what the server now holds.
     */
    protected void setHeadImage(String imagePath)
    {
        requestPersonalCenterApi();
    }

    /**
     * A null dataBean leaves every view unchanged. The "" + prefix turns the numeric fields into
     * display strings.
     */
    private void setPersonalCenterInfo(PersonalCenterBean.DataBean dataBean)
    {
        if (null != dataBean)
        {
            String imgurlString = "" + dataBean.getHeadImgUrl();
            String name = "" + dataBean.getRealName();
            String detectionAmount = "" + dataBean.getCarDetecNum();
            String volume = "" + dataBean.getCarDealNum();
            String contentiousRate = "" + dataBean.getDisputeRate();
            boolean isOrNoAuthen = dataBean.isIsRealNameAuth();
            int userLevel = dataBean.userLevel;
            imgurl = imgurlString;
            // Level 0 hides the badge; any other level n picks levels[n - 1], so level 3 shows the
            // lv3 image with userLevelDesc beside it.
            if(userLevel != 0){
                levelImg.setVisibility(View.VISIBLE);
                levelText.setVisibility(View.VISIBLE);
                levelImg.setImageResource(levels[userLevel-1]);
                levelText.setText(dataBean.userLevelDesc);
            }else {
                levelText.setVisibility(View.GONE);
                levelImg.setVisibility(View.GONE);
            }
            personal_center_name_tv.setText(name);
            personal_center_detection_amount_tv.setText(detectionAmount);
            personal_center_volume_tv.setText(volume);
            personal_center_contentious_rate_tv.setText(contentiousRate);
            // An authenticated user gets a disabled row, so the click listener set in setListener
            // no longer routes to the real-name screen.
            if (isOrNoAuthen)
            {
                personal_center_name_authen_view.setEnabled(false);
                personal_center_is_or_no_authen_tv.setText("已认证");
            }
            else
            {
                personal_center_name_authen_view.setEnabled(true);
                personal_center_is_or_no_authen_tv.setText("未认证");
            }
            setHeadState(dataBean.isPass);
            setHeaderImage(imgurlString);
        }
    }
    /**
     * Ten badge images, indexed by level minus one.
     */
    private int[] levels = new int[]{
            R.mipmap.mgms_center_lv1,
            R.mipmap.mgms_center_lv2,
            R.mipmap.mgms_center_lv3,
            R.mipmap.mgms_center_lv4,
            R.mipmap.mgms_center_lv5,
            R.mipmap.mgms_center_lv6,
            R.mipmap.mgms_center_lv7,
            R.mipmap.mgms_center_lv8,
            R.mipmap.mgms_center_lv9,
            R.mipmap.mgms_center_lv10,
    };

    /**
     * All three markers are hidden first so that exactly one is visible afterwards: "1" shows
     * passed, "0" shows waiting, and any other value shows not passed.
     */
    private void setHeadState(String isPass)
    {
        headWaittocheck.setVisibility(View.INVISIBLE);
        headPass.setVisibility(View.INVISIBLE);
        headUnpass.setVisibility(View.INVISIBLE);
        if (isPass.equals("1"))
        {
            headPass.setVisibility(View.VISIBLE);
        }else if(isPass.equals("0"))
        {
            headWaittocheck.setVisibility(View.VISIBLE);
        }else{
            headUnpass.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns off the view's default style and stretches the image to fill it before ImageHelper
     * loads the URL.
     */
    private void setHeaderImage(String imgUrl)
    {
        personal_center_header_iv.setUseDefaultStyle(false);
        personal_center_header_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageHelper.getInstance().load(imgUrl, personal_center_header_iv);
    }

    /**
     * 为弹出窗口实现监听类
     */
    private final View.OnClickListener itemsOnClick = new View.OnClickListener()
    {

        // The popup is dismissed before branching. Taking a photo first deletes any file at the
        // target path, so the existence check for 10061 only succeeds if the camera wrote a new
        // file; if the camera cannot be used, a toast asks the user to enable the permission.
        // Picking a photo also renews fileName, though that result path does not read it.
        @Override
        @SuppressLint("InvalidR2Usage")
        public void onClick(View v)
        {
            menuWindow.dismiss();
            int id = v.getId();
            if (id == R.id.btn_take_photo)
            {
                if(PermissionUtils.isCameraCanUse()){
                    //跳转相机

                    fileName = System.currentTimeMillis() + "";
                    String path = Path + folderName + "/" + fileName + ".jpg";//拍照后存在文件加下的文件的路径
                    File file = new File(path);
                    file.delete();
                    mMediaView.takePhoto(PersonalCenterActivity.this, folderName, fileName, 10061);

                }else{
                    DialogUtils.showToast(PersonalCenterActivity.this, "相机权限被禁止,请在设置中打开");
                }
            }
            else if (id == R.id.btn_pick_photo)
            {
                //跳转相册
                fileName = System.currentTimeMillis() + "";
                mMediaView.selectPhoto(PersonalCenterActivity.this, 10062);
            }
        }
    };

    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.arg1)
            {
                case 1:
                    if (msg.what > 0)
                    {

                    }
                    break;
            }
        }
    };

    /**
     * For 10061 the path is rebuilt from folderName and fileName and passed on only if the file
     * exists, so a cancelled capture does nothing. For 10062 the returned content URI is turned
     * into a file path. Every other request code falls to default and does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            case 10061:

                String path = Path + folderName + "/" + fileName + ".jpg";
                File file = new File(path);
                if (file.exists())
                {
                    afterselect(path);
                }
                break;
            case 10062:

                if (data != null && null != data.getData())
                {
                    Uri mImageCaptureUri = data.getData();
                    String realPathFromUri = RealPathFromUriUtils.getRealPathFromUri(PersonalCenterActivity.this, mImageCaptureUri);
                    afterselect(realPathFromUri);


                }
                break;

            default:
                break;
        }
    }

    /**
     * Wraps the path in a single ImageItem and passes the list under the key "list" to
     * MultiEditActivity, started with request code 8.
     */
    private void afterselect(String path)
    {
        ImageItem imageItem = new ImageItem();
        imageItem.imagePath = path;
        selectedList.clear();
        selectedList.add(imageItem);

        Intent intent = new Intent(this, MultiEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list",selectedList);
        intent.putExtras(bundle);
        startActivityForResult(intent, 8);
    }


    /**
     * Unregisters from RxBus2, pairing the registration made in initPersonalCenter.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        RxBus2.get().unregister(this);
    }



}
