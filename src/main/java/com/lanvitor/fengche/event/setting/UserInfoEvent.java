/*
 * Event that wraps a Saler, set through the constructor or the setter; the no-argument constructor
 * leaves it null.
 */
package com.lanvitor.fengche.event.setting;

import com.lanvitor.fengche.model.login.Saler;

public class UserInfoEvent {
    private Saler saler;

    public UserInfoEvent() {
    }

    public UserInfoEvent(Saler saler) {
        this.saler = saler;
    }

    public Saler getmSaler() {
        return saler;
    }

    public void setmSaler(Saler mSaler) {
        this.saler = mSaler;
    }
}
