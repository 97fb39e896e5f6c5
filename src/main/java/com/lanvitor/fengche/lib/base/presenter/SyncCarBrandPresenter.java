/*
 * Drives a three-step car picker (brand, then series, then model), loading each level through the
 * platform-scoped BrandApi and showing it in adapters and lists taken from the hosting view. The
 * constructor binds to the context, pulls views and adapters from it, and reads the platform name;
 * doLoadBrand fills the brand list, and selectBrand and selectSeries load the next level and slide
 * its list in. selectOver returns the chosen brand to the caller and finishes the activity. The
 * earlier brand and series codes are read when responses arrive, so setPreInfos must run before
 * those loads for the lists to scroll back to them.
 */
package com.lanvitor.fengche.lib.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.SyncCarBrandAdapter;
import com.lanvitor.fengche.lib.base.adapter.SyncCarModelAdapter;
import com.lanvitor.fengche.lib.base.adapter.SyncCarSeriesAdapter;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.event.BrandEvent;
import com.lanvitor.fengche.lib.base.event.RefreshCurBrandEvent;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.event.SeriesEvent;
import com.lanvitor.fengche.lib.base.interfaces.base.ISyncCarBrand;
import com.lanvitor.fengche.lib.base.model.Brand;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.base.service.BrandApi;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Instrumented
public class SyncCarBrandPresenter implements ISyncCarBrand.Presenter {

    private int mEnterCode;//页面来源code

    /**
     * The same object as mView; it is also cast to Activity for the intent, the result and
     * finishing.
     */
    private Context mContext;
    private final ISyncCarBrand.View mView;

    /**
     * First letter to the position of the first brand with that letter, used by the index bar;
     * letters are only added when absent.
     */
    private Map<Character, Integer> mIndex = new ArrayMap<>(27);
    /**
     * Brand code to its position in the latest brand list; cleared on each load and used to scroll
     * back to mPreBrand.
     */
    private Map<String, Integer> mBrandCodeIndex = new ArrayMap<>(27);
    /**
     * Series code to its position in the current series list; rebuilt on each series load and used
     * to scroll back to mPreSeries.
     */
    private Map<String, Integer> mSeriesCodeIndex = new ArrayMap<>(27);

    /**
     * Set only by refreshCurBrand and attached to the result in selectOver, so it stays null until
     * a refresh event arrives.
     */
    private Brand mCurCarBrand;
    private RecyclerView mRvBrand;
    private RecyclerView mRvSeries;
    private RecyclerView mRvModels;
    private SyncCarBrandAdapter mAdapterBrand;
    private SyncCarSeriesAdapter mAdapterSeries;
    private SyncCarModelAdapter mAdapterModel;

    private FCLoadingDialog mLoadingDialog;
    private BaseIndexBar mCarIndexBar;

    /**
     * mPlatform starts from the launch intent and is replaced by setPreInfos; it is sent with
     * every request.
     */
    private String mPlatform, mPreBrand, mPreSeries;
    /**
     * Lets only the first series load scroll to mPreSeries, since every later selectBrand clears
     * it.
     */
    private boolean isFirst = true;
    private TextView mTipLetter;

    private BrandApi mBrandService;
    private EmptyLayout mBaseEmptyLayout;

    private String brandCode;

    /**
     * The context must implement ISyncCarBrand.View and be an Activity, or the casts here and in
     * initDataFromAc throw ClassCastException.
     */
    public SyncCarBrandPresenter(Context context) {
        mContext = context;
        mView= (ISyncCarBrand.View) context;
        mView.setPresenter(this);
        mLoadingDialog = new FCLoadingDialog(context);
        initDataFromAc();
    }


