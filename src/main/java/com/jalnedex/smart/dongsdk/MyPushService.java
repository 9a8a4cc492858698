/*
 * Subclasses JPush's JCommonService without adding any members.
 */
package com.jalnedex.smart.dongsdk;

import cn.jpush.android.service.JCommonService;

public class MyPushService extends JCommonService {

}
