/*
 * Shows one row per defect question: a title, a grid of answers and, when an answer is checked and
 * has photos, a grid of those photos. Tapping an answer whose needPhoto is zero or less, or
 * tapping a photo, opens the camera screen with a CameraBean list built from that answer's photos,
 * followed by an add-icon entry tagged with this adapter's point position and the question and
 * answer positions. refreshBasicPhotoGrid receives RxBus2 camera events with id 31112; when the
 * first bean's point position matches, it rebuilds that answer's photo list and refreshes the
 * rows. vType picks the numeric defect type passed to the camera screen and the photo grid, and a
 * boolean passed to the answer grid.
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
public class InteriorItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be an Activity: takePhotoIntentBase casts it before starting the camera screen.
     */
    private Context mContext;
    private int CONFIG_CONTEXT = 0x1;
    private int CONFIG_TITLE = 0x2;
    private int CONFIG_TWO_TITLE = 0x3;
    private int onegridpostion = 0;
    private int twogridpostion = 1;
    /**
     * Replaced by reference in the constructor, updateData and updateListView;
     * refreshBasicPhotoGrid writes photo lists into its answers in place.
     */
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects = new ArrayList<>();
    private String vType;
    public boolean Isonegrideopen = false;
    public boolean Istwogrideclose = false;
    public int type;
    /**
     * Copied into every CameraBean sent to the camera screen and compared with incoming events, so
     * only the adapter whose point position matches takes the returned photos.
     */
    public String pointposition;

    public InteriorItemRecyclerViewAdapter(Context mContext, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defecter, String pointposition, String vType) {
        // Registration is what lets the @Subscribe method refreshBasicPhotoGrid receive camera
        // events; it happens before any field is set.
        RxBus2.get().register(this);
        this.mContext = mContext;
        this.defects = defecter;
        this.pointposition = pointposition;
        this.vType = vType;
    }

    /**
     * 打开拍摄页面
     *
     * @param list
     * @param photoType
     */
    private void takePhotoIntentBase(ArrayList<CameraBean> list, int photoType, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> imptDefectItems) {
        // An empty or unlisted vType leaves the defect type at 0; "2" and "5" share one code.
        int defectType = 0;
        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "2":
                case "5":
                    defectType = 31009;
                    break;
                case "3":
                    // The last entry is the add-icon bean that takepicture always appends, so the
                    // list is never empty here; for "3" and "6" that entry gets rejecttype 2.
                    list.get(list.size() - 1).rejecttype = 2;
                    defectType = 31007;
                    break;
                case "6":
                    list.get(list.size() - 1).rejecttype = 2;
                    defectType = 31006;
                    break;
                case "7":
                    defectType = 31008;
                    // For "7" the add-icon entry is taken off, so the camera screen receives only
                    // the existing photos.
                    list.remove(list.size() - 1);
                    break;
            }
        }
        CameraAccidentActivity.startInteriorCameraActivity((Activity) mContext, list, imptDefectItems, photoType, defectType);
    }

    /**
     * 用答案下的照片组装拍摄列表并打开拍摄页面
     */
    private void takepicture(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean, int questionposition, int answerposition, int Answerareaclickposition) {
        // Each PhotoListBean of the answer becomes one CameraBean carrying its ids, paths, names,
        // reject data and the point, question and answer positions; a null or empty photo list
        // yields no such entries.
        ArrayList<CameraBean> list = new ArrayList<CameraBean>();
        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoLists = answersBean.getPhotoList();
        if (photoLists != null && photoLists.size() > 0) {
            for (int i = 0; i < photoLists.size(); i++) {
                String imgUrl = photoLists.get(i).getPhotoId();
                String photoLocalPath = photoLists.get(i).photoLocalPath;
                String photoSmallURL = photoLists.get(i).photoSmallURL;
                String FullPhotoURL = photoLists.get(i).photoFullURL;
                String photoTypePos = photoLists.get(i).getDefectValueCode();
                String photoTypeDesc = photoLists.get(i).defectValueName;
                String defectReason = photoLists.get(i).rejectRemark;
                String photourl = photoLists.get(i).getPhotoURL();
                int rejectType = photoLists.get(i).rejectType;
                CameraBean cameraBean = new CameraBean();
                cameraBean.photourl = photourl;
                cameraBean.setPhotoOnlyCode(imgUrl);
                cameraBean.questionposition = questionposition;
                cameraBean.rejecttype = rejectType;
                cameraBean.answerposition = answerposition;
                cameraBean.pointposition = pointposition;
                cameraBean.setPhotoDesc(photoTypePos);
                cameraBean.setPhotoLocalPath(photoLocalPath);
                cameraBean.setExampleImageAddress(photoSmallURL);
                cameraBean.setPhotoTypeDesc(photoTypeDesc);
                cameraBean.setPhotoNetPath(FullPhotoURL);
                cameraBean.setRequire(2);
                cameraBean.setRejectReason(defectReason);
                list.add(cameraBean);
            }
        }
        //拍摄按钮
        CameraBean cameraBean = new CameraBean();
        cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
        cameraBean.pointposition = pointposition;
        cameraBean.questionposition = questionposition;
        cameraBean.answerposition = answerposition;
        list.add(cameraBean);
        // photoType is the clicked index: 0 when coming from the answer grid, or the tapped
        // photo's index when coming from the photo grid.
        takePhotoIntentBase(list, Answerareaclickposition, answersBean.getDefectItems());
    }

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


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before data arrives.
        if (defects == null || defects.size() == 0) {
            return 0;
        }
        return defects.size();
    }

    /**
     * Every row reports the same type, so onCreateViewHolder always builds a DefectItemViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        //1: Context    2:DataBaseTitle
        return CONFIG_TITLE;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns DefectItemViewHolder.
        DefectItemViewHolder hHolder = (DefectItemViewHolder) holder;
        final AccidentDefecterBean.DataBean.QuestionsBean itemBean = defects.get(position);
        final int questionposition = position;
        if (itemBean != null) {
            // An isMust value of 0 puts a leading "*" before the sort code and question; any other
            // value puts a space in its place.
            if (itemBean.isMust == 0) {
                hHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh("*" + itemBean.sortCode + itemBean.getQuestion()));
            } else {
                hHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh(" " + itemBean.sortCode + itemBean.getQuestion()));
            }
            OneSelectdefectAdapter adapter;
            // -1 means an empty or unlisted vType, which falls into the same branch as "2" and
            // "5".
            int repairTypes = -1;
            if (!TextUtils.isEmpty(vType)) {
                switch (vType) {
                    case "6":
                        repairTypes = 0;
                        break;
                    case "3":
                        repairTypes = 1;
                        break;
                    case "7":
                        repairTypes = 2;
                        break;
                    case "2":
                        repairTypes = 3;
                        break;
                    case "5":
                        repairTypes = 4;
                        break;
                }
            }

            // vType "6", "3" and "7" pass false to the answer grid adapter; every other value,
            // including empty, passes true.
            if (repairTypes == 0 || repairTypes == 1 || repairTypes == 2) {
                adapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), false);
            } else {
                adapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), true);
            }
            hHolder.defectDetectionQuestionItemAnswerBg.setAdapter(adapter);
            adapter.setOnGridItemClickListener(new OneSelectdefectAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View view, final int Answerareaclickposition) {
                    // The tapped answer's photoLimit is copied onto its question, and the list is
                    // redrawn before any camera screen opens.
                    itemBean.photoLimit = itemBean.getAnswers().get(Answerareaclickposition).getPhotoLimit();
                    notifyDataSetChanged();
                    // needPhoto 不大于 0 时直接跳转拍摄页
                    if (itemBean.getAnswers().get(Answerareaclickposition).getNeedPhoto() <= 0) {
                        // Answers that need a photo step (needPhoto above 0) stop here without
                        // opening the camera.
                        takepicture(itemBean.getAnswers().get(Answerareaclickposition), questionposition, Answerareaclickposition, 0);
                    }
                }
            });

            // Same vType-to-code table as takePhotoIntentBase; 0 for an empty or unlisted vType.
            int repairType = 0;
            if (!TextUtils.isEmpty(vType)) {
                switch (vType) {
                    case "6":
                        repairType = 31006;
                        break;
                    case "3":
                        repairType = 31007;
                        break;
                    case "7":
                        repairType = 31008;
                        break;
                    case "2":
                    case "5":
                        repairType = 31009;
                        break;
                }
            }

            boolean isChecked = false;
            // Every checked answer with at least one photo sets its own adapter on the single
            // photo grid, so if several qualify, the last one in answer order is what is shown.
            for (int i = 0; i < itemBean.getAnswers().size(); i++) {
                AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean = itemBean.getAnswers().get(i);
                if (answersBean.getChecked() == 1 && answersBean.getPhotoList() != null && answersBean.getPhotoList().size() > 0) {
                    //展示它下面的PhotoList
                    final OneSelectdefectPicAdapter adapter1 = new OneSelectdefectPicAdapter(mContext, answersBean.getPhotoList(), true, repairType);
                    hHolder.defectDetectionQuestionItemAnswerPicBg.setAdapter(adapter1);
                    // Captured per answer so each photo-grid click reports the answer that built
                    // that adapter.
                    final int answerposition = i;
                    adapter1.setOnGridItemClickListener(new OneSelectdefectPicAdapter.OnGridItemClickListener() {
                        @Override
                        public void onItemClick(View view, int pos) {
                            takepicture(answersBean, questionposition, answerposition, pos);
                        }
                    });
                    isChecked = true;
                }
            }
            // Visibility is set on every bind because holders are recycled; a row with no
            // qualifying answer must hide a grid left visible by an earlier row.
            if (isChecked) {
                hHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.VISIBLE);
            } else {
                hHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder hHolder;
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // The row is inflated against parent without attaching, so RecyclerView adds it itself;
        // viewType is not consulted.
        int resId = R.layout.defect_detection_question_item;
        if (layoutInflater instanceof LayoutInflater) {
            view = XMLParseInstrumentation.inflate(layoutInflater, resId, parent, false);
        } else {
            view = layoutInflater.inflate(resId, parent, false);
        }
        hHolder = new InteriorItemRecyclerViewAdapter.DefectItemViewHolder(view);
        return hHolder;
    }

    /**
     * 接收拍摄页返回的照片，更新对应答案的照片列表
     *
     */
    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent mRxBusCameraEvent) {
        // A null event or null id is ignored before getId is unboxed into an int.
        if (mRxBusCameraEvent == null || mRxBusCameraEvent.getId() == null) {
            return;
        }
        int id = mRxBusCameraEvent.getId();
        switch (id) {
            // Only id 31112 is handled; any other id falls to the default branch and nothing
            // changes.
            case 31112:
                List<CameraBean> cameraBeanList = mRxBusCameraEvent.getCameraBeanList();
                int questionposition = 0;
                int answerposition = 0;
                if (cameraBeanList == null || cameraBeanList.size() <= 0) {
                    return;
                }
                // Only the first bean's point position is checked. An event meant for another
                // point leaves this adapter's data untouched.
                if (!cameraBeanList.get(0).pointposition.equals(pointposition)) {
                    return;
                }
                // The question and answer positions also come from the first bean alone; the other
                // beans are assumed to belong to the same answer.
                questionposition = cameraBeanList.get(0).questionposition;
                answerposition = cameraBeanList.get(0).answerposition;
                //更新图片集合
                ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoLists = new ArrayList<>();
                for (int i = 0; i < cameraBeanList.size(); i++) {
                    // Beans with neither a local path nor a network path are skipped; with no
                    // paths at all, an empty list is stored.
                    if ((cameraBeanList.get(i).getPhotoLocalPath() != null && !cameraBeanList.get(i).getPhotoLocalPath().equals(""))
                            || (cameraBeanList.get(i).getPhotoNetPath() != null && !cameraBeanList.get(i).getPhotoNetPath().equals(""))) {
                        String photoLocalPath = cameraBeanList.get(i).getPhotoLocalPath();
                        String imgUrl = cameraBeanList.get(i).getPhotoOnlyCode();
                        String photoTypePos = cameraBeanList.get(i).getPhotoDesc();
                        String smallImageAddress = cameraBeanList.get(i).getExampleImageAddress();
                        String FullPhotoURL = cameraBeanList.get(i).getPhotoNetPath();

                        String defectReason = cameraBeanList.get(i).getRejectReason();
                        String photoTypeDesc = cameraBeanList.get(i).getPhotoTypeDesc();

                        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean bean = new AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean();
                        bean.photoLocalPath = photoLocalPath;
                        bean.setPhotoURL(photoLocalPath);
                        bean.setDefectValueCode(cameraBeanList.get(i).getPhotoDesc());
                        bean.defectValueName = photoTypeDesc;
                        bean.photoFullURL = FullPhotoURL;
                        bean.setPhotoURL(cameraBeanList.get(i).photourl);
                        bean.rejectType = cameraBeanList.get(i).rejecttype;
                        bean.photoSmallURL = smallImageAddress;
                        bean.rejectRemark = defectReason;

                        bean.setPhotoId(imgUrl);
                        photoLists.add(bean);

                    }
                }

                // Positions outside the current data are dropped without a refresh; for example,
                // question 5 on a 3-row list does nothing.
                if (questionposition < defects.size()) {
                    if (answerposition < defects.get(questionposition).getAnswers().size()) {
                        // The answer's previous photo list is replaced as a whole, not merged.
                        defects.get(questionposition).getAnswers().get(answerposition).setPhotoList(photoLists);
                        notifyDataSetChanged();
                        return;
                    }
                }
                break;

            default:
                break;
        }


    }


    private RecyclerViewOnItemClickListener mOnItemClickListener = null;

    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int position, AccidentDefecterBean.DataBean.QuestionsBean dealerInfoBean, View view);
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void updateData(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defecter) {
        // Swaps in the new list and redraws all rows.
        this.defects = defecter;
        notifyDataSetChanged();
    }

    public void updateListView(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> list) {
        // Only swaps the reference; the caller must notify the adapter itself before the rows
        // reflect it.
        this.defects = list;
    }

}
