package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Envelope of the older API's replies: {"resultCode": 0, "StateDescription": "success", "Data": ...};
 * resultCode 0 is success. Subclasses add Data.
 */
public class CYPBaseEntity implements Serializable {

    /**
     * An int defaults to 0, so an unset resultCode reads as success under the rule above.
     */
    private int resultCode;
    /**
     * Java serialization records field names, so renaming this capitalised field breaks reading
     * forms serialized earlier.
     */
    private String StateDescription;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getStateDescription() {
        return StateDescription;
    }

    public void setStateDescription(String stateDescription) {
        StateDescription = stateDescription;
    }
}
