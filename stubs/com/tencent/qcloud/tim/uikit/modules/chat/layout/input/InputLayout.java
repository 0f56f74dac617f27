// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), a host that can't run here.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A text field and a send button; the chat layout sends what is typed. */
public class InputLayout extends LinearLayout {
    private final EditText input;
    private MessageHandler messageHandler;
    private onStartActivityListener startActivityListener;

    public InputLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty() || messageHandler == null) return;
            messageHandler.sendMessage(text);
            input.setText("");
        });
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /** Kept for the group screens, which this stand-in never opens: it has no groups. */
    public void setStartActivityListener(onStartActivityListener listener) {
        this.startActivityListener = listener;
    }

    public interface MessageHandler {
        void sendMessage(String text);
    }

    public interface onStartActivityListener {
        void onStartGroupMemberSelectActivity();

        boolean handleStartGroupLiveActivity();
    }
}
