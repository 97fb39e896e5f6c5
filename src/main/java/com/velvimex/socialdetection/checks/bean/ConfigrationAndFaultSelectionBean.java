/*
 * Holds a selection reply on top of NewBaseBean: one data bean with three lists (advance config,
 * config and defect items) that share the element type ConfigItemsBean. Each item owns a list of
 * DefectValuesBean choices with a mutable selected flag. Item and value fields are public and also
 * have accessors, so code can change them either way with the same effect. Lists are stored and
 * returned by reference.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.List;

public class ConfigrationAndFaultSelectionBean extends NewBaseBean implements Serializable {

    /**
     * Qualified with the outer class name, which names the same nested type as the plain
     * ConfigrationDataBean; null until set.
     */
    private ConfigrationAndFaultSelectionBean.ConfigrationDataBean data;


    public ConfigrationAndFaultSelectionBean.ConfigrationDataBean getData() {
        return data;
    }

    public void setData(ConfigrationAndFaultSelectionBean.ConfigrationDataBean data) {
        this.data = data;
    }

    public static class ConfigrationDataBean implements Serializable{

        /**
         * Because the three lists share one element type, code that handles a ConfigItemsBean
         * works on items from any of them; each list is null until set.
         */
        private List<ConfigItemsBean> advanceConfigItems;
        private List<ConfigItemsBean> configItems;
        private List<ConfigItemsBean> defectItems;

        public List<ConfigItemsBean> getAdvanceConfigItems() {
            return advanceConfigItems;
        }

        public void setAdvanceConfigItems(List<ConfigItemsBean> advanceConfigItems) {
            this.advanceConfigItems = advanceConfigItems;
        }

        public List<ConfigItemsBean> getConfigItems() {
            return configItems;
        }

        public void setConfigItems(List<ConfigItemsBean> configItems) {
            this.configItems = configItems;
        }

        public List<ConfigItemsBean> getDefectItems() {
            return defectItems;
        }

        public void setDefectItems(List<ConfigItemsBean> defectItems) {
            this.defectItems = defectItems;
        }

        public static class ConfigItemsBean implements Serializable{

            /**
             * Public fields bypass the setters, so nothing can intercept or validate a change made
             * by direct assignment.
             */
            public String checkItemCode;
            public String checkItemName;
            public String operateType;
            /**
             * Null until set. getDefectValues returns this same list, so selections made on its
             * elements are seen by every holder of the item.
             */
            public  List<DefectValuesBean> defectValues;

            public String getCheckItemCode() {
                return checkItemCode;
            }

            public void setCheckItemCode(String checkItemCode) {
                this.checkItemCode = checkItemCode;
            }

            public String getCheckItemName() {
                return checkItemName;
            }

            public void setCheckItemName(String checkItemName) {
                this.checkItemName = checkItemName;
            }

            public String getOperateType() {
                return operateType;
            }

            public void setOperateType(String operateType) {
                this.operateType = operateType;
            }

            public List<DefectValuesBean> getDefectValues() {
                return defectValues;
            }

            public void setDefectValues(List<DefectValuesBean> defectValues) {
                this.defectValues = defectValues;
            }

            public static class DefectValuesBean  implements Serializable {

                public String defectValueCode;
                public String defectValueName;
                public String valueType;
                /**
                 * Primitive boolean, so a new value starts unselected; setSelected and direct
                 * assignment are the only ways it changes here.
                 */
                public boolean selected;

                public String getDefectValueCode() {
                    return defectValueCode;
                }

                public void setDefectValueCode(String defectValueCode) {
                    this.defectValueCode = defectValueCode;
                }

                public String getDefectValueName() {
                    return defectValueName;
                }

                public void setDefectValueName(String defectValueName) {
                    this.defectValueName = defectValueName;
                }

                public String getValueType() {
                    return valueType;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public void setValueType(String valueType) {
                    this.valueType = valueType;
                }
            }
        }
    }

}
