// Stand-in for vivo push (com.vivo.push), a host that can't run here.
package com.vivo.push;

public interface IPushActionListener {
    /** 0 on success. */
    void onStateChanged(int state);
}
