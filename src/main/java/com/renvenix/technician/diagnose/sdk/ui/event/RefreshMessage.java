/*
 * Carries an integer type plus either a text message or a software record, depending on which
 * constructor built it; the other payload stays null. CarListFragment receives it over EventBus:
 * type 0 shows the text, type 1 offers diagnosis.
 */
package com.renvenix.technician.diagnose.sdk.ui.event;

import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;

public class RefreshMessage {
    private int messageType;
    private String message;
    private DiagSoftBaseInfoDTO diagSoftBaseInfoDTO;



    /**
     * Used for type 1 events; message stays null.
     */
    public RefreshMessage(int messageType, DiagSoftBaseInfoDTO diagSoftBaseInfoDTO) {
        this.messageType = messageType;
        this.diagSoftBaseInfoDTO = diagSoftBaseInfoDTO;
    }

    public DiagSoftBaseInfoDTO getDiagSoftBaseInfoDTO() {
        return diagSoftBaseInfoDTO;
    }

    /**
     * Used for type 0 text events; the record stays null.
     */
    public RefreshMessage(int messageType, String message) {
        this.messageType = messageType;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }
}
