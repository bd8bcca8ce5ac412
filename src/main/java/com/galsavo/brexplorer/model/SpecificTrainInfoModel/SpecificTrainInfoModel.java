package com.galsavo.brexplorer.model.SpecificTrainInfoModel;

import u7.b_2;

public class SpecificTrainInfoModel {
    @b_2("errorCode")
    private Integer errorCode;
    /**
     * Null until set, so check before calling Info getters. errorCode is boxed and may also be
     * null.
     */
    @b_2("info")
    private Info info;

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }


}
