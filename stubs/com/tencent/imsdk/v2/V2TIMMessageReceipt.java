// Stand-in for the Tencent IM SDK (V2 API, com.tencent.imsdk.v2), a host that can't run here.
// Nothing here sends read receipts; the type is only named by listeners.
package com.tencent.imsdk.v2;

public class V2TIMMessageReceipt {
}
