/*
 * Models a detection response in three levels. The top level holds a code and a message. Below it,
 * a DataBean holds series details, an overlap map, a list of NewSeriesBean brand and series
 * entries, and two lists of DataListBean layouts. Inside each layout, a list of ItemsBean points
 * carries coordinates, codes and per-point state. Every setter stores the given reference with no
 * copying or checks, so objects and lists handed in stay shared with the caller. Only isUploadFilm
 * (false) and pointRepairType (-1) have initializers; all other fields start at null, 0 or false.
 */
package com.velvimex.socialdetection.checks.bean;

import java.util.HashMap;
import java.util.List;

public class FilmDetectionInfoBean {

    /**
     * code : 1
     * message : 执行成功
     * data : {"bodyFormName":"其他","dataList":[{"bodyForm":"Unknown","bodyFormName":"未知","carBaseImagePath":"other_0","items":[{"axisX":0,"axisY":0,"pointCode":"QP","pointName":"前盖","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"ZLMB","pointName":"左立柱A(门边)","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"ZLC","pointName":"中立柱B","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"ZLW","pointName":"左立柱C(尾部)","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"QZZ","pointName":"前纵梁","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"HZZ","pointName":"后纵梁","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"HB","pointName":"后备箱","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"CDZB","pointName":"车底纵梁","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"CDQB","pointName":"车底前部","pointNumber":0}]},{"bodyForm":"Unknown","bodyFormName":"未知","carBaseImagePath":"other_0","items":[]}]}
     */

    private String code;
    private String message;
    private DataBean data;

    /**
     * code is held as a String even though the sample value is numeric, so any check against it
     * compares text.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns null until setData is called; the nested list getters below likewise return null
     * until their setters run.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created on its own without an outer instance; it groups the
     * series fields, the overlap map, the series list and the two layout lists.
     */
    public static class DataBean {
        /**
         * bodyFormName : 其他
         * dataList : [{"bodyForm":"Unknown","bodyFormName":"未知","carBaseImagePath":"other_0","items":[{"axisX":0,"axisY":0,"pointCode":"QP","pointName":"前盖","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"ZLMB","pointName":"左立柱A(门边)","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"ZLC","pointName":"中立柱B","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"ZLW","pointName":"左立柱C(尾部)","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"QZZ","pointName":"前纵梁","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"HZZ","pointName":"后纵梁","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"HB","pointName":"后备箱","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"CDZB","pointName":"车底纵梁","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"CDQB","pointName":"车底前部","pointNumber":0}]},{"bodyForm":"Unknown","bodyFormName":"未知","carBaseImagePath":"other_0","items":[]}]
         * carSeriesId : 1231
         * seriesNameCH : 本田SUV - 双龙 2017款 都市专家（行政版 Vibtech）
         * overlaps : {"RF_04":"RR_06","LF_06":"LR_04","HB":"HBRR"}
         * series : [{"brandId":3,"brandNameCH":"本田","seriesId":1232,"seriesNameCH":"双龙 2017款 都市专家 2017款 都市专家（型格版 Vibtech）"}
         * deviceType : 移动端
         */

        private String carSeriesId;
        private String seriesNameCH;
        /**
         * Maps one string code to another, as in the sample where HB maps to HBRR; being a
         * HashMap, it keeps no order and holds one value per key.
         */
        private HashMap<String, String> overlaps;
        private String bodyFormName;
        private String deviceType;
        /**
         * bodyForm : Unknown
         * bodyFormName : 未知
         * carBaseImagePath : other_0
         * items : [{"axisX":0,"axisY":0,"pointCode":"QP","pointName":"前盖","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"ZLMB","pointName":"左立柱A(门边)","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"ZLC","pointName":"中立柱B","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"ZLW","pointName":"左立柱C(尾部)","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"QZZ","pointName":"前纵梁","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"HZZ","pointName":"后纵梁","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"HB","pointName":"后备箱","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"CDZB","pointName":"车底纵梁","pointNumber":0},{"axisX":0,"axisY":0,"pointCode":"CDQB","pointName":"车底前部","pointNumber":0}]
         */

        private List<NewSeriesBean> newSreies;
        /**
         * dataList and dataCopyList have the same element type but are set separately; nothing
         * here copies one into the other.
         */
        private List<DataListBean> dataList;
        private List<DataListBean> dataCopyList;
        /**
         * Starts false; its accessors are isUploadFilm and setUploadFilm, so the setter name lacks
         * the "is".
         */
        private boolean isUploadFilm=false;

        public boolean isUploadFilm() {
            return isUploadFilm;
        }

        public void setUploadFilm(boolean uploadFilm) {
            isUploadFilm = uploadFilm;
        }



        public String getCarSeriesId() {
            return carSeriesId;
        }

