/*
 * Holds two distinct int flags, one for creating a customer and one for creating a car.
 */
package com.lanvitor.app.yizhihuan.utils;

public class FlagBase {
    public static final int CreateCustomer = 0x3d;
    public static final int CreateCar = 0x3e;
}
