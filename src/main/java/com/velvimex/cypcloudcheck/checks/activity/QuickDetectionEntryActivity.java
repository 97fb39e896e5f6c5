/*
 * Runs a form screen that records one vehicle as stocked-in or sold. The user scans a driving
 * licence through a camera recognition activity, adds a car photo, picks brand/model and location,
 * enters purchase details, adds sale details in sold mode, and submits. Child screens report back
 * through onActivityResult by request code. Photo uploads go through the presenter, whose
 * callbacks store the returned server paths in firstImg and CarFirstImg. Submission runs
 * upLoadCheck, then setJSONObjectData, then presenter.saveQuickInfoMode. The injected vType sets
 * the title, and for "2" or "3" it loads a saved record and locks the inputs.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.wintone.activitys.CameraActivity;
import com.velvimex.core.base.wintone.utils.Devcode;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.basemvp.CypMvpBaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.dialog.SelectPicPopupWindow;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.InterfaceManage;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.utils.MediaView;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.XPermissionUtils;
import com.velvimex.cypcloudcheck.checks.adapter.UseNatureBaseAdapter;
import com.velvimex.cypcloudcheck.checks.bean.BrandModleBean;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceBean;
import com.velvimex.cypcloudcheck.checks.bean.CarSourceLabelBean;
import com.velvimex.cypcloudcheck.checks.bean.CityAndProvinceBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudeFollowPeopleBean;
import com.velvimex.cypcloudcheck.checks.bean.DaLanviTorDrivingLicenseOcrBean;
import com.velvimex.cypcloudcheck.checks.bean.GetConflictReportLableResponse;
import com.velvimex.cypcloudcheck.checks.bean.ShowCloudDetectionInfoBean;
import com.velvimex.cypcloudcheck.checks.bean.WangbaoquanModel;
import com.velvimex.cypcloudcheck.checks.contract.CloudDetectionContract;
import com.velvimex.cypcloudcheck.checks.event.CloudCheckBackTabEvent;
import com.velvimex.cypcloudcheck.checks.event.CloudCheckBackTabEventData;
import com.velvimex.cypcloudcheck.checks.presenter.CloudDetectionPresenter;
import com.velvimex.cypcloudcheck.checks.utils.DataUtil;
import com.velvimex.cypcloudcheck.checks.utils.PermissionUtils;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.bither.util.NativeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云检录入界面
 *
 */
