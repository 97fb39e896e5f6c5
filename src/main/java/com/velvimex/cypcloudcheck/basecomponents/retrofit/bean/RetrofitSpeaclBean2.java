/*
 * Holds a total count and a list of entries, and each entry carries its own list of
 * ThematicCarsBean records. Every class is a plain holder: getters return the stored value, and
 * setters store the argument with no checks and no copying. The nested classes are static, so each
 * can be created on its own without an outer instance. The fields keep their capitalized spelling;
 * if a mapper that matches field names fills this bean, renaming a field would leave it unset.
 */
package com.velvimex.cypcloudcheck.basecomponents.retrofit.bean;

import java.util.List;

public class RetrofitSpeaclBean2 {

    /**
     * A primitive int, so a value that is never set reads as 0, not null. It is stored apart from
     * DataList, and nothing makes it equal to that list's size.
     */
    private int TotalCount;
    /**
     * Null until set. getDataList hands back this same list, so callers must check it for null,
     * and any change they make to it changes the bean.
     */
    private List<DataListBean> DataList;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    /**
     * Stores the caller's list itself, so changes the caller makes to it later show through
     * getDataList.
     */
    public void setDataList(List<DataListBean> DataList) {
        this.DataList = DataList;
    }

    /**
     * One entry: text fields for codes, title, description, images and rules, int counters and
     * flags, and the nested car list.
     */
    public static class DataListBean {
        private String ActivityCode;
        private String ActivityDesc;
        /**
         * Kept as a String, so a caller must parse it before doing any countdown arithmetic.
         */
        private String ActivityLeftTime;
        private String ActivityTitle;
        /**
         * ActivityType, Auction, AuctionCount, CreateType and Priview are primitive ints that
         * default to 0 when never set, so a 0 cannot be told apart from a missing value.
         */
        private int ActivityType;
        private String AppActivityImg;
        private String AppBannerImg;
        private int Auction;
        private int AuctionCount;
        /**
         * A primitive boolean that defaults to false; its getter uses the JavaBeans "is" prefix
         * instead of "get".
         */
        private boolean BidLimit;
        private int CreateType;
        private int Priview;
        private String SaleActivityRule;
        /**
         * Null until set, like DataList, so an entry with no car list differs from one with an
         * empty list.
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

        public List<ThematicCarsBean> getThematicCars() {
            return ThematicCars;
        }

        public void setThematicCars(List<ThematicCarsBean> ThematicCars) {
            this.ThematicCars = ThematicCars;
        }

        /**
         * One car record inside an entry. It has its own ActivityCode field, and nothing here
         * keeps that equal to the parent entry's code.
         */
        public static class ThematicCarsBean {
            private String ActivityCode;
            /**
             * AucId, CarId and OrId are primitive ints, so an id that was never set reads as 0,
             * the same as a real id of 0.
             */
            private int AucId;
            /**
             * The price fields come in pairs: AuctionPrice and FinalOffer are ints, while
             * AuctionPriceDesc and FinalOfferDesc are separate Strings, and nothing ties each text
             * to its number.
             */
            private int AuctionPrice;
            private String AuctionPriceDesc;
            private int CarId;
            private int FinalOffer;
            private String FinalOfferDesc;
            /**
             * LeftTime, Mileage, RegDate and ReservePrice are Strings, so comparing or sorting
             * them as numbers or dates needs parsing; plain string order puts "100" before "20".
             */
            private String LeftTime;
            private String Mileage;
            private String Model;
            /**
             * NonlocalTag, SaleTag, Status and WayTag are int codes whose setters apply no range
             * check, so any int stored is returned as it was stored.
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
            /**
             * Plain text, like the entry's image fields; nothing here loads or checks it.
             */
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

            /**
             * The last setter; like every other one it assigns without checks, so the bean holds
             * whatever the caller or a mapper supplied.
             */
            public void setWayTag(int WayTag) {
                this.WayTag = WayTag;
            }
        }
    }
}
