/*
 * Runs a one-yuan lottery dialog: a scrolling list of past winners that loads in pages, seven
 * digit images that reveal parts of a winning phone number, a spinning background once a round
 * ends, and a share panel for the winner. Builder inflates the layout, wires the close, controller
 * and digit views, and passes callbacks and the first winner batch to the dialog. The host then
 * drives the state through setWinnerPhoneNumber, showTakeResult, showResult or showShareLottery.
 * Each stores the phone in mPhone, and all but the first end in showLotteryOver. isStarted is
 * shared by these paths and decides whether a controller click is refused and whether the share
 * panel appears.
 */
package com.garderio.maiduopi.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.garderio.maiduopi.MdpApplication
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.file.ShareHelper
import com.garderio.maiduopi.mvp.InviteUrl
import com.garderio.maiduopi.newbase.adapter.AnimatedLayoutAdapter
import com.garderio.maiduopi.newbase.adapter.BaseViewHolder2
import com.garderio.maiduopi.newbase.animation.SlideFadeAnimator
import com.garderio.maiduopi.newbase.bindVLayout
import com.garderio.maiduopi.newbase.setImgUrl
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.garderio.maiduopi.newbase.util.executeAsync
import com.garderio.maiduopi.newbase.util.postToUiThread
import com.garderio.maiduopi.newnet.model.UserModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

import java.lang.ref.WeakReference

import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Content is attached by Builder's init through addContentView, so every findViewById here
 * resolves against the inflated dialog_lottery_wheel view.
 */
class LotteryWheelDialog(context: Context) : GuideDialog(context) {

    /**
     * Held weakly so the share click can reach the Activity. If the reference has been cleared,
     * the click does nothing.
     */
    private var mWeakContext = WeakReference<Context>(context)
    /**
     * Backing list handed to the winner adapter. addWinnerList appends each new batch here.
     */
    private var mWinnerList: ArrayList<UserModel> = arrayListOf()
    private var mWinnerAdapter: AnimatedLayoutAdapter<UserModel>? = null
    private var mDelegate: DelegateAdapter? = null
    /**
     * True once a round has ended or its draw has begun. takeController then refuses with a toast,
     * and showLotteryOver reads the earlier value before setting it.
     */
    private var isStarted = false
    internal var mTryBuyCallback: () -> Unit = {}
    private var mLoadMoreWinners: () -> Unit = {}
    /**
     * Seven views filled by Builder in layout order number1, 2, 3, 8, 9, 10, 11. A view's position
     * in this array is the index that setIvImg maps to a phone character.
     */
    internal var mNumberViews: Array<ImageView> = arrayOf()

    /**
     * Replaced by setWinnerPhoneNumber, showResult, showShareLottery and showTakeResult before any
     * digit or share check reads it.
     */
    private var mPhone = "00000000000"
    private var mShareCallback: () -> Unit = {}
    private var mTakeCallback: () -> Unit = {}

    // ****************设置适配器****************
    @SuppressLint("SetTextI18n")
    private fun bindWinnerAdapter() {
        /**
         * 监听刷新监听
         *
         */
        findViewById<SmartRefreshLayout>(ViewIds.srl_lottery_wheel).setOnLoadMoreListener(object : OnLoadMoreListener {
            // Pulling past the end of the list asks the host for the next page. Results come back
            // through addWinnerList, where an empty batch ends paging, and through finishLoadMore.
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                mLoadMoreWinners()
            }
        })


        val mWinnerListRecyclerView: RecyclerView = findViewById(ViewIds.rv_lottery_wheel)

        val pool = RecyclerView.RecycledViewPool()
        // Keeps up to 18 recycled views of view type 1 in the pool passed to the vlayout binding.
        pool.setMaxRecycledViews(1, 18)

        // If this yields null, no winner adapter is built and mWinnerAdapter stays null.
        mDelegate = context.bindVLayout(mWinnerListRecyclerView, pool)