    /**
     * Caches the platform name and every view and adapter once, so later callbacks use these
     * fields rather than asking the view again.
     */
    private void initDataFromAc() {
        mPlatform = ((Activity) mContext).getIntent().getStringExtra(BaseLibConstant.PLATEFORM_NAME); //平台名称
        mAdapterBrand = mView.getAdapterBrand();
        mAdapterSeries = mView.getAdapterSeries();
        mAdapterModel = mView.getAdapterModel();
        mRvBrand = mView.getRvBrandView();
        mRvSeries = mView.getRvSeriesView();
        mRvModels = mView.getRvModleView();
        mTipLetter =mView.getTipLetter();
        mBaseEmptyLayout = mView.getEmptyView();
        // Tapping the empty layout after an error or an empty result starts the brand request
        // again.
        mBaseEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doLoadBrand();
            }
        });
        mCarIndexBar = mView.getIndexBar();
    }

    @Override
    public void start() {

    }

    /**
     * Puts the empty layout into its loading state and fetches brands for mPlatform, then fills
     * the list, the letter index and the index bar on success.
     */
    public void doLoadBrand() {
        mBaseEmptyLayout.showLoading();
        mBrandService = RetrofitFactory.getErpInstance().create(BrandApi.class);
        Call<StandRespS<List<Brand>>> call = mBrandService.getSyncCarBrand(mPlatform);//平台名称
        call.enqueue(new Callback<StandRespS<List<Brand>>>() {
            @Override
            public void onResponse(Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {
                // A null result from parseResponse counts as success; any other result shows the
                // error state, which can be tapped to retry.
                if (null == StandRespS.parseResponse(response)) {
                    final List<Brand> brandList = response.body().getData();
                    // An empty or missing list stops here, so the index and adapter keep whatever
                    // they held before.
                    if (null == brandList || brandList.isEmpty()) {
                        mBaseEmptyLayout.showEmpty();
                        return;
                    }
                    generateBrandsIndex(brandList);

                    // When a letter on the bar is touched, the tip shows it and the brand list
                    // puts the first brand with that letter at the top (offset 0); letters with no
                    // brand hide the tip.
                    mCarIndexBar.setIndexBarFilter(new BaseIndexBar.IIndexBarFilter() {
                        @Override
                        public void filterList(float ratio, int selectIndex, char code) {
                            Integer index = mIndex.get(code);
                            if (index != null) {
                                mTipLetter.setVisibility(View.VISIBLE);
                                mTipLetter.setText(String.valueOf(code));
                                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRvBrand.getLayoutManager();
                                mLayoutManager.scrollToPositionWithOffset(index, 0);
                            } else {
                                mTipLetter.setVisibility(View.GONE);
                            }
                        }
                    });


                    if (brandList.size() == 0) {
                        mBaseEmptyLayout.showEmpty();
                    } else {
                        // The empty layout is hidden only after the adapter holds the items.
                        mAdapterBrand.setItems(brandList);
                        mBaseEmptyLayout.hide();
                        if (!TextUtils.isEmpty(mPreBrand) && null != mBrandCodeIndex.get(mPreBrand)) {
                            // Scrolls to two rows before the earlier brand, never below 0: index 0
                            // gives 0, index 1 gives 0, index 5 gives 3.
                            mRvBrand.getLayoutManager().scrollToPosition((mBrandCodeIndex.get(mPreBrand) == 1) ? (mBrandCodeIndex.get(mPreBrand) - 1) : ((mBrandCodeIndex.get(mPreBrand) < 2) ? mBrandCodeIndex.get(mPreBrand) : mBrandCodeIndex.get(mPreBrand) - 2));
                        }
                    }

                } else {
                    mBaseEmptyLayout.showError();
                }
            }

            @Override
            public void onFailure(Call<StandRespS<List<Brand>>> call, Throwable t) {
                mBaseEmptyLayout.showError();
            }
        });
    }

    /**
     * For each brand it records the first position of its letter, stamps the letter on the item
     * and maps its code to its position. For letters A, A, B it gives {A:0, B:2}; if a code
     * repeats, the later position wins.
     */
    private void generateBrandsIndex(List<Brand> brands) {
        mBrandCodeIndex.clear();
        for (int i = 0; i < brands.size(); i++) {
            Brand item = brands.get(i);
            char code = item.getC();
            if (!mIndex.containsKey(code)) {
                mIndex.put(code, i);
            }
            item.setIndex(code);
            mBrandCodeIndex.put(item.getCode(), i);
        }
        mCarIndexBar.setSections(mIndex);
        mCarIndexBar.setVisibility(View.VISIBLE);
    }

    /**
     * If a code repeats, the later position wins, as in the brand index.
     */
    private void generateSeriesCodeIndex(List<Brand> series) {
        mSeriesCodeIndex.clear();
        for (int i = 0; i < series.size(); i++) {
            Brand item = series.get(i);
            mSeriesCodeIndex.put(item.getCode(), i);
        }
    }


    public void refreshCurBrand(RefreshCurBrandEvent event) {
        mCurCarBrand = event.mBrand;
    }

    /**
     * Shows the blocking dialog and requests the series of the given brand. The model list is
     * hidden at once, before the response, so models from an earlier series do not stay on screen.
     */
    public void selectBrand(BrandEvent event) {
        showLoading();
        // Only the first call keeps mPreSeries; it is cleared before every later request.
        if (! isFirst) {
            mPreSeries = "";
        } else {
            isFirst = false;
        }
        final Brand brand = event.getBrand();
        mBrandService = RetrofitFactory.getErpInstance().create(BrandApi.class);
        retrofit2.Call<StandRespS<List<Brand>>> call = mBrandService.getSyncCarSeries(mPlatform, brand.getCode());
        call.enqueue(new retrofit2.Callback<StandRespS<List<Brand>>>() {
            @Override
            public void onResponse(retrofit2.Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {
                if (null == StandRespS.parseResponse(response)) {
                    // On success the dialog is hidden before the empty check, so an empty list
                    // leaves the title and the series list unchanged with no message.
                    hideLoading();
                    List<Brand> models = response.body().getData();
                    if (null == models || models.isEmpty()) {
                        return;
                    }
                    mView.getTvTitleView().setText(R.string.baselib_car_assess_title_activity_car_series);
                    // The adapter gets its own list rather than the response body's list.
                    List<Brand> tempModels = new ArrayList<>();
                    for (int i = 0; i < models.size(); i++) {
                        tempModels.add(models.get(i));
                    }

                    // The old selection is cleared before new items, so no highlight carries over
                    // to another brand.
                    mAdapterSeries.clearSelection();
                    generateSeriesCodeIndex(tempModels);
                    mAdapterSeries.setItems(tempModels, brand);
                    mRvSeries.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mPreSeries) && null != mSeriesCodeIndex.get(mPreSeries)) {
                        // Same scroll rule as for brands: position 1 gives 0, position 6 gives 4.
                        mRvSeries.getLayoutManager().scrollToPosition((mSeriesCodeIndex.get(mPreSeries) == 1) ? (mSeriesCodeIndex.get(mPreSeries) - 1) : ((mSeriesCodeIndex.get(mPreSeries) < 2) ? mSeriesCodeIndex.get(mPreSeries) : mSeriesCodeIndex.get(mPreSeries) - 2));
                    }

                    // Slides the list in from the right over 200 ms by starting it one list width
                    // to the right; a list that has not been laid out has width 0 and does not
                    // move.
                    TranslateAnimation animation = new TranslateAnimation(mRvSeries.getWidth(), 0, 0, 0);
                    animation.setDuration(200);
                    mRvSeries.startAnimation(animation);
                } else {
                    hideLoading();
                    Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<StandRespS<List<Brand>>> call, Throwable t) {
                hideLoading();
                Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
            }
        });

        mRvModels.setVisibility(View.GONE);
    }


    /**
     * Adds the brand from the last refreshCurBrand to the event, returns it under "car_type" with
     * RESULT_OK, and closes the activity.
     */
    public void selectOver(SelectEvent event) {
        Intent result = new Intent();
        event.setBrand(mCurCarBrand);
        result.putExtra("car_type", event);
        ((Activity) mContext).setResult(Activity.RESULT_OK, result);
        ((Activity) mContext).finish();
    }

    /**
     * Requests the models of the given series and hides the dialog on every outcome.
     */
    public void selectSeries(SeriesEvent event) {
        showLoading();
        final Brand series = event.getSeries();
        mBrandService = RetrofitFactory.getErpInstance().create(BrandApi.class);
        retrofit2.Call<StandRespS<List<Brand>>> call = mBrandService.getSyncCarModel(mPlatform, series.getCode());
        call.enqueue(new retrofit2.Callback<StandRespS<List<Brand>>>() {
            @Override
            public void onResponse(retrofit2.Call<StandRespS<List<Brand>>> call, Response<StandRespS<List<Brand>>> response) {
                hideLoading();
                if (null == StandRespS.parseResponse(response)) {
                    hideLoading();
                    List<Brand> models = response.body().getData();
                    if (null == models || models.isEmpty()) {
                        return;
                    }
                    mView.getTvTitleView().setText(R.string.baselib_car_assess_title_activity_car_model);
                    List<Brand> tempModels = new ArrayList<>();
                    // Walks backwards, so the models show in reverse server order ([a, b, c] gives
                    // [c, b, a]), and copies each name into its title.
                    for (int i = models.size() - 1; i >= 0; i--) {
                        Brand model = models.get(i);
                        model.setTitle(model.getName());
                        tempModels.add(model);
                    }
                    mAdapterModel.setItems(tempModels, series);
                    mRvModels.setVisibility(View.VISIBLE);

                    // Same 200 ms slide from the right as the series list.
                    TranslateAnimation animation = new TranslateAnimation(mRvModels.getWidth(), 0, 0, 0);
                    animation.setDuration(200);
                    mRvModels.startAnimation(animation);
                } else {
                    hideLoading();
                    Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<StandRespS<List<Brand>>> call, Throwable t) {
                hideLoading();
                Toast.makeText(mContext, "服务器开小差了", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showLoading() {
        mLoadingDialog.show();
    }

    private void hideLoading() {
        mLoadingDialog.dismiss();
    }

    public void setEnterCode(int iEenterCode) {
        mEnterCode = iEenterCode;
    }

    /**
     * Replaces the platform read from the intent; the two codes are read only when a brand or
     * series response arrives.
     */
    public void setPreInfos(String platform, String preBrand, String preSeries) {
        mPlatform = platform;
        mPreBrand = preBrand;
        mPreSeries = preSeries;
    }
}
