package com.garderio.maiduopi.ui.im

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garderio.maiduopi.R
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.DateUtil
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import com.garderio.maiduopi.newbase.util.logError
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import kotlinx.android.synthetic.main.fragment_im_conversation.*
import kotlinx.android.synthetic.main.item_im_conversation.view.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.Collections
import java.util.Comparator

class IMConversationFragment : BaseFragment(R.layout.fragment_im_conversation) {

    private var adapter: BaseQuickAdapter<V2TIMConversation, BaseViewHolder>? = null
    /**
     * This list is passed to the adapter as its data, so updates change it in place and then
     * notify the adapter.
     */
    private val conversationList = arrayListOf<V2TIMConversation>()

    override fun initCreateData() {
        ToolbarHelper.setupToolbar(cl_tool_bar)
        activity?.apply {
            iv_tool_bar_back?.onClick {
                onBackPressed()
            }
            tv_tool_bar_title?.text = "会话列表"
        }

        rv_im_conversation.layoutManager =
            LinearLayoutManager(rv_im_conversation.context, RecyclerView.VERTICAL, false)
        adapter =
            object : BaseQuickAdapter<V2TIMConversation, BaseViewHolder>(
                R.layout.item_im_conversation,
                conversationList
            ) {
                override fun convert(
                    helper: BaseViewHolder?,
                    item: V2TIMConversation
                ) {
                    // A null holder skips binding and leaves the row as it was.
                    helper ?: return
                    with(helper.itemView) {
                        // A null or empty faceUrl shows the default head drawable instead of
                        // loading an image.
                        if (item.faceUrl.isNullOrEmpty()) {
                            iv_im_conversation.setImageResource(R.drawable.default_head)
                        } else {
                            // 26dp is converted to pixels for the current screen density.
                            iv_im_conversation.setImgUrl(
                                item.faceUrl ?: "",
                                rv_im_conversation.context.dip(26)
                            )
                        }
                        tv_im_conversation_name.text = item.showName ?: ""
                        tv_im_conversation_desc.text =
                            item.getLastMessageSummary()
                        tv_im_conversation_time.text =
                            DateUtil.formatTimeAgo(
                                DateUtil.formatTimestamp(
                                    item.lastMessage.timestamp,
                                    "yyyy-MM-dd HH:mm:ss"
                                )
                            )
                        // The badge is shown only for a positive unread count and hidden
                        // otherwise.
                        if (item.unreadCount > 0) {
                            tv_im_conversation_un_read.visibility = View.VISIBLE
                            tv_im_conversation_un_read.text = item.unreadCount.toString()
                        } else {
                            tv_im_conversation_un_read.visibility = View.GONE
                        }
                        // The click listener is set again on every bind, so a recycled row opens
                        // the conversation it now shows.
                        this.onClick {
                            startChatFragment(
                                this@IMConversationFragment,
                                Bundle().apply {
                                    // The key must match the one the chat fragment reads its
                                    // ChatInfo from.
                                    putSerializable(
                                        "IMChatFragment_chatInfo",
                                        item.getChatInfo()
                                    )
                                })
                        }
                    }
                }
            }
        rv_im_conversation.adapter = adapter

        loadConversations()

    }

    /**
     * desc 获取最后一条消息的简述
     */
    private fun V2TIMConversation.getLastMessageSummary(): String =
        when (lastMessage.elemType) {
            // Text messages show their own text; each other known type shows a fixed label, and
            // any unlisted type shows "[其它消息]".
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> lastMessage.textElem.text
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> "[自定义消息]"
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> "[图片]"
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> "[语言消息]"
            V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> "[视频]"
            V2TIMMessage.V2TIM_ELEM_TYPE_FILE -> "[文件]"
            V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION -> "[位置消息]"
            V2TIMMessage.V2TIM_ELEM_TYPE_FACE -> "[表情消息]"
            else -> "[其它消息]"
        }

    /**
     * desc 拉取会话列表
     */
    private fun loadConversations() {
        // The listener is registered before the first fetch, so changes pushed while loading are
        // merged too. Pushed changes are always re-sorted.
        V2TIMManager.getConversationManager().setConversationListener(object :
            V2TIMConversationListener() {
            override fun onNewConversation(conversationList: MutableList<V2TIMConversation>?) {
                updateConversation(conversationList, true)
            }

            override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>?) {
                updateConversation(conversationList, true)
            }
        })

