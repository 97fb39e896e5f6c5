/*
 * Plain mutable holder for one CsvTable row: the row id, the event code, the time it was added in
 * ms, and the CSV field names and values as raw strings. Nothing is checked or converted, and
 * toString places a newline before the closing brace so that printed rows stack one per line.
 */
package com.lanvitor.android.sdk.dataupload.collect.db;

public class CsvEntity {

    private long _id;
    private String code; //事件编号
    private long addTime; //添加时间  ms
    private String csvFields;
    private String csvValues;

    public long getAddTime() {
        return addTime;
    }

    public String getCode() {
        return code;
    }

    public String getCsvFields() {
        return csvFields;
    }

    public String getCsvValues() {
        return csvValues;
    }

    public long get_id() {
        return _id;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCsvFields(String csvFields) {
        this.csvFields = csvFields;
    }

    public void setCsvValues(String csvValues) {
        this.csvValues = csvValues;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        return "CsvEntity{" +
                "_id=" + _id +
                ", code='" + code + '\'' +
                ", addTime=" + addTime +
                ", csvFields='" + csvFields + '\'' +
                ", csvValues='" + csvValues + '\'' +
                '\n' +
                '}';
    }
}
