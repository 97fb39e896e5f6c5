/*
 * Converts photo data between the cloud detection "additional photo" item beans and CameraBean, in
 * both directions, with static methods and no shared state. additionalTypeListItemBeanToCameraBean
 * copies each item's paths, URLs, remark, defect and check items into a new CameraBean and sets
 * fixed flags. cameraBeanToAdditionalTypeListItemBean goes the other way. It drops beans that have
 * no photo at all and rebuilds the marked points through getaxislist, which turns pixel points
 * into fractions of a screen-width, 4:3 frame.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 照片相关数据类型转换
 */
public class JumpSeePhotoJsonUtils {

    /**
     * Builds one CameraBean per item, in input order. A null or empty list gives an empty list,
     * never null. Every bean gets the same reportCode and answerposition, voice remarks, search
     * and select set to 1, and an empty reject reason.
     */
    public static List<CameraBean> additionalTypeListItemBeanToCameraBean(String reportCode, ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> listBean, int answerposition) {
        List<CameraBean> mPhotoBeen = new ArrayList<>();

        if (listBean != null && listBean.size() > 0) {
            for (int i = 0; i < listBean.size(); i++) {
                ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> bigBeen=listBean.get(i).getCheckItemList();
                // Values are paired by getter, not by local name. The sample photo URL becomes the
                // example image, the item's photo desc becomes the photo name, and the source
                // photo id becomes the photo's unique code.
                String photoPath = listBean.get(i).getAdditionalPhotoLocalPath();
                String photoDesc = listBean.get(i).getSamplePhotoUrl();
                String guideUrl = listBean.get(i).getHelpPhotoUrl();
                String fullPhotoPath = listBean.get(i).getFullPhotoPath();
                String signPhotoNetPath = listBean.get(i).getFullPhotoLabelPath();
                String photoGroupCode = listBean.get(i).getPhotoDesc();
                String imageAddress = listBean.get(i).getPhotoCode();
                String signPhotoPath = listBean.get(i).getSignPhotoPath();
                String remarksInfo = listBean.get(i).getRemark();
                String sourcePhotoId = listBean.get(i).getSourcePhotoId();
                CloudAddDefectDataBean.DataBean addDefectDataBean=listBean.get(i).getPhotoDefect();

                // The point list always starts empty, so marks held as the item's axis list are
                // not turned back into points here.
                ArrayList<CameraBean.PointBean> bigListPoint = new ArrayList<>();

                CameraBean bean = new CameraBean();
                bean.setPhotoOnlyCode(sourcePhotoId);
                // The group name is always blank in this direction.
                bean.setPhotoGroupCode("");//组名
                bean.setPhotoDesc(photoGroupCode);//照片名称
                bean.setPhotoLocalPath(photoPath);//本地照片地址
                bean.setExampleImageAddress(photoDesc);//示例照
                bean.setGuideAddress(guideUrl);//指导图
                bean.imageRemarks=listBean.get(i).getImageRemarks();
                bean.setPhotoNetPath(fullPhotoPath);//后台照片地址
                bean.setSignPhotoNetPath(signPhotoNetPath);//后台标记照片地址
                bean.setSignPhotoPath(signPhotoPath);//本地标记照片地址
                bean.setRemarksInfo(remarksInfo);//备注文本
                bean.photourl=listBean.get(i).getPhotoPath();

                bean.setRejectReason("");
                bean.setPointBeans(bigListPoint);
                bean.setAddDefectDataBean(addDefectDataBean);
                bean.setVoiceTextRemarks(1);
                bean.setReportCode(reportCode);
                bean.setEnableSearchCheckItem(1);
                bean.setEnableSelectCheckItem(1);
                bean.answerposition=answerposition;
                bean.setCheckItemList(bigBeen);
                bean.setSelected(listBean.get(i).isSelected);
                mPhotoBeen.add(bean);
            }
        }
        return mPhotoBeen;
    }

    /**
     * Reverse of the method above; list must not be null. A bean is kept only if it has a server
     * path or a local path. Index is the position in the output, so skipped beans leave no gap:
     * with three beans where the second has neither path, the results get indices 0 and 1.
     */
    public static ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> cameraBeanToAdditionalTypeListItemBean(Context context, List<CameraBean> list) {
        ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> photoDatas = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // signPhotoPath here holds the plain local photo path; the local marked photo path is
            // in signPhotoBiaoJiPath.
            String signPhotoPath = list.get(i).getPhotoLocalPath();
            String signPhotoBiaoJiPath = list.get(i).getSignPhotoPath();
            String fullPhotoLabelPath = list.get(i).getSignPhotoNetPath();
            String fullPhotoPath = list.get(i).getPhotoNetPath();
            String remark = list.get(i).getRemarksInfo();
            CloudAddDefectDataBean.DataBean addDefectDataBean =list.get(i).getAddDefectDataBean();
            if (!TextUtils.isEmpty(fullPhotoPath) || !TextUtils.isEmpty(signPhotoPath)) {
                CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean photoDataBean = new CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean();
                photoDataBean.setAdditionalPhotoLocalPath(signPhotoPath);
                photoDataBean.setFullPhotoLabelPath(list.get(i).getSignPhotoNetPath());
                photoDataBean.setHelpPhotoUrl(list.get(i).getGuideAddress());
                photoDataBean.setSignPhotoPath(signPhotoBiaoJiPath);
                photoDataBean.setFullPhotoLabelPath(fullPhotoLabelPath);
                photoDataBean.setRemark(remark);
                photoDataBean.setSourcePhotoId(list.get(i).getPhotoOnlyCode());
                photoDataBean.setSamplePhotoUrl(list.get(i).getExampleImageAddress());
                photoDataBean.setFullPhotoPath(fullPhotoPath);
                // Axis values are recomputed from the bean's pixel points for the current screen
                // width.
                photoDataBean.setAxisList(getaxislist(context,list,i));
                photoDataBean.setPhotoDefect(addDefectDataBean);
                photoDataBean.setPhotoPath(list.get(i).photourl);
                photoDataBean.setImageRemarks(list.get(i).imageRemarks);
                photoDataBean.setIndex(photoDatas.size());
                photoDataBean.setCheckItemList(list.get(i).getCheckItemList());
                photoDataBean.setSelected(list.get(i).isSelected());
                photoDatas.add(photoDataBean);
            }
        }
        return photoDatas;
    }

    /**
     * Normalises the points of list element i. Height is width times 3/4 in integer math, so width
     * 1080 gives 810, and point (540, 405) becomes (0.5, 0.5). A null point list gives an empty
     * list.
     */
    private static ArrayList<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> getaxislist(Context context, List<CameraBean> list, int i) {
        int width = DeviceUtils.getScreenWidth(context);
        int height = width * 3 / 4;
        ArrayList<CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean> cordinates = new ArrayList<>();
        if (list.get(i).getPointBeans() != null && list.size() > 0) {
            for (CameraBean.PointBean pointBean : list.get(i).getPointBeans()) {
                CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean  cordinate = new CloudDetectionInfoBean.DataBean.AdditionalPhotoListBean.AxisListBean();
                Double xScale = (double) pointBean.getxPoint() / width;
                Double yScale = (double) pointBean.getyPoint() / height;
                cordinate.setAxisX(xScale);
                cordinate.setAxisY(yScale);
                cordinates.add(cordinate);
            }
        }
        return cordinates;
    }

}