        // The first page starts at sequence 0 and holds up to 150 conversations.
        V2TIMManager.getConversationManager().getConversationList(
            0,
            150,
            object : V2TIMValueCallback<V2TIMConversationResult> {
                override fun onSuccess(v2TIMConversationResult: V2TIMConversationResult?) {
                    logError("拉取会话列表成功！")
                    val count = v2TIMConversationResult?.conversationList?.size ?: 0
                    // The empty hint depends only on the size of the first page.
                    if (count < 1) {
                        tv_im_conversation_empty_hint.text = "暂无会话消息"
                        tv_im_conversation_empty_hint.visibility = View.VISIBLE
                    } else {
                        tv_im_conversation_empty_hint.visibility = View.GONE
                    }
                    v2TIMConversationResult?.conversationList?.apply {
                        updateConversation(this, false)
                        // When the first page is not the last, one more page of up to 50 is
                        // requested from nextSeq.
                        if (!v2TIMConversationResult.isFinished) {
                            V2TIMManager.getConversationManager().getConversationList(
                                v2TIMConversationResult.nextSeq,
                                50,
                                object : V2TIMValueCallback<V2TIMConversationResult> {
                                    override fun onSuccess(result: V2TIMConversationResult?) {
                                        result?.apply {
                                            this.conversationList?.let {
                                                updateConversation(
                                                    it,
                                                    false
                                                )
                                            }
                                        }
                                    }

                                    override fun onError(code: Int, desc: String?) {
                                        ToastUtil.showMsgFromFragment(
                                            this@IMConversationFragment,
                                            "拉取会话失败"
                                        )
                                        logError("拉取会话列表失败！code:$code，desc:$desc")
                                    }
                                })
                        }
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    tv_im_conversation_empty_hint.text = "拉取会话失败"
                    tv_im_conversation_empty_hint.visibility = View.VISIBLE
                    logError("拉取会话列表失败！code:$code，desc:$desc")
                }
            })
    }

    /**
     * desc 刷新会话列表
     */
    private fun updateConversation(
        conversations: List<V2TIMConversation>?,
        isSorted: Boolean
    ) {
        // Entries are merged by conversationID. A known ID replaces the old entry at the same
        // position, and a new ID is appended. A repeated ID within one batch ends as its last
        // copy.
        for (conversation in conversations!!) {
            var isExist = false
            for (i in conversationList.indices) {
                if (conversationList[i].conversationID == conversation.conversationID) {
                    conversationList[i] = conversation
                    isExist = true
                    break
                }
            }
            if (!isExist) {
                conversationList.add(conversation)
            }
        }

        // Pages from the initial fetch keep the server's order; only listener pushes trigger a
        // sort.
        if (isSorted) {
            Collections.sort(conversationList, Comparator { o1, o2 ->
                if (o1 != null && o2 != null) {
                    // A later lastMessage timestamp sorts first. For timestamps 100 and 200, the
                    // pair (100, 200) returns 1, so 200 is placed before 100.
                    if (o1.lastMessage.timestamp <= o2.lastMessage.timestamp) 1 else -1
                } else -1
            })
        }
        // The whole list is refreshed because entries may have been replaced, added or reordered.
        adapter?.notifyDataSetChanged()
    }

    /**
     * desc 转换会话对象
     */
    private fun V2TIMConversation.getChatInfo(): ChatInfo {
        val chatInfo = ChatInfo()
        chatInfo.type = this.type
        // C2C conversations use userID, group conversations use groupID, and any other type gets
        // an empty id.
        chatInfo.id = when (this.type) {
            V2TIMConversation.V2TIM_C2C -> {
                this.userID
            }
            V2TIMConversation.V2TIM_GROUP -> {
                this.groupID
            }
            else -> ""
        }
        chatInfo.chatName = this.showName ?: ""
        return chatInfo
    }

    override fun onResume() {
        super.onResume()
        activity?.apply {
            ToolbarHelper.setStatusBarMode(this, true)
        }
    }

}
