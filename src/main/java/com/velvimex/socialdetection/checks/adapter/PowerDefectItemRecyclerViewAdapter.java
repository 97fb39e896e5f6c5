/*
 * Shows one row per question, each with a grid of answer options and, when a checked answer has
 * photos, a second grid of those photos. Tapping an option copies its photo limit onto the
 * question and, when the option's need-photo value is zero or less, opens the camera screen;
 * tapping a photo reopens the camera for that answer. takepicture turns the answer's photos into
 * camera beans plus a trailing add-icon bean, and takePhotoIntentBase adjusts that list by vType
 * before starting the camera activity. The adapter registers on RxBus2 when it is built, and
 * refreshBasicPhotoGrid takes the returned photos, replaces the matching answer's photo list and
 * redraws.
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

/**
 *    电检电瑕
 */
@Instrumented
public class PowerDefectItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is held by reference: binding reads it, refreshBasicPhotoGrid writes photo lists
     * into it, and updateData or updateListView swap it.
     */
    public ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects;
    private Context mContext;
    private int CONFIG_CONTEXT = 1;
    private int CONFIG_TITLE = 2;
    private int CONFIG_TWO_TITLE = 3;
    private int onegridpostion = 0;
    private int twogridpostion = 1;
    private RecyclerViewOnItemClickListener mOnItemClickListener = null;
    public boolean Isonegrideopen = false;
    public boolean Istwogrideclose = false;
    /**
     * Chooses the option adapter's flag, the code passed to the photo adapter and the camera, and
     * how the camera bean list is trimmed.
     */
    private String vType;
    public PowerDefectItemRecyclerViewAdapter(Context mContext, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> defects, String vType) {
        RxBus2.get().register(this);
        this.mContext = mContext;
        this.defects = defects;
        this.vType = vType;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (defects != null && defects.size() != 0)
            return defects.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row returns the same view type, so one layout serves all positions.
        return CONFIG_TITLE;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int context) {
        LogComUtil.i("list", "context " + context);
        DefectItemViewHolder defectItemViewHolder = (DefectItemViewHolder) holder;
        final AccidentDefecterBean.DataBean.QuestionsBean itemBean = defects.get(context);
        final OneSelectdefectPicAdapter[] picture_adapter = {null};
        if (itemBean != null) {

            // An isMust of 0 gets a leading "*", any other value a space, then the one-based
            // number and the text; for example, position 2 with question "Tyres" gives "*3Tyres".
            if (itemBean.isMust == 0) {
                defectItemViewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh("*" + (context + 1) + itemBean.getQuestion()));
            } else {
                defectItemViewHolder.valuationConfigurationTitleTv.setText(SpannableUtil.posHigh(" " + (context + 1) + itemBean.getQuestion()));

            }
            OneSelectdefectAdapter itemAdapter;
            // vType must not be null here, because a switch on a null String throws
            // NullPointerException; the later switches are guarded by TextUtils.isEmpty.
            switch (vType) {
                case "3":
                case "7":
                case "6":
                    // vType "3", "7" and "6" build the option adapter with false as its third
                    // argument, and every other value uses true.
                    itemAdapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), false);
                    break;
                default:
                    itemAdapter = new OneSelectdefectAdapter(mContext, itemBean.getAnswers(), true);
                    break;
            }
            defectItemViewHolder.defectDetectionQuestionItemAnswerBg.setAdapter(itemAdapter);
            itemAdapter.setOnGridItemClickListener(new OneSelectdefectAdapter.OnGridItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Rebinding all rows after the copy rebuilds both grid adapters, so the rows
                    // show the new state.
                    itemBean.photoLimit = itemBean.getAnswers().get(position).getPhotoLimit();
                    notifyDataSetChanged();

                    // 选项无需拍照时直接进入拍照界面
                    if (itemBean.getAnswers().get(position).getNeedPhoto() <= 0) {
                        takepicture(itemBean.getAnswers().get(position), context, position, 0);
                    }


                }
            });


            /**
             * 同一个照片列表对应着多个选项，根据 answer 的 checked 状态过滤
             */

            int photoacions = 0;
            int editPic = 0;

            // The mapping is the same one takePhotoIntentBase uses; for an empty or unlisted
            // vType, editPic stays 0 when it is passed to the photo adapter.
            if (!TextUtils.isEmpty(vType)) {
                switch (vType) {
                    case "3":
                        editPic = 31007;
                        break;
                    case "7":
                        editPic = 31008;
                        break;
                    case "6":
                        editPic = 31006;
                        break;
                    case "2":
                    case "5":
                        editPic = 31009;
                        break;
                }
            }

            if (itemBean != null) {
                // Each checked answer that has photos sets a new photo adapter, so when several
                // checked answers have photos, the grid shows the last one's.
                for (AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean : itemBean.getAnswers()) {

                    if (answersBean != null && answersBean.getChecked() == 1) {
                        if (answersBean.getPhotoList() != null && answersBean.getPhotoList().size() > 0) {
                            photoacions = 1;
                            picture_adapter[0] = new OneSelectdefectPicAdapter(mContext, answersBean.getPhotoList(), true, editPic);
                            defectItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setAdapter(picture_adapter[0]);
                            picture_adapter[0].setOnGridItemClickListener(new OneSelectdefectPicAdapter.OnGridItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // indexOf finds the first equal entry in the answers list, and
                                    // that index becomes the answer position; the tapped photo's
                                    // position becomes the grid position handed to the camera.
                                    takepicture(answersBean, context, itemBean.getAnswers().indexOf(answersBean), position);
                                }
                            });
                        }
                    }

                }
            }

            // Visibility is set on every bind because holders are recycled; when no checked answer
            // has photos the grid is hidden, but its earlier adapter stays attached.
            if (photoacions != 0) {
                defectItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.VISIBLE);
            } else {
                defectItemViewHolder.defectDetectionQuestionItemAnswerPicBg.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = null;
        // Inflating with the parent but not attaching lets RecyclerView add the view itself, while
        // the layout params still come from the parent.
        view = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.defect_detection_question_item, parent, false);
        return new DefectItemViewHolder(view);
    }


    /**
     * The list arrives from takepicture ending in the add-icon bean. For "3" and "6" that last
     * bean gets rejecttype 2. For "7" it is removed, so only existing photos go on. "2" and "5"
     * pass the list unchanged, and any other vType sends code 0.
     */
    private void takePhotoIntentBase(ArrayList<CameraBean> cameraBeanList, int position, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.DefectItemsBean> defectItems) {
        CameraBean cameraBean;
        int defaultRequestCode = 0;
        if (!TextUtils.isEmpty(vType)) {
            switch (vType) {
                case "3":
                    defaultRequestCode = 31007;
                    cameraBean = cameraBeanList.get(cameraBeanList.size() - 1);
                    cameraBean.rejecttype = 2;
                    break;
                case "7":
                    defaultRequestCode = 31008;
                    cameraBeanList.remove(cameraBeanList.size() - 1);
                    break;
                case "6":
                    defaultRequestCode = 31006;
                    cameraBean = cameraBeanList.get(cameraBeanList.size() - 1);
                    cameraBean.rejecttype = 2;
                    break;
                case "2":
                case "5":
                    defaultRequestCode = 31009;
                    break;
            }
        }
        // mContext must be an Activity here, or the cast throws ClassCastException.
        CameraAccidentActivity.startPowerCameraActivity((Activity) mContext, cameraBeanList, defectItems, position, defaultRequestCode);
    }


    // 拍照时候携带的信息
    private void takepicture(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean answersBean,
                             int context, int position, int gridposition) {

        // For example, an answer with two photos yields three beans: two photo beans, then the
        // add-icon bean, and all three carry the same question and answer positions.
        ArrayList<CameraBean> cameraBeanList = new ArrayList<>();

        ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeanList = answersBean.getPhotoList();
        CameraBean cameraBean;

        if (photoListBeanList != null && photoListBeanList.size() > 0) {
            for (int j = 0; j < photoListBeanList.size(); j++) {
                String photoOnlyCode = photoListBeanList.get(j).getPhotoId();
                String photoLocalPath = photoListBeanList.get(j).photoLocalPath;
                String exampleImageAddress = photoListBeanList.get(j).photoSmallURL;
                String photoNetPath = photoListBeanList.get(j).photoFullURL;
                String photoDesc = photoListBeanList.get(j).getDefectValueCode();
                String photoTypeDesc = photoListBeanList.get(j).defectValueName;
                String rejectReason = photoListBeanList.get(j).rejectRemark;
                cameraBean = new CameraBean();
                cameraBean.setPhotoOnlyCode(photoOnlyCode);
                cameraBean.questionposition = context;
                cameraBean.answerposition = position;
                cameraBean.photourl = photoListBeanList.get(j).getPhotoURL();
                cameraBean.setPhotoDesc(photoDesc);//图片标识代码
                cameraBean.setPhotoLocalPath(photoLocalPath);//图片本地地址
                cameraBean.setExampleImageAddress(exampleImageAddress);//参考图地址
                cameraBean.setPhotoTypeDesc(photoTypeDesc);
                cameraBean.setPhotoNetPath(photoNetPath);//网络图片地址
                cameraBean.setRejectReason(rejectReason);//驳回原因
                cameraBeanList.add(cameraBean);
            }
        }
        cameraBean = new CameraBean();
        cameraBean.setPhotoOnlyCode("CAMERA_ADD_ICON");
        cameraBean.questionposition = context;
        cameraBean.answerposition = position;
        cameraBeanList.add(cameraBean);
        takePhotoIntentBase(cameraBeanList, gridposition, answersBean.getDefectItems());
    }


    /**
     * Handles only events whose id is 31113; any other id, or a null event or id, returns at once.
     */
    @Subscribe
    public void refreshBasicPhotoGrid(RxBusCameraEvent rxBusCameraEvent) {//接收拍照返回的照片列表并更新对应答案
        if (rxBusCameraEvent == null || rxBusCameraEvent.getId() == null || rxBusCameraEvent.getId() != 31113) {
            return;
        }
        List<CameraBean> cameraBeanList = rxBusCameraEvent.getCameraBeanList();
        if (cameraBeanList != null && cameraBeanList.size() > 0) {
            //缓存局部变量 拍照得出的结果
            int context = cameraBeanList.get(0).questionposition;
            int position = cameraBeanList.get(0).answerposition;
            String photoLocalPath, exampleImageAddress, photoNetPath, rejectReason, photoOnlyCode, photoDesc, photoTypeDesc;
            ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> photoListBeanList = new ArrayList<>();
            for (int i = 0; i < cameraBeanList.size(); i++) {
                // A bean whose local path and net path are both null or empty is dropped; this
                // includes an add-icon bean whose paths were never set.
                if ((cameraBeanList.get(i).getPhotoLocalPath() != null && !cameraBeanList.get(i).getPhotoLocalPath().equals(""))
                        || (cameraBeanList.get(i).getPhotoNetPath() != null && !cameraBeanList.get(i).getPhotoNetPath().equals(""))) {
                    photoLocalPath = cameraBeanList.get(i).getPhotoLocalPath();
                    photoOnlyCode = cameraBeanList.get(i).getPhotoOnlyCode();
                    photoDesc = cameraBeanList.get(i).getPhotoDesc();
                    exampleImageAddress = cameraBeanList.get(i).getExampleImageAddress();
                    photoNetPath = cameraBeanList.get(i).getPhotoNetPath();
                    rejectReason = cameraBeanList.get(i).getRejectReason();
                    photoTypeDesc = cameraBeanList.get(i).getPhotoTypeDesc();


                    AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photo = new AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean();

                    photo.setPhotoURL(photoLocalPath);
                    photo.setDefectValueCode(cameraBeanList.get(i).getPhotoDesc());
                    photo.photoLocalPath = photoLocalPath;
                    // This second setPhotoURL call replaces the local path set a few lines above,
                    // so photoURL ends up as the bean's photourl.
                    photo.setPhotoURL(cameraBeanList.get(i).photourl);
                    photo.defectValueName = photoTypeDesc;
                    photo.photoFullURL = photoNetPath;
                    photo.photoSmallURL = exampleImageAddress;
                    photo.rejectRemark = rejectReason;
                    photo.setPhotoId(photoOnlyCode);
                    photoListBeanList.add(photo);
                }
            }
            // The answer's whole photo list is replaced, not added to, and a position outside
            // defects or its answers throws IndexOutOfBoundsException.
            defects.get(context).getAnswers().get(position).setPhotoList(photoListBeanList);
            notifyDataSetChanged();
        }


        rxBusCameraEvent.isException();
    }


    /**
     * The three fields are filled by the ViewBinding class through ButterKnife.bind, and that
     * binding's unbind sets them back to null.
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

    public void setOnItemClickListener(RecyclerViewOnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * RecyclerView的onitemClick监听接口
     */
    public interface RecyclerViewOnItemClickListener {
        void onItemClick(int postion, AccidentDefecterBean.DataBean.QuestionsBean datasbean, View v);
    }


    /**
     * Swaps the list and redraws, unlike updateListView, which leaves the caller to notify.
     */
    public void updateData(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> list) {
        defects = list;
        notifyDataSetChanged();
    }

    public void updateListView(ArrayList<AccidentDefecterBean.DataBean.QuestionsBean> list) {
        defects = list;
    }

}