public class QuickDetectionEntryActivity extends CypMvpBaseActivity<CloudDetectionContract.View, CloudDetectionPresenter>
        implements CloudDetectionContract.View {
    /**
     * Anchor view for the photo source popup that setHeader shows at the bottom of the screen.
     */
    @BindView(R2.id.root)
    LinearLayout root;

    /**
     * Tapping this layout opens the take/pick photo popup for the car's first image.
     */
    @BindView(R2.id.cloud_scan_driving_first_img_tv)
    RelativeLayout cloudScanDrivingFirstimgLayout;

    @BindView(R2.id.cloud_show_driving_first_img_tv)
    TextView cloudTakePhotoTv;

    @BindView(R2.id.cloud_scan_driving_license_layout)
    public RelativeLayout cloud_scan_driving_license_layout;// 扫描行驶证按钮
    @BindView(R2.id.cloud_take_pictures_iv)
    public ImageView cloud_take_photo_iv;// 空白行驶证图片
    @BindView(R2.id.cloud_show_driving_license_iv)
    public ImageView cloud_show_driving_license_iv;// 展示行驶证图
    @BindView(R2.id.cloud_show_driving_license_layout)
    public RelativeLayout cloud_show_driving_license_layout;// 展示行驶证图布局

    @BindView(R2.id.cloud_vin_edt)
    public EditText cloud_vin_edt;
    @BindView(R2.id.cloud_registered_date_layout)
    public RelativeLayout cloud_registered_date_layout;
    @BindView(R2.id.cloud_registered_date_tv)
    public TextView cloud_registered_date_tv;
    @BindView(R2.id.cloud_registered_date_iv)
    public ImageView cloud_registered_date_iv;// 选择年月的图片
    @BindView(R2.id.cloud_license_plate_edt)
    public EditText cloud_license_plate_edt; // 车牌号
    @BindView(R2.id.cloud_engine_num_edt)
    public EditText cloud_engine_num_edt;// 行驶里程
    @BindView(R2.id.cloud_area_layout)
    public RelativeLayout cloud_area_layout;
    @BindView(R2.id.cloud_area_tv)
    public TextView cloud_area_tv;
    @BindView(R2.id.cloud_upload_btn)
    public Button cloud_upload_btn;// 上传按钮

	@BindView(R2.id.quickDetect_brand_layout)
	RelativeLayout quickDetectBrandLayout;
	@BindView(R2.id.quickDetect_brand_layout_tv)
	TextView quickDetectBrandLayoutTv;
	/**
	 * Engine number input, filled from licence recognition and sent as EngineNo.
	 */
	@BindView(R2.id.quickEntry_engine_num)
	EditText quickEntryEngineNum;
	@BindView(R2.id.rl_checkinSalePart)
	LinearLayout rlCheckinSalePart;
	/**
	 * The two toggle labels switch between stock-in and sold mode through setSalePartVisible.
	 */
	@BindView(R2.id.tv_quickEntry_checkin)
	TextView tvQuickEntryCheckin;
	@BindView(R2.id.tv_quickEntry_saleout)
	TextView tvQuickEntrySaleout;
	/**
	 * Sale section, shown only in sold mode, whose fields upLoadCheck validates only when SoldTag
	 * is "2".
	 */
	@BindView(R2.id.ll_salePart)
	LinearLayout llSalePart;
	@BindView(R2.id.quickEntry_saleName)
	EditText quickEntrySaleName;
	@BindView(R2.id.quickEntry_saleDate_tv)
	TextView quickEntrySaledateTv;
	@BindView(R2.id.quickEntry_saleDate_layout)
	RelativeLayout quickEntrySaledateLayout;
	@BindView(R2.id.quickEntry_saleway_tv)
	TextView quickEntrySalewayTv;
	@BindView(R2.id.quickEntry_saleway_layout)
	RelativeLayout quickEntrySalewayLayout;
	@BindView(R2.id.quickEntry_saleNum)
	EditText quickEntrySaleNum;
	@BindView(R2.id.quickEntry_costName)
	EditText quickEntryCostName;
	@BindView(R2.id.quickEntry_costdateLayout_tv)
	TextView quickEntryCostdateTv;
	@BindView(R2.id.quickEntry_costdateLayout)
	RelativeLayout quickEntryCostdateLayout;
	@BindView(R2.id.quickEntry_costwayLayout)
	RelativeLayout quickEntryCostwayLayout;
	@BindView(R2.id.quickEntry_costwayLayout_tv)
	TextView quickEntryCostwayTv;
	@BindView(R2.id.quickEntry_costNum)
	EditText quickEntryCostNum;

	/**
	 * These add placeholders are hidden once a car photo is taken or picked.
	 */
	@BindView(R2.id.tv_first_img_add)
	TextView tvFirstImgAdd;
	@BindView(R2.id.first_img_iv)
	ImageView firstImgIv;
	@BindView(R2.id.iv_first_add)
	ImageView ivFirstAdd;


    /**
     * Source of the use-nature list: each entry is a map with "id", "value" and "pos" keys,
     * matched by "value" after a scan and by "id" when showing a saved record.
     */
    private DataUtil mDataUtil;
    private String mUseNatureId;
    /**
     * Every use is null-guarded, so selection updates and the no-op listener of setUnEnable are
     * skipped while this is unset.
     */
    private UseNatureBaseAdapter mUseNatureBaseAdapter;

    // 年月日时间格式
    DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    // 所在城市地区对象
    private String proName = "";
    /**
     * Province and city names and codes start empty and are filled by setautocity or by the
     * location picker (request 10082); upLoadCheck needs both codes non-empty.
     */
    private String provCode = "";
    private String cityName = "";
    private String cityCode = "";


    /**
     * Server path of the uploaded licence scan image, set only when the upload callback runs, and
     * sent as LicenseTagPhoto.
     */
    String firstImg = "";
    String timestamp = "";
    @Autowired
    String mReportCode;
    @Autowired
    String uu_id;
    @Autowired
    String vType;
    /**
     * "1" means stock-in and "2" means sold; only setSalePartVisible changes it, and it decides
     * whether sale fields are validated and which event type is posted on success.
     */
    String SoldTag = "1";

	/**
	 * Photo files live at Path + folderName + "/" + fileName + ".jpg", with a "small.jpg" file
	 * beside it that is the one uploaded.
	 */
	private final String Path = PathManagerBase.SDCARD_FJ_PATH;
	private MediaView mMediaView;
	private String folderName;
	private String fileName;
	/**
	 * Made anew in each setHeader call and dismissed first thing in itemsOnClick.
	 */
	private SelectPicPopupWindow menuWindow;
	SystemUtils systemUtils;
	/**
	 * Option values chosen in the purchase and sale method dialogs; setJSONObjectData parses them
	 * with Integer.valueOf when non-empty.
	 */
	private String stockid = "";
	private String saleid = "";
	/**
	 * Set to the chosen sale method name only when the dialog callback passes flag true.
	 */
	public String OtherDescription = "";
	/**
	 * Brand, series and model ids come from the brand chooser result (request 111) or a
	 * JsMyBackEvent of type 111; upLoadCheck requires ModelId, and only ModelId is sent.
	 */
	private String ModelId = "";
	private String BrandId = "";
	private String SeriesId = "";
	/**
	 * Server path of the car photo, set only when an upload callback returns a non-empty path;
	 * upLoadCheck uses it to tell a finished upload from a pending one.
	 */
	private String CarFirstImg = "";
	private String imageRealName = "";                       // 图片路径
	/**
	 * Static handle to the most recently created instance, assigned in initCloudDetection.
	 */
	public static QuickDetectionEntryActivity instance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewByID();
        // Must run before loadCloudDetection, because the ARouter injection here supplies the
        // vType and mReportCode it branches on.
        initCloudDetection();
		openEventBus();
		loadCloudDetection();
		// Besides wiring the listeners, this resets the form to stock-in mode with the sale
		// section hidden.
		setListener();
		setautocity();
    }

	/**
	 * Prefills the location from the GetProvinceAndCity endpoint without a loading indicator; on
	 * failure the fields stay empty and the user must pick a location before submitting.
	 */
	public void setautocity() {
		HashMap<String, String> hashMap = new HashMap<>();
		RetrofitClinetImpl.getInstance(this)
				.setRetrofitLoading(false)
				.newRetrofitClient()
				.executeGet("Api/YscMisc/GetProvinceAndCity", hashMap, new CoreRetrofitClient.ResponseCallBack<CityAndProvinceBean>() {
					@Override
					public void onSucceess(CityAndProvinceBean cityAndProvinceBean) {
                        // The reply is accepted if either code is present, so one code may still
                        // be null and upLoadCheck then rejects the location as missing.
                        if (cityAndProvinceBean.getData().getProvinceCode() != null || cityAndProvinceBean.getData().getCityCode() != null) {
							QuickDetectionEntryActivity.this.proName = cityAndProvinceBean.getData().getProvinceName();
							QuickDetectionEntryActivity.this.cityName = cityAndProvinceBean.getData().getCityName();
							QuickDetectionEntryActivity.this.provCode = cityAndProvinceBean.getData().getProvinceCode();
							QuickDetectionEntryActivity.this.cityCode = cityAndProvinceBean.getData().getCityCode();

                            // The label shows both names joined by two spaces, and only when
                            // neither is null.
                            if (proName != null && cityName != null) {
                                cloud_area_tv.setText(proName + "  " + cityName);
                            }
                        }
                    }

					@Override
					public void onFailure(Throwable throwable) {

					}
				});

		}


	/**
	 * Sold mode sets SoldTag to "2", gives the sale-out label the blue style and the check-in
	 * label the grey border, and shows the sale section; stock-in does the reverse and hides it.
	 */
	private void setSalePartVisible(Boolean irOut) {
        if (irOut) {
            SoldTag = "2";
			tvQuickEntrySaleout.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_round_blue_538eeb));
			tvQuickEntrySaleout.setTextColor(this.getResources().getColor(R.color.white));
			tvQuickEntryCheckin.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_round_greyborder_c8c8c8));
			tvQuickEntryCheckin.setTextColor(this.getResources().getColor(R.color.color_555555));
			llSalePart.setVisibility(View.VISIBLE);
        } else {
			SoldTag = "1";
            tvQuickEntryCheckin.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_round_blue_538eeb));
            tvQuickEntryCheckin.setTextColor(this.getResources().getColor(R.color.white));
            tvQuickEntrySaleout.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_round_greyborder_c8c8c8));
            tvQuickEntrySaleout.setTextColor(this.getResources().getColor(R.color.color_555555));
            llSalePart.setVisibility(View.GONE);
        }
    }

	@Override
	protected int bindLayoutID() {
		return R.layout.activity_quick_detection_entry;
	}

	@Override
	public CloudDetectionPresenter initPresenter() {
		return new CloudDetectionPresenter(this);
	}

	@Override
	protected void init() {
		setToobarRightText("");
		timestamp = System.currentTimeMillis() + "";
    }
    private void initCloudDetection() {
        // Until this injection runs, vType, mReportCode and uu_id are null.
        ARouter.getInstance().inject(this);
        mDataUtil = DataUtil.getInstance();
        systemUtils = new SystemUtils();
		instance = this;
		mMediaView = MediaView.getInstance();
		// Default file name, used until itemsOnClick replaces fileName with a timestamp;
		// upLoadCheck builds its path from whatever fileName holds at that time.
		folderName = "openPhoto";
		fileName = "img";
	}


    private void loadCloudDetection() {
        // "2" and "3" load the saved record for editing or viewing and hide the right toolbar
        // view, "4" only sets the edit title, and any other value, null included, gives the stock
        // supplement form.
        if ("2".equals(vType)) {
            setToolBarTitle("云检测编辑");
            setRightViewStatus(false);
            requestShowCloudInfoApi();

        } else if ("3".equals(vType)) {
            setToolBarTitle("云检测信息");
            setRightViewStatus(false);
            requestShowCloudInfoApi();
        } else if ("4".equals(vType)) {
			setToolBarTitle("云检测编辑");

        } else {
			setToolBarTitle("补录库存");
		}

    }

    @Override
    protected void onClickToolbarLeft() {
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        // View mode ("3") closes at once; every other vType, empty included, defers to
        // presenter.setBackStatus.
        if (!TextUtils.isEmpty(vType)) {
            if (vType.equals("3")) {
                finish();
            }else {
				presenter.setBackStatus();
			}
        } else {
			presenter.setBackStatus();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

	@Override
	protected void onClickToolbarRightIcon() {
	}

	private void setListener() {
        cloud_scan_driving_license_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Rapid repeat taps are dropped so the scanner is not opened twice.
				if (DisplayUtil.isFastDoubleClick()) {
					return;
                }

                scanDirvingLicense();
            }
        });

        cloud_registered_date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// The keyboard is hidden before the bottom date popup opens; the popup writes the
				// chosen date into cloud_registered_date_tv.
				SystemUtils.hidesoftkey(QuickDetectionEntryActivity.this, cloud_vin_edt);
				new SystemUtils().showPopupWindowBottom(cloud_upload_btn,QuickDetectionEntryActivity.this,cloud_registered_date_tv,true);
            }
        });
		quickEntryCostwayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Purchase method options are fetched on every tap; nothing opens if the request
				// fails or returns no data, and the Instock list fills the dialog.
				RetrofitClinetImpl.getInstance(QuickDetectionEntryActivity.this)
						.setRetrofitLoading(false)
						.newRetrofitClient()
						.executeGet("Api/YscGoodsList/GetWangBaoQuanInfo", new HashMap<String, String>(), new CoreRetrofitClient.ResponseCallBack<WangbaoquanModel>() {
							@Override
							public void onSucceess(WangbaoquanModel wangbaoquanModel) {
								if (wangbaoquanModel != null && wangbaoquanModel.getData() != null) {
									DialogUtils.showcheckedboxDialogbuy(QuickDetectionEntryActivity.this, new View.OnClickListener() {
										@Override
										public void onClick(View view) {

										}
									}, new View.OnClickListener() {
										@Override
										public void onClick(View view) {

										}
									}, new DialogUtils.ClickCallBack() {
										@Override
										public void onSelectClick(String typeName, String value, TextView textView, Dialog dialog) {

										}

										@Override
										public void onSelectClick(String typeName, String typeCode, String type, String value, String name, TextView textView, Dialog dialog, Boolean flag) {
											// An empty name means nothing was chosen, so the
											// dialog stays open with a prompt; otherwise stockid
											// gets the option value and the label shows its name.
											if (name.equals("")) {

												Toast.makeText(QuickDetectionEntryActivity.this, "请选择收购方式", Toast.LENGTH_LONG).show();
											} else {
												dialog.dismiss();
												stockid = value;
												quickEntryCostwayTv.setText(name);

												quickEntryCostwayTv.setText(name);
											}
										}

										@Override
										public void onSelectClick(String typeName, String typeCode, TextView textView, GetConflictReportLableResponse.DataBean dataBean, Dialog dialog) {

										}

										@Override
										public void onSelectClick(String typeName, String img, String name, int id, Boolean flag) {

										}

										@Override
										public void onSelectClick(String typeName, String value, String name, TextView textView, Dialog dialog) {
											// This callback variant stores the choice without
											// closing the dialog or checking for an empty name.
											stockid = value;
											quickEntryCostwayTv.setText(name);
										}
									}, wangbaoquanModel.getData().SellAndInstock.Instock);
								}
							}

							@Override
							public void onFailure(Throwable throwable) {

							}
						});
			}
		});
		quickEntrySalewayLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same fetch as the purchase method, but it shows the Outsale list and writes
				// saleid and the sale method label.
				RetrofitClinetImpl.getInstance(QuickDetectionEntryActivity.this)
						.setRetrofitLoading(false)
						.newRetrofitClient()
						.executeGet("Api/YscGoodsList/GetWangBaoQuanInfo", new HashMap<String, String>(), new CoreRetrofitClient.ResponseCallBack<WangbaoquanModel>() {
							@Override
							public void onSucceess(WangbaoquanModel wangbaoquanModel) {
								if (wangbaoquanModel != null && wangbaoquanModel.getData() != null) {
									DialogUtils.showcheckedboxDialog(QuickDetectionEntryActivity.this, new View.OnClickListener() {
										@Override
										public void onClick(View view) {

										}
									}, new View.OnClickListener() {
										@Override
										public void onClick(View view) {

										}
									}, new DialogUtils.ClickCallBack() {
										@Override
										public void onSelectClick(String typeName, String value, TextView textView, Dialog dialog) {

										}

										@Override
										public void onSelectClick(String typeName, String typeCode, String type, String value, String name, TextView textView, Dialog dialog, Boolean flag) {
											if (name.equals("")) {

												Toast.makeText(QuickDetectionEntryActivity.this, "请选择售出方式", Toast.LENGTH_LONG).show();
											} else {
												dialog.dismiss();
												saleid = value;
												quickEntrySalewayTv.setText(name);
												// flag marks an option whose name is also kept as
												// OtherDescription for the payload.
												if (flag) {
													OtherDescription = name;
												}
											}
										}

										@Override
										public void onSelectClick(String typeName, String typeCode, TextView textView, GetConflictReportLableResponse.DataBean dataBean, Dialog dialog) {

										}

										@Override
										public void onSelectClick(String typeName, String img, String name, int id, Boolean flag) {

										}

										@Override
										public void onSelectClick(String typeName, String value, String name, TextView textView, Dialog dialog) {
											saleid = value;
											quickEntrySalewayTv.setText(name);
										}
									}, wangbaoquanModel.getData().SellAndInstock.Outsale);
								}

							}

							@Override
							public void onFailure(Throwable throwable) {

							}

						});
			}
		});
		quickDetectBrandLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result comes back under request 111; onEvent handles a JsMyBackEvent of type
				// 111 as well.
				startActivityForResult(new Intent(QuickDetectionEntryActivity.this, HotbrandsActivity.class), 111);
			}
		});
		quickEntrySaledateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// upLoadCheck later parses this text with the yyyy-MM-dd format, so the popup's
				// text must match it for the date rules to apply.
				new SystemUtils().showPopupWindowBottom(cloud_upload_btn,QuickDetectionEntryActivity.this,quickEntrySaledateTv,true);
			}
		});
		quickEntryCostdateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new SystemUtils().showPopupWindowBottom(cloud_upload_btn,QuickDetectionEntryActivity.this,quickEntryCostdateTv,true);
			}
		});
		tvQuickEntryCheckin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSalePartVisible(false);
			}
		});
		tvQuickEntrySaleout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSalePartVisible(true);
			}
		});
        // 上传信息
        cloud_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                upLoadDrivingLicenseInfo();
            }
        });
		// Runs after the toggle listeners are set, so the form opens in stock-in mode.
		setSalePartVisible(false);
		cloudScanDrivingFirstimgLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setHeader(root);
			}
		});

		cloud_area_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DisplayUtil.isFastDoubleClick()) {
					return;
				}
				Bundle bundle=new Bundle();
				// The same code 10082 goes in the flag extra and serves as the request code, whose
				// result fills the location fields.
				bundle.putInt("flag",10082);
				IntentUtil.startIntentForResult(QuickDetectionEntryActivity.this,LocationCarPointActivity.class,bundle,10082);
			}
		});

		systemUtils.setPoint(cloud_engine_num_edt, 4,4,this,true);
		systemUtils.setPoint(quickEntrySaleNum, 4,4,this,true);
		systemUtils.setPoint(quickEntryCostNum, 4,4,this,true);
    }

	public void setHeader(View parent) {
		// itemsOnClick handles the take-photo and pick-photo buttons of this popup.
		menuWindow = new SelectPicPopupWindow(QuickDetectionEntryActivity.this, itemsOnClick);
		//显示窗口
		menuWindow.showAtLocation(parent, Gravity.BOTTOM|Gravity.CENTER, 0, 0);
	}

	// 扫描行驶证
	public void scanDirvingLicense() {
		// If PermissionUtils reports the camera usable, the scanner opens directly; on API 23 and
		// above the camera and storage permissions are requested, and the scanner opens only if
		// they are granted.
		if (PermissionUtils.isCameraCanUse()) {
			scanDirVingLicenseCamera();
		} else {
			if (Build.VERSION.SDK_INT >= 23) {
				XPermissionUtils.requestPermissions(QuickDetectionEntryActivity.this, 1, new String[]{
						Manifest.permission.CAMERA,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
				}, new XPermissionUtils.OnPermissionListener() {

					@Override
					public void onPermissionGranted() {
						scanDirVingLicenseCamera();
					}

					@Override
					public void onPermissionDenied() {
						Toast.makeText(QuickDetectionEntryActivity.this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT).show();

					}
				});
			} else {
				// Below API 23, model names containing both marker strings still go through the
				// permission request; any other device just tries the scanner and shows the
				// settings hint if that throws.
				if (Build.MODEL.contains("MI") && Build.MODEL.contains("5S")) {
					XPermissionUtils.requestPermissions(QuickDetectionEntryActivity.this, 1, new String[]{
							Manifest.permission.CAMERA,
							Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE,
					}, new XPermissionUtils.OnPermissionListener() {

						@Override
						public void onPermissionGranted() {
							scanDirVingLicenseCamera();
						}

						@Override
						public void onPermissionDenied() {
							Toast.makeText(QuickDetectionEntryActivity.this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					try {
						scanDirVingLicenseCamera();
					} catch (Exception e) {
						Toast.makeText(QuickDetectionEntryActivity.this, "请到系统设置中开启相机权限，以便正常使用拍照功能", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

    private void scanDirVingLicenseCamera() {
        Intent intent = new Intent(this, CameraActivity.class);
        // The recognition type and development code are passed as extras; the result returns under
        // request 10075.
        intent.putExtra("nMainId", 6);// 设置识别类型
        intent.putExtra("devcode", Devcode.devcode);// 设置开发码
        startActivityForResult(intent, 10075);
    }

    public void onEvent(JsMyBackEvent jsMyBackEvent) {
        if (jsMyBackEvent != null) {
            // Only type 111 is handled, and its object must be a CarModelListBean; the ids are
            // stored as strings and the model name fills the brand label.
            if (jsMyBackEvent.EventType == 111) {
                BrandModleBean.DataBean.CarModelListBean object = (BrandModleBean.DataBean.CarModelListBean) jsMyBackEvent.object;
                BrandId = object.getBrandId() + "";
                SeriesId = object.getSeriesId() + "";
                ModelId = object.getModelId() + "";
                quickDetectBrandLayoutTv.setText(object.getModelName());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch decides from the returned data or from the file on disk; resultCode is not
        // read.
        switch (requestCode) {
            case 111:
                // The brand chooser result copies the three ids but leaves the brand label
                // unchanged.
                if (data != null) {
                    BrandId = data.getStringExtra("BrandId");
                    SeriesId = data.getStringExtra("SeriesId");
                    ModelId = data.getStringExtra("ModelId");
                }
                break;
			case 10061:
			{
				// Camera result: it goes on only if the expected file exists; itemsOnClick deleted
				// that path before capture, so a file left from an earlier shot cannot pass.
				final String imagePath = Path+folderName+"/"+fileName+".jpg";
				File file  = new File(imagePath);
				boolean b = file.exists();
				if (b)
				{
					takePhotoResult();
				}

			}
			break;
			case 10062:
			{
				// A gallery result without a content Uri is dropped.
				if (data == null || data.getData() == null)
					return;
				selectPhotoResult(data);

			}
			break;
            case 10075:
                String recogResult;
                if (data != null) {
                    recogResult = data.getStringExtra("recogResult");
                    // The recognised text is written into the VIN input.
                    cloud_vin_edt.setText(recogResult);

                    imageRealName = data.getStringExtra("imageRealName");
					if (!TextUtils.isEmpty(imageRealName)) {
					// The scan image is uploaded, and firstImg is set only when this callback
					// runs.
					presenter.updateImage(QuickDetectionEntryActivity.this, "ReportPicture", "11","",new File(imageRealName), new InterfaceManage.CallBackUpdateImageResult() {
						@Override
						public void getCallBackUpdateImageResult(String imgDiv1, String message) {
							firstImg = imgDiv1;
							}
					});
					}

                    // With an image, the preview replaces the blank licence placeholder and
                    // tapping it scans again; without one, the scan button is shown again.
                    if (!TextUtils.isEmpty(imageRealName)) {
						Glide.with(this).load(imageRealName).into(cloud_show_driving_license_iv);
                        cloud_take_photo_iv.setVisibility(View.GONE);
						cloudTakePhotoTv.setVisibility(View.GONE);
						cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_layout.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                scanDirvingLicense();
                            }
                        });
                    } else {
                        cloud_scan_driving_license_layout.setVisibility(View.VISIBLE);
                        cloud_show_driving_license_iv.setVisibility(View.GONE);
                        cloud_show_driving_license_layout.setVisibility(View.GONE);
                    }

                    data.getStringExtra("brandModeNum");
                    String registrationDate = data.getStringExtra("registrationDate");
                    String numPlate = data.getStringExtra("numPlate");
                    String engineNum = data.getStringExtra("engineNum");
                    String useNature = data.getStringExtra("useNature");
                    data.getStringExtra("owner");
                    // usePosition stays -1 unless the recognised use nature equals an entry's
                    // "value"; on a match, that entry's "id" goes to mUseNatureId and its "pos"
                    // string is parsed as the selection.
                    int usePosition = -1;
                    if (!TextUtils.isEmpty(useNature)) {
                        ArrayList<HashMap<String, String>> useNatureList = mDataUtil.getUseNatureList();
                        if (useNatureList != null && useNatureList.size() > 0) {
                            for (int j = 0; j < useNatureList.size(); j++) {
                                String string = useNatureList.get(j).get("value");
                                if (useNature.equals(string)) {
                                    mUseNatureId = useNatureList.get(j).get("id");
                                    usePosition = Integer.parseInt(useNatureList.get(j).get("pos"));
                                    break;
                                }
                            }
                        }
                    }

                    // Registration date, plate and engine number from recognition overwrite
                    // whatever was typed.
                    cloud_registered_date_tv.setText(registrationDate);
                    cloud_license_plate_edt.setText(numPlate);
					quickEntryEngineNum.setText(engineNum);
                    if (mUseNatureBaseAdapter != null) {
                        mUseNatureBaseAdapter.setSelection(usePosition);
                        mUseNatureBaseAdapter.notifyDataSetChanged();
                    }
				}
				break;
			case 10082:
			{
				if (data != null) {
					// The location picker returns names under CantName_prov and CantName_city and
					// codes under provCode and cityCode; these replace any autofilled values.
					Bundle extras = data.getExtras();
					if (extras!=null){
						proName = extras.getString("CantName_prov");
						cityName = extras.getString("CantName_city");

						provCode = extras.getString("provCode");
						cityCode = extras.getString("cityCode");
						cloud_area_tv.setText(proName + "  " + cityName);
					}
				}
			}
			break;

        }
    }

	/**
	 * Handles a camera capture: it shows the full image, passes the decoded bitmap and the
	 * small.jpg path to NativeUtil.a, and uploads only if a file then exists there. The callback
	 * keeps a non-empty returned path in CarFirstImg and otherwise asks for a retry; in both cases
	 * it deletes the original and the small file.
	 */
	public void takePhotoResult() {
		ivFirstAdd.setVisibility(View.GONE);
		tvFirstImgAdd.setVisibility(View.GONE);

		final String imagePath = Path+folderName+"/"+fileName+".jpg";
		final String filePath2 = Path+folderName+"/"+fileName+"small.jpg";
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		ImageHelper.getInstance().load(imagePath,firstImgIv);
		NativeUtil.a(bitmap, filePath2);
		File file = new File(filePath2);
		if (file.exists() && file.isFile()) {
			presenter.updateImage(QuickDetectionEntryActivity.this, "ReportPicture","11",  "",file, new InterfaceManage.CallBackUpdateImageResult() {
				@Override
				public void getCallBackUpdateImageResult(String imgDiv1s, String message) {
					Log.i("QUICK_CHECK","图片上传路径"+imgDiv1s);
					if (!imgDiv1s.equals("")) {
						CarFirstImg = imgDiv1s;
					} else {
						DialogUtils.showToast(QuickDetectionEntryActivity.this, "上传图片失败 ，请重新上传");
					}
					String imagePath = Path+folderName+"/"+fileName+".jpg";
					File htgFile = new File(imagePath);
					File htgFile2 = new File(filePath2);
					htgFile.delete();
					htgFile2.delete();
				}
			});
		}
	}

	/**
	 * Gallery counterpart of takePhotoResult: MediaView.selectPhotoSave returns the bitmap, and
	 * null stops with a prompt. The bitmap is shown stretched to fit, then goes through the same
	 * small.jpg and upload route with the same callback.
	 */
	public void selectPhotoResult(Intent data) {
		ivFirstAdd.setVisibility(View.GONE);
		tvFirstImgAdd.setVisibility(View.GONE);
		Bitmap bitmap = mMediaView.selectPhotoSave(QuickDetectionEntryActivity.this, data,folderName,fileName);
		if (bitmap == null) {
			DialogUtils.showToast(QuickDetectionEntryActivity.this, "图片异常，请重新选择图片");
			return;
		}
		firstImgIv.setScaleType(ImageView.ScaleType.FIT_XY);

		firstImgIv.setImageBitmap(bitmap);
		final String filePath2 = Path+folderName+"/"+fileName+"small.jpg";
		NativeUtil.a(bitmap, filePath2);
		File file = new File(filePath2);
		if (file.exists() && file.isFile()) {
			presenter.updateImage(QuickDetectionEntryActivity.this, "ReportPicture", "11", "",file, new InterfaceManage.CallBackUpdateImageResult() {
				@Override
				public void getCallBackUpdateImageResult(String imgDiv1s, String message) {
					Log.i("QUICK_CHECK","图片上传路径"+imgDiv1s);
					if (!imgDiv1s.equals("")) {
						CarFirstImg = imgDiv1s;
					} else {
						DialogUtils.showToast(QuickDetectionEntryActivity.this, "上传图片失败 ，请重新上传");
					}
					String imagePath = Path+folderName+"/"+fileName+".jpg";
					File htgFile = new File(imagePath);
					File htgFile2 = new File(filePath2);
					htgFile.delete();
					htgFile2.delete();
				}
			});
		}
	}

	private final View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		@SuppressLint("InvalidR2Usage")
		public void onClick(View v) {
			// The popup is closed before either button is acted on.
			menuWindow.dismiss();
			int i = v.getId();
			// Comparing with if/else instead of switch works whether or not R ids are compile-time
			// constants.
			if (i == R.id.btn_take_photo)
			{

				if (PermissionUtils.isCameraCanUse())
				{
					// Each capture gets a fresh timestamp name, and any file already at that path
					// is deleted, so the existence check for request 10061 only sees the new
					// capture.
					fileName = System.currentTimeMillis()+"";
					final String imagePath = Path+folderName+"/"+fileName+".jpg";
					File file = new File(imagePath);
					file.delete();
					mMediaView.takePhoto(QuickDetectionEntryActivity.this,folderName, fileName, 10061);
				} else {
					DialogUtils.showToast(QuickDetectionEntryActivity.this, "相机权限被禁止,请在设置中打开");
				}
			}
			else if (i == R.id.btn_pick_photo){
				// The picked image also gets its own timestamp name, which selectPhotoSave
				// receives later.
				fileName = System.currentTimeMillis()+"";
				mMediaView.selectPhoto(QuickDetectionEntryActivity.this, 10062);
			}

		}
    };

    // 上传录入信息
    private void upLoadDrivingLicenseInfo() {
        // upLoadCheck returns true when a check failed and has already shown its message, so true
        // stops the submit.
        if (upLoadCheck()) {
            return;
        }
        JSONObject upLoadJson = setJSONObjectData();
        presenter.saveQuickInfoMode(QuickDetectionEntryActivity.this, upLoadJson);

    }

    /**
     * Checks run in a fixed order: photo, VIN, model, registration date, plate, engine number,
     * mileage, location, then sale fields in sold mode, then purchase fields. The first failure
     * shows its prompt and returns true; false means every check passed.
     */
    private boolean upLoadCheck() {
        // The 30-day window is computed in long: 30 days is 2,592,000,000 ms, above the int
        // maximum of 2,147,483,647, hence the 30L.
        long now = System.currentTimeMillis();
		// 出售时间的最早可选时间：30天前
		long thirtyDaysAgo = now - 30L * 24 * 60 * 60 * 1000;

		Date date1 = new Date(now);
        Date salecompareDate = new Date(thirtyDaysAgo);

		String imagePath = Path+folderName+"/"+fileName+".jpg";
		File file = new File(imagePath);

		// Upload callbacks delete the photo when they finish, so a file still on disk with no
		// CarFirstImg means the upload has not completed; with no photo at all, this check passes.
		if (file.exists()&&CarFirstImg.equals("")){
			Log.i("QUICK_CHECK","图片未上传");
			DialogUtils.showToast(this, "图片未上传");
			return true;
		}

        if (TextUtils.isEmpty(cloud_vin_edt.getText().toString())) {
            DialogUtils.showToast(this, "请输入VIN码");
            return true;
        } else if (!presenter.checkVin(cloud_vin_edt)) {
            DialogUtils.showToast(this, "请输入17位VIN码");
            return true;
        } else if (TextUtils.isEmpty(ModelId)) {
            DialogUtils.showToast(this, "请选择车牌车系");
            return true;
        } else if (TextUtils.isEmpty(cloud_registered_date_tv.getText().toString())) {
            DialogUtils.showToast(this, "请选择注册时间");
            return true;
        } else if (TextUtils.isEmpty(cloud_license_plate_edt.getText().toString())) {
            DialogUtils.showToast(this, "请输入车牌号");
            return true;
        } else if (TextUtils.isEmpty(quickEntryEngineNum.getText().toString())) {
            DialogUtils.showToast(this, "请输入车牌号");
            return true;
        } else if (TextUtils.isEmpty(cloud_engine_num_edt.getText().toString())) {
            DialogUtils.showToast(this, "请输入行驶里程");
            return true;
        } else if (TextUtils.isEmpty(provCode) || TextUtils.isEmpty(cityCode)) {
            DialogUtils.showToast(this, "请选择所在地");
            return true;

		} else {
				// Sale fields are required only in sold mode.
				if (SoldTag.equals("2")) {
					if (TextUtils.isEmpty(quickEntrySaleName.getText().toString().trim())) {
						DialogUtils.showToast(this, "请输入售出人");
						return true;
					} else if (TextUtils.isEmpty(quickEntrySaledateTv.getText().toString().trim())) {
						DialogUtils.showToast(this, "请输入出售时间");
						return true;
					} else if (TextUtils.isEmpty(saleid)) {
						DialogUtils.showToast(this, "请选择出售方式");
						return true;
					} else if (TextUtils.isEmpty(quickEntrySaleNum.getText().toString().trim())) {
						DialogUtils.showToast(this, "请输入售出金额");
						return true;

					} else {
						// The sale amount must parse to a positive float: "0" or "-1" is rejected
						// and "0.5" passes.
						String replace = quickEntrySaleNum.getText().toString().trim();
						if (!TextUtils.isEmpty(quickEntrySaleNum.getText().toString().trim())) {
							Float sl = Float.valueOf(replace);
							if (!(sl > 0)) {
								DialogUtils.showToast(this, "售出金额必须大于0");
								return true;
							}

						} else {
							DialogUtils.showToast(this, "售出金额必须大于0");
							return true;
						}
					}
					//日期格式化查错
					try {
						// Both dates parse as yyyy-MM-dd at midnight. The purchase date must be
						// strictly before the sale date, so the same day fails. The sale date must
						// be no earlier than now minus 30 days and not after now: a sale 30
						// calendar days back fails, 29 days back passes, and today passes. A parse
						// failure skips these date checks and goes on to the purchase checks.
						Date a = format.parse(quickEntrySaledateTv.getText().toString().trim());
						Date  b = format.parse(quickEntryCostdateTv.getText().toString().trim());

						String salesplit[] = quickEntrySaledateTv.getText().toString().trim().split("-");
						String costsplit[] = quickEntryCostdateTv.getText().toString().trim().split("-");
						if (b == null || !b.before(a)) {
							DialogUtils.showToast(this, "收购时间必须在出售时间之前");
							return true;
						} else if (a == null || a.before(salecompareDate) || date1.before(a)) {
							DialogUtils.showToast(this, "出售时间选择错误，必须在当前时间的30天内");
							return true;
						}

					} catch (Exception p) {


					}
				}


				// Purchase fields are required in both modes; the purchase amount is only checked
				// for presence.
				if (TextUtils.isEmpty(quickEntryCostName.getText().toString().trim())) {
					DialogUtils.showToast(this, "请输入收购人");
					return true;
				} else if (TextUtils.isEmpty(quickEntryCostdateTv.getText().toString().trim())) {
					DialogUtils.showToast(this, "请输入收购时间");
					return true;
				} else if (TextUtils.isEmpty(stockid)) {
					DialogUtils.showToast(this, "请选择收购方式");
					return true;
				} else if (TextUtils.isEmpty(quickEntryCostNum.getText().toString().trim())) {
					DialogUtils.showToast(this, "请输入收购金额");
					return true;
				}

		}
        return false;
    }

    /**
     * Builds the submit payload: vehicle fields go at the top level and stock/sale details in a
     * nested YscInputInfo object. Fields of the mode not in use go as empty strings or 0.
     */
    private JSONObject setJSONObjectData() {
		Log.i("QUICK_CHECK",CarFirstImg);
		YscInputInfo yscInputInfo = new YscInputInfo();
		String carimg = CarFirstImg;
		String carTime = cloud_registered_date_tv.getText().toString();
		String carengine = quickEntryEngineNum.getText().toString();
        String millage = cloud_engine_num_edt.getText().toString().trim();
        String vinNumber = cloud_vin_edt.getText().toString();
        String license = cloud_license_plate_edt.getText().toString();
		//类型（1入库、2售出）
		yscInputInfo.SoldTag = SoldTag;
		// NumDay is always sent as "0".
		yscInputInfo.NumDay = "0";
		//收购人
		yscInputInfo.BuyUserName =quickEntryCostName.getText().toString().trim();
		//收购方式
		yscInputInfo.SourceID = stockid;
		//售出人
		yscInputInfo.SoldUserName = quickEntrySaleName.getText().toString().trim();
		//收购时间
		yscInputInfo.InstorageDate = quickEntryCostdateTv.getText().toString().trim();
        // Member and shop codes come from the logged-in user's data.
        yscInputInfo.MemberCode = CypGlobalBaseInfo.getLoginUserDataBean().getMbCode();
        yscInputInfo.ShopMemberCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();

        String provCode = this.provCode;
        String cityCode = this.cityCode;
        String proName = this.proName;
        String cityName = this.cityName;
		// 收购金额
        if (!quickEntryCostNum.getText().toString().equals("")) {
			//万元转元
			yscInputInfo.CostPrice = (int)(Double.valueOf(quickEntryCostNum.getText().toString())*10000.0);
        }

        // Both amounts are entered in units of ten thousand yuan and become whole yuan by
        // multiplying by 10000 and truncating to int: "12.5" gives 125000 and "3.14159" gives
        // 31415. An empty field leaves the int at 0.
        if (!quickEntrySaleNum.getText().toString().equals("")) {
			yscInputInfo.Price = (int)(Double.valueOf(quickEntrySaleNum.getText().toString())*10000.0);
			}
		yscInputInfo.SoldType = saleid;
		yscInputInfo.SoldDate = quickEntrySaledateTv.getText().toString().trim();


        JSONObject jsonObject = new JSONObject();

		JSONObject jsontemp = new JSONObject();


		try {
			jsonObject.put("LicenseTagPhoto", firstImg);
			jsonObject.put("Vin", vinNumber);
			jsonObject.put("carRegDate", carTime);
			jsonObject.put("EngineNo", carengine);
			jsonObject.put("License", license);
			jsonObject.put("Mileage", millage);
			jsonObject.put("CarLocationProvinceCode", provCode);
			jsonObject.put("CarLocationCityCode", cityCode);
			jsonObject.put("CarLocationProvince", proName);
			jsonObject.put("CarLocationCity", cityName);
			jsonObject.put("CarFirstImg", carimg);
			jsonObject.put("ChannelId", "fast");
			jsonObject.put("CarModelId", ModelId);
			// The nested object is added before it is filled; org.json keeps that same instance,
			// so the later puts still appear in the output.
			jsonObject.put("YscInputInfo", jsontemp);
			jsontemp.put("SoldTag", yscInputInfo.SoldTag+"");
			// SourceID is sent as an integer only when a purchase method was chosen; otherwise the
			// key is left out.
			if(!yscInputInfo.SourceID.equals("")){
				jsontemp.put("SourceID", Integer.valueOf(yscInputInfo.SourceID));
			}
			jsontemp.put("InstorageDate", yscInputInfo.InstorageDate+"");
			jsontemp.put("Price", yscInputInfo.Price);
			jsontemp.put("SoldDate", yscInputInfo.SoldDate+"");
			jsontemp.put("OtherDescription", OtherDescription);

			// SoldType is sent as an integer when chosen and as an empty string otherwise, so in
			// stock-in mode the key is present but empty.
			if(!yscInputInfo.SoldType.equals("")){

				jsontemp.put("SoldType", Integer.valueOf(yscInputInfo.SoldType));
			} else {
				jsontemp.put("SoldType", "");
			}
			jsontemp.put("BuyUserName", yscInputInfo.BuyUserName+"");
			jsontemp.put("CostPrice", yscInputInfo.CostPrice);
			jsontemp.put("NumDay", yscInputInfo.NumDay+"");
			jsontemp.put("SoldUserName", yscInputInfo.SoldUserName+"");
			jsontemp.put("MemberCode", yscInputInfo.MemberCode+"");
			jsontemp.put("ShopMemberCode ", yscInputInfo.ShopMemberCode+"");

		} catch (JSONException e) {
			// On a JSONException the stack trace is printed and the object built so far is still
			// returned.
			e.printStackTrace();
		}


		return jsonObject;
    }

    @Override
    public void saveCloudInfoSuccess(String reportCode) {
        // An empty report code is ignored.
        if (TextUtils.isEmpty(reportCode)) {
            return;
        }
        mReportCode = reportCode;
        // Only new entries (vType neither "2" nor "3") post the tab event and close the screen;
        // with vType empty, only mReportCode is updated.
        if (!TextUtils.isEmpty(vType)) {
            if (!vType.equals("2") && !vType.equals("3")) {
                CloudCheckBackTabEventData cloudCheckBackTabEventData = new CloudCheckBackTabEventData();
                // The event asks for tab 1, with type 1 or 2 matching SoldTag.
                cloudCheckBackTabEventData.setTabIndex(1);
                if (SoldTag.equals("1")){
					cloudCheckBackTabEventData.setType(1);}
				else if(SoldTag.equals("2")){
					cloudCheckBackTabEventData.setType(2);}
				CloudCheckBackTabEvent cloudCheckBackTabEvent = new CloudCheckBackTabEvent(cloudCheckBackTabEventData);
                EventBus.getDefault().post(cloudCheckBackTabEvent);
                // After 2000 ms the success toast shows, the screen closes, and a JsMyBackEvent of
                // type 110 is posted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    DialogUtils.showLongToast(QuickDetectionEntryActivity.this,"提交成功");
                        finish();
                        EventBus.getDefault().post(new JsMyBackEvent(110, ""));
                    }
                }, 2000);
            }
        }
    }

	@Override
	public void saveCloudInfoFailuer(String msg) {

		// The presenter's failure message is shown as a long toast and the form stays open.
		DialogUtils.showLongToast(this, msg);
	}

	/**
	 * Holder for the nested payload values; setJSONObjectData fills it and copies its fields into
	 * JSON, with both prices in whole yuan.
	 */
	static class YscInputInfo{
		String BuyUserName;
		String SoldUserName;
		String InstorageDate;
		String SoldType;
		String SoldDate;
		String MemberCode;
		String ShopMemberCode;
		String NumDay;
		String EngineNo;
		String Creator;
		String SourceID;
		String SoldTag;
		int CostPrice;
		int Price;
		}
    /**
     * 请求云检测界面跳转
     *
     * @param from
     * @param uu_id
     * @param mReportCode
     * @param type
     */
    public static void startIntentQuickDetectionActivity(Activity from, String uu_id, String mReportCode, String type) {

        // Bundle keys must match the @Autowired field names that ARouter injects; the screen is
        // opened through ARouter at the given path.
        Bundle bundle = new Bundle();
        bundle.putString("uu_id", uu_id);
        bundle.putString("mReportCode", mReportCode);
        bundle.putString("vType", type);
        IntentUtil.aRouterIntent(from, "/cloudcheck/detection_quick", bundle);
    }

	/**
	 * Locks the VIN, registration date, plate and mileage inputs for a loaded record and hides the
	 * date picker icon. If the use-nature adapter is set, its click listener is replaced with one
	 * that does nothing.
	 */
	private void setUnEnable() {
		cloud_vin_edt.setEnabled(false);

		cloud_registered_date_layout.setEnabled(false);
		cloud_registered_date_tv.setEnabled(false);
		cloud_registered_date_iv.setVisibility(View.GONE);

		cloud_license_plate_edt.setEnabled(false);
		cloud_engine_num_edt.setEnabled(false);
		if (mUseNatureBaseAdapter != null) {
			mUseNatureBaseAdapter.setOnGridItemClickListener(new UseNatureBaseAdapter.OnGridItemClickListener() {
				@Override
				public void onItemClick(View v, int position) {

				}
			});
		}
	}


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On back key down, any non-empty vType other than "3" also calls setBackStatus; the event
		// still reaches super, so the default back handling runs as well.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					if (!TextUtils.isEmpty(vType) && !vType.equals("3")) {
						presenter.setBackStatus();
					}
                    break;
            }
        }
		return super.dispatchKeyEvent(event);
	}

    /**
     * These contract callbacks have empty bodies on this screen.
     */
    @Override
    public void showOcrRecognizeInfoSuccess(DaLanviTorDrivingLicenseOcrBean daLanviTorDrivingLicenseOcrBean) {
    }

    @Override
    public void showOcrRecognizeFailure(String msg) {
    }

    @Override
    public void showCarSourceSuccess(List<CarSourceBean.DataBean> carSourceList) {
    }

    @Override
    public void showCarSourceFailuer(String msg) {
    }

    @Override
    public void showCarSourceLabelSuccess(List<CarSourceLabelBean.DataBean> carSourceLabelList) {
    }

    @Override
    public void showCarSourceLabelFailuer(String msg) {
    }

    @Override
    public void showFollowPeopleSuccess(List<CloudeFollowPeopleBean.DataBean> cloudeFollowPeopleList) {
    }

    @Override
    public void showFollowPeopleFailuer(String msg) {
    }

    @Override
    public void showCloudInfoSuccess(ShowCloudDetectionInfoBean.DataBean cloudDetectionInfoData) {
        // The loaded record is shown through showCloudInfo, which also locks the inputs.
        showCloudInfo(cloudDetectionInfoData);
    }

    @Override
    public void showCloudInfoFailuer(String msg) {
        DialogUtils.showLongToast(this, msg);
    }

    private void requestShowCloudInfoApi() {
        // Without a report code there is no record to load, so the form stays blank.
        if (TextUtils.isEmpty(mReportCode)) {
            return;
        }
        presenter.showCloudInfoPresenter(this, mReportCode);
    }

    /**
     * 显示编辑/查看云检测信息
     *
     * @param data
     */
	private void showCloudInfo(final ShowCloudDetectionInfoBean.DataBean data) {
        // Null data leaves the form editable and unchanged.
        if (data == null) {
            return;
        }
        setUnEnable();

        //行驶证
        String licensePhotoPath = data.getLicensePhotoPath();
        if (!TextUtils.isEmpty(licensePhotoPath)) {
            // Only paths ending in jpg or png are loaded; the scan button and preview layout are
            // then hidden, and only the image stays visible.
            if (licensePhotoPath.endsWith("jpg") || licensePhotoPath.endsWith("png")) {
                cloud_scan_driving_license_layout.setVisibility(View.GONE);
                cloud_show_driving_license_layout.setVisibility(View.GONE);
                cloud_show_driving_license_iv.setVisibility(View.VISIBLE);
                ImageHelper.getInstance().load(licensePhotoPath, cloud_show_driving_license_iv);
            }
        }

        //行驶证中的信息
            cloud_vin_edt.setText(data.getVin());
            // The VIN, registration date, plate and engine number of the saved record fill the
            // now-locked inputs.
            cloud_registered_date_tv.setText(data.getCarRegDate() + "");
            cloud_license_plate_edt.setText(data.getLicense());
            quickEntryEngineNum.setText(data.getEngineNo());
        int purpose = 0;
        String purposeStr = data.getPurpose();
        // The record's purpose holds a use-nature id; the matching entry's "pos" becomes the
        // adapter selection, which defaults to 0 when nothing matches.
        if (!TextUtils.isEmpty(purposeStr)) {
            ArrayList<HashMap<String, String>> mUseNatureList = mDataUtil.getUseNatureList();
            if (mUseNatureList != null) {
                if (mUseNatureList.size() > 0) {
                    for (int j = 0; j < mUseNatureList.size(); j++) {
                        String id = mUseNatureList.get(j).get("id");
                        if (!TextUtils.isEmpty(id)) {
                            if (id.equals(purposeStr)) {
                                purpose = Integer.parseInt(mUseNatureList.get(j).get("pos"));
                                mUseNatureId = id;
                                break;
                            }
                        }

                    }
                }
            }

        }
        if (mUseNatureBaseAdapter != null) {
            mUseNatureBaseAdapter.setSelection(purpose);
            mUseNatureBaseAdapter.notifyDataSetChanged();
        }
    }

    private void findViewByID() {
    }
}
