package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class EcuAccountBean extends NewBaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
    }
}
