/*
 * Keeps one static HscrollInitInterface, set by init, through which other classes report
 * bury-point strings; it stays null until init runs.
 */
package com.lanvitor.fengche.lib.hscroll;

/**
 * Sdk类，用于向插庄部分的service提供初始化接口
 */
public class HscrollSdk {
    public static HscrollInitInterface sHscrollInitInterface;

    public static void init(HscrollInitInterface initInterface) {
        sHscrollInitInterface = initInterface;
    }

    public interface HscrollInitInterface{
        void addBury(String buryPoint);
    }
}
