/*
 * Models a brand catalogue response: a result code and description wrap a Data object that carries
 * an alphabetical brand list grouped by first letter, the list of letters itself, and a separate
 * list of hot brands. Reading goes top-down, getData, then getBrandList, then each group's
 * getBrand, and every level can be null if the payload lacked it, so callers should check before
 * iterating. All classes are plain mutable holders with no validation or copying; a list passed to
 * a setter is stored as the same reference, so later changes to it show through the getter.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.List;

public class BrandAllBean {
    private DataBean Data;
    private String StateDescription;
    /**
     * Primitive int, so an absent value reads as 0 rather than null, and callers cannot tell a
     * missing code from a code of zero.
     */
    private int resultCode;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getStateDescription() {
        return StateDescription;
    }

    public void setStateDescription(String StateDescription) {
        this.StateDescription = StateDescription;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Groups three views of the brands; nothing ties FirstLetters to the FirstByte of each
     * BrandListBean, so their order and contents agree only if the source supplied them that way.
     */
    public static class DataBean {
        private List<BrandListBean> BrandList;
        private List<String> FirstLetters;
        private List<HotBrandsBean> HotBrands;

        public List<BrandListBean> getBrandList() {
            return BrandList;
        }

        public void setBrandList(List<BrandListBean> BrandList) {
            this.BrandList = BrandList;
        }

        public List<String> getFirstLetters() {
            return FirstLetters;
        }

        public void setFirstLetters(List<String> FirstLetters) {
            this.FirstLetters = FirstLetters;
        }

        public List<HotBrandsBean> getHotBrands() {
            return HotBrands;
        }

        public void setHotBrands(List<HotBrandsBean> HotBrands) {
            this.HotBrands = HotBrands;
        }

        /**
         * Same five fields as BrandListBean.BrandBean but a separate type, so a hot brand and an
         * alphabetical entry are not interchangeable and must be copied field by field if one is
         * needed as the other.
         */
        public static class HotBrandsBean {
            /**
             * BrandId : 1
             * BrandName : 奔驰
             * LogoImageUri :
             * Pinyin : benchi
             * sortId : 0
             */

            private int BrandId;
            private String BrandName;
            private String LogoImageUri;
            private String Pinyin;
            private int sortId;

            public int getBrandId() {
                return BrandId;
            }

            public void setBrandId(int BrandId) {
                this.BrandId = BrandId;
            }

            public String getBrandName() {
                return BrandName;
            }

            public void setBrandName(String BrandName) {
                this.BrandName = BrandName;
            }

            public String getLogoImageUri() {
                return LogoImageUri;
            }

            public void setLogoImageUri(String LogoImageUri) {
                this.LogoImageUri = LogoImageUri;
            }

            public String getPinyin() {
                return Pinyin;
            }

            public void setPinyin(String Pinyin) {
                this.Pinyin = Pinyin;
            }

            public int getSortId() {
                return sortId;
            }

            public void setSortId(int sortId) {
                this.sortId = sortId;
            }
        }

        /**
         * One letter group: FirstByte holds the group key and Brand the entries under it, with no
         * check that each entry's name or Pinyin starts with that key.
         */
        public static class BrandListBean {

            private String FirstByte;
            private List<BrandBean> Brand;

            public String getFirstByte() {
                return FirstByte;
            }

            public void setFirstByte(String firstByte) {
                FirstByte = firstByte;
            }

            public List<BrandBean> getBrand() {
                return Brand;
            }

            public void setBrand(List<BrandBean> brand) {
                Brand = brand;
            }

            /**
             * Entry inside a letter group; BrandId and sortId are ints that read as 0 when absent,
             * and nothing sorts the list by sortId, so the order is whatever the list was given.
             */
            public static class BrandBean {
                /**
                 * BrandId : 302
                 * BrandName : Cadillac凯迪拉克
                 * LogoImageUri :
                 * Pinyin : a
                 * sortId : 0
                 */

                private int BrandId;
                private String BrandName;
                private String LogoImageUri;
                private String Pinyin;
                private int sortId;

                public int getBrandId() {
                    return BrandId;
                }

                public void setBrandId(int BrandId) {
                    this.BrandId = BrandId;
                }

                public String getBrandName() {
                    return BrandName;
                }

                public void setBrandName(String BrandName) {
                    this.BrandName = BrandName;
                }

                public String getLogoImageUri() {
                    return LogoImageUri;
                }

                public void setLogoImageUri(String LogoImageUri) {
                    this.LogoImageUri = LogoImageUri;
                }

                public String getPinyin() {
                    return Pinyin;
                }

                public void setPinyin(String Pinyin) {
                    this.Pinyin = Pinyin;
                }

                public int getSortId() {
                    return sortId;
                }

                public void setSortId(int sortId) {
                    this.sortId = sortId;
                }
            }
        }
    }
}
