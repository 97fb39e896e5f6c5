/*
 * Lets the user pick a car brand, then a series, and in one mode a model, from server data shown
 * in stacked lists with sticky group headers, an alphabet side bar and a stored brand history.
 * init starts the brand request, and tapping a brand opens the drawer and requests its series. A
 * series tap either requests models (mtype 1) or posts an event and finishes the activity, and a
 * model tap posts an event and finishes. The brand click handlers set mBrandID, mBrandName,
 * brandCurrentPostion and brandPrePostion, which bindSeriesList and savePreviousSelect read later.
 * Per-brand series selections build up in allSelectInfo and brandSeriesCheck until
 * getAllSelectInfo flushes them.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.velvimex.core.base.activity.AbsBaseFragment;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.ViewHolder;
import com.velvimex.cypcloudcheck.basecomponents.utils.sharedpreferences.SharedPreferencesUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.BaseGridView;
import com.velvimex.cypcloudcheck.basecomponents.view.DrawerLayout;
import com.velvimex.cypcloudcheck.basecomponents.view.GloriousRecyclerView;
import com.velvimex.cypcloudcheck.basecomponents.view.SideBarLetter;
import com.velvimex.cypcloudcheck.basecomponents.view.library.StickyDecoration;
import com.velvimex.cypcloudcheck.basecomponents.view.library.listener.GroupListener;
import com.velvimex.cypcloudcheck.checks.adapter.BaseListAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.GatherBrandAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.GatherBrandSeriesAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.GatherBrandSeriesModelsAdapter;
import com.velvimex.cypcloudcheck.checks.bean.BrandBean;
import com.velvimex.cypcloudcheck.checks.bean.BrandInfo;
import com.velvimex.cypcloudcheck.checks.bean.BrandListInfo;
import com.velvimex.cypcloudcheck.checks.bean.BrandSeriesBean;
import com.velvimex.cypcloudcheck.checks.bean.ModelBean;
import com.velvimex.cypcloudcheck.checks.bean.ModelInfo;
import com.velvimex.cypcloudcheck.checks.bean.ModelsListInfo;
import com.velvimex.cypcloudcheck.checks.bean.RxBusLicenceEvent;
import com.velvimex.cypcloudcheck.checks.bean.SeriesBean;
import com.velvimex.cypcloudcheck.checks.bean.SeriesInfo;
import com.velvimex.cypcloudcheck.checks.bean.SeriesListInfo;
import com.velvimex.cypcloudcheck.checks.event.CloudCheckFilmDetectionEvent;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 功能：1、根据品牌选择车系、车型
 * 2、从历史品牌中选择
 */
@SuppressLint("ValidFragment")
public class BrandSeriesFragment extends AbsBaseFragment implements DrawerLayout.OnCloseListener {
    private static final String TAG = "BrandSeriesFragment";
    @BindView(R.id.gather_brand_series_drawer)
    DrawerLayout gather_brand_series_drawer;
    @BindView(R.id.gather_brand_lv)
    GloriousRecyclerView gather_brand_lv;
    @BindView(R.id.gather_brand_letter_sbl)
    SideBarLetter gather_brand_letter_sbl;
    @BindView(R.id.gather_brand_center_letter_tv)
    TextView gather_brand_center_letter_tv;
    /**
     * Wrapper taken from the brand RecyclerView after its adapter is set; refreshes of the brand
     * list go through it.
     */
    GloriousRecyclerView.GloriousAdapter mGloriousBrandAdapter;
    private GatherBrandAdapter mBrandAdapter;
    @BindView(R.id.gather_series_xrv)
    GloriousRecyclerView gather_series_xrv;
    @BindView(R.id.gather_brand_series_title_tv)
    TextView gather_brand_series_title_tv;
    GloriousRecyclerView.GloriousAdapter mGloriousSerieAdapter;
    @BindView(R.id.gatherModelXrv)
    GloriousRecyclerView gatherModelXrv;
    @BindView(R.id.gatherModelBackTv)
    TextView gatherModelBackTv;
    @BindView(R.id.Decoration)
    LinearLayout modelList;
    @BindView(R.id.gatherBrandModelTitleTv)
    TextView gatherBrandModelTitleTv;
    @BindView(R.id.rlThird)
    RelativeLayout rlThird;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    /**
     * Null-checked before each use in this class, since the shown code does not create it.
     */
    private HistoryBrandAdapter mHistoryBrandAdapter;
    private TextView gatherBrandHistoryTitleTv;
    private TextView gather_brand_unlimited_tv;
    private BaseGridView histroyBrands;

    /**
     * Set by the context constructor and overwritten in onAttach, so an instance made with the
     * no-arg constructor still gets a context before init runs.
     */
    private Context mContext;

    /**
     * Factory that passes the context through the constructor instead of waiting for onAttach.
     */
    public static BrandSeriesFragment getInstance(Context context){
        BrandSeriesFragment instance=new BrandSeriesFragment(context);
        return instance;
    }

    /**
     * Empty constructor, so the fragment can be built without arguments; mContext then comes only
     * from onAttach.
     */
    public BrandSeriesFragment(){}

    @SuppressLint("ValidFragment")
    public BrandSeriesFragment(Context mContext){this.mContext=mContext;}

    /**
     * A value of 1 makes a series tap open the model panel; any other value makes the series tap
     * post its event and close the activity.
     */
    public void settype(int type){mtype=type;}

