// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), a host that can't run here.
// The IM stand-in keeps no group members, so there is nobody to pick: it closes at once, cancelled.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.app.Activity;
import android.os.Bundle;

public class StartGroupMemberSelectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
