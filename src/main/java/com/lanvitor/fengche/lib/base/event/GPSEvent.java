package com.lanvitor.fengche.lib.base.event;

/**
 * The located city was picked (posted on the bus): its name.
 */
public class GPSEvent {
    /**
     * Null until setName runs. Only the name travels, with no code.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
