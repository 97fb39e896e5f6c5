/*
 * Shows a car-brand picker: a grid of hot brands sits in a header view above an expandable list of
 * all brands, with a letter side bar for jumping through the list. init builds the views first and
 * then requests the brand data. The success callback gives the brand list to the adapter, expands
 * every group and fills the flow layout with one tile per hot brand. Tapping a tile opens
 * CarSeriasActivity for that brand and closes this screen. setNetWorkShow hides the placeholder
 * views and runs the request again once a network connection is present.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.utils.NetUtil;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.CharacterParser;
import com.velvimex.cypcloudcheck.basecomponents.utils.PinyinComparator2;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.FlowLayout;
import com.velvimex.cypcloudcheck.basecomponents.view.SideBar;
import com.velvimex.cypcloudcheck.checks.adapter.HotAddressExpandableListViewaAdapter;
import com.velvimex.cypcloudcheck.checks.bean.BrandAllBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 热门车系,全部车系
 */
public class HotbrandsActivity extends BaseActivity{
    /**
     * Letter index on the right edge; touching a letter scrolls the list to the first brand under
     * that letter.
     */
    private SideBar sideBar;
    /**
     * Overlay text view handed to the side bar through setTextView.
     */
    private TextView dialog;
    private CharacterParser characterParser;
    private PinyinComparator2 pinyinComparator;
    private ExpandableListView expandableListView_one;
    private boolean isGroup;
    private String ids, targetId;
    private String user_name, user_url;
    /**
     * Flow layout inside the list header view; sethotsize replaces its children with hot-brand
     * tiles.
     */
    private FlowLayout hotflow;
    String cmd;
    private HotAddressExpandableListViewaAdapter adapter;
    private RelativeLayout have_data, contact_buttom_group_select_ll,contacts_result_ll,hotsiteflow;
    private EditText contact_item_edit;
    private TextView contact_title, cur_tv_city;
    private TextView gotowechat, testbutton;
    private RecyclerView contact_number_recycleview;
    private RelativeLayout contacts_title_rl;
    List<BrandAllBean.DataBean.HotBrandsBean> mHotSortList;
    private List<BrandAllBean.DataBean.BrandListBean> mSortList;
    private String groupTitle = "群组";
    // headerview
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.contact_title_back)
    LinearLayout contactTitleBack;
    /**
     * initView must run before requeserver because the response callback uses adapter and hotflow,
     * which initView creates.
     */
    @Override
    protected void init() {
        initView();
        requeserver();
        setToolBarVisible(false);
    }

    /**
     * Gives the title bar a height of 50 dp and a top margin of calculheight(), so it sits below
     * the see-through status bar.
     */
    @Override
    protected void statuEdit() {
        /*
    	透明状态栏
         */
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,SystemUtils.dip2Px(this,50));
		params.setMargins(0,calculheight(),0,0);
		contacts_title_rl.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activity_hotadress;
    }
    protected void initView() {
        sideBar = (SideBar) findViewById(R.id.sidrbar1);
        contacts_title_rl= (RelativeLayout) findViewById(R.id.contacts_title_rl);


        // Inflated with no parent; its layout params come from the list once it is added as a
        // header.
        View view = getLayoutInflater().inflate(R.layout.hotaddress_headview, null);
        hotflow=(FlowLayout) view.findViewById(R.id.fl_hotcitys);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        // 导航父Item
        expandableListView_one = (ExpandableListView) findViewById(R.id.contact_expandableListView);
        adapter = new HotAddressExpandableListViewaAdapter(HotbrandsActivity.this,mSortList, HotbrandsActivity.this, expandableListView_one);
        // The header is added before setAdapter because older platform versions reject headers on
        // a ListView that already has an adapter.
        expandableListView_one.addHeaderView(view);
        expandableListView_one.setAdapter(adapter);
        // The lists start empty rather than null when nothing has been loaded yet.
        if (mSortList == null) {
            mSortList = new ArrayList<BrandAllBean.DataBean.BrandListBean>();
        }
        if (mHotSortList == null) {
            mHotSortList = new ArrayList<BrandAllBean.DataBean.HotBrandsBean>();
        }
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    expandableListView_one.setSelection(position);
                }
            }
        });
        // init characterParser
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator2();
        // The back area closes the screen and does not go to a different page.
        contactTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 没有网络的时候的子视图
    private View viewStub;

    /**
     * Each view is null-checked because the stub may never have been inflated; have_data is only
     * set visible when it is currently GONE.
     */
    private void hideDefault() {
        if (viewStub != null) {
            viewStub.setVisibility(View.GONE);
        }

        if (nodata_view != null) {
            nodata_view.setVisibility(View.GONE);
        }
        if (have_data != null && have_data.getVisibility() == View.GONE) {
            have_data.setVisibility(View.VISIBLE);
        }
    }
    /**
     * A ViewStub can be inflated only once, so later calls just make the inflated view visible
     * again. pic and hint are resource ids; the retry label is shown only when str is non-empty,
     * and its text is never set from str.
     */
    private void showDefaultView(int pic, int hint, String str) {
        // 添加没有网络的时候的子视图
        if (viewStub == null) {
            viewStub = ((ViewStub) findViewById(
                    R.id.app_activity_contacts_new_viewstub)).inflate();
            nodataTv.setOnClickListener((View.OnClickListener) this);
        } else {
            viewStub.setVisibility(View.VISIBLE);
        }
        nodataImg.setBackgroundResource(pic);
        nodataHint.setText(hint);
        if (TextUtils.isEmpty(str)) {
            nodataTv.setVisibility(View.GONE);
        } else {
            nodataTv.setVisibility(View.VISIBLE);
        }
        have_data.setVisibility(View.GONE);
        nodata_view.setVisibility(View.VISIBLE);
    }
    /**
     * Does nothing when there is no connection, so the placeholder stays on screen.
     */
    public void setNetWorkShow(){
        if (NetUtil.isNetworkConnected()){
            hideDefault();
            requeserver();
        }
    }
    /**
     * GET request to OpenPlatform/QueryAllBrand with no parameters and with the loading indicator
     * turned off.
     */
    private void requeserver(){
        final HashMap<String,String> map=new HashMap<>();
        RetrofitClinetImpl.getInstance(this).setRetrofitLoading(false)
                .newRetrofitClient().executeGet("OpenPlatform/QueryAllBrand", map,
                new CoreRetrofitClient.ResponseCallBack<BrandAllBean>() {
                    @Override
                    public void onSucceess(BrandAllBean resbeans) {
                        // A null response or null data leaves the screen as it is.
                        if (resbeans!=null&&resbeans.getData()!=null){
                            final List<BrandAllBean.DataBean.BrandListBean> beans = resbeans.getData().getBrandList();
                            List<BrandAllBean.DataBean.HotBrandsBean> hotrequestbeans = resbeans.getData().getHotBrands();
                            adapter.updateListView(beans);
                            sethotsize(hotrequestbeans);
                            // Expands each group so every brand is shown; with 3 letter groups
                            // this calls expandGroup(0), (1) and (2).
                            for(int i=0; i < beans.size(); i++) {
                                expandableListView_one.expandGroup(i);
                            }
                        }
                    }

                    // Failures are ignored, and whatever is already on screen stays.
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }
    /**
     * Builds the hot-brand tiles from the response. A null or empty list removes hotsiteflow from
     * contacts_result_ll instead, if that container exists.
     */
    private void sethotsize(List<BrandAllBean.DataBean.HotBrandsBean> hotrequestbeans) {
        // 填充
        if (null!=hotrequestbeans&&hotrequestbeans.size()!=0){
            // Clears earlier tiles so that a repeated request does not add the same brands twice.
            hotflow.removeAllViews();
            for (final BrandAllBean.DataBean.HotBrandsBean hotsite : hotrequestbeans)
            {
                // Each tile is 74 by 74 dp, with 14 dp side margins and an 8 dp top margin.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(SystemUtils.dip2Px(this,74), SystemUtils.dip2Px(this,74));
                linearParams.setMargins(SystemUtils.dip2Px(this,14),SystemUtils.dip2Px(this,8), SystemUtils.dip2Px(this,14), 0);
                LinearLayout view_hot= (LinearLayout) getLayoutInflater().inflate(R.layout.brand_hot_item,null);
                view_hot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The brand id is passed as a String (the +"" turns it into one), together
                        // with the name and logo URI.
                        startActivity(new Intent(HotbrandsActivity.this,CarSeriasActivity.class)
                        .putExtra("brandId",hotsite.getBrandId()+"")
                        .putExtra("brandname",hotsite.getBrandName())
                        .putExtra("imgfirsturl",hotsite.getLogoImageUri()));
                        // Closing here means that Back from the series screen does not return to
                        // this picker.
                        finish();
                    }
                });
                view_hot.setLayoutParams(linearParams);
                ImageView imageView=(ImageView)view_hot.findViewById(R.id.iv_hot_brand_item_img);
                TextView textView=(TextView) view_hot.findViewById(R.id.tv_hot_brand_item_name);
                ImageHelper.getInstance().load(hotsite.getLogoImageUri(),imageView);
                textView.setText(hotsite.getBrandName() );
                hotflow.addView(view_hot);
            }
        }else if (contacts_result_ll != null) {
            contacts_result_ll.removeView(hotsiteflow);
        }
    }
    TextView nodataTv;
    LinearLayout nodata_view;
    TextView nodataHint;
    ImageView nodataImg;
    View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int actionId, KeyEvent event) {
            if (actionId == KeyEvent.KEYCODE_ENTER) {
                // 隐藏输入法
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                return true;
            }
            return false;
        }

    };
}
