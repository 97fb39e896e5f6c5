/*
 * Groups string values into a mutable bean: a few identifiers and text fields on the outer object,
 * plus four nested holders for a device, enhance codes, options and overlap codes. Callers build
 * it with a constructor, then fill each part through setters; setters assign the given reference
 * directly with no checks. Any part never set stays null, apart from the two Options strings.
 */
package com.velvimex.opencheck;

public class DF5000FilmDataBean {

    /**
     * Kept as plain text; nothing here parses or checks its format.
     */
    private String builtDate;
    private String exteriorColor;
    /**
     * Device is an inner, non-static class, so an instance must belong to an enclosing bean; see
     * initDevice.
     */
    private Device device;
    private Enhance enhance;
    private Options options;
    private Overlap overlap;
    /**
     * seriesId and modelId each have their own setter, but only seriesId can also be given through
     * the constructor.
     */
    private String seriesId;
    private String modelId;

    public String getBuiltDate() {
        return builtDate;
    }

    /**
     * Leaves every field null; callers populate it through the setters.
     */
    public DF5000FilmDataBean() {
    }

    /**
     * Sets only the three given values; device, enhance, options, overlap and modelId stay null
     * until their setters are called.
     */
    public DF5000FilmDataBean(String seriesId, String builtDate, String exteriorColor) {
        this.seriesId = seriesId;
        this.builtDate = builtDate;
        this.exteriorColor = exteriorColor;
    }


    public void setBuiltDate(String builtDate) {
        this.builtDate = builtDate;
    }

    public String getExteriorColor() {
        return exteriorColor;
    }

    public void setExteriorColor(String exteriorColor) {
        this.exteriorColor = exteriorColor;
    }

    public Device getDevice() {
        return device;
    }

    /**
     * Supplies a Device bound to this bean, since Device needs an enclosing instance; the result
     * is returned, not stored, so callers pass it to setDevice to attach it.
     */
    public Device initDevice() {
        return new Device();
    }

    /**
     * Accepts any Device, including null or one created through another bean's initDevice.
     */
    public void setDevice(Device device) {
        this.device = device;
    }

    public Enhance getEnhance() {
        return enhance;
    }

