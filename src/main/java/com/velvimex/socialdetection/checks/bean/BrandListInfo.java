/*
 * Response wrapper whose data holds the grouped brand list and the history brand list. Both list
 * getters return a fresh empty list for null, so callers can iterate without checks.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandListInfo extends NewBaseBean implements Serializable{

    private BrandData data;

    public BrandData getData() {
        return data;
    }

    public void setData(BrandData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each BrandData keeps a reference to an enclosing BrandListInfo.
     */
    public class BrandData implements Serializable{
        //品牌列表

        private ArrayList<BrandInfo> brandGroups;
        //历史搜索记录
        private ArrayList<BrandBean> historyBrands;

        public ArrayList<BrandInfo> getBrandGroups() {
            // The empty list is created on each call and never stored. Items added to it while the
            // field is null are lost, and the next call returns another empty list.
            return brandGroups == null ? new ArrayList<BrandInfo>() : brandGroups;
        }

        public ArrayList<BrandBean> getHistoryBrands() {
            return historyBrands == null ? new ArrayList<BrandBean>() : historyBrands;
        }

        public void setBrandGroups(ArrayList<BrandInfo> brandGroups) {
            this.brandGroups = brandGroups;
        }

        public void setHistoryBrands(ArrayList<BrandBean> historyBrands) {
            this.historyBrands = historyBrands;
        }
    }
}
