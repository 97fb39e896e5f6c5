/*
 * Region tree for a picker. A top-level entry holds CityBean children, and each CityBean can hold
 * further CityBean children, so the types don't fix the depth. Both levels implement
 * IPickerViewData and show their name as the picker text.
 */
package com.velvimex.socialdetection.checks.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressJsonBean implements IPickerViewData, Serializable {
    private String code;
    private String name;
    private ArrayList<CityBean> children;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getChildren() {
        return children;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean implements IPickerViewData, Serializable {
        private String code;
        private String name;
        /**
         * Self-typed, which makes the tree recursive; a leaf's list stays null unless the data
         * fills it.
         */
        private ArrayList<CityBean> children;

        public String getCode() {
            return code;
        }

        /**
         * Only CityBean has setters, so its code and name can change after loading while the
         * top-level entry's can't.
         */
        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<CityBean> getChildren() {
            return children;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
