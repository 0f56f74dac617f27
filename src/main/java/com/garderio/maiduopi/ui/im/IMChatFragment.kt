/*
 * Shows an IM chat screen in cl_im_chat. initViews reads chat info, shop id, user id and title
 * from the arguments. If no ChatInfo is passed, it builds one from the user id. If there is still
 * none, it creates ChatPresenter and passes the shop id to the presenter set through setPresenter.
 * showNotice then builds the ChatInfo from an id, while showFailed and showNoNetwork report
 * errors. setupChatLayout configures the layout at most once per resume: onPause clears the flag
 * and stops audio, and onResume sets the layout up again from the stored chatInfo.
 */
package com.garderio.maiduopi.ui.im

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.mvp.contract.ToastView
import com.garderio.maiduopi.mvp.contract.NoticeView
import com.garderio.maiduopi.presenter.ChatPresenter
import com.garderio.maiduopi.newbase.BaseFragment
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.ui.web.WebViewActivity
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo
import com.tencent.qcloud.tim.uikit.modules.group.info.StartGroupMemberSelectActivity
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.garderio.maiduopi.newbase.util.ToolbarHelper
import kotlinx.android.synthetic.main.fragment_im_chat.*
import org.jetbrains.anko.internals.AnkoInternals

class IMChatFragment : BaseFragment(R.layout.fragment_im_chat), NoticeView {

    companion object {

        /**
         * Argument keys read by initViews: the chat info is read as a Serializable ChatInfo, the
         * others as strings.
         */
        const val CHAT_INFO_KEY = "IMChatFragment_chatInfo"
        const val SHOP_ID_KEY = "IMChatFragment_shopId"
        const val USER_ID_KEY = "IMChatFragment_userId"
        const val CHAT_TITLE_KEY = "IMChatFragment_chatTitle"
    }

    /**
     * Set through setPresenter; once it is non-null, initViews returns immediately.
     */
    private var presenter: ToastView? = null

    private var chatInfo: ChatInfo? = null
    private var userId = ""
    private var shopId = ""
    private var chatTitle = ""

    /**
     * Guards setupChatLayout; true after a setup until the next onPause resets it.
     */
    private var chatInitialized = false

