// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), a host that can't run here.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat's messages, oldest first: each row is the sender's initial (the icon) and the text.
 */
public class MessageLayout extends RecyclerView {
    private final List<MessageInfo> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MessageLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setMessages(List<MessageInfo> list) {
        messages.clear();
        messages.addAll(list);
        getAdapter().notifyDataSetChanged();
        scrollToLast();
    }

    public void addMessage(MessageInfo messageInfo) {
        messages.add(messageInfo);
        getAdapter().notifyItemInserted(messages.size() - 1);
        scrollToLast();
    }

    /** The menu of a long-pressed message: copying its text. */
    public void showItemPopMenu(int index, final MessageInfo messageInfo, View view) {
        // The menu holds a copy action alone; TUIKit's own long-press menu offers more, such as
        // deleting the message.
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add("复制");
        menu.setOnMenuItemClickListener(item -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("message", textOf(messageInfo.getTimMessage())));
            return true;
        });
        menu.show();
    }

    private void scrollToLast() {
        if (!messages.isEmpty()) scrollToPosition(messages.size() - 1);
    }

    /**
     * A message with no text element reads as an empty string, so image, voice and other kinds
     * show a blank row, whereas TUIKit draws each kind in its own layout.
     */
    private static String textOf(V2TIMMessage message) {
        return message.getTextElem() == null ? "" : message.getTextElem().getText();
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private class MessageAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (8 * density);
            LinearLayout row = new LinearLayout(context);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            TextView icon = new TextView(context);
            icon.setGravity(Gravity.CENTER);
            icon.setTextColor(Color.WHITE);
            icon.setBackgroundColor(Color.GRAY);
            int size = (int) (40 * density);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(context);
            text.setPadding(padding, padding, padding, padding);
            row.addView(text, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            final MessageInfo info = messages.get(position);
            V2TIMMessage message = info.getTimMessage();
            LinearLayout row = (LinearLayout) holder.itemView;
            TextView icon = (TextView) row.getChildAt(0);
            TextView text = (TextView) row.getChildAt(1);
            String name = message.getNickName() == null || message.getNickName().isEmpty()
                    ? message.getSender() : message.getNickName();
            // The icon shows the first character of the nickname, or of the sender id if the
            // nickname is empty, where TUIKit shows the sender's avatar image.
            icon.setText(name == null || name.isEmpty() ? "" : name.substring(0, 1));
            text.setText(textOf(message));
            icon.setOnClickListener(v -> {
                if (onItemClickListener != null)
                    onItemClickListener.onUserIconClick(v, holder.getAdapterPosition(), info);
            });
            text.setOnLongClickListener(v -> {
                if (onItemClickListener != null)
                    onItemClickListener.onMessageLongClick(v, holder.getAdapterPosition(), info);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
