/*
 * Holds a list-of-activities response as plain getters and setters with no logic: a top-level
 * status string, an int result code and a Data block. The Data block carries a total count and a
 * list of activity entries, and each entry carries a list of car entries.
 * MainLoadResultModel.mavenRequest2 receives it whole from executeGet and reads StatusCode, then
 * Data, DataList and the first entry's ActivityTitle. Unset fields keep Java defaults: 0 for int,
 * false for boolean, and null for String, List and bean references.
 */
package com.velvimex.cypcloudcheck.basecomponents.retrofit.bean;

import java.util.List;

/**
 * 有关对应接口返回的数据Model
 */
public class RetrofitSpecialBean {
    /**
     * Kept as a String, so codes are compared as text and a missing value reads as null rather
     * than 0; mavenRequest2 toasts and logs it through statusCode + "", which turns null into the
     * text "null".
     */
    private String StatusCode;//返回码
    /**
     * Free text beside StatusCode; stored and returned as given, with no checks.
     */
    private String StateDescription;//描述
    /**
     * An int, unlike the String StatusCode, so when the reply supplies no value it reads as 0,
     * which cannot be told apart from a real 0.
     */
    private int resultCode;
    /**
     * Null when the reply carries no Data block; mavenRequest2 checks it for null before calling
     * getDataList.
     */
    private DataBean Data;

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getStateDescription() {
        return StateDescription;
    }

    public void setStateDescription(String stateDescription) {
        StateDescription = stateDescription;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean data) {
        Data = data;
    }

    /**
     * Wrapper holding a count and the entries; TotalCount and DataList are separate fields and
     * nothing here keeps them in step, so TotalCount may differ from DataList.size().
     */
    public static class DataBean {
        private int TotalCount;
        /**
         * May be null or empty; mavenRequest2 and MainLoadResultImpl treat both as no data and
         * otherwise read only element 0.
         */
        private List<DataListBean> DataList;

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show in this
         * bean.
         */
        public List<DataListBean> getDataList() {
            return DataList;
        }

        /**
         * Stores the given reference as is; passing null makes later getDataList calls return
         * null.
         */
        public void setDataList(List<DataListBean> DataList) {
            this.DataList = DataList;
        }

        /**
         * One activity entry; callers here read only ActivityTitle, from the first entry, as the
         * text to toast, log or hand to onSuccess.
         */
        public static class DataListBean {
            private String ActivityCode;
            private String ActivityDesc;
            /**
             * Held as raw text; no parsing or unit handling happens in this class.
             */
            private String ActivityLeftTime;
            private String ActivityTitle;
            /**
             * ActivityType, Auction, AuctionCount, CreateType and Priview are bare ints with no
             * range checks; an absent value reads as 0.
             */
            private int ActivityType;
            private String AppActivityImg;
            private String AppBannerImg;
            private int Auction;
            private int AuctionCount;
            /**
             * Exposed through isBidLimit rather than getBidLimit, following the JavaBean
             * convention for boolean; an absent value reads as false.
             */
            private boolean BidLimit;
            private int CreateType;
            private int Priview;
            private String SaleActivityRule;
            /**
             * Nested car entries for this activity; null when absent, and each one carries an
             * ActivityCode of its own.
             */
            private List<ThematicCarsBean> ThematicCars;

            public String getActivityCode() {
                return ActivityCode;
            }

            public void setActivityCode(String ActivityCode) {
                this.ActivityCode = ActivityCode;
            }

            public String getActivityDesc() {
                return ActivityDesc;
            }

            public void setActivityDesc(String ActivityDesc) {
                this.ActivityDesc = ActivityDesc;
            }

            public String getActivityLeftTime() {
                return ActivityLeftTime;
            }

            public void setActivityLeftTime(String ActivityLeftTime) {
                this.ActivityLeftTime = ActivityLeftTime;
            }

            public String getActivityTitle() {
                return ActivityTitle;
            }

            public void setActivityTitle(String ActivityTitle) {
                this.ActivityTitle = ActivityTitle;
            }

            public int getActivityType() {
                return ActivityType;
            }

            public void setActivityType(int ActivityType) {
                this.ActivityType = ActivityType;
            }

            public String getAppActivityImg() {
                return AppActivityImg;
            }

            public void setAppActivityImg(String AppActivityImg) {
                this.AppActivityImg = AppActivityImg;
            }

            public String getAppBannerImg() {
                return AppBannerImg;
            }

            public void setAppBannerImg(String AppBannerImg) {
                this.AppBannerImg = AppBannerImg;
            }

            public int getAuction() {
                return Auction;
            }

            public void setAuction(int Auction) {
                this.Auction = Auction;
            }

            public int getAuctionCount() {
                return AuctionCount;
            }

            public void setAuctionCount(int AuctionCount) {
                this.AuctionCount = AuctionCount;
            }

            public boolean isBidLimit() {
                return BidLimit;
            }

            public void setBidLimit(boolean BidLimit) {
                this.BidLimit = BidLimit;
            }

            public int getCreateType() {
                return CreateType;
            }

            public void setCreateType(int CreateType) {
                this.CreateType = CreateType;
            }

            public int getPriview() {
                return Priview;
            }

            public void setPriview(int Priview) {
                this.Priview = Priview;
            }

            public String getSaleActivityRule() {
                return SaleActivityRule;
            }

            public void setSaleActivityRule(String SaleActivityRule) {
                this.SaleActivityRule = SaleActivityRule;
            }

