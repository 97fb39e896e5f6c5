/*
 * Integer codes for the development, production and pre-production environments.
 */
package com.belmera.project.config;

public class Constant {

    /**
     * 研发环境
     */
    public static final int DEV_ENV = 1;
    /**
     * 生产环境
     */
    public static final int PROD_ENV = 2;
    /**
     * 预生产环境
     */
    public static final int PRE_ENV = 3;

}
