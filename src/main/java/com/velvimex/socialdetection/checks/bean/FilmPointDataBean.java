/*
 * Reply with a code, a message and a data object holding a photo path and device data. The device
 * data carries a body form, a series id and name, and a customize object of nineteen int fields
 * named by single letters. Every level is a nested static class implementing Serializable, and all
 * fields are exposed only through getters, so this code reads the tree and never builds it.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class FilmPointDataBean implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String photoPath;
        private DeviceDataBean deviceData;

        public String getPhotoPath() {
            return photoPath;
        }

        /**
         * Null when no device data was assigned; reaching the customize values goes through
         * getDeviceData().getCustomize(), so each step needs its own null check.
         */
        public DeviceDataBean getDeviceData() {
            return deviceData;
        }

        public static class DeviceDataBean implements Serializable {
            private String bodyForm;
            private String seriesId;
            /**
             * seriesNameCH is a plain string, like seriesId, and nothing here converts between the
             * id and the name.
             */
            private String seriesNameCH;
            private CustomizeBean customize;

            public String getBodyForm() {
                return bodyForm;
            }

            public String getSeriesId() {
                return seriesId;
            }

            public String getSeriesNameCH() {
                return seriesNameCH;
            }

            public CustomizeBean getCustomize() {
                return customize;
            }

            /**
             * Each int field defaults to 0 when not assigned, so a 0 from a getter may mean either
             * an assigned 0 or no value at all.
             */
            public static class CustomizeBean implements Serializable {
                private int D;
                private int E;
                private int F;
                private int H;
                private int J;
                private int K;
                private int L;
                private int M;
                private int N;
                private int O;
                private int P;
                private int Q;
                private int R;
                private int S;
                private int T;
                private int U;
                private int V;
                private int W;
                private int X;

                /**
                 * Each getter is named after its field letter, so getD returns D; a new field
                 * needs its own getter because there are no setters or generic access.
                 */
                public int getD() {
                    return D;
                }

                public int getE() {
                    return E;
                }

                public int getF() {
                    return F;
                }

                public int getH() {
                    return H;
                }

                public int getJ() {
                    return J;
                }

                public int getK() {
                    return K;
                }

                public int getL() {
                    return L;
                }

                public int getM() {
                    return M;
                }

                public int getN() {
                    return N;
                }

                public int getO() {
                    return O;
                }

                public int getP() {
                    return P;
                }

                public int getQ() {
                    return Q;
                }

                public int getR() {
                    return R;
                }

                public int getS() {
                    return S;
                }

                public int getT() {
                    return T;
                }

                public int getU() {
                    return U;
                }

                public int getV() {
                    return V;
                }

                public int getW() {
                    return W;
                }

                public int getX() {
                    return X;
                }
            }
        }
    }
}