            /**
             * Returns the stored list itself, so callers iterate or change this bean's own list.
             */
            public List<ThematicCarsBean> getThematicCars() {
                return ThematicCars;
            }

            public void setThematicCars(List<ThematicCarsBean> ThematicCars) {
                this.ThematicCars = ThematicCars;
            }

            /**
             * One car entry inside an activity; every field is stored and returned unchanged, with
             * no derived values.
             */
            public static class ThematicCarsBean {
                /**
                 * Carried separately from the enclosing entry's ActivityCode; nothing here checks
                 * that the two match.
                 */
                private String ActivityCode;
                /**
                 * AucId, CarId and OrId are ints, so identifiers beyond the int range cannot be
                 * held and a missing one reads as 0.
                 */
                private int AucId;
                /**
                 * AuctionPrice and FinalOffer are ints while their Desc partners are Strings; each
                 * is set on its own, so the text is not derived from the number here.
                 */
                private int AuctionPrice;
                private String AuctionPriceDesc;
                private int CarId;
                private int FinalOffer;
                private String FinalOfferDesc;
                /**
                 * LeftTime, Mileage, RegDate and ReservePrice are kept as text, so no numeric or
                 * date parsing happens here and a malformed value is stored as received.
                 */
                private String LeftTime;
                private String Mileage;
                private String Model;
                /**
                 * NonlocalTag, SaleTag, Status and WayTag are bare ints with no range checks; an
                 * absent value reads as 0.
                 */
                private int NonlocalTag;
                private int OrId;
                private String PaiFangDesc;
                private String ProductCode;
                private String RankView;
                private String RegDate;
                private String ReservePrice;
                private String RootName;
                private int SaleTag;
                private String SmallPhoto;
                private int Status;
                private String TradeCode;
                private int WayTag;

                public String getActivityCode() {
                    return ActivityCode;
                }

                public void setActivityCode(String ActivityCode) {
                    this.ActivityCode = ActivityCode;
                }

                public int getAucId() {
                    return AucId;
                }

                public void setAucId(int AucId) {
                    this.AucId = AucId;
                }

                public int getAuctionPrice() {
                    return AuctionPrice;
                }

                public void setAuctionPrice(int AuctionPrice) {
                    this.AuctionPrice = AuctionPrice;
                }

                public String getAuctionPriceDesc() {
                    return AuctionPriceDesc;
                }

                public void setAuctionPriceDesc(String AuctionPriceDesc) {
                    this.AuctionPriceDesc = AuctionPriceDesc;
                }

                public int getCarId() {
                    return CarId;
                }

                public void setCarId(int CarId) {
                    this.CarId = CarId;
                }

                public int getFinalOffer() {
                    return FinalOffer;
                }

                public void setFinalOffer(int FinalOffer) {
                    this.FinalOffer = FinalOffer;
                }

                public String getFinalOfferDesc() {
                    return FinalOfferDesc;
                }

                public void setFinalOfferDesc(String FinalOfferDesc) {
                    this.FinalOfferDesc = FinalOfferDesc;
                }

                public String getLeftTime() {
                    return LeftTime;
                }

                public void setLeftTime(String LeftTime) {
                    this.LeftTime = LeftTime;
                }

                public String getMileage() {
                    return Mileage;
                }

                public void setMileage(String Mileage) {
                    this.Mileage = Mileage;
                }

                public String getModel() {
                    return Model;
                }

                public void setModel(String Model) {
                    this.Model = Model;
                }

                public int getNonlocalTag() {
                    return NonlocalTag;
                }

                public void setNonlocalTag(int NonlocalTag) {
                    this.NonlocalTag = NonlocalTag;
                }

                public int getOrId() {
                    return OrId;
                }

                public void setOrId(int OrId) {
                    this.OrId = OrId;
                }

                public String getPaiFangDesc() {
                    return PaiFangDesc;
                }

                public void setPaiFangDesc(String PaiFangDesc) {
                    this.PaiFangDesc = PaiFangDesc;
                }

                public String getProductCode() {
                    return ProductCode;
                }

                public void setProductCode(String ProductCode) {
                    this.ProductCode = ProductCode;
                }

                public String getRankView() {
                    return RankView;
                }

                public void setRankView(String RankView) {
                    this.RankView = RankView;
                }

                public String getRegDate() {
                    return RegDate;
                }

                public void setRegDate(String RegDate) {
                    this.RegDate = RegDate;
                }

                public String getReservePrice() {
                    return ReservePrice;
                }

                public void setReservePrice(String ReservePrice) {
                    this.ReservePrice = ReservePrice;
                }

                public String getRootName() {
                    return RootName;
                }

                public void setRootName(String RootName) {
                    this.RootName = RootName;
                }

                public int getSaleTag() {
                    return SaleTag;
                }

                public void setSaleTag(int SaleTag) {
                    this.SaleTag = SaleTag;
                }

                public String getSmallPhoto() {
                    return SmallPhoto;
                }

                public void setSmallPhoto(String SmallPhoto) {
                    this.SmallPhoto = SmallPhoto;
                }

                public int getStatus() {
                    return Status;
                }

                public void setStatus(int Status) {
                    this.Status = Status;
                }

                public String getTradeCode() {
                    return TradeCode;
                }

                public void setTradeCode(String TradeCode) {
                    this.TradeCode = TradeCode;
                }

                public int getWayTag() {
                    return WayTag;
                }

                public void setWayTag(int WayTag) {
                    this.WayTag = WayTag;
                }
            }
        }
    }
}
