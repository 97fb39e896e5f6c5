/*
 * Shows poster template previews in a RecyclerView. Each full bind draws a template's element list
 * into a bitmap through TangramGenerator and caches it by position, and getPosterData renders the
 * same elements to a file for the chosen poster. The cache array and the view-root map (keyed by
 * template id) exist only after setData gets a non-empty list, so binding needs that call first.
 * Beans carry the state shared across steps: bind sets the limit and finish flags, and
 * getPosterData reads them before it renders. Payload updates only toggle the selection marks and
 * never redraw.
 */
package com.lanvitor.support.marketposter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.generator.TangramGenerator;
import com.lanvitor.android.marketing.tangramcore.generator.TangramResultCallback;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.android.marketing.tangramui.background.AutoHeightCountInterface;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.support.marketposter.MarketPosterDataManager;
import com.lanvitor.support.marketposter.R;
import com.lanvitor.support.marketposter.bean.PosterConfigurationBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class MarketPosterAdapter extends RecyclerView.Adapter<MarketPosterAdapter.PosterViewHolder> {

    private final Context mContext;
    private List<PosterConfigurationBean> mData;
    /**
     * Holds one rendered preview per adapter position. Null means the position still has to be
     * drawn.
     */
    private Bitmap[] cache;
    /**
     * Holds one DynamicViewRoot per template id, reused across rebinds so the same template is not
     * given a fresh root each time.
     */
    private Map<Integer, DynamicViewRoot> mViewRootMap;
    private OnItemClickListener mListener;

    public MarketPosterAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        if (mData != null && mData.size() > 0) {
            return mData.size();
        }
        return 0;
    }

    /**
     * Needs position in range and a non-empty element list, since element 0 gives the canvas size.
     * mContext must be an Activity because of the cast. It fails fast on a limited template or an
     * unfinished preview, so it depends on bind having set those flags for this bean.
     */
    public void getPosterData(int position, TangramResultCallback<PosterConfigurationBean> callback) {
        final PosterConfigurationBean bean = mData.get(position);
        if (bean.isLimit()) {
            callback.drawFailed("该模板要求车辆图片大于" + bean.getMinPictureCount() + "张");
            return;
        }
        if (!bean.isFinish()) {
            callback.drawFailed("图片加载中，请稍后");
            return;
        }
        List<ElementData> data = bean.getElementList();
        ElementData elementData = data.get(0);
        int width = elementData.getWidth();
        int height = elementData.getHeight();

        DynamicViewRoot dynamicViewRoot = new DynamicViewRoot(mContext);
        // The count is read only when the generator calls it, so it reflects the selected car
        // images at draw time, not at setup.
        dynamicViewRoot.putExtraData("AutoHeightCountInterface", new AutoHeightCountInterface() {
            @Override
            public int getCount() {
                return bean.getSelectedCarImages().size();
            }
        });
        // The generator takes height before width, the reverse of how they are read above.
        TangramGenerator.getFile((Activity) mContext, dynamicViewRoot, data, height, width, new TangramResultCallback<File>() {
            @Override
            public void drawSucceed(File file) {
                // The file is attached to the bean before the bean is handed back, so the caller
                // gets the file through the bean.
                bean.setLocalFile(file);
                callback.drawSucceed(bean);
            }

            @Override
            public void drawFailed(String errorMessage) {
                callback.drawFailed(errorMessage);
            }
        });
    }

    /**
     * 单纯的刷新，不重新生成图片
     */
    public void refresh() {
        // A full rebind without payloads redraws only positions whose cache is empty or whose bean
        // is marked changed. Everything else reuses its cached bitmap.
        notifyDataSetChanged();
    }

    public void setData(List<PosterConfigurationBean> data) {
        // A null or empty list keeps the old cache and view-root map but still refreshes. For a
        // non-empty list, the cache is resized to match positions and every preview is redrawn.
        mData = data;
        if (mData != null && mData.size() > 0) {
            cache = new Bitmap[mData.size()];
            mViewRootMap = new HashMap<>();
        }
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int layoutId = R.layout.poster_item_layout;
        // A non-null inflater is always a LayoutInflater, so inflation always goes through the
        // instrumented XMLParseInstrumentation.inflate branch.
        View view = !(inflater instanceof LayoutInflater) ? inflater.inflate(layoutId, parent, false)
                : XMLParseInstrumentation.inflate(inflater, layoutId, parent, false);
        return new PosterViewHolder(view);
    }

    /**
     * Left empty because all binding happens in the payload overload below, which RecyclerView
     * calls.
     */
    @Override
    public void onBindViewHolder(@NonNull PosterViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull PosterViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The super call only forwards to the empty two-argument overload, so it has no effect.
        super.onBindViewHolder(holder, position, payloads);
        PosterConfigurationBean posterConfigurationBean = mData.get(position);
        // Empty payloads mean a full bind. A payload update only shows or hides the selection
        // marks, and a limited template never shows as selected, even if its bean says it is.
        if (payloads.isEmpty()) {
            holder.bind(posterConfigurationBean, position);
        } else {
            if (posterConfigurationBean.isLimit()) {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.selectedBackground.setVisibility(View.GONE);
            } else {
                holder.selectedIcon.setVisibility(posterConfigurationBean.isSelected() ? View.VISIBLE : View.GONE);
                holder.selectedBackground.setVisibility(posterConfigurationBean.isSelected() ? View.VISIBLE : View.GONE);
            }
        }
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {

        public ImageView selectedIcon;
        public ImageView posterImage;
        public TextView posterName;
        public ImageView selectedBackground;
        public RelativeLayout loadingLayout;
        public TextView limitText;
        public ImageView loadFailedIcon;

        /**
         * Each new holder starts with the loading layout shown and the failure icon hidden, until
         * bind decides the real state.
         */
        public PosterViewHolder(@NonNull View itemView) {
            super(itemView);
            selectedBackground = itemView.findViewById(R.id.item_bg_selected);
            selectedIcon = itemView.findViewById(R.id.item_iv_selected);
            posterImage = itemView.findViewById(R.id.item_iv_poster);
            posterName = itemView.findViewById(R.id.item_tv_poster_name);
            limitText = itemView.findViewById(R.id.limit_tv);
            loadingLayout = itemView.findViewById(R.id.rl_poster_loading);
            ProgressBar posterLoading = itemView.findViewById(R.id.pb_poster_loading);
            loadFailedIcon = itemView.findViewById(R.id.iv_load_failed);
            loadingLayout.setVisibility(View.VISIBLE);
            loadFailedIcon.setVisibility(View.GONE);
        }

        /**
         * Sets the title and selection marks, then works out the limit flag from the shared
         * car-image list. It then shows the cached bitmap or starts an asynchronous redraw.
         * Finally it sets the limit text and click handlers, which capture the position passed in.
         */
        public void bind(final PosterConfigurationBean bean, final int position) {
            posterName.setText(bean.getTitle());
            selectedIcon.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
            selectedBackground.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
            List<ElementData> data = bean.getElementList();
            List<String> carImages = MarketPosterDataManager.getInstance().getCarImages();
            // A null image list counts as too few. For example, with minPictureCount 3, two images
            // set limit to true and three set it to false.
            if (carImages == null || carImages.size() < bean.getMinPictureCount()) {
                bean.setLimit(true);
            } else {
                bean.setLimit(false);
            }
            loadFailedIcon.setVisibility(View.GONE);
            if (data != null) {
                // The first element's width and height set the size of the rendered bitmap.
                ElementData elementData = data.get(0);
                int width = elementData.getWidth();
                int height = elementData.getHeight();
                // Both the image and the loading view are hidden first, so only the branch that is
                // taken decides which one appears.
                posterImage.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                // The cache is indexed by position, so a cached bitmap is used only while the bean
                // is unchanged. Otherwise the preview is drawn again.
                if (cache[position] != null && !bean.isChanged()) {
                    posterImage.setVisibility(View.VISIBLE);
                    posterImage.setImageBitmap(cache[position]);
                } else {
                    DynamicViewRoot dynamicViewRoot;
                    // Any stored root for this id is reused, and a new one is created and stored
                    // only when the id has none.
                    if (mViewRootMap.containsKey(bean.getId()) || mViewRootMap.get(bean.getId()) != null) {
                        dynamicViewRoot = mViewRootMap.get(bean.getId());
                    } else {
                        dynamicViewRoot = new DynamicViewRoot(mContext);
                        mViewRootMap.put(bean.getId(), dynamicViewRoot);
                    }
                    // The reused root is detached from its previous parent first, because an
                    // Android View can belong to only one parent.
                    if (dynamicViewRoot.getParent() != null) {
                        ((ViewGroup) dynamicViewRoot.getParent()).removeView(dynamicViewRoot);
                    }
                    // finish stays false until drawSucceed, so getPosterData rejects this template
                    // while its preview is still being drawn.
                    bean.setFinish(false);
                    loadingLayout.setVisibility(View.VISIBLE);
                    dynamicViewRoot.putExtraData("AutoHeightCountInterface", new AutoHeightCountInterface() {
                        @Override
                        public int getCount() {
                            return bean.getSelectedCarImages().size();
                        }
                    });
                    // The array in use now is captured so that a result arriving after setData
                    // swaps in a new array cannot write into it at an index that may now hold
                    // another template.
                    final Bitmap[] boundCache = cache;
                    TangramGenerator.getBitmap((Activity) mContext, dynamicViewRoot, data, height, width, new TangramResultCallback<Bitmap>() {
                        @Override
                        public void drawFailed(String errorMessage) {
                            String message = "MarketPosterAdapter = " + errorMessage;
                            // On failure the failure icon appears next to the still-visible
                            // loading layout, and finish stays false. Tapping the loading layout
                            // triggers the reload path.
                            loadFailedIcon.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void drawSucceed(Bitmap data) {
                            // The exposure event is sent only on the first successful draw for
                            // this position in this cache array. Redraws caused by a changed bean
                            // do not report it again.
                            if (boundCache[position] == null) {
                                Map<String, Object> params = new HashMap<>();
                                params.put("templateId", bean.getId());
                                BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_POSTER_TEMPLATE_EXPOSURE", params);
                            }
                            // Marking the bean finished and unchanged lets getPosterData proceed
                            // and lets later binds use the cached bitmap.
                            bean.setFinish(true);
                            bean.setChanged(false);
                            // Stores the result under the bound position of the cache in use at
                            // bind time. Views are updated only while the holder still shows it.
                            boundCache[position] = data;
                            if (boundCache == cache && getAdapterPosition() == position) {
                                loadingLayout.setVisibility(View.GONE);
                                posterImage.setVisibility(View.VISIBLE);
                                posterImage.setImageBitmap(data);
                            }
                        }
                    });
                }
            } else {
                loadFailedIcon.setVisibility(View.VISIBLE);
            }
            // The limit text is refreshed on every full bind, so it follows changes in the shared
            // car-image count.
            if (bean.isLimit()) {
                limitText.setVisibility(View.VISIBLE);
                limitText.setText("该模板要求车辆图片大于" + bean.getMinPictureCount() + "张");
            } else {
                limitText.setVisibility(View.GONE);
            }
            // Reports the position captured at bind time. Nothing happens if no listener has been
            // set.
            posterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, MarketPosterAdapter.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (mListener != null) {
                        mListener.onClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });

            // Tapping the loading area refreshes every item, which redraws any position still
            // missing a cached bitmap, such as one whose draw failed.
            loadingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, MarketPosterAdapter.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    notifyDataSetChanged();//重新加载
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
        }
    }


    /**
     * Receives the bound position of the poster image that was tapped.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
