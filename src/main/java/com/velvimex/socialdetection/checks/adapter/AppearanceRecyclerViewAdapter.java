/*
 * Shows one row per defect question, with a grid of answer options and, below it, a grid of photos
 * already taken for a checked answer. Tapping an answer or a photo packs that answer's photos plus
 * a trailing add-entry into camera beans. It then opens the camera screen with a request code
 * chosen from vType. Photo results come back over RxBus2 to refreshBasicPhotoGrid, which rebuilds
 * the answer's photo list and redraws. pointposition ties each adapter to its own results, and the
 * questionposition and answerposition carried in the beans locate the answer.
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

/**
 * 缺陷检测的adapter
 */
@Instrumented
public class AppearanceRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int type;
    private Context mContext;

    private int CONFIG_CONTEXT = 1;
    private int CONFIG_TITLE = 2;
    private int CONFIG_TWO_TITLE = 3;
    private int onegridpostion = 0;
    private int twogridpostion = 1;
    public boolean Isonegrideopen = false;
    public boolean Istwogrideclose = false;
    /**
     * Backing list of questions. updateData and updateListView replace it by reference, and
     * refreshBasicPhotoGrid replaces the photo lists of its answers.
     */
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects = new ArrayList<AccidentDefecterBean.DataBean.QuestionsBean>();

    //item中监听
    private RecyclerViewOnItemClickListener mOnItemClickListener = null;

    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int page, AccidentDefecterBean.DataBean.QuestionsBean bean, View view);
    }

    /**
     * Tag copied into every camera bean built here and compared against the first returned bean,
     * so events carrying another tag are ignored.
     */
    public String pointposition;
    private String vType;// 7定损   5理赔    6保险   2年审

    /**
     * Registers on RxBus2 before storing the fields, so this instance receives camera results
     * through refreshBasicPhotoGrid. The question list is kept by reference.
     */
    public AppearanceRecyclerViewAdapter(Context context, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects, String pointposition, String vType) {
        //注册rxbus
        RxBus2.get().register(this);
        this.mContext = context;
        this.defects = defects;
        //区分车辆
        this.pointposition = pointposition;
        //区分验车类型
        this.vType = vType;
    }


    @Override
    public int getItemCount() {
        if (defects == null || defects.size() == 0) {
            return 0;
        }
        return defects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so onCreateViewHolder ignores viewType.
        return CONFIG_TITLE;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int postion) {
        DefectItemViewHolder valuationConfigurationItemViewHolder = ((DefectItemViewHolder) holder);
        final int questionposition = postion;

        final AccidentDefecterBean.DataBean.QuestionsBean itemBean = defects.get(postion);

        OneSelectdefectPicAdapter oneSelectdefectPicAdapter[] = new OneSelectdefectPicAdapter[1];
        if (itemBean != null) {
            // An isMust of 0 puts a leading asterisk before sortCode and the question, and any
            // other value puts a space there; for example sortCode "3." with question "Scratches?"
            // gives "*3.Scratches?" or " 3.Scratches?".
            if (itemBean.isMust == 0) {
                valuationConfigurationItemViewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh("*" + itemBean.sortCode + itemBean.getQuestion()));
            } else {
                valuationConfigurationItemViewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh(" " + itemBean.sortCode + itemBean.getQuestion()));
            }
            OneSelectdefectAdapter oneSelectdefectAdapter;
            // vType "3", "7" and "6" build the answer grid with false as the third argument, and
            // every other value uses true. vType must not be null here, because switching on a
            // null String throws a NullPointerException.
            switch (vType) {
                case "3":
                    oneSelectdefectAdapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), false);
                    break;
                case "7":
                    oneSelectdefectAdapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), false);
                    break;
                case "6":
                    oneSelectdefectAdapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), false);
                    break;
                default:
                    oneSelectdefectAdapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), true);
                    break;
            }
            valuationConfigurationItemViewHolder.defectDetectionQuestionItemAnswerBg.setAdapter(oneSelectdefectAdapter);
            oneSelectdefectAdapter.setOnGridItemClickListener(new OneSelectdefectAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View view, int item) {
                    // item is the tapped answer's index within this question. Its photo limit is
                    // copied onto the question, and notifyDataSetChanged then rebinds every row.
                    itemBean.photoLimit = itemBean.getAnswers().get(item).getPhotoLimit();
                    notifyDataSetChanged();
                    // When the tapped answer's needPhoto is zero or less, the camera opens at once
                    // for that answer, starting at photo index 0. Otherwise the tap only rebinds.
                    if (itemBean.getAnswers().get(item).getNeedPhoto() <= 0) {
                        takepicture(itemBean.getAnswers().get(item), questionposition, item, 0);
                    }
                }
            });
            // 填充答案已经拍摄好的缺陷照片
            int cameraRequestCode = 0;
            // The photo grid's request code follows vType: "5" and "2" give 31009, "7" gives
            // 31008, "6" gives 31006 and "3" gives 31007. An empty or other vType leaves 0.
            // takePhotoIntentBase derives the same codes for the camera screen.
            if (!TextUtils.isEmpty(vType)) {
                switch (vType) {
                    case "5":      //理赔
                    case "2":      //年审
                        cameraRequestCode = 31009;
                        break;
                    case "7":      //定损
                        cameraRequestCode = 31008;
                        break;
                    case "6":      //保险
                        cameraRequestCode = 31006;
                        break;
                    case "3":
                        cameraRequestCode = 31007;
                        break;
                    default:
                        break;
                }
            }

            boolean isHasPhoto = false;
            for (int answerPosition = 0; answerPosition < itemBean.getAnswers().size(); answerPosition++) {
                AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean ansersBean = itemBean.getAnswers().get(answerPosition);
                // 填充每个答案中的图片:当前答案选中 && list != null && list.size > 0
                if (ansersBean.getChecked() == 1 && ansersBean.getPhotoList() != null && ansersBean.getPhotoList().size() > 0) {
                    // Each checked answer with photos gets a new photo grid adapter on the same
                    // grid. When several answers qualify, the last one in answer order is the one
                    // displayed.
                    oneSelectdefectPicAdapter[0] = new OneSelectdefectPicAdapter(mContext, ansersBean.getPhotoList(), true, cameraRequestCode);
                    valuationConfigurationItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setAdapter(oneSelectdefectPicAdapter[0]);
                    final int answerposition = answerPosition;
                    //网格照片
                    oneSelectdefectPicAdapter[0].setOnGridItemClickListener(new OneSelectdefectPicAdapter.OnGridItemClickListener() {
                        @Override
                        public void onItemClick(View view, int item) {
                            // A tap on photo item opens the camera for this answer, positioned at
                            // that photo.
                            takepicture(ansersBean, questionposition, answerposition, item);
                        }
                    });

                    isHasPhoto = true;
                }
            }

            // The photo grid is hidden unless at least one checked answer had photos, so a
            // recycled row does not show a previous question's grid.
            if (isHasPhoto) {
                valuationConfigurationItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.VISIBLE);
            } else {
                valuationConfigurationItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it, since RecyclerView attaches rows itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.defect_detection_question_item, parent, false);
        return new DefectItemViewHolder(view);
    }

    /**
     * Picks the request code from vType and opens the camera screen with the bean list, the
     * answer's defect items and the start index. The list must end with the add-entry appended by
     * takepicture: "6" and "3" set that entry's rejecttype to 2, "7" removes it, and other values
     * leave it as is. mContext must be an Activity for the cast to succeed.
     */
    private void takePhotoIntentBase(ArrayList<CameraBean> cameraBeanList, int index, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItemsBeanList) {
        int cameraRequestCode = 0;

        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "5":      //理赔
                case "2":      //年审
                    cameraRequestCode = 31009;
                    break;
                case "6":      //保险
                    cameraRequestCode = 31006;
                    cameraBeanList.get(cameraBeanList.size() - 1).rejecttype = 2;
                    break;
                case "3":
                    cameraRequestCode = 31007;
                    cameraBeanList.get(cameraBeanList.size() - 1).rejecttype = 2;
                    break;
                case "7":      //定损
                    cameraRequestCode = 31008;
                    //去掉添加按钮
                    cameraBeanList.remove(cameraBeanList.size() - 1);
                    break;
                default:
                    break;
            }
        }

        // 进入补拍后拍摄界面
        CameraAccidentActivity.startAppearanceCameraActivity((Activity) mContext, cameraBeanList, defectItemsBeanList, index, cameraRequestCode);
    }

    /**
     * Converts the answer's existing photos into camera beans in list order, each tagged with the
     * question and answer positions and this adapter's pointposition. It then appends an add-entry
     * coded CAMERA_ADD_ICON that carries the same positions. With two photos the list holds three
     * beans, and for vType "7" the add-entry is removed again, leaving two. postionpic is passed
     * on as the index the camera screen starts from.
     */
    private void takepicture(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean, int postionquestion, int postionanswer, int postionpic) {
        ArrayList<CameraBean> cameraBeanList = new ArrayList<>();

        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoList = answersBean.getPhotoList();
        //有数据
        if (photoList != null && photoList.size() > 0) {
            for (int photoposition = 0; photoposition < photoList.size(); photoposition++) {
                String PhotoId = photoList.get(photoposition).getPhotoId();
                String photoLocalPath = photoList.get(photoposition).photoLocalPath;
                String smallUrl = photoList.get(photoposition).photoSmallURL;
                String fullUrl = photoList.get(photoposition).photoFullURL;
                String photoURL = photoList.get(photoposition).getPhotoURL();
                String defectValueCode = photoList.get(photoposition).getDefectValueCode();
                String defectValueName = photoList.get(photoposition).defectValueName;
                String rejectRemark = photoList.get(photoposition).rejectRemark;
                int rejectType = photoList.get(photoposition).rejectType;

                CameraBean cameraBean = new CameraBean();
                cameraBean.photourl = photoURL;
                cameraBean.setPhotoOnlyCode(PhotoId);
                cameraBean.questionposition = postionquestion;
                cameraBean.rejecttype = rejectType;
                cameraBean.answerposition = postionanswer;
                cameraBean.pointposition = pointposition;

                // The defect value code goes into photoDesc and the small URL into the example
                // image address, and refreshBasicPhotoGrid reads them back from those same fields.
                cameraBean.setPhotoDesc(defectValueCode);
                cameraBean.setPhotoLocalPath(photoLocalPath);
                cameraBean.setExampleImageAddress(smallUrl);
                cameraBean.setPhotoTypeDesc(defectValueName);
                cameraBean.setPhotoNetPath(fullUrl);
                // Every bean rebuilt from an existing photo gets require 2, and its rejecttype is
                // carried over from the photo.
                cameraBean.setRequire(2);
                cameraBean.setRejectReason(rejectRemark);   //补拍拒绝原因
                cameraBeanList.add(cameraBean);
            }
        }
        //添加虚拟按钮
        CameraBean cameraBean = new CameraBean();
        cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
        cameraBean.pointposition = pointposition;
        cameraBean.questionposition = postionquestion;
        cameraBean.answerposition = postionanswer;
        cameraBeanList.add(cameraBean);

        //进入补拍后拍摄界面
        takePhotoIntentBase(cameraBeanList, postionpic, answersBean.getDefectItems());
    }

    /**
     * Handles camera results arriving on RxBus2. It only acts on events with id 31111 and a
     * non-empty bean list, and only when the first bean's pointposition equals this adapter's.
     * That first bean's question and answer positions decide which answer receives the photos.
     */
    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent rxBusCameraEvent) {
        if (rxBusCameraEvent != null && rxBusCameraEvent.getId() != null && rxBusCameraEvent.getId() == 31111) {
            List<CameraBean> cameraBeanList = rxBusCameraEvent.getCameraBeanList();

            if (cameraBeanList == null || cameraBeanList.size() <= 0) {
                return;
            }

            if (cameraBeanList.get(0).pointposition.equals(pointposition)) {
                int questionposition = cameraBeanList.get(0).questionposition;
                int answerposition = cameraBeanList.get(0).answerposition;
                ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoboolean = new ArrayList<>();
                for (int cameraBeanposition = 0; cameraBeanposition < cameraBeanList.size(); cameraBeanposition++) {
                    // Beans with neither a local nor a network path are skipped and do not become
                    // photos.
                    if ((cameraBeanList.get(cameraBeanposition).getPhotoLocalPath() == null || cameraBeanList.get(cameraBeanposition).getPhotoLocalPath().equals(""))
                            && (cameraBeanList.get(cameraBeanposition).getPhotoNetPath() == null || cameraBeanList.get(cameraBeanposition).getPhotoNetPath().equals(""))) {
                        continue;
                    }
                    String localPhoto = cameraBeanList.get(cameraBeanposition).getPhotoLocalPath();
                    String photoCode = cameraBeanList.get(cameraBeanposition).getPhotoOnlyCode();
                    String photoType = cameraBeanList.get(cameraBeanposition).getPhotoDesc();
                    String example = cameraBeanList.get(cameraBeanposition).getExampleImageAddress();
                    String netPath = cameraBeanList.get(cameraBeanposition).getPhotoNetPath();
                    //补拍拒绝原因
                    String rejectReason = cameraBeanList.get(cameraBeanposition).getRejectReason();
                    //缺陷点名称
                    String photoTypeDesc = cameraBeanList.get(cameraBeanposition).getPhotoTypeDesc();

                    AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean = new AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean();
                    photoListBean.photoLocalPath = localPhoto;
                    // photoURL is set to the local path here and then set again below to the
                    // bean's photourl, so the later value is the one kept.
                    photoListBean.setPhotoURL(localPhoto);
                    //缺陷点code
                    photoListBean.setDefectValueCode(cameraBeanList.get(cameraBeanposition).getPhotoDesc());
                    //缺陷点名称
                    photoListBean.defectValueName = photoTypeDesc;
                    photoListBean.photoFullURL = netPath;
                    //补拍原始照片
                    photoListBean.setPhotoURL(cameraBeanList.get(cameraBeanposition).photourl);
                    photoListBean.rejectType = cameraBeanList.get(cameraBeanposition).rejecttype;
                    //缺陷点举例图片
                    photoListBean.photoSmallURL = example;
                    //补拍拒绝原因
                    photoListBean.rejectRemark = rejectReason;
                    photoListBean.setPhotoId(photoCode);
                    photoboolean.add(photoListBean);
                }
                // Results whose positions do not fit the current questions and answers are
                // dropped. When they fit, the answer's photo list is replaced outright, not
                // merged.
                if (questionposition < defects.size() && answerposition < defects.get(questionposition).getAnswers().size()) {
                    defects.get(questionposition).getAnswers().get(answerposition).setPhotoList(photoboolean);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Row holder whose three views ButterKnife.bind fills from the layout ids in the annotations.
     */
    public static class DefectItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.defect_detection_question_item_title_tv)
        public TextView valuationConfigurationTitleTv;
        @BindView(R.id.defect_detection_question_item_answer_bg)
        public BaseGridView defectDetectionQuestionItemAnswerBg;
        @BindView(R.id.defect_detection_question_item_answer_pic_bg)
        public BaseGridView defectDetectionQuestionItemAnswerPicBg;


        public DefectItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 设置recyclerview Item点击事件
     */
    public void setOnItemClickListener(RecyclerViewOnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void updateData(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defectarray) {
        this.defects = defectarray;
        // Replaces the questions and redraws all rows.
        notifyDataSetChanged();
    }

    public void updateListView(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> lists) {
        // Swaps the list reference without notifying, so the caller must trigger a redraw; until
        // then RecyclerView keeps the rows it already drew.
        this.defects = lists;
    }
}
