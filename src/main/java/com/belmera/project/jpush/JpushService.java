/*
 * Empty subclass of the push SDK's common service; it inherits all behavior unchanged.
 */
package com.belmera.project.jpush;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
}
