/*
 * Holds the text shown in the first-launch agreement dialog.
 */
package com.garderio.maiduopi.base

object Constant {
    /**
     * 首次启动时的协议弹窗内容，须含《用户协议》和《隐私政策》
     */
    const val xieyi = "感谢您的信任与使用！我们非常重视您的个人信息和隐私保护。" +
            "在使用本应用前，请您仔细阅读《用户协议》和《隐私政策》，" +
            "点击“同意”即表示您已阅读并同意上述条款。"
}