    public void setEnhance(Enhance enhance) {
        this.enhance = enhance;
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public Overlap getOverlap() {
        return overlap;
    }

    public void setOverlap(Overlap overlap) {
        this.overlap = overlap;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    @Override
    public String toString() {
        return "FilmDataEntity [seriesId=" + seriesId + ", builtDate=" + builtDate + ", exteriorColor=" + exteriorColor
                + ", device=" + device + ", enhance=" + enhance + ", options=" + options + ", overlap=" + overlap + "]";
    }

    /**
     * Holds a type and a serial string; being non-static, each instance keeps a reference to the
     * bean that created it.
     */
    public class Device {

        private String type;
        private String serial;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        @Override
        public String toString() {
            return "Device [type=" + type + ", serial=" + serial + "]";
        }
    }

    /**
     * Static holder for twelve string values named by letter-digit codes, with one getter and
     * setter per field and no defaults, so any code not set reads as null.
     */
    public static class Enhance {

        private String D1;
        private String D2;
        private String F1;
        private String H1;
        private String J1;
        private String L1;
        private String L2;
        private String M1;
        private String M2;
        private String M3;
        private String M4;
        private String M5;

        public String getD1() {
            return D1;
        }

        public void setD1(String D1) {
            this.D1 = D1;
        }

        public String getD2() {
            return D2;
        }

        public void setD2(String D2) {
            this.D2 = D2;
        }

        public String getF1() {
            return F1;
        }

        public void setF1(String F1) {
            this.F1 = F1;
        }

        public String getH1() {
            return H1;
        }

        public void setH1(String H1) {
            this.H1 = H1;
        }

        public String getJ1() {
            return J1;
        }

        public void setJ1(String J1) {
            this.J1 = J1;
        }

        public String getL1() {
            return L1;
        }

        public void setL1(String L1) {
            this.L1 = L1;
        }

        public String getL2() {
            return L2;
        }

        public void setL2(String L2) {
            this.L2 = L2;
        }

        public String getM1() {
            return M1;
        }

        public void setM1(String M1) {
            this.M1 = M1;
        }

        public String getM2() {
            return M2;
        }

        public void setM2(String M2) {
            this.M2 = M2;
        }

        public String getM3() {
            return M3;
        }

        public void setM3(String M3) {
            this.M3 = M3;
        }

        public String getM4() {
            return M4;
        }

        public void setM4(String M4) {
            this.M4 = M4;
        }

        public String getM5() {
            return M5;
        }

        public void setM5(String M5) {
            this.M5 = M5;
        }

        @Override
        public String toString() {
            return "Enhance [F1=" + F1 + ", L1=" + L1 + ", L2=" + L2 + ", M5=" + M5 + ", H1=" + H1 + ", J1=" + J1
                    + ", D2=" + D2 + ", D1=" + D1 + ", M4=" + M4 + ", M3=" + M3 + ", M2=" + M2 + ", M1=" + M1 + "]";
        }
    }

    /**
     * Static holder whose two fields start as empty strings rather than null, so the getters
     * return an empty string until a setter replaces it; a setter may still store null.
     */
    public static class Options {

        private String hide = "";
        private String cannotMeasure = "";

        public String getHide() {
            return hide;
        }

        public void setHide(String hide) {
            this.hide = hide;
        }

        public String getCannotMeasure() {
            return cannotMeasure;
        }

        public void setCannotMeasure(String cannotMeasure) {
            this.cannotMeasure = cannotMeasure;
        }

        @Override
        public String toString() {
            return "Options [hide=" + hide + ", cannotMeasure=" + cannotMeasure + "]";
        }
    }

    /**
     * Static holder for seventeen string values named by letter codes, each null until its setter
     * is called.
     */
    public static class Overlap {

        private String D;
        private String E;
        private String F;
        private String G;
        private String RC;
        private String RB;
        private String L;
        private String M;
        private String N;
        private String H;
        private String I;
        private String J;
        private String K;
        private String LA;
        private String LC;
        private String LB;
        private String RA;


        public String getD() {
            return D;
        }

        public void setD(String D) {
            this.D = D;
        }

        public String getE() {
            return E;
        }

        public void setE(String E) {
            this.E = E;
        }

        public String getF() {
            return F;
        }

        public void setF(String F) {
            this.F = F;
        }

        public String getG() {
            return G;
        }

        public void setG(String G) {
            this.G = G;
        }

        public String getRC() {
            return RC;
        }

        public void setRC(String RC) {
            this.RC = RC;
        }

        public String getRB() {
            return RB;
        }

        public void setRB(String RB) {
            this.RB = RB;
        }

        public String getL() {
            return L;
        }

        public void setL(String L) {
            this.L = L;
        }

        public String getM() {
            return M;
        }

        public void setM(String M) {
            this.M = M;
        }

        public String getN() {
            return N;
        }

        public void setN(String N) {
            this.N = N;
        }

        public String getH() {
            return H;
        }

        public void setH(String H) {
            this.H = H;
        }

        public String getI() {
            return I;
        }

        public void setI(String I) {
            this.I = I;
        }

        public String getJ() {
            return J;
        }

        public void setJ(String J) {
            this.J = J;
        }

        public String getK() {
            return K;
        }

        public void setK(String K) {
            this.K = K;
        }

        public String getLA() {
            return LA;
        }

        public void setLA(String LA) {
            this.LA = LA;
        }

        public String getLC() {
            return LC;
        }

        public void setLC(String LC) {
            this.LC = LC;
        }

        public String getLB() {
            return LB;
        }

        public void setLB(String LB) {
            this.LB = LB;
        }

        public String getRA() {
            return RA;
        }

        public void setRA(String RA) {
            this.RA = RA;
        }

        @Override
        public String toString() {
            return "Overlap [D=" + D + ", E=" + E + ", F=" + F + ", G=" + G + ", RC=" + RC + ", RB=" + RB + ", L=" + L
                    + ", M=" + M + ", N=" + N + ", H=" + H + ", I=" + I + ", J=" + J + ", K=" + K + ", LA=" + LA
                    + ", LC=" + LC + ", LB=" + LB + ", RA=" + RA + "]";
        }
    }
}
