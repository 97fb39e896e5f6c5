/*
 * Builds SOAP header elements for web service calls and reports free external storage. Both header
 * builders return a one-element array holding an "authenticate" element in TechnicianConfig's
 * namespace. That element gets a "cc" child carrying the user id when one is set, and createHead
 * also appends a "sign" child.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.tool;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.tools.MD5Util;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * 诊断常用的工具类
 */

public class DiagUtils {
    private static final String DIAG_SERIAL_SP = "diagnose_data";

    /**
     * The sign is the MD5 of the method name concatenated with the current token, so it changes
     * with both the called method and the token.
     */
    public static Element[] createHead(String methodName) {
        String s = MD5Util.MD5(methodName + ApplicationConfig.getToken());
        Element[] headers = new Element[1];
        Element head = new Element();
        Element c = head.createElement(TechnicianConfig.WEBSERVICE_NAMESPACE, "authenticate");
        headers[0] = c;
        String userId = ApplicationConfig.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            Element cc = new Element().createElement(TechnicianConfig.WEBSERVICE_NAMESPACE, "cc");
            cc.addChild(Node.TEXT, userId);
            headers[0].addChild(Node.ELEMENT, cc);
        }
        Element sign = new Element().createElement(TechnicianConfig.WEBSERVICE_NAMESPACE, "sign");
        sign.addChild(Node.TEXT, s);
        headers[0].addChild(Node.ELEMENT, sign);
        return headers;
    }

    /**
     * Builds the same header as createHead but without the sign child.
     */
    public static Element[] createHeadNoSign(String methodName) {
        String s = MD5Util.MD5(methodName + ApplicationConfig.getToken());

        Element[] headers = new Element[1];
        Element head = new Element();
        Element c = head.createElement(TechnicianConfig.WEBSERVICE_NAMESPACE, "authenticate");

        headers[0] = c;
        String userId = ApplicationConfig.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            Element cc = new Element().createElement(TechnicianConfig.WEBSERVICE_NAMESPACE, "cc");
            cc.addChild(Node.TEXT, userId);
            headers[0].addChild(Node.ELEMENT, cc);
        }
        return headers;
    }

    /**
     * 获取内置SD可用大小
     * @return 返回单位是M
     */
    public static long getSDFreeSize() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = fs.getBlockSize();
        long freeBlocks = fs.getAvailableBlocks();
        // Integer division truncates any fraction: 262144 available blocks of 4096 bytes give
        // 1024.
        return (freeBlocks * blockSize) / 1024 / 1024;
    }
}
