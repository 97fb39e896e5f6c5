/*
 * Lists the questions of one inspection point as rows: a title, a grid of answer choices and, when
 * a checked answer already has photos, a grid of those photos. Tapping an answer whose
 * getNeedPhoto() is zero or less, or tapping a photo, turns that answer's photos into a camera
 * list tagged with the point, question and answer positions, and opens the camera screen. The
 * result comes back as an RxBus2 event, which refreshBasicPhotoGrid matches by point, writes into
 * the answer's photo list and then redraws. vType picks both the answer grid mode and the scene
 * code.
 */
package com.velvimex.socialdetection.checks.adapter;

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
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.cameras.CameraAccidentActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.utils.SpannableUtil;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class AccentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Inflates rows and builds the grid adapters, and is cast to Activity to open the camera, so
     * it must be an Activity.
     */
    private Context mContext;

    private int CONFIG_CONTEXT = 1;
    private int CONFIG_TITLE = 2;
    private int CONFIG_TWO_TITLE = 3;
    private int onegridpostion = 0;
    private int twogridpostion = 1;
    public boolean Isonegrideopen = false;
    public boolean Istwogrideclose = false;
    /**
     * The caller's list itself, not a copy, so photo results from the camera event are written
     * straight into the caller's data.
     */
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects = new ArrayList<>();
    /**
     * Stamped on every camera bean and compared with incoming events, so only the adapter for this
     * point takes a given result.
     */
    public String pointposition;
    private RecyclerViewOnItemClickListener mOnItemClickListener = null;
    public int type;
    /**
     * Drives the answer grid mode and the scene codes; the string switch in onBindViewHolder needs
     * it to be non-null.
     */
    private String vType;

    public AccentRecyclerViewAdapter(Context context, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects, String pointposition, String vType) {
        // Registers for @Subscribe events as soon as the adapter is built. The owning fragment
        // unregisters it when it replaces the adapter or its view is destroyed.
        RxBus2.get().register(this);
        this.mContext = context;
        this.defects = defects;
        this.pointposition = pointposition;
        this.vType = vType;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return defects == null || defects.size() == 0 ? 0 : defects.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Every row uses the same view type, and onCreateViewHolder ignores the type it is passed.
        return CONFIG_TITLE;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int questionposition) {

        // The cast holds because onCreateViewHolder only creates DefectItemViewHolder.
        DefectItemViewHolder viewHolder = (DefectItemViewHolder) holder;
        AccidentDefecterBean.DataBean.QuestionsBean questionsBean = defects.get(questionposition);

        OneSelectdefectPicAdapter[] adapter = new OneSelectdefectPicAdapter[1];
        if (questionsBean != null) {
            // Example: isMust 0, sortCode 3 and question Lights give "*3Lights". Any other isMust
            // puts a space in place of the star before the text goes to posHigh.
            if (questionsBean.isMust == 0) {
                viewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh(
                        "*" + questionsBean.sortCode + questionsBean.getQuestion()));
            } else {
                viewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh(" " + questionsBean.sortCode + questionsBean.getQuestion()));
            }
            int imageUploadType;
            // Only the test below uses the mapped value. 0, 1 and 2 pass false as
            // OneSelectdefectAdapter's third argument; every other value, including -1 for an
            // unlisted vType, passes true.
            switch (vType) {
                case "2":
                    imageUploadType = 3;
                    break;
                case "3":
                    imageUploadType = 1;
                    break;
                case "5":
                    imageUploadType = 4;
                    break;
                case "6":
                    imageUploadType = 0;
                    break;
                case "7":
                    imageUploadType = 2;
                    break;
                default:
                    imageUploadType = -1;
                    break;
            }

            // vType 为 3、6、7 时答案选项适配器使用另一种模式
            if (imageUploadType == 0
                    || imageUploadType == 1
                    || imageUploadType == 2) {
                OneSelectdefectAdapter oneSelectdefectAdapter = new OneSelectdefectAdapter(mContext, questionsBean.getAnswers(), false);
                viewHolder.defectDetectionQuestionItemAnswerBg.setAdapter(oneSelectdefectAdapter);
                oneSelectdefectAdapter.setOnGridItemClickListener(new OneSelectdefectAdapter.OnGridItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // The tapped answer's photo limit is copied onto the question and every
                        // row is rebound. Then, if that answer's getNeedPhoto() is zero or less,
                        // the camera opens for it with position 0.
                        questionsBean.photoLimit = questionsBean.getAnswers().get(position).getPhotoLimit();
                        notifyDataSetChanged();
                        if (questionsBean.getAnswers().get(position).getNeedPhoto() <= 0) {
                            takepicture(questionsBean.getAnswers().get(position), questionposition, position, 0);
                        }
                    }
                });
            } else {
                // Same click handling as the branch above; only the adapter's third argument
                // differs.
                OneSelectdefectAdapter oneSelectdefectAdapter = new OneSelectdefectAdapter(mContext, questionsBean.getAnswers(), true);
                viewHolder.defectDetectionQuestionItemAnswerBg.setAdapter(oneSelectdefectAdapter);
                oneSelectdefectAdapter.setOnGridItemClickListener(new OneSelectdefectAdapter.OnGridItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {

                        questionsBean.photoLimit = questionsBean.getAnswers().get(position).getPhotoLimit();
                        notifyDataSetChanged();
                        if (questionsBean.getAnswers().get(position).getNeedPhoto() <= 0) {
                            takepicture(questionsBean.getAnswers().get(position), questionposition, position, 0);
                        }
                    }
                });
            }

            // Scene code for the photo grid. It follows the same vType mapping that
            // takePhotoIntentBase uses for photoSceneType, with 0 for an empty or unlisted vType.
            int PicUploadType = 0;

            if (!TextUtils.isEmpty(vType)) {
                switch (vType) {
                    case "2":
                    case "5":
                        PicUploadType = 31009;
                        break;
                    case "3":
                        PicUploadType = 31007;
                        break;
                    case "6":
                        PicUploadType = 31006;
                        break;
                    case "7":
                        PicUploadType = 31008;
                        break;
                }
            }

            boolean isPicisnotempty = false;
            // Each checked answer with photos sets a fresh adapter on the same grid, so when
            // several qualify, the last one in answer order is the one shown.
            for (int j = 0; j < questionsBean.getAnswers().size(); j++) {
                final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean = questionsBean.getAnswers().get(j);
                // The loop index is copied into a final local so the photo click listener can pass
                // this answer's position to takepicture.
                final int index = j;
                if (answersBean.getChecked() == 1) {
                    if (answersBean.getPhotoList() != null && answersBean.getPhotoList().size() > 0) {
                        adapter[0] = new OneSelectdefectPicAdapter(mContext, answersBean.getPhotoList(), true, PicUploadType);
                        viewHolder.defectDetectionQuestionItemAnswerPicBg.setAdapter(adapter[0]);
                        adapter[0].setOnGridItemClickListener(new OneSelectdefectPicAdapter.OnGridItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                // The tapped photo's index travels through takepicture as the
                                // position given to the camera screen.
                                takepicture(answersBean, questionposition, index, position);
                            }
                        });
                        isPicisnotempty = true;
                    }
                }
            }


            // The photo grid is shown only if the loop found at least one checked answer with
            // photos; otherwise it is hidden, so a rebound row with no photos shows no photo grid.
            if (isPicisnotempty) {
                viewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // For a non-null inflater the instanceof test is always true, so inflation goes through
        // XMLParseInstrumentation. attachToRoot is false because RecyclerView adds the row view
        // itself.
        View view = !(inflater instanceof LayoutInflater)
                ? inflater.inflate(R.layout.defect_detection_question_item, parent, false)
                : XMLParseInstrumentation.inflate(inflater, R.layout.defect_detection_question_item, parent, false);
        return new DefectItemViewHolder(view);
    }


    /**
     * 拍照方法
     *
     * @param answersBean
     * @param questionposition
     */
    private void takepicture(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean, int questionposition, int itemposition, int position) {
        // Each stored photo becomes a CameraBean carrying the question, answer and point
        // positions, which refreshBasicPhotoGrid later reads back to find the answer. Example: two
        // stored photos give three beans, the last one being the add entry.
        ArrayList<CameraBean> cameraPlazaBeans = new ArrayList<>();
        // getPhotoList() gives an ArrayList, or null. Null or empty gives a
        // list holding only the add entry.
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeans = answersBean.getPhotoList();
        if (photoListBeans != null && photoListBeans.size() > 0) {
            for (int i = 0; i < photoListBeans.size(); i++) {
                String photoOnlyCode = photoListBeans.get(i).getPhotoId();
                String photoLocalPath = photoListBeans.get(i).photoLocalPath;
                String exampleImageAddress = photoListBeans.get(i).photoSmallURL;
                String photoNetPath = photoListBeans.get(i).photoFullURL;
                String photoURL = photoListBeans.get(i).getPhotoURL();
                String photoDesc = photoListBeans.get(i).getDefectValueCode();
                String photoTypeDesc = photoListBeans.get(i).defectValueName;
                String rejectRemark = photoListBeans.get(i).rejectRemark;
                int rejectType = photoListBeans.get(i).rejectType;

                CameraBean cameraBean = new CameraBean();
                cameraBean.photourl = photoURL;
                cameraBean.setPhotoOnlyCode(photoOnlyCode);
                cameraBean.questionposition = questionposition;
                cameraBean.rejecttype = rejectType;
                cameraBean.answerposition = itemposition;
                cameraBean.pointposition = pointposition;
                cameraBean.setPhotoDesc(photoDesc);
                cameraBean.setPhotoLocalPath(photoLocalPath);
                cameraBean.setExampleImageAddress(exampleImageAddress);
                cameraBean.setPhotoTypeDesc(photoTypeDesc);
                cameraBean.setPhotoNetPath(photoNetPath);
                cameraBean.setRequire(2);
                cameraBean.setRejectReason(rejectRemark);
                cameraPlazaBeans.add(cameraBean);
            }
        }
        // The add entry is always appended last, and takePhotoIntentBase relies on that when it
        // marks or removes the final element.
        CameraBean addbean = new CameraBean();
        addbean.setPhotoOnlyCode("CAMERA_ADD_ICON");
        addbean.pointposition = pointposition;
        addbean.questionposition = questionposition;
        addbean.answerposition = itemposition;
        cameraPlazaBeans.add(addbean);
        // position is 0 when an answer is tapped, or the tapped photo's index when it comes from
        // the photo grid.
        takePhotoIntentBase(cameraPlazaBeans, position, answersBean.getDefectItems());

    }

    /**************************** 跳转相机  *********************************************/
    private void takePhotoIntentBase(ArrayList<CameraBean> cameraPlazaBean, int position, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defect) {

        // Stays 0 when vType is empty or unlisted, and in that case the list is passed on
        // unchanged.
        int photoSceneType = 0;

        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "2":
                case "5":
                    photoSceneType = 31009;
                    break;
                case "3":
                    photoSceneType = 31007;
                    // For "3" and "6" the last element, which is always the add entry, gets
                    // rejecttype 2.
                    cameraPlazaBean.get(cameraPlazaBean.size() - 1).rejecttype = 2;
                    break;
                case "6":
                    photoSceneType = 31006;
                    cameraPlazaBean.get(cameraPlazaBean.size() - 1).rejecttype = 2;
                    break;
                case "7":
                    photoSceneType = 31008;
                    // For "7" the add entry is removed, so the camera gets only existing photos;
                    // an answer with no photos yields an empty list.
                    cameraPlazaBean.remove(cameraPlazaBean.size() - 1);
                    break;
            }
        }

        // mContext must be an Activity, or this cast throws ClassCastException.
        CameraAccidentActivity.startCameraImplActivity((Activity) mContext, cameraPlazaBean, defect, position, photoSceneType);

    }


    /**
     * Callback type stored by setOnItemClickListener.
     */
    public static interface RecyclerViewOnItemClickListener {
        void onItemClick(int i, AccidentDefecterBean.DataBean.QuestionsBean questionBean, View view);
    }

    public static class DefectItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.defect_detection_question_item_title_tv)
        public TextView valuationConfigurationTitleTv;
        @BindView(R.id.defect_detection_question_item_answer_bg)
        public BaseGridView defectDetectionQuestionItemAnswerBg;
        @BindView(R.id.defect_detection_question_item_answer_pic_bg)
        public BaseGridView defectDetectionQuestionItemAnswerPicBg;

        public DefectItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the three annotated fields through the generated binding
            // class for this holder, which throws if any id is missing from the row layout.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Receives camera results posted on RxBus2 while the adapter is registered. Events with a null
     * id, an id other than 31004, or no beans are ignored.
     */
    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent event) {
        if (event == null || event.getId() == null) return;
        if (event.getId().intValue() == 31004) {
            List<CameraBean> cameraPlazaBeans;
            int questionposition;
            int answerposition;
            cameraPlazaBeans = event.getCameraBeanList();
            if (cameraPlazaBeans == null || cameraPlazaBeans.size() <= 0) {
                return;
            } else {
                // The first bean's pointposition must equal this adapter's, so an adapter built
                // for another point leaves the result alone.
                if (!cameraPlazaBeans.get(0).pointposition.equals(pointposition)) {
                    return;
                }
            }
            // Both positions are read from the first bean only; takepicture stamped the same pair
            // on every bean it built.
            questionposition = cameraPlazaBeans.get(0).questionposition;
            answerposition = cameraPlazaBeans.get(0).answerposition;

            ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeans = new ArrayList<>();
            // Beans with neither a local nor a network path are skipped, so they never become
            // empty photo records.
            for (int i = 0; i < cameraPlazaBeans.size(); i++) {
                //获取图片路径
                if ((cameraPlazaBeans.get(i).getPhotoLocalPath() != null && !cameraPlazaBeans.get(i).getPhotoLocalPath().equals(""))
                        || (cameraPlazaBeans.get(i).getPhotoNetPath() != null && !cameraPlazaBeans.get(i).getPhotoNetPath().equals(""))) {

                } else {
                    continue;
                }
                String photoLocalPath = cameraPlazaBeans.get(i).getPhotoLocalPath();
                String photoOnlyCode = cameraPlazaBeans.get(i).getPhotoOnlyCode();
                String photoDesc = cameraPlazaBeans.get(i).getPhotoDesc();
                String exampleImageAddress = cameraPlazaBeans.get(i).getExampleImageAddress();
                String photoNetPath = cameraPlazaBeans.get(i).getPhotoNetPath();
                String rejectReason = cameraPlazaBeans.get(i).getRejectReason();
                String photoTypeDesc = cameraPlazaBeans.get(i).getPhotoTypeDesc();
                AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean =
                        new AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean();
                photoListBean.photoLocalPath = photoLocalPath;
                // setPhotoURL is called twice. The later call with photourl replaces the local
                // path, so photoURL ends up holding the bean's photourl.
                photoListBean.setPhotoURL(photoLocalPath);
                photoListBean.setDefectValueCode(cameraPlazaBeans.get(i).getPhotoDesc());
                photoListBean.defectValueName = photoTypeDesc;
                photoListBean.photoFullURL = photoNetPath;
                photoListBean.setPhotoURL(cameraPlazaBeans.get(i).photourl);
                photoListBean.rejectType = cameraPlazaBeans.get(i).rejecttype;
                photoListBean.photoSmallURL = exampleImageAddress;
                photoListBean.rejectRemark = rejectReason;
                photoListBean.setPhotoId(photoOnlyCode);
                photoListBeans.add(photoListBean);
            }

            // Positions are checked only against the current sizes, so a result for a question or
            // answer that no longer exists is dropped. The answer's photo list is replaced
            // outright, not merged.
            if (questionposition < defects.size()) {
                if (answerposition < defects.get(questionposition).getAnswers().size()) {
                    defects.get(questionposition).getAnswers().get(answerposition).setPhotoList(photoListBeans);
                    notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * A later call replaces the stored listener.
     */
    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Swaps in the new list reference and redraws every row.
     */
    public void updateData(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects) {
        this.defects = defects;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list without notifying, so the caller must call a notify method before the
     * RecyclerView next reads the data.
     */
    public void updateListView(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects) {
        this.defects = defects;
    }
}