        mWinnerAdapter = mDelegate?.let {
            val interpolator = AccelerateInterpolator()
            val adapter = object : AnimatedLayoutAdapter<UserModel>(
                context,
                LinearLayoutHelper(),
                R.layout.item_lottery_wheel_member,
                mWinnerList,
                1
            ) {
                // Each row shows the nickname in a fixed sentence and the avatar rounded to 16dp,
                // with a null avatar becoming an empty URL. Tapping a row runs the try-buy
                // callback and then closes the dialog.
                override fun onBindViewHolder(holder: BaseViewHolder2, i: Int, o: UserModel) {
                    super.onBindViewHolder(holder, i, o)
                    val drawee: ImageView = holder.itemView.findViewById(ViewIds.iv_lottery_wheel_icon)
                    holder.itemView.findViewById<TextView>(ViewIds.tv_lottery_wheel_icon_title).text =
                        "用户 ${o.nickname} 一元购物成功！"
                    drawee.setImgUrl(
                        url = "${o.avatar ?: ""}",
                        radius = this@LotteryWheelDialog.context.dip(16)
                    )

                    holder.itemView.onClick {
                        mTryBuyCallback()
                        dismiss()
                    }
                }


                override fun onHolderCreated(holder: BaseViewHolder2) {

                }

                // Every row's entry animation shares one AccelerateInterpolator instance and lasts
                // 180 ms.
                override fun getAnimationInterpolator(): Interpolator = interpolator

                override fun isOpenAnimation() = true

                override fun modifyAnimationDuration(): Long {
                    return 180L
                }

                override fun onViewAttachedToWindow(holder: BaseViewHolder2) {
                    super.onViewAttachedToWindow(holder)
                }

                override fun onViewDetachedFromWindow(holder: BaseViewHolder2) {
                    super.onViewDetachedFromWindow(holder)
                }
            }
            adapter.setMAlwaysOpenAnimation(true)
            adapter.setMLoadAnimation(SlideFadeAnimator())
            it.addAdapter(adapter)
            // The adapter is both registered with the delegate and returned, so mWinnerAdapter
            // holds the same instance the list displays.
            adapter
        }
    }

    // ****************显示对应手机号数字*****************
    internal fun setIvImg(iv: ImageView, i: Int) {
        // A phone shorter than 11 characters leaves the image unchanged.
        if (mPhone.length < 11) {
            return
        }
        // Shows the first three and last four characters. Indices 0–2 read characters 0–2, indices
        // 3–6 read characters 7–10, and characters 3–6 never appear. For "12345678901", index 3
        // reads '8' and index 6 reads '1'. Any other index draws 0.
        val number: Int = when (i) {
            0 -> {
                (mPhone[0].toString().toInt())
            }
            1 -> {
                (mPhone[1].toString().toInt())
            }
            2 -> {
                (mPhone[2].toString().toInt())
            }
            3 -> {
                (mPhone[7].toString().toInt())
            }
            4 -> {
                (mPhone[8].toString().toInt())
            }
            5 -> {
                (mPhone[9].toString().toInt())
            }
            6 -> {
                (mPhone[10].toString().toInt())
            }
            else -> {
                0
            }
        }
        iv.setImageResource(getImage(number))
    }


    // ****************开奖后显示相关功能********************
    internal fun showLotteryOver() {
        // The background is made visible and spun by rotate_anim at constant speed.
        findViewById<ImageView>(ViewIds.iv_lottery_wheel_bg).visibility = View.VISIBLE
        val main_anim = AnimationUtils.loadAnimation(
            context,
            R.anim.rotate_anim
        ).apply {
            interpolator = LinearInterpolator()
        }
        findViewById<ImageView>(
            ViewIds.iv_lottery_wheel_bg
        ).startAnimation(main_anim)
        // The share panel appears only when the drawn phone equals the logged-in user's mobile and
        // isStarted was already true when this call began. showTakeResult and showShareLottery set
        // it first, while showResult depends on an earlier call having set it.
        if (mPhone == MdpApplication.getInstance().userInfo.mobile && isStarted) {
            findViewById<ConstraintLayout>(ViewIds.cl_lottery_wheel_page).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.iv_lottery_wheel_share_btn).onClick {
                // Shares a mini-program card whose path carries the current user's mobile as the
                // recommend parameter, then runs mShareCallback and closes the dialog.
                val activity = mWeakContext.get() as Activity?
                activity?.apply {
                    with(ShareHelper.instance) {
                        shareByWXMiniApp(
                            "我在好物铺一元买了件宝贝，不来试试吗？",
                            "好物铺一元购，幸运好礼等你拿！",
                            InviteUrl.url,
                            "${getString(R.string.path_one_buy)}?recommend=${MdpApplication.getInstance()
                                .userInfo.mobile}",
                            "http://qnimg.shop.example/image/wxmini/img_share_wxmini_onebuy.png"
                        )
                    }
                    mShareCallback()

                    this@LotteryWheelDialog.dismiss()
                }
            }
        }
        // Set after the check above, so it only affects later calls and later controller clicks.
        isStarted = true
        findViewById<TextView>(ViewIds.tv_lottery_wheel_title).text = "本期已结束"
    }

    // 点击控制按钮
    private fun takeController() {
        // Wired to the controller image by Builder. Once a round has started or ended, the take
        // callback can no longer be reached.
        if (isStarted) {
            ToastUtil.showMsg(context, "本期已结束")
            return
        }
        mTakeCallback()
    }

    fun addWinnerList(lotteryList: Array<UserModel>) {
        // An empty batch marks the list as having no more data and leaves the list itself
        // untouched.
        if (lotteryList.isEmpty()) {
            findViewById<SmartRefreshLayout>(ViewIds.srl_lottery_wheel).setNoMoreData(true)
            return
        }
        mWinnerList.addAll(lotteryList)
        // The first non-empty batch builds the adapter. Later batches announce only the new range,
        // which starts at itemCount minus the batch size: with itemCount 15 after a batch of 5,
        // positions 10 to 14 are announced.
        if (mWinnerAdapter == null) {
            bindWinnerAdapter()
        } else {
            mWinnerAdapter?.let {
                it.notifyItemRangeInserted(it.itemCount - lotteryList.size, lotteryList.size)
            }
        }
    }

    fun finishLoadMore(result: Boolean) {
        // Only closes a load-more that is actually running.
        if (findViewById<SmartRefreshLayout>(ViewIds.srl_lottery_wheel).isLoading) {
            findViewById<SmartRefreshLayout>(ViewIds.srl_lottery_wheel).finishLoadMore(result)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binds the adapter here as well, so the list is set up even before any batch has arrived.
        bindWinnerAdapter()
    }

    fun setShareCallback(shareCallback: () -> Unit) {
        mShareCallback = shareCallback
    }

    /**
     * Pending state: the title says the draw is awaited and the hint is shown. The phone is stored
     * but the digits are not redrawn, and mShareCallback is replaced.
     */
    fun setWinnerPhoneNumber(phone: String, shareCallback: () -> Unit) {
        findViewById<TextView>(ViewIds.tv_lottery_wheel_title).text = "本期待开奖"
        findViewById<ImageView>(ViewIds.iv_lottery_wheel_controller_hint).visibility = View.VISIBLE
        mPhone = phone
        mShareCallback = shareCallback
    }

    /**
     * Ended state: the hint is hidden, all digits are redrawn at once, and showLotteryOver runs
     * without isStarted being set first.
     */
    fun showResult(phone: String) {
        findViewById<TextView>(ViewIds.tv_lottery_wheel_title).text = "本期已结束"
        findViewById<ImageView>(ViewIds.iv_lottery_wheel_controller_hint).visibility = View.GONE
        mPhone = phone
        val numberViews: Array<ImageView> = mNumberViews
        numberViews.forEachIndexed { index, it ->
            setIvImg(it, index)
        }
        showLotteryOver()
    }

    /**
     * Awaiting-claim state. Setting isStarted first lets showLotteryOver open the share panel when
     * the phone matches the user.
     */
    fun showShareLottery(phone: String) {
        isStarted = true
        findViewById<TextView>(ViewIds.tv_lottery_wheel_title).text = "本期待领奖"
        findViewById<ImageView>(ViewIds.iv_lottery_wheel_controller_hint).visibility = View.GONE
        mPhone = phone

        val numberViews: Array<ImageView> = mNumberViews
        numberViews.forEachIndexed { index, it ->
            setIvImg(it, index)
        }
        showLotteryOver()
    }

    fun showTakeResult(phone: String) {
        mPhone = phone
        // Any length other than 11 shows a toast and stops. By then mPhone has already been
        // overwritten, and isStarted is unchanged.
        if (mPhone.length != 11) {
            ToastUtil.showMsg(context, "开启异常")
            return
        }
        // The controller switches to a frame animation and starts it. The nullable cast skips
        // start when no drawable is set.
        findViewById<ImageView>(ViewIds.iv_lottery_wheel_controller).apply {
            setImageResource(R.drawable.anim_lottery_wheel_controller)
            (drawable as AnimationDrawable?)?.start()
        }
        isStarted = true

        // A worker thread paces the reveal and posts every view change to the UI thread. It starts
        // each view's frame animation at 300 ms intervals, pauses 800 ms, then draws each digit at
        // 500 ms intervals. With seven views, showLotteryOver is posted after about 2100 + 800 +
        // 3500 = 6400 ms.
        executeAsync {
            for (iv: ImageView in mNumberViews) {
                Thread.sleep(300 * 1L)
                postToUiThread {
                    // Only views currently holding an AnimationDrawable are started; the rest are
                    // left as they are.
                    if (iv.drawable is AnimationDrawable) {
                        (iv.drawable as AnimationDrawable?)?.start()
                    }
                }
            }
            Thread.sleep(800 * 1L)
            mNumberViews.forEachIndexed { index, iv ->
                Thread.sleep(500 * 1L)
                postToUiThread {
                    setIvImg(iv, index)
                }
            }
            postToUiThread {
                showLotteryOver()
            }
        }
    }

    /**
     * 从整型返回到对应数字图片
     */
    private fun getImage(number: Int): Int {
        // Maps 0–9 to the matching digit image; any other value gets the zero image.
        return when (number) {
            0 -> R.mipmap.ic_lottery_wheel_0
            1 -> R.mipmap.ic_lottery_wheel_1
            2 -> R.mipmap.ic_lottery_wheel_2
            3 -> R.mipmap.ic_lottery_wheel_3
            4 -> R.mipmap.ic_lottery_wheel_4
            5 -> R.mipmap.ic_lottery_wheel_5
            6 -> R.mipmap.ic_lottery_wheel_6
            7 -> R.mipmap.ic_lottery_wheel_7
            8 -> R.mipmap.ic_lottery_wheel_8
            9 -> R.mipmap.ic_lottery_wheel_9
            else -> R.mipmap.ic_lottery_wheel_0
        }
    }


    class Builder(context: Context) {

        /**
         * Created together with the builder. Each setter changes this instance directly, and
         * create returns the same instance.
         */
        private var mDialog: LotteryWheelDialog = LotteryWheelDialog(context)

        /**
         * Inflated without a parent; init attaches it at full width and height.
         */
        private var mLayout: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_lottery_wheel, null)


        fun create(): LotteryWheelDialog {
            mDialog.setCancelable(true)
            return mDialog
        }

        /**
         * Stores both callbacks before passing the first batch to addWinnerList, so the empty and
         * non-empty handling there applies to it too.
         */
        fun setLotteryMemberList(title:String = "往期名单",
                                 lotteryList: Array<UserModel>, tryBuyCallback: () -> Unit,
                                 loadMore: () -> Unit): Builder {
            mLayout.findViewById<TextView>(ViewIds.tv_lottery_wheel_winner_title).text = title
            mDialog.mTryBuyCallback = tryBuyCallback
            mDialog.mLoadMoreWinners = loadMore
            mDialog.addWinnerList(lotteryList)
            return this
        }

        fun setTakeCallback(takeCallback: () -> Unit) :Builder {
            mDialog.mTakeCallback = takeCallback
            return this
        }

        // 构造函数
        init {
            // Attaching the layout here makes the dialog's own findViewById calls reach these
            // views.
            mDialog.addContentView(
                mLayout,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )


            mLayout.findViewById<ImageView>(ViewIds.iv_lottery_wheel_controller).onClick {
                mDialog.takeController()
            }

            // 数字控件集合
            mDialog.mNumberViews = arrayOf(
                mLayout.findViewById(ViewIds.iv_lottery_wheel_number1),
                mLayout.findViewById(ViewIds.iv_lottery_wheel_number2),
                mLayout.findViewById(ViewIds.iv_lottery_wheel_number3),
                mLayout.findViewById(ViewIds.iv_lottery_wheel_number8),
                mLayout.findViewById(ViewIds.iv_lottery_wheel_number9),
                mLayout.findViewById(ViewIds.iv_lottery_wheel_number10),
                mLayout.findViewById(ViewIds.iv_lottery_wheel_number11)
            )

            // 关闭事件
            mLayout.findViewById<ImageView>(ViewIds.iv_lottery_wheel_close).onClick {
                mDialog.dismiss()
            }

            // 动画
            mLayout.findViewById<ImageView>(ViewIds.iv_lottery_wheel_controller_hint)
                .startAnimation(AnimationUtils.loadAnimation(mDialog.context, R.anim.tran_btn_anim))
        }
    }
}
