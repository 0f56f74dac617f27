// Stand-in for the Tencent IM SDK (V2 API, com.tencent.imsdk.v2), a host that can't run here.
// Group messages are never delivered by this stand-in; the type is only named by listeners.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
}
