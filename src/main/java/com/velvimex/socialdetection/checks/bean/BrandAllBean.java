/*
 * Holds one response that lists all brands and the hot brands. A status text and an int result
 * code wrap a DataBean, which carries brands grouped under a FirstByte key, a FirstLetters list
 * and a HotBrands list. Every type is a plain mutable holder with one getter and one setter per
 * field and no checks, so any field stays null or zero until it is set. All of the types implement
 * Serializable, so serializing the outer object also writes every nested list and bean.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @des : app端所有品牌和热门厂牌接口返回
 */
public class BrandAllBean implements Serializable {

    /**
     * This is null until setData is called, so callers must check it before reading any brand
     * list.
     */
    private DataBean Data;
    private String StateDescription;
    /**
     * This is a primitive int, so it reads 0 when never set, and that cannot be told apart from an
     * explicit 0.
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
     * This type must stay Serializable because it is a field of the outer bean. ObjectOutputStream
     * throws NotSerializableException if any object reachable from the outer bean is not
     * Serializable.
     */
    public static class DataBean implements Serializable{
        private List<BrandListBean> BrandList;
        /**
         * This list is stored apart from BrandList, and nothing here keeps it in step with the
         * FirstByte values there. Callers must not assume the two match in order or size.
         */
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
         * Each entry is one group of brands that share a FirstByte key, which makes a two-level
         * list. For example, two groups of three brands give a BrandList.size() of 2 and six
         * BrandBean objects in all.
         */
        public static class BrandListBean implements Serializable{

            private String FirstByte;
            private List<BrandBean> Brand;

            public String getFirstByte() {
                return FirstByte;
            }

            public void setFirstByte(String FirstByte) {
                this.FirstByte = FirstByte;
            }

            public List<BrandBean> getBrand() {
                return Brand;
            }

            public void setBrand(List<BrandBean> Brand) {
                this.Brand = Brand;
            }

            /**
             * This type has the same fields as HotBrandsBean but is a distinct type. A brand from
             * one list cannot be passed where the other type is expected without copying each
             * field.
             */
            public static class BrandBean  implements Serializable{

                private int BrandId;
                private String BrandName;
                private String LogoImageUri;
                private String Pinyin;
                /**
                 * The sortId value is only stored, and nothing here orders the list by it.
                 */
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

        /**
         * Hot brands are kept in the order the list was given. Any sorting by sortId is left to
         * the caller.
         */
        public static class HotBrandsBean implements Serializable{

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
