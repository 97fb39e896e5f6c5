/*
 * Reply tree of a defect checklist. The data list holds points, each point holds questions, and
 * each question offers answers. An answer carries the defect items it can record and the photos
 * taken for it, with a photoLimit field at question, answer and defect-item level. Screens change
 * the tree in place: answers through setChecked and setPhotoList, defect items and questions
 * through public fields, and photo entries through their setters. Being Serializable, the whole
 * tree can travel in an intent.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the defect-question lists (accident, fire, water...): points, each with its questions and answers.
 */
public class AccidentDefecterBean extends NewBaseBean implements Serializable {
    /**
     * Never initialised here, so it stays null unless the reply fills it.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String pointCode;
        private ArrayList<QuestionsBean> questions;

        public String getPointCode() {
            return pointCode;
        }

        public ArrayList<QuestionsBean> getQuestions() {
            return questions;
        }

        public static class QuestionsBean implements Serializable {
            private String questionCode;
            private String question;
            public String sortCode;
            public int isMust;
            /**
             * Question-level limit; each answer and each defect item has its own photoLimit field
             * besides this one.
             */
            public int photoLimit;
            /**
             * Separate from the answerCode field of each AnswersBean; nothing here keeps the two
             * in step.
             */
            public String answerCode;
            private ArrayList<AnswersBean> answers;

            public String getQuestionCode() {
                return questionCode;
            }

            public String getQuestion() {
                return question;
            }

            public ArrayList<AnswersBean> getAnswers() {
                return answers;
            }

            public static class AnswersBean implements Serializable {
                private String answerCode;
                private String answerDesc;
                /**
                 * Together with photoList, the only answer state with a setter; every other answer
                 * field is read-only.
                 */
                private int checked;
                private int needPhoto;
                private int photoLimit;
                private ArrayList<DefectItemsBean> defectItems;
                /**
                 * getPhotoList returns the list itself, not a copy, so edits to it change this
                 * answer directly.
                 */
                private ArrayList<PhotoListBean> photoList;

                public String getAnswerCode() {
                    return answerCode;
                }

                public String getAnswerDesc() {
                    return answerDesc;
                }

                public int getChecked() {
                    return checked;
                }

                public void setChecked(int checked) {
                    this.checked = checked;
                }

                public int getNeedPhoto() {
                    return needPhoto;
                }

                public int getPhotoLimit() {
                    return photoLimit;
                }

                public ArrayList<DefectItemsBean> getDefectItems() {
                    return defectItems;
                }

                public ArrayList<PhotoListBean> getPhotoList() {
                    return photoList;
                }

                public void setPhotoList(ArrayList<PhotoListBean> photoList) {
                    this.photoList = photoList;
                }

                public static class DefectItemsBean implements Serializable {
                    private String defectValueCode;
                    private String defectValueName;
                    private int photoLimit;
                    /**
                     * Public and written directly, unlike the other defect-item fields, which have
                     * getters only.
                     */
                    public int selected;

                    public String getDefectValueCode() {
                        return defectValueCode;
                    }

                    public String getDefectValueName() {
                        return defectValueName;
                    }

                    public int getPhotoLimit() {
                        return photoLimit;
                    }
                }

                public static class PhotoListBean implements Serializable {
                    private String photoId;
                    private String defectValueCode;
                    public String defectValueName;
                    private String photoURL;
                    /**
                     * photoFullURL, photoSmallURL and photoLocalPath are public fields with no
                     * setters, read and written directly.
                     */
                    public String photoFullURL;
                    public String photoSmallURL;
                    public String photoLocalPath;
                    public String rejectRemark;
                    public int rejectType;
                    /**
                     * Has no start value here, so it stays null until setUploadStatus is called.
                     */
                    private UploadStatus uploadStatus;

                    public String getPhotoId() {
                        return photoId;
                    }

                    /**
                     * photoId, photoURL and defectValueCode have setters, so the client can fill
                     * in an entry after creating it.
                     */
                    public void setPhotoId(String photoId) {
                        this.photoId = photoId;
                    }

                    public String getDefectValueCode() {
                        return defectValueCode;
                    }

                    public void setDefectValueCode(String defectValueCode) {
                        this.defectValueCode = defectValueCode;
                    }

                    public String getDefectValueName() {
                        return defectValueName;
                    }

                    public String getPhotoURL() {
                        return photoURL;
                    }

                    public void setPhotoURL(String photoURL) {
                        this.photoURL = photoURL;
                    }

                    public String getPhotoLocalPath() {
                        return photoLocalPath;
                    }

                    public String getRejectRemark() {
                        return rejectRemark;
                    }

                    public UploadStatus getUploadStatus() {
                        return uploadStatus;
                    }

                    public void setUploadStatus(UploadStatus uploadStatus) {
                        this.uploadStatus = uploadStatus;
                    }
                }
            }
        }
    }
}