    public void showNodatePage( boolean isshow){
        // Returns early when the views are not bound yet or have been released, because network
        // callbacks can arrive at either time.
        if(rlNodata==null || tvReload==null) return;

        if(isshow){
            rlNodata.setVisibility(View.VISIBLE);
            // The reload button simply repeats the brand request; a second failure shows this page
            // again.
            tvReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        requestBrandData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            rlNodata.setVisibility(View.GONE);
            // Hiding the page also disables the reload button, and the shown branch does not
            // enable it again.
            tvReload.setEnabled(false);
        }
    }

    private void requestBrandData() {
        try {
            // Sends no query parameters (the anonymous HashMap is empty) and passes false to
            // setRetrofitLoading, while the series and model requests pass true.
            RetrofitClinetImpl.getInstance(mContext).
                    setRetrofitLoading(false).
                    newRetrofitClient().getL(mContext.getString(R.string.get_brand_api),
                    new HashMap<String, String>() {
                    },
                    new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody result) {
                            try {
                                // The no-data page is hidden as soon as any response arrives,
                                // before the body is parsed.
                                showNodatePage(false);

                                // The body bytes are decoded with the platform default charset.
                                final String mlist_str = new String(result.bytes());
                                final BrandListInfo brandListInfo = new Gson().a(mlist_str, BrandListInfo.class);
                                // getBrandFormatData also refills mBrandFirstByteList, so the side
                                // bar letters must be set after this call and not before.
                                ArrayList<BrandBean> brandlist = getBrandFormatData(brandListInfo.getData());
                                if (brandlist != null && brandlist.size() > 0) {//构建集合
                                    initSideBarLetter(mBrandFirstByteList);
                                    bindBrandList(brandlist);
                                } else {
                                    // An empty or missing brand list still reaches bindBrandList,
                                    // so the drawer listener and adapter are set up either way.
                                    bindBrandList(null);
                                }

                            } catch (IOException | JsonParseException e) {
                                // Read or parse errors are only printed; the no-data page stays
                                // hidden in that case.
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onFailure(Throwable error) {
                            // A network failure shows the no-data page, so the user can retry
                            // through the reload button.
                            showNodatePage(true);
                            DialogUtils.showToast(mContext, "加载失败0");
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while the request is being built, and handles them the
            // same way as a failed response.
            e.printStackTrace();
            showNodatePage(true);
            DialogUtils.showToast(mContext, "加载失败1");
        }
    }

    private void initSideBarLetter(final ArrayList<String> mLetterList) {

        gather_brand_letter_sbl.setVisibility(View.VISIBLE);
        // Each group label from the brand response becomes one side bar letter, in response order.
        gather_brand_letter_sbl.setLetters(mLetterList.toArray(new String[mLetterList.size()]));
    }

    private void requestSeriesData(int brandId) {
        try {
            HashMap<String, String> param = new HashMap<>();
            // The brand id is sent as its decimal string, for example 12 becomes "12".
            param.put("brandId", brandId + "");
            RetrofitClinetImpl.getInstance(mContext)
                    .setRetrofitLoading(true)
                    .newRetrofitClient().getL(mContext.getString(R.string.get_brand_series_api),
                    param,
                    new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody result) {
                            Logger.d("BrandSeries--->");
                            try {
                                final String mlist_str = new String(result.bytes());
                                final SeriesListInfo seriesListInfo = new Gson().a(mlist_str, SeriesListInfo.class);
                                // The flattened list includes one title row per group, so its
                                // positions differ from the raw response.
                                ArrayList<SeriesBean> brandlist = getSeriesFormatData(seriesListInfo.getData());
                                bindSeriesList(brandlist);

                            } catch (IOException | JsonParseException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Throwable error) {
                            DialogUtils.showToast(mContext, "加载失败");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(mContext, "加载失败");
        }
    }

    private void requestModelsData(int seriesId) {
        try {
            HashMap<String, String> param = new HashMap<>();
            // The series id is sent as its decimal string under the key seriesId.
            param.put("seriesId", seriesId + "");
            RetrofitClinetImpl.getInstance(mContext)
                    .setRetrofitLoading(true)
                    .newRetrofitClient().getL(mContext.getString(R.string.get_brand_models_api),
                    param,
                    new CoreRetrofitClient.ResponseCallBack<ResponseBody>() {
                        @Override
                        public void onSucceess(ResponseBody result) {
                            Logger.d("BrandSeriesmodels--->");
                            try {
                                final String mlist_str = new String(result.bytes());
                                final ModelsListInfo modelsListInfo = new Gson().a(mlist_str, ModelsListInfo.class);
                                // The flattened model list holds one title row before each group's
                                // models.
                                ArrayList<ModelBean> brandlist = getModelsFormatData(modelsListInfo.getData());
                                bindModelList(brandlist);

                            } catch (IOException | JsonParseException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Throwable error) {
                            DialogUtils.showToast(mContext, "加载失败");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(mContext, "加载失败");
        }
    }

    /**
     * Flattens the grouped brand response into one list without title rows, since the brand
     * headers come from StickyDecoration using each bean's first letter. Each group label goes
     * into mBrandFirstByteList in the same order. Example: group "A" with two brands and group "B"
     * with one gives letters [A, B] and three beans. A null or empty input returns null, not an
     * empty list, and the letter list is then left as it was.
     */
    private ArrayList<BrandBean> getBrandFormatData(ArrayList<BrandInfo> list) {
        ArrayList<BrandBean> brandlist = new ArrayList<>();
        if (list != null && list.size() > 0) {//构建集合
            mBrandFirstByteList.clear();
            for (int i = 0; i < list.size(); i++) {
                BrandInfo brandInfo = list.get(i);
                mBrandFirstByteList.add(brandInfo.getLabel());
                List<BrandBean> mbrandbeans = brandInfo.getOptions();
                String brandName = brandInfo.getLabel();
                for (int k = 0; k < mbrandbeans.size(); k++) {
                    BrandBean bean = mbrandbeans.get(k);
                    brandlist.add(bean);
                }
            }
        } else {
            brandlist = null;
        }
        return brandlist;
    }

    /**
     * Flattens grouped series into one list with a title bean before each group. Each option bean
     * is stamped with the group label as its manufacturer name and marked as not a title, which
     * changes the parsed beans in place. Example: group X with s1 and s2 plus group Y with s3
     * gives [titleX, s1, s2, titleY, s3], five entries. An empty or null input returns an empty
     * list.
     */
    private ArrayList<SeriesBean> getSeriesFormatData(ArrayList<SeriesInfo> list) {
        ArrayList<SeriesBean> serieslist = new ArrayList<>();
        if (list != null && list.size() > 0) {//构建集合
            for (int i = 0; i < list.size(); i++) {
                SeriesInfo seriesInfo = list.get(i);
                List<SeriesBean> mSeriesbeans = seriesInfo.getOptions();
                String seriesname = seriesInfo.getLabel();

                // The title row carries the group label in its sub series name field, so the
                // adapter can show it as a heading.
                SeriesBean titleBean = new SeriesBean();
                titleBean.istitle = true;
                titleBean.setSubSeriesNameCH(seriesname);
                serieslist.add(titleBean);

                for (int k = 0; k < mSeriesbeans.size(); k++) {
                    SeriesBean bean = mSeriesbeans.get(k);
                    bean.setManufacturerName(seriesname);
                    bean.istitle = false;
                    serieslist.add(bean);
                }
            }
        }
        return serieslist;
    }

    /**
     * Builds the model list the same way as the series list: a title bean holding the group label
     * as its model name, then that group's models stamped with the label as manufacturer name.
     * Unlike the series version, the option beans keep the istitle value they were parsed with. An
     * empty or null input returns an empty list.
     */
    private ArrayList<ModelBean> getModelsFormatData(ArrayList<ModelInfo> list) {
        ArrayList<ModelBean> modelslist = new ArrayList<>();
        if (list != null && list.size() > 0) {//构建集合
            for (int i = 0; i < list.size(); i++) {
                ModelInfo modelInfo = list.get(i);
                List<ModelBean> mSeriesbeans = modelInfo.getOptions();
                String modelsname = modelInfo.getLabel();

                ModelBean titleBean = new ModelBean();
                titleBean.istitle = true;
                titleBean.setModelName(modelsname);
                modelslist.add(titleBean);
                for (int k = 0; k < mSeriesbeans.size(); k++) {
                    ModelBean bean = mSeriesbeans.get(k);
                    bean.setManufacturerName(modelsname);
                    modelslist.add(bean);
                }
            }
        }
        return modelslist;
    }

    /**
     * The flattened brand list last bound; brand index lookups fall back to it when given a null
     * list.
     */
    private List<BrandBean> mBrandList;
    /**
     * Id and name of the brand whose series are being requested or shown; set by a tap in the
     * brand list or the history grid.
     */
    private int mBrandID;
    private String mBrandName;
    private GatherBrandSeriesAdapter mBrandSeriesAdapter;
    /**
     * Kept so the previous decoration can be removed from its list before a new one is built for
     * fresh data.
     */
    StickyDecoration Decoration, seriesDecoration;

    /**
     * Stores the list and registers this fragment as the drawer's close listener. It then builds a
     * sticky decoration that groups rows by first letter and sets the layout manager, adapter,
     * click handler and scroll handler on the brand list.
     */
    private void bindBrandList(final List<BrandBean> beanList) {

        mBrandList = beanList;
        gather_brand_series_drawer.setOnCloseListener(this);
        StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Positions outside the list return null, so the decoration draws no
                        // header for them.
                        if (beanList.size() > position && position > -1) {
                            return beanList.get(position).getFirstLetter();
                        }
                        return null;
                    }

                    @Override
                    public View getGroupView(int position) {
                        return null;
                    }
                })
                //背景颜色
                .setGroupBackground(Color.parseColor("#F2F2F2"))
                //高度dp
                .setGroupHeight(DeviceUtils.dp2px(getActivity(), 28))
                //分割线颜色
                .setDivideColor(Color.parseColor("#D9D9D9"))
                //分割线高度dp
                .setDivideHeight(DeviceUtils.dp2px(0.5f))
                //分割线靠左距离dp
                .setDivideLeft(DeviceUtils.dp2px(getActivity(), 60))
                //字体颜色
                .setGroupTextColor(Color.BLACK)
                //字体大小dp
                .setGroupTextSize(DeviceUtils.dp2px(getActivity(), 12))
                //字体靠左距离dp
                .setTextSideMargin(DeviceUtils.dp2px(getActivity(), 16))

                .setHeaderCount(0)//添加的header个数
                .build();

        // Kept in a field because the side bar letter handler scrolls the brand list through it.
        mBrandLinearLayoutManager = new LinearLayoutManager(mContext);
        gather_brand_lv.setLayoutManager(mBrandLinearLayoutManager);
        gather_brand_lv.addItemDecoration(decoration);
        mBrandAdapter = new GatherBrandAdapter(getActivity(), beanList);
        mBrandAdapter.setOnItemClickListener(new GatherBrandAdapter.OnItemClickListener() {
            @Override
            public void onClick(int postion, int beforePostion) {

                // Brand id, name and both positions are stored before the series request, because
                // bindSeriesList reads them when the response comes back. brandPrePostion lets it
                // save the selections of the previously shown brand.
                mBrandID = beanList.get(postion).getBrandId();
                mBrandName = beanList.get(postion).getChineseName();

                brandCurrentPostion = postion;
                brandPrePostion = beforePostion;

                if (!gather_brand_series_drawer.isShown())  gather_brand_series_drawer.openDrawer();
                // Hides the model panel, so models from an earlier series are not shown over the
                // new brand's series.
                rlThird.setVisibility(View.GONE);

                requestSeriesData(mBrandID);
            }
        });

        gather_brand_lv.setAdapter(mBrandAdapter);
        gather_brand_lv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical scroll of the brand list closes an open series drawer; a purely
                // horizontal scroll leaves it open.
                if (Math.abs(dy) > 0 && gather_brand_series_drawer.isShown()) {
                    gather_brand_series_drawer.closeDrawer();
                }
            }
        });
        mGloriousBrandAdapter = gather_brand_lv.getGloriousAdapter();
    }

    private GatherBrandSeriesModelsAdapter mModelsAdapter;
    private List<ModelBean> mModelsList;
    private LinearLayoutManager mBrandLinearLayoutManager;

    /**
     * Shows the series of the brand in mBrandID in the drawer and restores that brand's saved
     * checks. The series adapter still holds the previous brand at this point, so saving must
     * happen before setData replaces it.
     */
    private void bindSeriesList(final List<SeriesBean> beanList) {
        mSeriesList = beanList;

        gather_brand_series_title_tv.setText(mBrandName);

        // Runs only when a different brand was tapped after an earlier one. Example: tapping the
        // brand at 3 and then the one at 7 gives current 7 and previous 3, so brand 3's checked
        // series are saved; tapping 3 twice saves nothing.
        if (brandCurrentPostion != brandPrePostion && brandPrePostion > -1) {
            savePreviousSelect(false);
        }
        if (seriesDecoration != null) gather_series_xrv.removeItemDecoration(seriesDecoration);

        seriesDecoration = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                if (beanList.size() > position) {
                    // Series rows are grouped by the manufacturer name that getSeriesFormatData
                    // copies from each group label.
                    return beanList.get(position).getManufacturerName();
                }
                return null;
            }

            @Override
            public View getGroupView(int position) {
                return null;
            }
        })
                //背景颜色 F2F2F2
                .setGroupBackground(Color.parseColor("#F2F2F2"))
                //高度dp
                .setGroupHeight(DeviceUtils.dp2px(getActivity(), 49))
                //分割线颜色
                .setDivideColor(Color.parseColor("#D9D9D9"))
                //分割线高度dp
                .setDivideHeight(DeviceUtils.dp2px(0.5f))
                //分割线靠左距离dp
                .setDivideLeft(DeviceUtils.dp2px(getActivity(), 10))
                //字体颜色 666666
                .setGroupTextColor(Color.parseColor("#666666"))
                //字体大小dp
                .setGroupTextSize(DeviceUtils.dp2px(getActivity(), 12))
                //字体靠左距离dp
                .setTextSideMargin(DeviceUtils.dp2px(getActivity(), 10))
                .build();
        // The adapter and its click handler are created on the first bind only; later binds reuse
        // them through setData.
        if (mBrandSeriesAdapter == null) {

            gather_series_xrv.setLayoutManager(new LinearLayoutManager(mContext));
            mBrandSeriesAdapter = new GatherBrandSeriesAdapter(getActivity(), beanList, mBrandID, mBrandName);
            mBrandSeriesAdapter.setOnItemClickListener(new GatherBrandSeriesAdapter.OnItemClickListener() {
                @Override
                public void onClick(int postion) {
                    // Reads mSeriesList instead of the captured beanList, because this handler is
                    // created once and must see the list from the latest bind.
                    SeriesBean seriesBean = mSeriesList.get(postion);

                    mseriasName = seriesBean.getMainSeriesNameCH();

                    // In type 1 the model panel opens and models are requested by main series id;
                    // otherwise event code 31012 carries the sub series name and id with the
                    // brand, then the activity closes.
                    if (mtype == 1) {
                        rlThird.setVisibility(View.VISIBLE);
                        requestModelsData(seriesBean.getMainSeriesId());
                    } else {
                        CloudCheckFilmDetectionEvent eventSeries = new CloudCheckFilmDetectionEvent
                                (31012, seriesBean.getSubSeriesNameCH(), seriesBean.getSubSeriesId(), seriesBean.getBrandId(), seriesBean.getBrandName());
                        RxBus2.get().post(eventSeries);
                        getActivity().finish();
                    }
                }
            });
            gather_series_xrv.setAdapter(mBrandSeriesAdapter);
            mGloriousSerieAdapter = gather_series_xrv.getGloriousAdapter();
        } else {
            // With no saved checks at all, null is passed; otherwise the map lookup also yields
            // null for a brand that has none saved.
            if (brandSeriesCheck.size() == 0) {
                mBrandSeriesAdapter.setData(beanList, null, mBrandID, mBrandName);
            } else {
                mBrandSeriesAdapter.setData(beanList, brandSeriesCheck.get(mBrandID), mBrandID, mBrandName);
            }

            if (mGloriousSerieAdapter != null)
                mGloriousSerieAdapter.notifyDataSetChanged();
        }

        // Checks the series saved in allSelectInfo for this brand, after setData has installed the
        // new list.
        setSeriesCheck(mBrandID);
    }


