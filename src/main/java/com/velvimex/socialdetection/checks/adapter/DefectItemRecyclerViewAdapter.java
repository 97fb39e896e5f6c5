/*
 * Shows inspection questions as rows, each with a title, a grid of answer options and, when a
 * checked answer holds photos, a grid of those photos. Tapping an answer or a photo turns that
 * answer's photos into CameraBean objects plus a trailing add entry, then opens
 * CameraAccidentActivity with a request code picked from questionType. The constructor registers
 * with RxBus2 so refreshBasicPhotoGrid can receive RxBusCameraEvent objects. An event with id
 * 31004 whose first bean carries this pointPosition replaces the named answer's photo list and
 * redraws every row.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

/**
 * 事故检测列表
 */
public class DefectItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes; getItemViewType returns viewTypeItem (2) for every position, so all rows
     * share the one question layout.
     */
    private int viewTypeHeader = 1;
    private int viewTypeItem = 2;
    private int viewTypeFooter = 3;
    //RecyclerView的mode  有两种
    private int modeNone = 0;
    private int modeDefault = 1;
    public boolean selectable = false;
    public boolean multiSelect = false;

    /**
     * One row per question; the constructor and setQuestions store the caller's list itself, so
     * getItemCount and onBindViewHolder read whatever that list holds.
     */
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questions = new ArrayList<>();

    private RecyclerViewOnItemClickListener onItemClickListener = null;
    private Context context;
    /**
     * Written into every CameraBean sent to the camera and compared with the first bean of each
     * incoming event, which keeps results meant for another list out of this one.
     */
    public String pointPosition;
    /**
     * Chooses the request code and list change in startCameraActivity, the boolean given to
     * OneSelectdefectAdapter and the code given to OneSelectdefectPicAdapter.
     */
    private String questionType;

    public DefectItemRecyclerViewAdapter(Context context, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questions, String pointposition, String mQuestiontype) {
        // Registers this instance so that its @Subscribe method refreshBasicPhotoGrid can be
        // called with camera events.
        RxBus2.get().register(this);
        this.context = context;
        this.questions = questions;
        pointPosition = pointposition;
        questionType = mQuestiontype;
    }

    public void setQuestions(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> questions) {
        this.questions = questions;
        // A full refresh is used because the new list may differ in size and order from the old
        // one.
        notifyDataSetChanged();
    }


    /**
     * 告知系统每一行的viewType
     */
    @Override
    public int getItemViewType(int position) {
        return viewTypeItem;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because only one row layout exists; attachToRoot is false because
        // RecyclerView adds the view itself.
        View view;
        // 根据指定ID填充视图内容
        view = LayoutInflater.from(context).inflate(R.layout.defect_detection_question_item, parent, false);
        return new DefectItemViewHolder(view);
    }


    /**
     * 刷新列表
     */
    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent cameraEvent) {
        if (cameraEvent != null && cameraEvent.getId() != null) {
            if (cameraEvent.getId() == 31004) {

                List<CameraBean> allPhotoList = cameraEvent.getCameraBeanList();
                if (allPhotoList != null && allPhotoList.size() > 0) {

                    if (allPhotoList.get(0).pointposition.equals(pointPosition)) {

                        int questionposition = allPhotoList.get(0).questionposition;
                        int answerposition = allPhotoList.get(0).answerposition;

                        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> aIphotoList = new ArrayList<>();

                        for (int i = 0; i < allPhotoList.size(); i++) {
                            // Keeps a bean only when it has a non-empty local path or a non-empty
                            // network path; for example, three returned beans with one having both
                            // paths empty give a list of two photos.
                            if (((allPhotoList.get(i).getPhotoLocalPath() != null) && (!allPhotoList.get(i).getPhotoLocalPath().equals(""))) || ((allPhotoList.get(i).getPhotoNetPath() != null) && (!allPhotoList.get(i).getPhotoNetPath().equals("")))) {
                                String photolocalpath = allPhotoList.get(i).getPhotoLocalPath();
                                String photoId = allPhotoList.get(i).getPhotoOnlyCode();
                                String defectValueCode = allPhotoList.get(i).getPhotoDesc();
                                String photoUrl = allPhotoList.get(i).getExampleImageAddress();
                                String photoFullUrl = allPhotoList.get(i).getPhotoNetPath();
                                String reason = allPhotoList.get(i).getRejectReason();
                                String title = allPhotoList.get(i).getPhotoTypeDesc();
                                // The field mapping is the reverse of launchCamera: photoDesc goes
                                // back to defectValueCode, exampleImageAddress to photoSmallURL,
                                // photoNetPath to photoFullURL, rejectReason to rejectRemark,
                                // photoTypeDesc to defectValueName and photoOnlyCode to photoId.
                                AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean = new AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean();
                                photoListBean.photoLocalPath = photolocalpath;
                                photoListBean.setPhotoURL(photolocalpath);
                                photoListBean.setDefectValueCode(allPhotoList.get(i).getPhotoDesc());
                                photoListBean.defectValueName = title;
                                photoListBean.photoFullURL = photoFullUrl;
                                // Replaces the URL set earlier from the local path, so the stored
                                // photoURL is the bean's photourl.
                                photoListBean.setPhotoURL(allPhotoList.get(i).photourl);
                                photoListBean.rejectType = allPhotoList.get(i).rejecttype;
                                photoListBean.photoSmallURL = photoUrl;
                                photoListBean.rejectRemark = reason;
                                photoListBean.setPhotoId(photoId);
                                aIphotoList.add(photoListBean);
                            }
                        }

                        (questions.get(questionposition).getAnswers().get(answerposition)).setPhotoList(aIphotoList);
                        notifyDataSetChanged();

                    }
                }
                cameraEvent.isException();
            }

        }


    }


    /**
     * Builds the camera list for one answer. It makes one CameraBean per existing photo, each
     * tagged with pointPosition and the question and answer indexes so the result can be routed
     * back, then adds a trailing CAMERA_ADD_ICON entry carrying only those tags. With two photos
     * the list holds three beans. poition is the tapped photo index, and it is 0 when the tap came
     * from the answer grid.
     */
    private void launchCamera(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean bean, int questionposition, int answerposition, int poition) {
        ArrayList<CameraBean> cameraList = new ArrayList<>();
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoList = bean.getPhotoList();

        if (photoList != null && photoList.size() > 0) {
            for (int i = 0; i < photoList.size(); i++) {
                String photoid = photoList.get(i).getPhotoId();
                String photolocalpath = photoList.get(i).photoLocalPath;
                String photoUrl = photoList.get(i).photoSmallURL;
                String photoFullUrl = photoList.get(i).photoFullURL;
                String photourl = photoList.get(i).getPhotoURL();
                String photodesc = photoList.get(i).getDefectValueCode();
                String title = photoList.get(i).defectValueName;
                String reason = photoList.get(i).rejectRemark;
                int rejecttype = photoList.get(i).rejectType;


                CameraBean camerabean = new CameraBean();
                camerabean.photourl = photourl;
                camerabean.setPhotoOnlyCode(photoid);
                camerabean.questionposition = questionposition;
                camerabean.rejecttype = rejecttype;
                camerabean.answerposition = answerposition;
                camerabean.pointposition = pointPosition;
                camerabean.setPhotoDesc(photodesc);
                camerabean.setPhotoLocalPath(photolocalpath);
                camerabean.setExampleImageAddress(photoUrl);
                camerabean.setPhotoTypeDesc(title);
                camerabean.setPhotoNetPath(photoFullUrl);
                camerabean.setRequire(2);
                camerabean.setRejectReason(reason);
                cameraList.add(camerabean);
            }
        }
        CameraBean camerabean = new CameraBean();
        camerabean.setPhotoOnlyCode("CAMERA_ADD_ICON");

        camerabean.pointposition = pointPosition;
        camerabean.questionposition = questionposition;
        camerabean.answerposition = answerposition;
        cameraList.add(camerabean);

        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItems = bean.getDefectItems();
        startCameraActivity(cameraList, poition, defectItems);


    }

    /**
     * 跳转拍照界面
     *
     * @param mCameraList
     * @param poition
     */
    private void startCameraActivity(ArrayList<CameraBean> mCameraList, int poition, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItems) {
        // The list always ends with the add entry from launchCamera, so size() - 1 points at it.
        // Types 6 and 3 set that entry's rejecttype to 2, type 7 drops it so only existing photos
        // are sent (none for an answer without photos), and types 2 and 5 keep it. Codes 31006 to
        // 31009 match those onBindViewHolder gives the photo grid; any other or empty type sends
        // 0.
        int requestCode = 0;
        if (!TextUtils.isEmpty(questionType)) {
            switch (questionType) {
                case "6":
                    mCameraList.get(mCameraList.size() - 1).rejecttype = 2;
                    requestCode = 31006;
                    break;
                case "3":
                    mCameraList.get(mCameraList.size() - 1).rejecttype = 2;
                    requestCode = 31007;
                    break;
                case "7":
                    mCameraList.remove(mCameraList.size() - 1);
                    requestCode = 31008;
                    break;
                case "2":
                case "5":
                    requestCode = 31009;
                    break;
                default:
                    requestCode = 0;
            }
        }
        //跳转拍照界面
        CameraAccidentActivity.startCameraImplActivity((Activity) context, mCameraList, defectItems, poition, requestCode);
    }

    /**
     * 数据的绑定显示
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        LogComUtil.b("list", "context " + position);

        // The cast holds because onCreateViewHolder only creates DefectItemViewHolder.
        DefectItemViewHolder viewHolder = (DefectItemViewHolder) holder;
        final AccidentDefecterBean.DataBean.QuestionsBean question = questions.get(position);
        OneSelectdefectAdapter adapter;//一级
        OneSelectdefectPicAdapter mPicAdapter;//图片
        //设置标题
        if (question != null) {
            // isMust 0 gets a leading '*' before the sort code and question text; any other value
            // gets a space in its place.
            if (question.isMust == 0) {
                viewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh("*" + question.sortCode + question.getQuestion()));
            } else {
                viewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh(" " + question.sortCode + question.getQuestion()));
            }
            // Types 6, 3 and 7 pass false to OneSelectdefectAdapter, while 2, 5 and every other
            // type pass true.
            switch (questionType) {
                case "6":
                    adapter = new OneSelectdefectAdapter(context, question.getAnswers(), false);

                    break;
                case "3":
                    adapter = new OneSelectdefectAdapter(context, question.getAnswers(), false);

                    break;
                case "7":
                    adapter = new OneSelectdefectAdapter(context, question.getAnswers(), false);

                    break;
                case "2":
                case "5":
                default:
                    adapter = new OneSelectdefectAdapter(context, question.getAnswers(), true);

                    break;
            }

            //设置答案选项
            viewHolder.defectDetectionQuestionItemAnswerBg.setAdapter(adapter);
            // A new adapter and listener are made on every bind, so the listener captures this
            // bind's question and position.
            adapter.setOnGridItemClickListener(new OneSelectdefectAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View view, final int option) {

                    // Copies the tapped answer's photoLimit onto the question and redraws all rows
                    // before any camera launch.
                    question.photoLimit = question.getAnswers().get(option).getPhotoLimit();
                    notifyDataSetChanged();


                    // The camera opens only when needPhoto is 0 or less; larger values only update
                    // photoLimit. The tapped option serves as the answer index and 0 as the photo
                    // index.
                    if (question.getAnswers().get(option).getNeedPhoto() <= 0) {

                        launchCamera(question.getAnswers().get(option), position, option, 0);
                    }


                }
            });
            // Same question-type-to-code table as startCameraActivity; the two switches must stay
            // in step.
            int photoCode = 0;
            if (!TextUtils.isEmpty(questionType)) {
                switch (questionType) {
                    case "6":
                        photoCode = 31006;
                        break;
                    case "3":
                        photoCode = 31007;
                        break;
                    case "7":
                        photoCode = 31008;
                        break;
                    case "2":
                    case "5":
                        photoCode = 31009;
                        break;
                    default:
                        photoCode = 0;
                }


            }
            //循环所有答案
            boolean hasPhotoList = false;
            // hasPhotoList records whether any checked answer had photos. If several checked
            // answers have photos, each one replaces the grid adapter, so the last one in answer
            // order is shown.
            for (final AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean bean : question.getAnswers()) {

                if (bean.getChecked() == 1) {
                    //有图片数据，设置图片列表
                    if (bean.getPhotoList() != null && bean.getPhotoList().size() > 0) {
                        hasPhotoList = true;
                        mPicAdapter = new OneSelectdefectPicAdapter(context, bean.getPhotoList(), true, photoCode);
                        //设置选中答案的图片界面
                        viewHolder.defectDetectionQuestionItemAnswerPicBg.setAdapter(mPicAdapter);
                        mPicAdapter.setOnGridItemClickListener(new OneSelectdefectPicAdapter.OnGridItemClickListener() {
                            @Override
                            public void onItemClick(View view, final int option) {
                                // indexOf gives the index of the first answer equal to bean, and
                                // option is the tapped photo's position in the grid.
                                launchCamera(bean, position, question.getAnswers().indexOf(bean), option);

                            }
                        });
                    }
                }
            }
            // Visibility is set on every bind because holders are reused; without the GONE branch,
            // a row could keep a photo grid left over from another question.
            if (hasPhotoList) {
                viewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.GONE);
            }
        }
    }


    /**
     * list的总个数
     */
    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        if (null != questions && questions.size() != 0) {
            return questions.size();
        }
        return 0;
    }


    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int idx, AccidentDefecterBean.DataBean.QuestionsBean item, View view);
    }


    static class DefectItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.defect_detection_question_item_title_tv)
        TextView valuationConfigurationTitleTv;
        @BindView(R.id.defect_detection_question_item_answer_bg)
        BaseGridView defectDetectionQuestionItemAnswerBg;
        @BindView(R.id.defect_detection_question_item_answer_pic_bg)
        BaseGridView defectDetectionQuestionItemAnswerPicBg;

        DefectItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
