// Stand-in for Heytap (OPPO) push (com.heytap.msp.push), a host that can't run here.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    /** responseCode 0 on success, with the registration id. */
    void onRegister(int responseCode, String registerID);
}
