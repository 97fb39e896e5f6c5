/*
 * Previews one poster template, picked from the shared poster data by its "index" extra and
 * rendered from its element list into a DynamicViewRoot. The change-picture button opens the album
 * screen, and a PosterEvent received through EventBus applies the new selection to the template
 * and renders it again. On destroy, the image URLs the car image views show are compared with the
 * template's selection. When they differ in count or order, a tracking event is logged and a
 * PosterEvent with the shown images is posted for other subscribers.
 */
package com.lanvitor.support.marketposter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.canvas.RenderCallback;
import com.lanvitor.android.marketing.tangramui.background.AutoHeightCountInterface;
import com.lanvitor.android.marketing.tangramui.image.carimage.CarImageElementDynamic;
import com.lanvitor.android.marketing.tangramui.image.carimage.zoomable.ZoomableDraweeView;
import com.lanvitor.basic.platform.markting.common.album.AlbumActivity;
import com.lanvitor.basic.platform.markting.common.album.bean.PosterEvent;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.support.marketposter.MarketPosterDataManager;
import com.lanvitor.support.marketposter.R;
import com.lanvitor.support.marketposter.bean.PosterConfigurationBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class MarketPosterDetailActivity extends Activity {

    private DynamicViewRoot mViewRoot;
    private PosterConfigurationBean mBean;


    private void init() {
        mViewRoot = findViewById(R.id.view_root);
        int index = getIntent().getIntExtra("index", 0);
        // MarketPosterDataManager must hold transformed poster data before this activity starts;
        // the index defaults to 0.
        mBean = MarketPosterDataManager.getInstance().getPosterData().get(index);
        // Gives the view root the number of selected images; it is read from the bean on each
        // call, so it follows later changes to the selection.
        mViewRoot.putExtraData("AutoHeightCountInterface", new AutoHeightCountInterface() {
            @Override
            public int getCount() {
                return mBean.getSelectedCarImages().size();
            }
        });
        mViewRoot.renderView(mBean.getElementList(), new RenderCallback() {
            @Override
            public void drawSucceed() {
                // Once the view is drawn, zooming and panning are turned off on every car image
                // view.
                for (int i = 0; i < mViewRoot.getChildCount(); i++) {
                    View child = mViewRoot.getChildAt(i);
                    if (child instanceof CarImageElementDynamic) {
                        ZoomableDraweeView  carImageElementDynamic;
                        carImageElementDynamic = (ZoomableDraweeView) child;
                        carImageElementDynamic.getZoomableController()
                                .setScaleEnabled(false);
                        carImageElementDynamic.getZoomableController().setTranslationEnabled(false);
                    }
                }
            }

            @Override
            public void drawFailed(String msg) {

            }
        });
        findViewById(R.id.ll_back_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View Click) {
                finish();
            }
        });
        findViewById(R.id.change_pic_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the template's min and max picture counts, its current selection and the
                // whole image pool to the album screen.
                AlbumActivity.createActivity(MarketPosterDetailActivity.this, mBean.getMinPictureCount(),
                        mBean.getMaxPictureCount(), mBean.getSelectedCarImages(), MarketPosterDataManager.getInstance().getCarImages(), 1);
            }
        });
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_market_poster_detail);
        // Registering lets onEvent receive PosterEvent posts until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        BuryUtils.addBury(this, "APP_CARPAGE_SHARE_TAB_POSTER_PREVIEW");
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because it unregisters before the post below, this activity does not receive its own
        // PosterEvent.
        EventBus.getDefault().unregister(this);

        boolean selectedNew = false;
        List<String> selectedPhoto = new ArrayList<>();
        // Collects the image URLs the views show now, in child order; empty URLs are skipped,
        // and only as many as the user has selected are taken.
        int carSlot = 0;
        for (int i = 0; i < mViewRoot.getChildCount(); i++) {
            View child = mViewRoot.getChildAt(i);
            if (child instanceof CarImageElementDynamic) {
                CarImageElementDynamic carImageElementDynamic = (CarImageElementDynamic) child;
                String url = carImageElementDynamic.getImageUrl();
                carImageElementDynamic.getZoomableController()
                        .setScaleEnabled(false);
                carImageElementDynamic.getZoomableController()
                        .setTranslationEnabled(false);
                // carSlot counts only non-empty URLs, because the right side of && runs only when
                // the URL is non-empty.
                if (!TextUtils.isEmpty(url) && carSlot++ < mBean.getSelectedCarImages().size()) {
                    selectedPhoto.add(url);
                }
            }
        }
        // A different count marks a change; otherwise each position is compared, so the same
        // images in a new order also count. Views showing [b, a] against a selection [a, b] differ
        // at index 0, while two empty lists leave selectedNew false.
        if (selectedPhoto.size() != mBean.getSelectedCarImages().size()) {
            selectedNew = true;
        } else {
            //判断是否有照片拖动过
            for (int i = 0; i < selectedPhoto.size(); i++) {
                String file = selectedPhoto.get(i);
                String oldFile = mBean.getSelectedCarImages().get(i);
                if (!oldFile.equals(file)) {
                    selectedNew = true;
                    break;
                } else {
                    selectedNew = false;
                }
            }
        }

        if (selectedNew) {
            /**
             * 埋点统计海报拖动
             */
            Map<String, Object> be = new HashMap<>();
            be.put("templateId", mBean.getId());
            BuryUtils.addBury(MarketPosterDetailActivity.this, "APP_CARPAGE_SHARE_TAB_POSTER_PREVIEW_DRAG_PIC", be);

            /**
             * 通知选中照片的变化
             */
            PosterEvent event = new PosterEvent();
            event.selectedPhoto = selectedPhoto;
            // The event carries the shown images as the new selection and the unchanged image
            // pool.
            event.allPhoto = MarketPosterDataManager.getInstance().getCarImages();
            EventBus.getDefault().post(event);
        }
    }

    /**
     * 选择图片后，刷新当前海报的图片
     */
    public void onEvent(PosterEvent event) {
        // greenrobot EventBus calls this onEvent method for each posted PosterEvent while the
        // activity is registered.
        List<String> selectedCarImages = event.selectedPhoto;
        MarketPosterDataManager.getInstance().changeCarImages(mBean, selectedCarImages);
        // Replaces the shared image pool, which any code using the manager then reads.
        MarketPosterDataManager.getInstance().setCarImages(event.allPhoto);
        mViewRoot.putExtraData("AutoHeightCountInterface", new AutoHeightCountInterface() {
            @Override
            public int getCount() {
                return mBean.getSelectedCarImages().size();
            }
        });
        // This render passes no RenderCallback, so the zoom and pan switches in drawSucceed are
        // not applied to the new views.
        mViewRoot.renderView(mBean.getElementList());
    }
}
