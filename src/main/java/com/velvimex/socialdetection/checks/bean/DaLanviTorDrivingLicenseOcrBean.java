/*
 * Reply carrying a code, both msg and message strings, and a data object of vehicle details: VIN,
 * model, registration date, engine number, owner, plate, type and use character, all kept as
 * strings.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class DaLanviTorDrivingLicenseOcrBean implements Serializable {
    private String code;
    /**
     * msg and message are separate fields; each getter returns only its own field and neither
     * falls back to the other.
     */
    private String msg;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when no data object was assigned, so check it before reading any vehicle field.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String vehicleVinNumber;
        private String vehicleModel;
        /**
         * The registration date stays a raw string, with no parsing or format check here.
         */
        private String vehicleRegisterDate;
        private String vehicleEngineNumber;
        private String vehicleOwner;
        private String vehiclePlateNumber;
        private String vehicleType;
        private String vehicleUseCharacter;

        public String getVehicleVinNumber() {
            return vehicleVinNumber;
        }

        public String getVehicleModel() {
            return vehicleModel;
        }

        public String getVehicleRegisterDate() {
            return vehicleRegisterDate;
        }

        public String getVehicleEngineNumber() {
            return vehicleEngineNumber;
        }

        public String getVehicleOwner() {
            return vehicleOwner;
        }

        public String getVehiclePlateNumber() {
            return vehiclePlateNumber;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public String getVehicleUseCharacter() {
            return vehicleUseCharacter;
        }
    }
}