    /**
     * 操作标题栏
     */
    private fun initTitleBar() {
        val titleBar = cl_im_chat.titleBar
        titleBar.setOnLeftClickListener {
            // activity!! throws if the fragment is detached when the button is pressed.
            activity!!.finish()
        }
        titleBar.setLeftIcon(R.mipmap.fanhui)
        titleBar.setRightIcon(R.drawable.ic_img_shop_def)
        titleBar.setOnRightClickListener {
            // With no shop id, the right button does nothing.
            if (shopId.isNotEmpty()) {
                // 跳转到商铺首页
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    WebViewActivity::class.java,
                    arrayOf("url" to "https://www.shop.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=goods.merchindex&merchid=$shopId")
                )
            }
        }
    }

    /**
     * The loading indicator is dismissed by each of showFailed, showNoNetwork and showNotice.
     */
    private fun loadData() {
        showLoading()
        presenter?.showToast(shopId)
    }

    /**
     * 错误信息
     */
    override fun showFailed(code: Int, msg: String) {
        dismissLoading()
        // A negative code is prefixed to the message, e.g. code -1 with msg "timeout" shows
        // "-1:timeout"; zero or positive codes show only the message.
        if (code < 0) {
            ToastUtil.showMsgFromFragment(this, "$code:$msg")
        } else {
            ToastUtil.showMsgFromFragment(this, msg)
        }
    }

    override fun showNoNetwork() {
        dismissLoading()
        ToastUtil.showMsgFromFragment(this, getString(R.string.str_no_network))
    }

    override fun showNotice(id: String) {
        dismissLoading()
        // Replaces any earlier ChatInfo; the title argument becomes the chat name even when it is
        // empty.
        chatInfo = ChatInfo()
        chatInfo?.id = id
        chatInfo?.chatName = chatTitle
        setupChatLayout(chatInfo)
    }

    override fun initViews() {
        // Once a presenter is set, later calls skip argument parsing, title bar setup and
        // presenter creation.
        if (presenter != null) {
            return
        }
        chatInfo = arguments?.getSerializable(CHAT_INFO_KEY) as ChatInfo?
        shopId = arguments?.getString(SHOP_ID_KEY) ?: shopId
        userId = arguments?.getString(USER_ID_KEY) ?: userId
        chatTitle = arguments?.getString(CHAT_TITLE_KEY) ?: chatTitle
        // With no ChatInfo, a non-empty user id becomes the chat id, and the name is the title, or
        // the user id when the title is empty; e.g. user "u1" with no title gives id and name
        // "u1".
        if (chatInfo == null) {
            if (userId.isNotEmpty()) {
                chatInfo = ChatInfo()
                chatInfo?.id = userId
                chatInfo?.chatName = if (chatTitle.isEmpty()) {
                    userId
                } else {
                    chatTitle
                }
            }
        }
        initTitleBar()
        // The instance is not stored here; the fragment's reference comes only through
        // setPresenter.
        ChatPresenter(this)
        // Only without any ChatInfo is the shop id sent to the presenter; otherwise onResume sets
        // up the layout.
        if (chatInfo == null) {
            loadData()
        }
    }

    override fun setPresenter(presenter: ToastView) {
        this.presenter = presenter
    }

    override fun isActive(): Boolean {
        return isAdded
    }

    /**
     * A null ChatInfo shows a failure toast. Otherwise the first call since creation or the last
     * onPause initialises the layout, sets the chat info, adds a long-press pop-up menu and adds a
     * member-selection launcher. Later calls return early.
     */
    private fun setupChatLayout(chatInfo: ChatInfo?) {
        if (chatInfo == null) {
            ToastUtil.showMsgFromFragment(this, "拉取信息失败")
            return
        }
        if (chatInitialized) {
            return
        }
        chatInitialized = true
        cl_im_chat.initDefault()
        cl_im_chat.setChatInfo(chatInfo)
        cl_im_chat.messageLayout.setOnItemClickListener(object :
            MessageLayout.OnItemClickListener {
            override fun onMessageLongClick(view: View, position: Int, messageInfo: MessageInfo) {
                cl_im_chat.messageLayout.showItemPopMenu(position - 1, messageInfo, view)
            }

            override fun onUserIconClick(view: View, position: Int, messageInfo: MessageInfo) {

            }
        })
        cl_im_chat.inputLayout.setStartActivityListener(object :
            InputLayout.onStartActivityListener {
            override fun onStartGroupMemberSelectActivity() {
                // Treats the current chat as a group and opens member selection with request code
                // 1.
                val intent =
                    Intent(MdpApplication.getInstance(), StartGroupMemberSelectActivity::class.java)
                val groupInfo = GroupInfo()
                groupInfo.id = chatInfo.id
                groupInfo.chatName = chatInfo.chatName
                intent.putExtra("groupInfo", groupInfo)
                startActivityForResult(intent, 1)
            }

            override fun handleStartGroupLiveActivity(): Boolean {
                return true
            }
        })
    }

    override fun getViewContext(): FragmentActivity? {
        return activity
    }

    override fun onPause() {
        super.onPause()
        // Reset so the next onResume configures the layout again.
        chatInitialized = false
        AudioPlayer.getInstance().stopPlay()
    }

    override fun onResume() {
        super.onResume()
        // Opening the chat clears the pending message held by V2TIMHelper.
        V2TIMHelper.setPendingMessage(null)
        activity?.let {
            ToolbarHelper.hideSoftInput(it)
            // Runs only with an attached activity and a known ChatInfo; otherwise the layout waits
            // for showNotice.
            chatInfo?.let {
                setupChatLayout(chatInfo)
            }
        }
    }

    override fun onDestroyView() {
        // The synthetic view can be null here, in which case exitChat is skipped; it runs before
        // super tears down the view.
        cl_im_chat?.exitChat()
        super.onDestroyView()
    }
}
