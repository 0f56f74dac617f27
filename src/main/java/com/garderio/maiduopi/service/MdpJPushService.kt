/*
 * Empty JCommonService subclass that adds no behaviour of its own.
 */
package com.garderio.maiduopi.service

import cn.jpush.android.service.JCommonService

class MdpJPushService : JCommonService()
