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

        public DeviceDataBean getDeviceData() {
            return deviceData;
        }

        public static class DeviceDataBean implements Serializable {
            private String bodyForm;
            private String seriesId;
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

            public static class CustomizeBean implements Serializable {
                private String D;
                private String E;
                private String F;
                private String H;
                private String J;
                private String K;
                private String L;
                private String M;
                private String N;
                private String O;
                private String P;
                private String Q;
                private String R;
                private String S;
                private String T;
                private String U;
                private String V;
                private String W;
                private String X;

                public String getD() {
                    return D;
                }

                public String getE() {
                    return E;
                }

                public String getF() {
                    return F;
                }

                public String getH() {
                    return H;
                }

                public String getJ() {
                    return J;
                }

                public String getK() {
                    return K;
                }

                public String getL() {
                    return L;
                }

                public String getM() {
                    return M;
                }

                public String getN() {
                    return N;
                }

                public String getO() {
                    return O;
                }

                public String getP() {
                    return P;
                }

                public String getQ() {
                    return Q;
                }

                public String getR() {
                    return R;
                }

                public String getS() {
                    return S;
                }

                public String getT() {
                    return T;
                }

                public String getU() {
                    return U;
                }

                public String getV() {
                    return V;
                }

                public String getW() {
                    return W;
                }

                public String getX() {
                    return X;
                }
            }
        }
    }
}
