package com.weltevel.app.notification;

import cn.jpush.android.service.JCommonService;

/**
 * JPush 公共服务。
 */
public final class JPushService extends JCommonService {
}
