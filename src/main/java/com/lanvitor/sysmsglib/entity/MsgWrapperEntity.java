/*
 * Holds a message list together with a count; transform returns this same instance, so no
 * conversion happens.
 */
package com.lanvitor.sysmsglib.entity;

import java.io.Serializable;
import java.util.List;

import retrofit2.ext.Transformable;

public class MsgWrapperEntity implements Transformable<MsgWrapperEntity>,Serializable{
    public int count;
    public List<MsgEntity> list;

    @Override
    public MsgWrapperEntity transform() {
        return this;
    }
}
