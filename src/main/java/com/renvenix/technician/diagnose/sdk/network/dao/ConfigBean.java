package com.renvenix.technician.diagnose.sdk.network.dao;

/**
 * One row of the config table that the server hands out: an action key and its address.
 */
public class ConfigBean {
    /**
     * Boxed, so the id may be null.
     */
    private Long id;
    private String action_key;
    private String action_url;

    public ConfigBean() {
    }

    /**
     * All three values are stored as given, nulls included.
     */
    public ConfigBean(Long id, String action_key, String action_url) {
        this.id = id;
        this.action_key = action_key;
        this.action_url = action_url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAction_key() {
        return action_key;
    }

    public void setAction_key(String action_key) {
        this.action_key = action_key;
    }

    public String getAction_url() {
        return action_url;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }
}
