// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), a host that can't run here.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A chat's title bar: an icon on each side, the title between them. */
public class TitleBarLayout extends LinearLayout {
    private final ImageView leftIcon;
    private final ImageView rightIcon;
    private final TextView title;

    public TitleBarLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        int padding = size / 4;
        leftIcon = new ImageView(context);
        leftIcon.setPadding(padding, padding, padding, padding);
        addView(leftIcon, new LayoutParams(size, size));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(17);
        title.setSingleLine();
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightIcon = new ImageView(context);
        rightIcon.setPadding(padding, padding, padding, padding);
        addView(rightIcon, new LayoutParams(size, size));
    }

    /**
     * Takes only the text, unlike TUIKit's title bar, whose setTitle also takes the position
     * (left, middle or right) for the text.
     */
    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }
}
