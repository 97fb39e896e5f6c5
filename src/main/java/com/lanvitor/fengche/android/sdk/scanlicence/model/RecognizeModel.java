package com.lanvitor.fengche.android.sdk.scanlicence.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The recognize service's answer for a driving licence, {success, data: {ocrResult: {field: value}}},
 * with the local and the uploaded address of the picture it was read from.
 */
public class RecognizeModel implements Parcelable {

    /**
     * The result handed on when the service gives no usable answer: not successful, no fields.
     */
    public static final RecognizeModel ERROR_MODEL = new RecognizeModel();

    private boolean success;
    private DataBean data;
    private String localPhotoPath;
    private String remoteUri;

    public RecognizeModel() {
    }

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Whether the answer holds recognized fields.
     */
    public boolean recOrzResultNotNull() {
        return data != null && data.ocrResult != null;
    }

    public String getLocalPhotoPath() {
        return localPhotoPath;
    }

    public void setLocalPhotoPath(String localPhotoPath) {
        this.localPhotoPath = localPhotoPath;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(String remoteUri) {
        this.remoteUri = remoteUri;
    }

    public static class DataBean {
        private OcrResultBean ocrResult;

        public OcrResultBean getOcrResult() {
            return ocrResult;
        }

        public static class OcrResultBean {
            private String vehiclePlateNumber;
            private String vehicleOwner;
            private String vehicleUseCharacter;
            private String vehicleUseCode;
            private String vehicleVinNumber;
            private String vehicleEngineNumber;
            private String vehicleRegisterDate;

            public String getVehiclePlateNumber() {
                return vehiclePlateNumber;
            }

            public void setVehiclePlateNumber(String vehiclePlateNumber) {
                this.vehiclePlateNumber = vehiclePlateNumber;
            }

            public String getVehicleOwner() {
                return vehicleOwner;
            }

            public void setVehicleOwner(String vehicleOwner) {
                this.vehicleOwner = vehicleOwner;
            }

            public String getVehicleUseCharacter() {
                return vehicleUseCharacter;
            }

            public void setVehicleUseCharacter(String vehicleUseCharacter) {
                this.vehicleUseCharacter = vehicleUseCharacter;
            }

            public String getVehicleUseCode() {
                return vehicleUseCode;
            }

            public void setVehicleUseCode(String vehicleUseCode) {
                this.vehicleUseCode = vehicleUseCode;
            }

            public String getVehicleVinNumber() {
                return vehicleVinNumber;
            }

            public void setVehicleVinNumber(String vehicleVinNumber) {
                this.vehicleVinNumber = vehicleVinNumber;
            }

            public String getVehicleEngineNumber() {
                return vehicleEngineNumber;
            }

            public void setVehicleEngineNumber(String vehicleEngineNumber) {
                this.vehicleEngineNumber = vehicleEngineNumber;
            }

            public String getVehicleRegisterDate() {
                return vehicleRegisterDate;
            }

            public void setVehicleRegisterDate(String vehicleRegisterDate) {
                this.vehicleRegisterDate = vehicleRegisterDate;
            }
        }
    }

    protected RecognizeModel(Parcel in) {
        success = in.readByte() != 0;
        localPhotoPath = in.readString();
        remoteUri = in.readString();
        if (in.readByte() != 0) {
            data = new DataBean();
            if (in.readByte() != 0) {
                DataBean.OcrResultBean r = new DataBean.OcrResultBean();
                r.vehiclePlateNumber = in.readString();
                r.vehicleOwner = in.readString();
                r.vehicleUseCharacter = in.readString();
                r.vehicleUseCode = in.readString();
                r.vehicleVinNumber = in.readString();
                r.vehicleEngineNumber = in.readString();
                r.vehicleRegisterDate = in.readString();
                data.ocrResult = r;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(localPhotoPath);
        dest.writeString(remoteUri);
        dest.writeByte((byte) (data != null ? 1 : 0));
        if (data != null) {
            DataBean.OcrResultBean r = data.ocrResult;
            dest.writeByte((byte) (r != null ? 1 : 0));
            if (r != null) {
                dest.writeString(r.vehiclePlateNumber);
                dest.writeString(r.vehicleOwner);
                dest.writeString(r.vehicleUseCharacter);
                dest.writeString(r.vehicleUseCode);
                dest.writeString(r.vehicleVinNumber);
                dest.writeString(r.vehicleEngineNumber);
                dest.writeString(r.vehicleRegisterDate);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecognizeModel> CREATOR = new Creator<RecognizeModel>() {
        @Override
        public RecognizeModel createFromParcel(Parcel in) {
            return new RecognizeModel(in);
        }

        @Override
        public RecognizeModel[] newArray(int size) {
            return new RecognizeModel[size];
        }
    };
}
