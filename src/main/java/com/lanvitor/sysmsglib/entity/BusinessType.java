/*
 * Describes a message's business category in three levels, each level a code and name pair held in
 * the nested class. The fields carry @Expose, so a Gson instance built to skip unannotated fields
 * still reads and writes them; a level absent from the JSON stays null.
 */
package com.lanvitor.sysmsglib.entity;

import com.google.gson.annotations.Expose;

public class BusinessType {

    /**
     * One category level; code and name are null until set.
     */
    public static class TypeLevel{
        @Expose private String code;
        @Expose private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Expose private TypeLevel typeLevel1;
    @Expose private TypeLevel typeLevel2;
    @Expose private TypeLevel typeLevel3;

    public TypeLevel getTypeLevel1() {
        return typeLevel1;
    }

    public TypeLevel getTypeLevel2() {
        return typeLevel2;
    }

    public TypeLevel getTypeLevel3() {
        return typeLevel3;
    }

    public void setTypeLevel1(TypeLevel typeLevel1) {
        this.typeLevel1 = typeLevel1;
    }

    public void setTypeLevel2(TypeLevel typeLevel2) {
        this.typeLevel2 = typeLevel2;
    }

    public void setTypeLevel3(TypeLevel typeLevel3) {
        this.typeLevel3 = typeLevel3;
    }
}
