/*
 * Wraps a ScCarModelVO as either a section header or an item for a sectioned list adapter. isShow
 * decides whether a row passes the current gearbox and engine-volume filters.
 */
package com.velvimex.socialdetection.checks.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

public class BrandChooseSectionBean extends SectionEntity<BrandByVinModelBean.ScCarModelVO> implements Serializable{
    /**
     * Header constructor: the row carries only the header text and has no wrapped model.
     */
    public BrandChooseSectionBean(boolean isHeader, String header) {
    super(isHeader,header);

}

    public BrandChooseSectionBean(BrandByVinModelBean.ScCarModelVO item) {
        super(item);
    }

    /**
     * Headers always pass. A null or empty filter matches anything; otherwise the wrapped item's
     * value must equal the filter exactly. For example, with gearBox empty and engineVolume "2.0",
     * only items whose getEngineVolume() is "2.0" show, and an item with a null volume is hidden.
     */
    public boolean isShow(String gearBox,String engineVolume){
        if(this.isHeader){
            return true;
        } else {
            if(TextUtils.isEmpty(gearBox)){
                if(TextUtils.isEmpty(engineVolume)){
                    return true;
                }else {
                    if(engineVolume.equals(t.getEngineVolume())){
                        return true;
                    }else {
                        return false;
                    }
                }
            }else {
                if(TextUtils.isEmpty(engineVolume)){
                    if(gearBox.equals(t.getGearBox())){
                        return true;
                    }else {
                        return false;
                    }
                }else{
                    // When both filters are set, both must match; a match on only one hides the
                    // row.
                    if(gearBox.equals(t.getGearBox())&&engineVolume.equals(t.getEngineVolume())){
                        return true;
                    }else {
                        return false;
                    }

                }


            }
        }

    }



}
