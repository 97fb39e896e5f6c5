/*
 * Describes one customized-field option and makes it Parcelable. Each option is identified by
 * fieldCode and valueCode and also carries a display name, a sort number, a modifiable marker and
 * a rebate price. The public constants give six key strings. Serialization is positional: five
 * strings and one int are written and read in the same sequence, with orderNumber fourth.
 */
package com.lanvitor.fengche.lib.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomizedFields implements Parcelable {

    /**
     * None of these key constants is referenced inside this class itself.
     */
    public static final String CUSTOMIZED_FIELDS_PURCHASE_TYPE = "purchaseType";
    public static final String CUSTOMIZED_FIELDS_RECEIPT_TYPE = "receiptType";
    /**
     * 销售类型
     */
    public static final String CUSTOMIZED_FIELDS_SALES_TYPE = "salesType";
    /**
     * 销售渠道
     */
    public static final String CUSTOMIZED_FIELDS_SALES_CHANNELS = "salesChannels";
    /**
     * 返点政策
     */
    public static final String CUSTOMIZED_FIELDS_REBATE_POLICY = "rebatePolicy";
    /**
     * 支付类型
     */
    public static final String CUSTOMIZED_FIELDS_PAY_TYPE = "payType";

    private String fieldCode;

    private String valueCode;

    private String valueName;

    /**
     * Primitive int, so it defaults to 0 when unset and can never be null, unlike the other
     * fields.
     */
    private int orderNumber;

    /**
     * Kept as a String rather than a boolean or number, as is rebatePrice below, so any parsing of
     * these values is up to the caller.
     */
    private String modifiable;

    private String rebatePrice;

    public CustomizedFields() {
    }

    public String getFieldCode() {
        return fieldCode;
    }

    public String getModifiable() {
        return modifiable;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public String getRebatePrice() {
        return rebatePrice;
    }

    public String getValueCode() {
        return valueCode;
    }

    public String getValueName() {
        return valueName;
    }

    public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
    }

    public void setModifiable(String modifiable) {
        this.modifiable = modifiable;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setRebatePrice(String rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    public void setValueCode(String valueCode) {
        this.valueCode = valueCode;
    }

    public void setValueName(String valueName) {
        this.valueName = valueName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fieldCode);
        dest.writeString(this.valueCode);
        dest.writeString(this.valueName);
        // The single int sits between valueName and modifiable; the Parcel constructor must read
        // it at exactly this point or every later field shifts.
        dest.writeInt(this.orderNumber);
        dest.writeString(this.modifiable);
        dest.writeString(this.rebatePrice);
    }

    public CustomizedFields(Parcel in) {
        this.fieldCode = in.readString();
        this.valueCode = in.readString();
        this.valueName = in.readString();
        this.orderNumber = in.readInt();
        this.modifiable = in.readString();
        this.rebatePrice = in.readString();
    }

    public static final Parcelable.Creator<CustomizedFields> CREATOR = new Parcelable.Creator<CustomizedFields>() {
        @Override
        public CustomizedFields createFromParcel(Parcel source) {
            return new CustomizedFields(source);
        }

        @Override
        public CustomizedFields[] newArray(int size) {
            return new CustomizedFields[size];
        }
    };
}
