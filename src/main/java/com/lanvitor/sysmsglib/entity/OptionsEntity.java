/*
 * Pairs an app string and a user id with notification options; the only option is an int sound
 * value, which is 0 until set.
 */
package com.lanvitor.sysmsglib.entity;

public class OptionsEntity {
    private String app;
    private OptionsBean options;
    private String userId;

    public String getApp() {
        return app;
    }

    public OptionsBean getOptions() {
        return options;
    }

    public String getUserId() {
        return userId;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setOptions(OptionsBean options) {
        this.options = options;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static class OptionsBean {

        /**
         * An int here, while MessageExtra keeps sound as a string name.
         */
        private int sound;

        public int getSound() {
            return sound;
        }

        public void setSound(int sound) {
            this.sound = sound;
        }
    }
}