    /**
     * Shows the models of the tapped series in the third panel under the series name stored at tap
     * time. The adapter is created on the first bind and given new data afterwards.
     */
    private void bindModelList(final List<ModelBean> beanList) {
        mModelsList = beanList;
        gatherBrandModelTitleTv.setText(mseriasName);

        if (Decoration != null) gatherModelXrv.removeItemDecoration(Decoration);

        Decoration = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                if (beanList.size() > position) {
                    String userAddress = beanList.get(position).getManufacturerName();
                    return userAddress;
                }
                return null;
            }

            @Override
            public View getGroupView(int position) {
                return null;
            }
        })
                //背景颜色 F2F2F2
                .setGroupBackground(Color.parseColor("#F2F2F2"))
                //高度dp
                .setGroupHeight(DeviceUtils.dp2px(getActivity(), 28))
                //分割线颜色
                .setDivideColor(Color.parseColor("#D9D9D9"))
                //分割线高度dp
                .setDivideHeight(DeviceUtils.dp2px(0.5f))
                //分割线靠左距离dp
                .setDivideLeft(DeviceUtils.dp2px(getActivity(), 10))
                //字体颜色 666666
                .setGroupTextColor(Color.parseColor("#666666"))
                //字体大小dp
                .setGroupTextSize(DeviceUtils.dp2px(getActivity(), 12))
                //字体靠左距离dp
                .setTextSideMargin(DeviceUtils.dp2px(getActivity(), 10))
                .build();

        if (mModelsAdapter == null) {

            gatherModelXrv.setLayoutManager(new LinearLayoutManager(mContext));
            mModelsAdapter = new GatherBrandSeriesModelsAdapter(getActivity(), beanList, 23, "");
            mModelsAdapter.setOnItemClickListener(new GatherBrandSeriesModelsAdapter.OnItemClickListener() {
                @Override
                public void onClick(int postion) {
                    // Uses mModelsList for the same reason as the series handler: the listener is
                    // created once and must read the latest list.
                    ModelBean modelBean = mModelsList.get(postion);
                    // Posts event code 31011 with the model id and name, then closes the hosting
                    // activity.
                    RxBusLicenceEvent mbus = new RxBusLicenceEvent(31011
                            , modelBean.getCarModelId(), modelBean.getModelName());
                    RxBus2.get().post(mbus);
                   getActivity().finish();
                }

            });
            gatherModelXrv.setAdapter(mModelsAdapter);

        } else {

            mModelsAdapter.setData(beanList);

            if (mModelsAdapter != null)
                mModelsAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Group labels from the last brand response, in response order; refilled by getBrandFormatData
     * and shown by the side bar.
     */
    private ArrayList<String> mBrandFirstByteList = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_gather_brand_series;
    }

    Unbinder unbinder;
    private String mseriasName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any context passed to the constructor with the one the fragment is attached to.
        this.mContext = context;
    }

    @Override
    protected void init(Bundle bundle, View contentView) {

        ButterKnife.bind(this, contentView);
        setFragmentStatus(3);
        gather_brand_letter_sbl.setLetterColor(R.color.color_538eeb);
        requestBrandData();
        gather_brand_letter_sbl.setTextView(gather_brand_center_letter_tv);
        gather_brand_letter_sbl.setOnTouchingLetterChangedListener(new SideBarLetter.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (TextUtils.isEmpty(s) || s.length() <= 0) {
                    return;
                }
                // Stays 0 when the brand adapter is not built yet, which then scrolls to item 1.
                int position = 0;
                if (mBrandAdapter != null)
                    position = mBrandAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    if (mBrandLinearLayoutManager != null) {
                        // Scrolls one past the section position, so a section found at 5 puts item
                        // 6 at the top.
                        mBrandLinearLayoutManager.scrollToPositionWithOffset(position + 1, 0);
                    }
                } else if (mBrandLinearLayoutManager != null) {
                    // For a letter with no section, "*" scrolls item 0 up by the first child's
                    // height less 72dp, and any other letter scrolls to the top. This needs at
                    // least one laid-out child.
                    int fristView_height = gather_brand_lv.getChildAt(0).getHeight() - DeviceUtils.dp2px(72f);
                    if (s.equals("*")) {
                        mBrandLinearLayoutManager.scrollToPositionWithOffset(0, -fristView_height);
                    } else {
                        mBrandLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                    }
                }
            }
        });
    }


    /**
     * Linear search by brand id that returns the first matching index or -1; a null list falls
     * back to mBrandList.
     */
    private int elementBrandIndex(List<BrandBean> mList, int brandId) {
        if (mList == null) mList = mBrandList;

        for (int i = 0; i < mList.size(); i++) {
            BrandBean brandBean = mList.get(i);
            if (brandId == brandBean.getBrandId()) return i;
        }
        return -1;
    }

    /**
     * Defaults to 0, so a series tap posts its event unless settype(1) was called.
     */
    int mtype = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // This Unbinder is kept so onDestroyView can release the views bound here.
        unbinder = ButterKnife.bind(this, v);

        // The back label only hides the model panel; the drawer and series list stay as they are.
        gatherModelBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//关闭三级页面
                rlThird.setVisibility(View.GONE);
            }
        });

        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, so callbacks arriving later see null view fields, which
        // showNodatePage guards against.
        unbinder.unbind();
    }

    /**
     * Series list from the latest bind, including title rows; series clicks and index lookups read
     * it.
     */
    private List<SeriesBean> mSeriesList;
    /**
     * One entry per brand that has checked series, each holding the brand id, name and chosen
     * series. setAllSelectInfo may swap in a caller's list.
     */
    private List<BrandSeriesBean> allSelectInfo = new ArrayList<>();
    /**
     * Maps a brand id to a copy of the series adapter's selected positions, which is fed back to
     * setData when that brand is shown again.
     */
    private HashMap<Integer, SparseBooleanArray> brandSeriesCheck = new HashMap<>();

    /**
     * Marks every brand saved in allSelectInfo as checked in the brand list, and also in the
     * history grid when a history list exists, then refreshes the brand list.
     */
    private void setBrandCheck() {//品牌的选择

        if (allSelectInfo == null || allSelectInfo.size() <= 0) return;
        for (int i = 0; i < allSelectInfo.size(); i++) {
            BrandSeriesBean brandCheck = allSelectInfo.get(i);
            int index = elementBrandIndex(mBrandList, brandCheck.BrandID);
            mBrandAdapter.setItemChecked(index, true);
            if (!(mBrandhistoryList == null || mBrandhistoryList.size() <= 0)) {//历史品牌
                int historyIndex = elementBrandIndex(mBrandhistoryList, brandCheck.BrandID);
                if (historyIndex > -1) {
                    mSparseBrandHistroy.put(historyIndex, true);
                }
                if (mHistoryBrandAdapter != null) mHistoryBrandAdapter.notifyDataSetChanged();
            }
        }
        mGloriousBrandAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when no selections are saved, not even a refresh. Otherwise, for the entry
     * whose brand id matches, each saved series id is looked up in mSeriesList and that row is
     * checked.
     */
    private void setSeriesCheck(int branch_id) {

        if (allSelectInfo == null || allSelectInfo.size() <= 0) return;
        for (int i = 0; i < allSelectInfo.size(); i++) {
            BrandSeriesBean brandCheck = allSelectInfo.get(i);
            if (branch_id == brandCheck.BrandID) {//符合当前品牌

                List<BrandSeriesBean.SeriesBean> seriesBeans = brandCheck.SeriesList;
                if (seriesBeans != null && seriesBeans.size() > 0) {
                    for (int j = 0; j < seriesBeans.size(); j++) {//按照索引值填入
                        BrandSeriesBean.SeriesBean index_series = seriesBeans.get(j);
                        int index = elementSeriesIndex(mSeriesList, index_series.SeriesID);
                        mBrandSeriesAdapter.setItemChecked(index, true);
                    }
                }
            }
        }

        mGloriousSerieAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first index whose sub series id equals subId, or -1.
     */
    private int elementSeriesIndex(List<SeriesBean> mSubSeriesList, int subId) {

        if (mSubSeriesList != null) mSubSeriesList = mSeriesList;

        for (int i = 0; i < mSubSeriesList.size(); i++) {
            SeriesBean subBean = mSubSeriesList.get(i);
            if (subId == subBean.getSubSeriesId()) return i;
        }
        return -1;
    }

    /**
     * Saves or clears the series selections of the brand the series adapter currently holds. If
     * that brand has checked series, their positions are copied into brandSeriesCheck and its
     * allSelectInfo entry is replaced. If nothing is checked, its saved data is dropped and its
     * brand row and history entry are unchecked.
     */
    private void savePreviousSelect(boolean isSave) {//为汇总也服务

        // Read before any changes and passed to updateState at the end.
        SparseBooleanArray selectedBrandPositions = mBrandAdapter.getSelectedBrandPositions();

        if (mBrandSeriesAdapter != null) {

            HashMap<Integer, SeriesBean> mSeriesCheckedMap = mBrandSeriesAdapter.getSeriesCheckedMap();
            // The brand id comes from the series adapter, not mBrandID, because by this point
            // mBrandID may already point to the newly tapped brand.
            int branch_id = mBrandSeriesAdapter.getBrandId();
            if (mSeriesCheckedMap != null && mSeriesCheckedMap.size() != 0) {

                //合并品牌车系选择的
                brandSeriesCheck.put(branch_id, mBrandSeriesAdapter.getSelectedPositions().clone());

            // A new bean is built on every save. Any earlier entry for the same brand is removed
            // first, so the brand keeps only its latest series selection.
            BrandSeriesBean brandSeriesBean = new BrandSeriesBean();
            // The bean is filled only when a brand has been tapped; otherwise the empty bean is
            // still added.
            if (brandCurrentPostion > -1) {
                int oldIndex = elementIndex(allSelectInfo, branch_id);
                if (oldIndex > -1) {
                    allSelectInfo.remove(oldIndex);
                }
                brandSeriesBean.BrandID = branch_id;
                brandSeriesBean.Brand = mBrandSeriesAdapter.getBrandName();

                //将上次选中车系号汇总
                ArrayList<BrandSeriesBean.SeriesBean> selectSeriesInfo = new ArrayList<>();
                // Entries follow the key order of the adapter's HashMap, not the order of the rows
                // on screen.
                for (Integer task_id :
                        mSeriesCheckedMap.keySet()) {
                    SeriesBean seriesBean = mSeriesCheckedMap.get(task_id);
                    selectSeriesInfo.add(new BrandSeriesBean().new SeriesBean(seriesBean.getSubSeriesId(), seriesBean.getSubSeriesNameCH()));
                }
                brandSeriesBean.SeriesList = selectSeriesInfo;
            }

                if (!allSelectInfo.contains(brandSeriesBean)) {
                    allSelectInfo.add(brandSeriesBean);
                }

            } else {

                //从上次选择记录中移除当前品牌车系
                int removeIndex = elementIndex(allSelectInfo, branch_id);
                // A brand with no checked series loses its saved entry, so it is left out of the
                // final result.
                if (removeIndex > -1) {
                    allSelectInfo.remove(removeIndex);
                }

                brandSeriesCheck.remove(branch_id);

                //设置当前品牌属性
                if (isSave) {
                    mBrandAdapter.setItemChecked(brandCurrentPostion, false);
                } else if (brandPrePostion > -1) {
                    mBrandAdapter.setItemChecked(brandPrePostion, false);
                }

                //历史品牌取消选择
                int index = elementBrandIndex(mBrandhistoryList, branch_id);
                mSparseBrandHistroy.put(index, false);
                if (mHistoryBrandAdapter != null) {
                    mHistoryBrandAdapter.notifyDataSetChanged();
                }


            }

        } else {
            //取消当前品牌的选中
            mBrandAdapter.setItemChecked(brandCurrentPostion, false);
        }

        mBrandAdapter.updateState(selectedBrandPositions);

        if (mGloriousBrandAdapter != null) mGloriousBrandAdapter.notifyDataSetChanged();

    }


    /**
     * Returns the index of the first saved entry for the given brand id, or -1.
     */
    private int elementIndex(List<BrandSeriesBean> mList, int selectId) {

        for (int i = 0; i < mList.size(); i++) {
            BrandSeriesBean brandSeries = mList.get(i);
            if (selectId == brandSeries.BrandID) return i;
        }
        return -1;
    }

    /**
     * Key 0 set to true means the "no brand limit" choice is active; a history tap clears it and
     * getAllSelectInfo then returns a single placeholder.
     */
    SparseBooleanArray mBrandUnlimited = new SparseBooleanArray();
    /**
     * Both are -1 until a brand is tapped; getAllSelectInfo returns null while the current one is
     * still -1.
     */
    private int brandCurrentPostion = -1;
    private int brandPrePostion = -1;

    //历史品牌的选中状态
    SparseBooleanArray mSparseBrandHistroy = new SparseBooleanArray();

    /**
     * Adds each saved brand to the stored history, looking up its name, logo and id in mBrandList.
     * Entries with brand id 0 are skipped, as are ids not found in the current list.
     */
    public void saveData(){
        if (allSelectInfo != null && allSelectInfo.size() > 0) {
            for (BrandSeriesBean brandSeries :
                    allSelectInfo) {
                int branchid = brandSeries.BrandID;
                if (branchid==0){
                    continue;
                }
                int index = elementBrandIndex(mBrandList, branchid);
                if (index > -1) {
                    BrandBean brandBean = mBrandList.get(index);
                    if (brandBean != null)
                        saveHistoryBrand(brandBean.getChineseName(), brandBean.getLogoImageUri(), brandBean.getBrandId() + "");
                }

            }
        }
    }
    /**
     * Returns one of three results. With the unlimited flag set, it returns a single entry with
     * brand id 0 and no series. With brands loaded and one tapped, it saves the current brand,
     * writes history, copies the entries out and clears allSelectInfo. Otherwise it returns null.
     */
    public List<BrandSeriesBean> getAllSelectInfo() {

        List<BrandSeriesBean> result = new ArrayList<>();

        if (mBrandUnlimited.get(0)) {//选择的只是不限
            result.clear();
            BrandSeriesBean brandSeriesBean = new BrandSeriesBean();
            brandSeriesBean.BrandID=0;
            brandSeriesBean.Brand="不限品牌";
            brandSeriesBean.SeriesList=new ArrayList<>();
            result.add(brandSeriesBean);
            return result;
        }

        if (mBrandList != null && brandCurrentPostion != -1) {

            savePreviousSelect(true);
            // Runs after savePreviousSelect(true) so the brand just edited is written to history
            // too.
            saveData();

            for (int i = 0; i < allSelectInfo.size(); i++) {
                result.add(allSelectInfo.get(i));
            }
            // Clearing after copying means the returned list stays intact while the stored
            // selections start empty.
            allSelectInfo.clear();
            return result;
        }
        return null;
    }

    public void setAllSelectInfo(List<BrandSeriesBean> allSelectInfo) {
        // Stores the caller's list itself, so later saves and the clear in getAllSelectInfo act on
        // that same list.
        this.allSelectInfo = allSelectInfo;
    }

    /**
     * 历史品牌
     */
    private ArrayList<BrandBean> mBrandhistoryList;

    /**
     * 读取存储的历史品牌，最新的在前
     *
     * @return 存储的历史品牌
     */
    private ArrayList<BrandBean> getHistoryBrand() {
        // Entries are stored oldest first under the key brand_histroy; a missing or empty store
        // returns null, not an empty list.
        List<String> jsonHistory = (List<String>) SharedPreferencesUtils.readObject(mContext, "brand_histroy");
        if (jsonHistory == null || jsonHistory.size() < 1)
            return null;
        // Reverses the list read from storage in place, so the newest entry comes first.
        Collections.reverse(jsonHistory); // 倒序排列

        ArrayList<BrandBean> result = new ArrayList<>();
        for (int i = 0; i < jsonHistory.size(); i++) {
            // Each entry is "name,logo,id". Entries with fewer than three parts are skipped, and
            // parts after the third are ignored. Example: "N,u,12" gives name N, logo u and id 12;
            // a non-numeric id throws NumberFormatException.
            String[] brandInfo = jsonHistory.get(i).split(",");
            if (brandInfo.length > 2) {
                BrandBean bean = new BrandBean();
                bean.setChineseName(brandInfo[0]);
                bean.setLogoImageUri(brandInfo[1]);
                bean.setBrandId(Integer.parseInt(brandInfo[2]));
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * 保存品牌信息
     *
     * @param b    品牌名
     * @param url  icon Url
     * @param join 品牌ID
     */
    private void saveHistoryBrand(String b, String url, String join) {

        // Adds a brand to the stored history, which holds at most ten entries with the newest
        // last. A brand already present is moved to the end instead of being added twice.
        List<String> jsonHistory = (List<String>) SharedPreferencesUtils.readObject(mContext, "brand_histroy");
        List<String> histories = null;
        if (jsonHistory == null || jsonHistory.size() < 1) {
            histories = new ArrayList<>();
        } else {
            histories = jsonHistory;
        }

        // 品牌名、图标和品牌ID拼接
        String brandJoin = b + "," + url + "," + join;
        // The match ignores case, because contains compares with equalsIgnoreCase.
        if (!contains(brandJoin.toLowerCase(), histories)) {
            // With ten entries stored, the oldest at index 0 is dropped before the new one is
            // added, so the size stays at ten.
            if (histories.size() >= 10) {
                histories.remove(0);
            }
            histories.add(brandJoin.trim());
        } else {//移除再添加
            // Removing and adding again moves an existing entry to the newest end; remove needs an
            // exact string match.
            histories.remove(brandJoin.trim());
            histories.add(brandJoin.trim());
        }
        SharedPreferencesUtils.saveObject(mContext, "brand_histroy", histories);

    }

    /**
     * 比较历史集合中是否存在当前品牌
     *
     * @param mjoinValue  join值
     * @param histoxyJsom 历史集合
     * @return 结果
     */
    private boolean contains(String mjoinValue, List<String> histoxyJsom) {

        // A null list or null value counts as not found.
        if (histoxyJsom == null || mjoinValue == null) return false;
        boolean result = false;
        for (String box : histoxyJsom) {
            if (mjoinValue.equalsIgnoreCase(box)) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void onClose() { }

    /**
     * 历史品牌适配器
     */
    private class HistoryBrandAdapter extends BaseListAdapter<BrandBean> {

        HistoryBrandAdapter(final List<BrandBean> list, Context context) {
            super(list, context);

        }

        @Override
        protected View inflateView(final int position, View view, ViewGroup parent) {
            // Reuses the recycled view when there is one and inflates the item layout only
            // otherwise.
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.item_gathe_car_history, null);
            }

            final TextView uiName = ViewHolder.get(view, R.id.txt_hot_brands_name);
            ImageView brand_icon = ViewHolder.get(view, R.id.imv_hot_brand_icon);

            final BrandBean info = getItem(position);
            if (info != null) {
                uiName.setText(info.getChineseName());
                Glide.a(getActivity()).a(info.getLogoImageUri()).a(brand_icon);
                final int branchid = info.getBrandId();

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // mDrawerShow is set to true only here and is never set back to false in
                        // this class, so after the drawer has been opened once, later taps cannot
                        // deselect an item.
                        if (!gather_brand_series_drawer.isShown()) {
                            gather_brand_series_drawer.openDrawer();
                            mDrawerShow = true;
                        }

                        // Picking a history brand cancels the unlimited choice and resets that
                        // label's colour.
                        if (mBrandUnlimited.get(0)) {
                            mBrandUnlimited.put(0, false);
                            gather_brand_unlimited_tv.setTextColor(ContextCompat.getColor(BrandSeriesFragment.this.mContext, R.color.black));//取消不限品牌的选中
                        }

                        int index = -1;
                        if (mBrandAdapter != null) {
                            // The brand's index in the main list becomes the current position, or
                            // -1 when the brand is missing. brandPrePostion is not updated here,
                            // unlike a tap in the main list.
                            index = elementBrandIndex(mBrandList, branchid);
                            brandCurrentPostion = index;
                            mBrandAdapter.setItemChecked(index, true);
                        }

                        if (!mSparseBrandHistroy.get(position)) {//选择
                            mSparseBrandHistroy.put(position, true);
                            uiName.setTextColor(ContextCompat.getColor(mContext, R.color.cloudcheck_yellow));
                        } else {
                            // Deselects only when this tap did not open the drawer; for example, a
                            // second tap on a selected item while the drawer is already open and
                            // mDrawerShow is still false.
                            if (!mDrawerShow) {
                                mSparseBrandHistroy.put(position, false);
                                uiName.setTextColor(ContextCompat.getColor(mContext, R.color.black));//变为没选择
                            }
                        }
                        mBrandID = info.getBrandId();
                        mBrandName = info.getChineseName();
                        // Keeps the main list's check in step with the history item's new state.
                        mBrandAdapter.setItemChecked(index, mSparseBrandHistroy.get(position));
                        mGloriousBrandAdapter.notifyDataSetChanged();
                        if (mHistoryBrandAdapter != null) {
                            mHistoryBrandAdapter.notifyDataSetChanged();
                        }
                        // Series are requested with the history bean's id, so bindSeriesList uses
                        // the mBrandID and mBrandName set just above.
                        requestSeriesData(branchid);
                    }
                });

                //按选中状态设置文字颜色
                if (mSparseBrandHistroy.get(position)) {
                    uiName.setTextColor(ContextCompat.getColor(BrandSeriesFragment.this.mContext, R.color.cloudcheck_yellow));
                } else {
                    uiName.setTextColor(ContextCompat.getColor(BrandSeriesFragment.this.mContext, R.color.black));
                }

            }
            return view;
        }
    }

    /**
     * Becomes true when a history tap opens the drawer; while true, tapping a selected history
     * item keeps it selected.
     */
    private boolean mDrawerShow = false;

}
