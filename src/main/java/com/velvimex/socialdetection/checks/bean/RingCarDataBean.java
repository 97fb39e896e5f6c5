/*
 * Models a checklist grouped into areas. Each DataBean is one area with shown and hidden item
 * lists, each item is a question with answers, and each answer carries photos, which in turn carry
 * coordinate points. Items and answers implement MultiItemEntity from
 * BaseRecyclerViewAdapterHelper, so an adapter reads getItemType to pick a layout for each row.
 * Getters return the live lists, so adding to a returned list changes the bean. Most lists start
 * empty rather than null, but a setter passing null replaces them.
 */
package com.velvimex.socialdetection.checks.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RingCarDataBean extends NewBaseBean implements Serializable {
    /**
     * Null until setData is called; unlike the inner lists, it has no empty default.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One area, holding its code, name, report code, status and draft marker along with two item
     * lists.
     */
    public static class DataBean implements Serializable {

        private String areaCode;
        private String areaName;
        /**
         * Starts at 0 and is stored as an int, separate from the boolean isDraft in
         * RingCarPointUploadStatus; nothing here keeps the two in step.
         */
        private int draft = 0;
        /**
         * Both item lists start as empty ArrayLists, so a freshly built area can be iterated
         * without null checks. Calling setHideItemList or setShowItemList with null removes that
         * guarantee.
         */
        private List<ItemListBean> hideItemList = new ArrayList<>();
        /**
         * This reportCode is independent of the one on each ItemListBean; setting one does not
         * update the other.
         */
        private String reportCode;
        private List<ItemListBean> showItemList = new ArrayList<>();
        /**
         * status is a String here but an int on ItemListBean.
         */
        private String status;

        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public int getDraft() {
            return draft;
        }

        /**
         * Returns the live list, not a copy, so edits made by the caller are seen by every holder
         * of this bean.
         */
        public List<ItemListBean> getHideItemList() {
            return hideItemList;
        }

        public String getReportCode() {
            return reportCode;
        }

        public List<ItemListBean> getShowItemList() {
            return showItemList;
        }

        public String getStatus() {
            return status;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setDraft(int draft) {
            this.draft = draft;
        }

        public void setHideItemList(List<ItemListBean> hideItemList) {
            this.hideItemList = hideItemList;
        }

        public void setReportCode(String reportCode) {
            this.reportCode = reportCode;
        }

        public void setShowItemList(List<ItemListBean> showItemList) {
            this.showItemList = showItemList;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * One question in an area; as a MultiItemEntity, its view type comes from the itemType
         * field.
         */
        public static class ItemListBean implements MultiItemEntity, Serializable {

            /**
             * Starts empty, so an item with no answers can be iterated safely.
             */
            private List<AnswersBean> answers = new ArrayList<>();
            private String checkItemCode;
            /**
             * isMust, photoCount and status are ints that read 0 when never set.
             */
            private int isMust;
            private int photoCount;
            private String pointCode;
            private String question;
            /**
             * questionCode also appears on each AnswersBean, and nothing links the two values.
             */
            private String questionCode;
            private String reportCode;
            /**
             * sort is an int with no uniqueness or range check; items, answers and photos each
             * keep their own sort, and ordering is left to callers.
             */
            private int sort;
            private int status;
            /**
             * Defaults to 2, which keeps item rows apart from answer rows because
             * AnswersBean.getItemType only yields 0 or 1. setItemType can overwrite it, and
             * setting 0 or 1 would give an item the same view type as an answer.
             */
            private int itemType = 2;

            public List<AnswersBean> getAnswers() {
                return answers;
            }

            public String getCheckItemCode() {
                return checkItemCode;
            }

            public int getIsMust() {
                return isMust;
            }

            /**
             * Returns the stored itemType unchanged, which is 2 unless setItemType changed it.
             */
            @Override
            public int getItemType() {
                return itemType;
            }

            public int getPhotoCount() {
                return photoCount;
            }

            public String getPointCode() {
                return pointCode;
            }

            public String getQuestion() {
                return question;
            }

            public String getQuestionCode() {
                return questionCode;
            }

            public String getReportCode() {
                return reportCode;
            }

            public int getSort() {
                return sort;
            }

            public int getStatus() {
                return status;
            }

            public void setAnswers(List<AnswersBean> answers) {
                this.answers = answers;
            }

            public void setCheckItemCode(String checkItemCode) {
                this.checkItemCode = checkItemCode;
            }

            public void setIsMust(int isMust) {
                this.isMust = isMust;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public void setPhotoCount(int photoCount) {
                this.photoCount = photoCount;
            }

            public void setPointCode(String pointCode) {
                this.pointCode = pointCode;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public void setQuestionCode(String questionCode) {
                this.questionCode = questionCode;
            }

            public void setReportCode(String reportCode) {
                this.reportCode = reportCode;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * One answer to a question; its view type is derived from defectTypeCode rather than
             * stored.
             */
            public static class AnswersBean implements MultiItemEntity, Serializable {
                /**
                 * answerCode : RA0001
                 * answerDesc : 有没
                 * checked : 1
                 * photoList : []
                 */

                private String answerCode;
                private String answerDesc;
                private int checked;
                /**
                 * Unlike photoList and tags, this list has no default, so getDefectItems returns
                 * null until setDefectItems is called.
                 */
                private ArrayList<DefectItemsBaseBean> defectItems;
                private String defectTypeCode;
                private String defectTypeName;
                /**
                 * needPhoto and photoLimit are ints with no range check, and an unset value reads
                 * 0.
                 */
                private int needPhoto;
                private int photoLimit;
                /**
                 * photoList starts empty, so a new answer has no photos and can be iterated
                 * safely; setPhotoList with null undoes that.
                 */
                private List<PhotoListBean> photoList = new ArrayList<>();
                private String questionCode;
                private int sort;
                /**
                 * tags and labels start as empty lists and can be read without null checks unless
                 * a setter passes null.
                 */
                private List<String> tags = new ArrayList<>();
                private String tip;
                private String sampleUrl;
                private List<String> labels = new ArrayList<>();
                /**
                 * Starts as the string "1", not a boolean, and nothing in this class reads it
                 * besides its getter.
                 */
                private String lineIsVisible = "1";

                public String getAnswerCode() {
                    return answerCode;
                }

                public String getAnswerDesc() {
                    return answerDesc;
                }

                public int getChecked() {
                    return checked;
                }

                public ArrayList<DefectItemsBaseBean> getDefectItems() {
                    return defectItems;
                }

                public String getDefectTypeCode() {
                    return defectTypeCode;
                }

                public String getDefectTypeName() {
                    return defectTypeName;
                }

                /**
                 * Computed on every call from defectTypeCode: "NORMAL" or "RP016" give 0, and any
                 * other value gives 1. Calling equals on the literal keeps a null code from
                 * throwing, so null also falls to 1. For example, "RP016" returns 0 and "RP003"
                 * returns 1. Changing the code later changes the row type the next time an adapter
                 * asks.
                 */
                @Override
                public int getItemType() {
                    if ("NORMAL".equals(defectTypeCode) || "RP016".equals(defectTypeCode)) {//无线
                        return 0;
                    } else {
                        return 1;//实线
                    }
                }

                public List<String> getLabels() {
                    return labels;
                }

                public String getLineIsVisible() {
                    return lineIsVisible;
                }

                public int getNeedPhoto() {
                    return needPhoto;
                }

                public int getPhotoLimit() {
                    return photoLimit;
                }

                public List<PhotoListBean> getPhotoList() {
                    return photoList;
                }

                public String getQuestionCode() {
                    return questionCode;
                }

                public String getSampleUrl() {
                    return sampleUrl;
                }

                public int getSort() {
                    return sort;
                }

                public List<String> getTags() {
                    return tags;
                }

                public String getTip() {
                    return tip;
                }

                public void setAnswerCode(String answerCode) {
                    this.answerCode = answerCode;
                }

                public void setAnswerDesc(String answerDesc) {
                    this.answerDesc = answerDesc;
                }

                public void setChecked(int checked) {
                    this.checked = checked;
                }

                public void setDefectItems(ArrayList<DefectItemsBaseBean> defectItems) {
                    this.defectItems = defectItems;
                }

                public void setDefectTypeCode(String defectTypeCode) {
                    this.defectTypeCode = defectTypeCode;
                }

                public void setDefectTypeName(String defectTypeName) {
                    this.defectTypeName = defectTypeName;
                }

                public void setLabels(List<String> labels) {
                    this.labels = labels;
                }

                public void setLineIsVisible(String lineIsVisible) {
                    this.lineIsVisible = lineIsVisible;
                }

                public void setNeedPhoto(int needPhoto) {
                    this.needPhoto = needPhoto;
                }

                public void setPhotoLimit(int photoLimit) {
                    this.photoLimit = photoLimit;
                }

                public void setPhotoList(List<PhotoListBean> photoList) {
                    this.photoList = photoList;
                }

                public void setQuestionCode(String questionCode) {
                    this.questionCode = questionCode;
                }

                public void setSampleUrl(String sampleUrl) {
                    this.sampleUrl = sampleUrl;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public void setTags(List<String> tags) {
                    this.tags = tags;
                }

                public void setTip(String tip) {
                    this.tip = tip;
                }

                /**
                 * One photo for an answer, holding URLs, a local path, upload state, a reject
                 * remark, defect items and coordinate points.
                 */
                public static class PhotoListBean implements Serializable {
                    /**
                     * photoURL : url
                     * photoSmallURL : url
                     * PhotoName : PhotoName
                     * PhotoId : PhotoId
                     * sort : 1
                     */

                    private List<AxisListBean> axisList;
                    /**
                     * photoURL, photoFullURL and photoSmallURL are separate fields with no link
                     * between them; setting one does not fill the others.
                     */
                    private String photoURL;
                    private String photoFullURL;
                    private String photoSmallURL;
                    private String photoName;
                    private String photoId;
                    private int sort;

                    private String rejectRemark;

                    public String getRejectRemark() {
                        return rejectRemark;
                    }

                    /**
                     * Starts as an empty list, unlike the defectItems field on AnswersBean, which
                     * starts null; the two lists are separate objects.
                     */
                    private ArrayList<DefectItemsBaseBean> defectItems = new ArrayList<>();

                    /**
                     * Starts as UploadStatus.EMPTY, and only setUploadStatus changes it; nothing
                     * here moves it forward on its own.
                     */
                    private UploadStatus uploadStatus = UploadStatus.EMPTY;
                    /**
                     * Null until set, and kept apart from the three URL fields.
                     */
                    private String photoLocalURL;

                    /**
                     * Returns null until setAxisList is called, since axisList has no default.
                     */
                    public List<AxisListBean> getAxisList() {
                        return axisList;
                    }

                    public ArrayList<DefectItemsBaseBean> getDefectItems() {
                        return defectItems;
                    }

                    public String getPhotoFullURL() {
                        return photoFullURL;
                    }

                    public String getPhotoId() {
                        return photoId;
                    }

                    public String getPhotoLocalURL() {
                        return photoLocalURL;
                    }

                    public String getPhotoName() {
                        return photoName;
                    }

                    public String getPhotoSmallURL() {
                        return photoSmallURL;
                    }

                    public String getPhotoURL() {
                        return photoURL;
                    }

                    public int getSort() {
                        return sort;
                    }

                    public UploadStatus getUploadStatus() {
                        return uploadStatus;
                    }

                    public void setAxisList(List<AxisListBean> axisList) {
                        this.axisList = axisList;
                    }

                    public void setDefectItems(ArrayList<DefectItemsBaseBean> defectItems) {
                        this.defectItems = defectItems;
                    }

                    public void setPhotoFullURL(String photoFullURL) {
                        this.photoFullURL = photoFullURL;
                    }

                    public void setPhotoId(String photoId) {
                        this.photoId = photoId;
                    }

                    public void setPhotoLocalURL(String photoLocalURL) {
                        this.photoLocalURL = photoLocalURL;
                    }

                    public void setPhotoName(String photoName) {
                        this.photoName = photoName;
                    }

                    public void setPhotoSmallURL(String photoSmallURL) {
                        this.photoSmallURL = photoSmallURL;
                    }

                    public void setPhotoURL(String photoURL) {
                        this.photoURL = photoURL;
                    }

                    public void setRejectRemark(String rejectRemark) {
                        this.rejectRemark = rejectRemark;
                    }

                    public void setSort(int sort) {
                        this.sort = sort;
                    }

                    public void setUploadStatus(UploadStatus uploadStatus) {
                        this.uploadStatus = uploadStatus;
                    }

                    /**
                     * One coordinate point, with x and y stored as strings that callers parse
                     * before any arithmetic.
                     */
                    public static class AxisListBean implements Serializable {
                        private String axisX;
                        private String axisY;

                        public String getAxisX() {
                            return axisX;
                        }

                        public String getAxisY() {
                            return axisY;
                        }

                        public void setAxisX(String axisX) {
                            this.axisX = axisX;
                        }

                        public void setAxisY(String axisY) {
                            this.axisY = axisY;
                        }
                    }
                }

            }
        }


    }
}
