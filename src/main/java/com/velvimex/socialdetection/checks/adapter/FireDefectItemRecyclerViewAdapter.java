/*
 * Shows defect questions as rows, each with a numbered title, a grid of answers and, when a
 * checked answer has photos, a grid of those photos. Tapping an answer or a photo turns that
 * answer's photos into CameraBean entries, tagged with the question and answer positions, and
 * opens the camera activity with a request code chosen from vType. The adapter registers itself on
 * RxBus2 when it is built. Camera results come back through refreshBasicPhotoGrid, which writes
 * the photos into defects at the tagged positions and redraws the list. The defects list is
 * therefore changed both by tap listeners set up at bind time and by the bus handler.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.cameras.CameraAccidentActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.utils.SpannableUtil;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class FireDefectItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Inspection type code; "2", "3", "5", "6" and "7" each select a request code and camera
     * behaviour, and any other value gets request code 0.
     */
    private String vType;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据
     */
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects;
    /**
     * 一个值 ，一律为配置上下文
     */
    private int CONFIG_CONTEXT = 1;
    /**
     * 一个值 ，一律为配置标题
     */
    private int CONFIG_TITLE = 2;
    /**
     * 一个值 ，一律为二层配置标题
     */
    private int CONFIG_TWO_TITLE = 3;
    /**
     * 一个数据项目第一项
     */
    private int onegridpostion = 0;
    /**
     * 一个数据项目第二项
     */
    private int twogridpostion = 1;
    /**
     * 第一组递开状态
     */
    public boolean Isonegrideopen = false;
    /**
     * 第二组递开状态
     */
    public boolean Istwogrideclose = false;

    public FireDefectItemRecyclerViewAdapter(Context mContext, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> data, String vType) {
        // Registering makes refreshBasicPhotoGrid receive RxBusCameraEvent posts while this
        // adapter stays registered.
        RxBus2.get().register(this);
        this.mContext = mContext;
        this.defects = data;
        this.vType = vType;
    }

    /**
     * function: 开启相机
     *
     * @param questionBeen
     * @param questionposition
     * @param answerposition
     * @param position
     */
    private void takepicture(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean questionBeen, int questionposition, int answerposition, int position) {
        // Each stored photo becomes a CameraBean tagged with its question and answer positions, so
        // the result event can be written back to the same answer.
        ArrayList<CameraBean> data = new ArrayList<>();
        List<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> mData = questionBeen.getPhotoList();
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                String photoId = mData.get(i).getPhotoId();
                String photoLocalPath = mData.get(i).photoLocalPath;
                String exampleImageAddress = mData.get(i).photoSmallURL;
                String photoNetPath = mData.get(i).photoFullURL;
                String typename = mData.get(i).getDefectValueCode();
                String defectValueName = mData.get(i).defectValueName;
                String rejectRemark = mData.get(i).rejectRemark;
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoOnlyCode(photoId);

                cameraBean.questionposition = questionposition;
                cameraBean.answerposition = answerposition;
                cameraBean.photourl = mData.get(i).getPhotoURL();
                cameraBean.setPhotoDesc(typename);
                cameraBean.setPhotoLocalPath(photoLocalPath);
                //模板图片可能不为null
                cameraBean.setExampleImageAddress(exampleImageAddress);
                cameraBean.setPhotoTypeDesc(defectValueName);
                //网络图片可能不为null
                cameraBean.setPhotoNetPath(photoNetPath);
                cameraBean.setRejectReason(rejectRemark);
                data.add(cameraBean);

            }
        }

        // A trailing placeholder with code "CAMERA_ADD_ICON" is always appended, so an answer with
        // 2 photos produces a list of 3 entries whose last one is the add slot.
        CameraBean cameraBean = new CameraBean();
        cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");

        cameraBean.questionposition = questionposition;
        cameraBean.answerposition = answerposition;
        data.add(cameraBean);
        // Here position is the index of the tapped photo in data; an answer tap passes 0.
        takePhotoIntentBase(data, position, questionBeen.getDefectItems());

    }

    /**
     * function: 开启相机具体操作
     *
     * @param data
     * @param position
     */
    private void takePhotoIntentBase(ArrayList<CameraBean> data, int position, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItems) {

        // The request code follows vType: "2" or "5" give 31009, "3" gives 31007, "6" gives 31006
        // and "7" gives 31008. For "3" and "6" the trailing add slot is given rejecttype 2, and
        // for "7" it is removed, so no add slot is shown. Calls from takepicture always end in the
        // add slot, so data.size() - 1 points at it.
        int rejecttype = 0;
        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "2":
                case "5":
                    rejecttype = 31009;
                    break;
                case "3":
                    rejecttype = 31007;
                    data.get(data.size() - 1).rejecttype = 2;
                    break;
                case "6":
                    rejecttype = 31006;
                    data.get(data.size() - 1).rejecttype = 2;
                    break;
                case "7":
                    rejecttype = 31008;
                    data.remove(data.size() - 1);
                    break;

            }
        }

        // mContext must be an Activity, or this cast throws.
        CameraAccidentActivity.startFireCameraImplActivity((Activity) mContext, data, defectItems, position, rejecttype);
    }

    private RecyclerViewOnItemClickListener mOnItemClickListener = null;

    //define interface
    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int type, AccidentDefecterBean.DataBean.QuestionsBean questionsBean, View view);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no rows.
        if (defects != null && defects.size() != 0) {
            return defects.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int context) {
        // Every row uses the same view type, so onCreateViewHolder always inflates the question
        // layout.
        return CONFIG_TITLE;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int context) {
        // Despite its name, context is the adapter position of the row being bound.
        LogComUtil.i("list", "context " + context);
        final DefectItemViewHolder defectItemViewHolder = (DefectItemViewHolder) holder;
        final AccidentDefecterBean.DataBean.QuestionsBean itemBean = defects.get(context);
        // A one-element array lets the photo adapter be assigned inside the loop while the
        // variable itself stays final.
        final OneSelectdefectPicAdapter[] oneSelectdefectPicAdapter = new OneSelectdefectPicAdapter[1];
        if (itemBean != null) {
            // Questions with isMust equal to 0 get a leading "*" and the others a space, followed
            // by the 1-based row number; row 0 with question "Q" becomes "*1Q".
            if (itemBean.isMust == 0) {
                defectItemViewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh("*" + (context + 1) + itemBean.getQuestion()));
            } else {
                defectItemViewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh(" " + (context + 1) + itemBean.getQuestion()));
            }


            OneSelectdefectAdapter mOneSelectdefectAdapter = null;
            // vType "3", "6" and "7" create the answer adapter with false as its last argument,
            // and every other value with true.
            switch (vType) {
                case "3":
                case "6":
                case "7":
                    mOneSelectdefectAdapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), false);
                    break;
                default:
                    mOneSelectdefectAdapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), true);
            }
            defectItemViewHolder.defectDetectionQuestionItemAnswerBg.setAdapter(mOneSelectdefectAdapter);
            // An answer tap copies that answer's photo limit onto the question and redraws every
            // row. It opens the camera at photo index 0 only when the answer's getNeedPhoto() is 0
            // or less.
            mOneSelectdefectAdapter.setOnGridItemClickListener(new OneSelectdefectAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    itemBean.photoLimit = itemBean.getAnswers().get(position).getPhotoLimit();
                    notifyDataSetChanged();
                    if (itemBean.getAnswers().get(position).getNeedPhoto() <= 0) {
                        takepicture(itemBean.getAnswers().get(position), context, position, 0);
                    }
                }
            });
            // The same vType mapping as in takePhotoIntentBase, handed to the photo grid adapter
            // as its request code.
            int requestCode = 0;

            if (!TextUtils.isEmpty(vType)) {
                switch (vType) {
                    case "3":
                        requestCode = 31007;

                        break;
                    case "6":
                        requestCode = 31006;

                        break;
                    case "7":
                        requestCode = 31008;

                        break;
                    case "2":
                    case "5":
                        requestCode = 31009;

                        break;
                    default:
                }
            }
            boolean isShowThisPics = false;
            if (itemBean != null) {
                // Each checked answer with at least one photo installs its own adapter on the same
                // photo grid, so when several answers qualify, the last one in answer order is the
                // one shown.
                for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : itemBean.getAnswers()) {
                    if (answersBean != null && answersBean.getChecked() == 1) {
                        if (answersBean.getPhotoList() != null && answersBean.getPhotoList().size() > 0) {
                            oneSelectdefectPicAdapter[0] = new OneSelectdefectPicAdapter(mContext, answersBean.getPhotoList(), true, requestCode);
                            isShowThisPics = true;
                            defectItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setAdapter(oneSelectdefectPicAdapter[0]);
                            oneSelectdefectPicAdapter[0].setOnGridItemClickListener(new OneSelectdefectPicAdapter.OnGridItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // A photo tap reopens the camera at the tapped photo index;
                                    // the answer index comes from indexOf, which finds the first
                                    // answer equal to this one.
                                    takepicture(answersBean, context, itemBean.getAnswers().indexOf(answersBean), position);

                                }
                            });

                        }

                    }

                }
            }
            // The photo grid is hidden when no checked answer has photos, so a recycled row does
            // not keep showing an earlier row's grid.
            if (isShowThisPics) {
                defectItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.VISIBLE);
            } else {
                defectItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflating with the parent but without attaching gives the row the parent's
                // layout params; RecyclerView attaches the row itself.
                View aboutDivideView = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.defect_detection_question_item, parent, false);
            return new DefectItemViewHolder(aboutDivideView);

    }

    public static class DefectItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.defect_detection_question_item_answer_bg)
        public BaseGridView defectDetectionQuestionItemAnswerBg;

        @BindView(R.id.defect_detection_question_item_title_tv)
        public TextView valuationConfigurationTitleTv;
        @BindView(R.id.defect_detection_question_item_answer_pic_bg)
        public BaseGridView defectDetectionQuestionItemAnswerPicBg;

        public DefectItemViewHolder(View itemView) {
            super(itemView);
            // Binding goes through the generated view binding, which fills the three public fields
            // below by view id.
            ButterKnife.bind(this, itemView);
        }
    }

    @Subscribe()
    public void refreshBasicPhotoGrid(RxBusCameraEvent busCameraEvent) {
        if (busCameraEvent != null) {
            if (busCameraEvent.getId() != null && busCameraEvent.getId() == 31015) {
                List<CameraBean> detectionBeen = busCameraEvent.getCameraBeanList();

                if (detectionBeen != null && detectionBeen.size() > 0) {
                    int questionposition = detectionBeen.get(0).questionposition;
                    int answerposition = detectionBeen.get(0).answerposition;
                    ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> mData = new ArrayList<>();
                    for (int i = 0; i < detectionBeen.size(); i++) {
                        // Beans whose local path and network path are both null or empty are
                        // skipped, so only entries that hold a photo reach the answer.
                        if ((detectionBeen.get(i).getPhotoLocalPath() != null && !detectionBeen.get(i).getPhotoLocalPath().equals("")) || (detectionBeen.get(i).getPhotoNetPath() != null && !detectionBeen.get(i).getPhotoNetPath().equals(""))) {
                            String photoLocalPath = detectionBeen.get(i).getPhotoLocalPath();
                            String photoId = detectionBeen.get(i).getPhotoOnlyCode();
                            String typename = detectionBeen.get(i).getPhotoDesc();
                            String defectValueName = detectionBeen.get(i).getPhotoTypeDesc();
                            String photoNetPath = detectionBeen.get(i).getPhotoNetPath();
                            String rejectRemark = detectionBeen.get(i).getRejectReason();
                            String exampleImageAddress = detectionBeen.get(i).getExampleImageAddress();
                            AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean mPhotosBean = new AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean();
                            mPhotosBean.setPhotoURL(photoLocalPath);
                            mPhotosBean.setDefectValueCode(detectionBeen.get(i).getPhotoDesc());
                            mPhotosBean.photoLocalPath = photoLocalPath;
                            // This second setPhotoURL replaces the local path set above, so each
                            // stored photo ends up with the bean's photourl as its URL.
                            mPhotosBean.setPhotoURL(detectionBeen.get(i).photourl);
                            mPhotosBean.defectValueName = defectValueName;
                            mPhotosBean.photoFullURL = photoNetPath;
                            mPhotosBean.photoSmallURL = exampleImageAddress;
                            mPhotosBean.rejectRemark = rejectRemark;
                            mPhotosBean.setPhotoId(photoId);
                            mData.add(mPhotosBean);
                        }


                    }

                    // The answer's whole photo list is replaced, becoming empty if every bean was
                    // skipped. Both positions must still be valid indexes in the current defects,
                    // or this line throws.
                    defects.get(questionposition).getAnswers().get(answerposition).setPhotoList(mData);
                    notifyDataSetChanged();

                }

                if (busCameraEvent.isException()) {

                }
            }
        }
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void updateData(final ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> list) {
        // Replaces the list and redraws at once.
        this.defects = list;
        notifyDataSetChanged();
    }

    public void updateListView(final ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> list) {
        // Replaces the list without notifying, so the caller must trigger a redraw before rows
        // reflect the new data.
        this.defects = list;
    }


}
