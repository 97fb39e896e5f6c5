/*
 * Stores a DataBean with a name, a phone and a SellAndInstock group holding two lists of
 * name/value pairs. It adds these to whatever CYPBaseEntity carries. Only Name and Phone have
 * accessors; the other members are public and used directly.
 */
package com.velvimex.cypcloudcheck.checks.bean;

import java.util.ArrayList;

public class WangbaoquanModel extends CYPBaseEntity {

    public static class DataBean{

        private String Name;
        private String Phone;
        public SellAndInstockoptions SellAndInstock;
        /**
         * Both lists are null until assigned; nothing creates them.
         */
        public static class SellAndInstockoptions{
            public ArrayList<InandOutstockDate> Instock;
            public ArrayList<InandOutstockDate> Outsale;

        }

        public static class InandOutstockDate{
            public String name;
            public String value;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Null until setData is called.
     */
    private DataBean data;
}
