/*
 * Wraps one DataBean payload alongside whatever CYPBaseEntity supplies: a Name, a Phone, and a
 * SellAndInstock group holding two lists of name/value pairs.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WangbaoquanModel extends CYPBaseEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String Name;
        private String Phone;
        /**
         * Public with no accessor, and null until assigned, as are both lists inside it. Readers
         * must null-check each level before iterating Outsale or Instock.
         */
        public SellAndInstockoptions SellAndInstock;

        public String getName() {
            return Name;
        }

        public String getPhone() {
            return Phone;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }


        public static class SellAndInstockoptions implements Serializable {

            public ArrayList<InandOutstockDate> Outsale;
            public ArrayList<InandOutstockDate> Instock;

        }


        public static class InandOutstockDate implements Serializable{
            public String name;
            public String value;

        }
    }
}