        public void setCarSeriesId(String carSeriesId) {
            this.carSeriesId = carSeriesId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getSeriesNameCH() {
            return seriesNameCH;
        }

        public void setSeriesNameCH(String seriesNameCH) {
            this.seriesNameCH = seriesNameCH;
        }

        public HashMap<String, String> getOverlaps() {
            return overlaps;
        }

        public void setOverlaps(HashMap<String, String> overlaps) {
            this.overlaps = overlaps;
        }

        public String getBodyFormName() {
            return bodyFormName;
        }

        public void setBodyFormName(String bodyFormName) {
            this.bodyFormName = bodyFormName;
        }

        /**
         * getSeries and setSeries read and write newSreies, so the accessor names do not match the
         * field name; code that looks up this list by field name must use newSreies.
         */
        public List<NewSeriesBean> getSeries() {
            return newSreies;
        }

        public void setSeries(List<NewSeriesBean> series) {
            this.newSreies = series;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public List<DataListBean> getDataCopyList() {
            return dataCopyList;
        }

        /**
         * Stores the reference it is given. Passing the same list that was given to setDataList
         * makes both fields one list, so a change through either getter shows in the other.
         */
        public void setDataCopyList(List<DataListBean> dataCopyList){
            this.dataCopyList=dataCopyList;
        }

        /**
         * One layout: a body form code and name, a base image path and the list of points on it.
         * The second layout in the sample has an empty items list, so items may hold no points.
         */
        public static class DataListBean {
            private String bodyForm;
            private String bodyFormName;
            private String carBaseImagePath;
            /**
             * axisX : 0
             * axisY : 0
             * pointCode : QP
             * pointName : 前盖
             * pointNumber : 0
             */

            private List<ItemsBean> items;

            public String getBodyForm() {
                return bodyForm;
            }

            public void setBodyForm(String bodyForm) {
                this.bodyForm = bodyForm;
            }

            public String getBodyFormName() {
                return bodyFormName;
            }

            public void setBodyFormName(String bodyFormName) {
                this.bodyFormName = bodyFormName;
            }

            public String getCarBaseImagePath() {
                return carBaseImagePath;
            }

            public void setCarBaseImagePath(String carBaseImagePath) {
                this.carBaseImagePath = carBaseImagePath;
            }

            /**
             * Returns the stored list itself, so adding or removing points through it changes this
             * layout.
             */
            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * One point: its position in axisX and axisY, its code and name, counts, and state
             * fields for repair type, colour value, check item and selection.
             */
            public static class ItemsBean {
                /**
                 * Coordinates are doubles; the sample shows 0 for both in every point.
                 */
                private double axisX;
                private double axisY;
                private String pointCode;
                private String pointName;
                private int pointNumber;
                /**
                 * Starts at -1 rather than 0, so a point whose repair type was never set can be
                 * told apart from one set to 0.
                 */
                private int pointRepairType=-1;
                private String pointColourValue;
                private String checkItemCode;
                /**
                 * No setter is declared for collectPointNumber, so through this class's methods it
                 * can only be read, and it stays 0 unless assigned by other means.
                 */
                private int collectPointNumber;
                private int pointCount;
                /**
                 * A primitive boolean, so a point reads as not chosen until setChoose(true) is
                 * called.
                 */
                private boolean choose;

                public int getCollectPointNumber() {
                    return collectPointNumber;
                }

                /**
                 * pointCount is separate from pointNumber and collectPointNumber; each one is set
                 * and read on its own.
                 */
                public int getPointCount() {
                    return pointCount;
                }

                public void setPointCount(int pointCount) {
                    this.pointCount = pointCount;
                }

                public boolean isChoose() {
                    return choose;
                }

                public void setChoose(boolean choose) {
                    this.choose = choose;
                }

                /**
                 * pointColourValue is free text; no format is checked.
                 */
                public String getPointColourValue(){
                    return  pointColourValue;
                }

                public void setPointColourValue(String pointColourValue){
                    this.pointColourValue=pointColourValue;
                }

                public String getCheckItemCode() {
                    return checkItemCode;
                }

                public void setCheckItemCode(String checkItemCode) {
                    this.checkItemCode = checkItemCode;
                }

                public double getAxisX() {
                    return axisX;
                }

                public void setAxisX(double axisX) {
                    this.axisX = axisX;
                }

                public double getAxisY() {
                    return axisY;
                }

                public void setAxisY(double axisY) {
                    this.axisY = axisY;
                }

                public String getPointCode() {
                    return pointCode;
                }

                public void setPointCode(String pointCode) {
                    this.pointCode = pointCode;
                }

                public String getPointName() {
                    return pointName;
                }

                public void setPointName(String pointName) {
                    this.pointName = pointName;
                }

                public int getPointNumber() {
                    return pointNumber;
                }

                /**
                 * pointNumber is an int and is 0 in every sample point; the setter accepts any
                 * value, negative ones included.
                 */
                public void setPointNumber(int pointNumber) {
                    this.pointNumber = pointNumber;
                }

                public int getPointRepairType() {
                    return pointRepairType;
                }

                public void setPointRepairType(int pointRepairType) {
                    this.pointRepairType = pointRepairType;
                }
            }
        }

        /**
         * Brand and series ids and names; the ids are Strings here, though the sample above shows
         * them as numbers.
         */
        public static class NewSeriesBean {
            /**
             * brandId : 3
             * brandNameCH : 本田
             * seriesId : 1232
             * seriesNameCH : 双龙 2017款 都市专家 2017款 都市专家（型格版 Vibtech）
             */

            private String brandId;
            private String brandNameCH;
            private String seriesId;
            private String seriesNameCH;

            public String getBrandId() {
                return brandId;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public String getBrandNameCH() {
                return brandNameCH;
            }

            public void setBrandNameCH(String brandNameCH) {
                this.brandNameCH = brandNameCH;
            }

            public String getSeriesId() {
                return seriesId;
            }

            public void setSeriesId(String seriesId) {
                this.seriesId = seriesId;
            }

            public String getSeriesNameCH() {
                return seriesNameCH;
            }

            public void setSeriesNameCH(String seriesNameCH) {
                this.seriesNameCH = seriesNameCH;
            }
        }
    }

}
