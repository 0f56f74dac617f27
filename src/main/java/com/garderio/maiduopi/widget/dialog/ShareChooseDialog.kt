/*
 * Provides a Material bottom-sheet share dialog and four builders, each of which builds, lays out
 * and fills one variant of it inside its own init block. Every builder inflates a layout and
 * installs it as the dialog content. It makes the sheet transparent and hideable, sets a peek
 * height, and fills horizontal RecyclerViews with ShareTypeModel entries whose click lambdas call
 * ShareHelper, PosterGenerator, ClipboardHelper or GallerySaver. The activity is reached only
 * through a WeakReference, so a click after it is collected does nothing. The poster actions chain
 * dialogs: they open a new PostBuilder that shows a generated image and shares it.
 */
package com.garderio.maiduopi.widget.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garderio.maiduopi.R
import com.garderio.maiduopi.ViewIds
import com.garderio.maiduopi.entity.ShareModel
import com.garderio.maiduopi.file.GallerySaver
import com.garderio.maiduopi.file.PosterGenerator
import com.garderio.maiduopi.file.ShareHelper
import com.garderio.maiduopi.newbase.util.ClipboardHelper
import com.garderio.maiduopi.newbase.util.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import java.lang.ref.WeakReference
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Adds no behaviour of its own to BottomSheetDialog. The nested builders create instances of it
 * and do all the setup, so callers get one only through a builder's create().
 */
class ShareChooseDialog(context: Context) : BottomSheetDialog(context) {
	/**
	 * Builds the poster variant: a large image preview over a row of channels, where every channel
	 * shares the previewed bitmap instead of a link.
	 */
	class PostBuilder(context: Activity) {

		/**
		 * Set by setShareBitmap, or later by the setShareQRUrl callback. Every click lambda in
		 * getShareType returns without doing anything while it is still null.
		 */
		private var imageBitmap: Bitmap? = null

		internal var mSharedCallback: () -> Unit = {}

		/**
		 * The dialog holds the activity strongly, but the click lambdas read it through this
		 * reference and skip their work once get() returns null.
		 */
		private val mWeakActivity: WeakReference<Activity> = WeakReference(context)
		/**
		 * Created when the builder is constructed, so create() hands back this same instance on
		 * every call.
		 */
		internal var mDialog = ShareChooseDialog(context)
		/**
		 * Inflated with a null parent, so it has no layout params until setContentView in init
		 * wraps it in the sheet.
		 */
		private val mLayout = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
				.inflate(R.layout.dialog_share_choose_with_post, null, false)

		init {
			mDialog.setContentView(mLayout)
			// The library's own sheet container is made transparent so that only the inflated
			// layout's background shows.
			val bottomSheet = mDialog.delegate.findViewById<View>(R.id.design_bottom_sheet)
			bottomSheet?.apply {
				setBackgroundColor(Color.TRANSPARENT)
				BottomSheetBehavior.from(bottomSheet).apply {
					// Lets the user drag the sheet down to hide it, in addition to the cancel
					// text.
					setHideable(true)
				}
			}
			(mLayout.parent as View).apply {
				// mLayout.parent exists only after setContentView, so this block must follow it.
				// BottomSheetBehavior.from throws if that parent's layout params carry no
				// BottomSheetBehavior.
				BottomSheetBehavior.from(mLayout.parent as View).apply {
					// The dip converts dp to pixels with the screen density: at density 3.0, 800dp
					// gives a peek of 2400px, taller than most screens, so the sheet opens fully
					// expanded.
					setPeekHeight(context.dip(800))
				}
				setBackgroundColor(Color.TRANSPARENT)
			}
			val rvShare = mLayout.findViewById<RecyclerView>(ViewIds.rv_share_choose_with_post_channel)
			// The list is built here, so the click lambdas capture this builder and read
			// imageBitmap at click time, not at construction.
			val list = getShareType()
			rvShare.run {
				layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
				adapter = PostBuilderShareAdapter(
						R.layout.item_share_dialog, list,
						R.layout.item_share_dialog, list.toMutableList(), this@PostBuilder)
			}

			// Only dismisses the dialog; the bitmap field stays as it is.
			mLayout.findViewById<TextView>(ViewIds.tv_share_choose_with_post_cancel).onClick {
				mDialog.dismiss()
			}

		}

		private fun bindPostList() {
			val rvPost = mLayout.findViewById<RecyclerView>(ViewIds.rv_share_choose_with_post)
			val list = arrayOf(R.mipmap.post_invitation_1, R.mipmap.post_invitation_2)
			rvPost.run {
				layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
				adapter = PostBuilderBindPostAdapter(
						R.layout.item_share_img_choose, list,
						R.layout.item_share_img_choose, list.toMutableList())
			}
		}

		fun create(): ShareChooseDialog {
			return mDialog
		}

		/**
		 * Updates both the preview and the bitmap the channels will share, so calling it again
		 * replaces what gets shared.
		 */
		fun setShareBitmap(bitmap: Bitmap): PostBuilder {
			imageBitmap = bitmap
			mLayout.findViewById<ImageView>(ViewIds.iv_share_choose_with_post).setImageBitmap(bitmap)
			return this
		}

		/**
		 * Does nothing if the activity is already gone. Otherwise the QR poster built from url on
		 * the post_invitation_1 background fills the preview and imageBitmap when the callback
		 * fires, and a channel tapped before then does nothing.
		 */
		fun setShareQRUrl(url: String): PostBuilder {
			mWeakActivity.get()?.apply {
				PosterGenerator.instance.inputQR2Img(this, url, R.mipmap.post_invitation_1) {
					mLayout.findViewById<ImageView>(ViewIds.iv_share_choose_with_post).setImageBitmap(it)
					imageBitmap = it
				}
			}
			return this
		}

		private fun getShareType(): Array<ShareTypeModel> {
			// Builds five entries in display order: WeChat chat, Moments, QQ friend, QQ zone and
			// save to gallery. Each ignores the ShareModel argument it is passed.
			return arrayOf(ShareTypeModel(R.drawable.ic_wechat_share, "微信好友", {
				if (imageBitmap == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					ShareHelper.instance
							.shareImageToWX(
									getString(R.string.app_name),
									getString(R.string.app_name),
									imageBitmap,
									SendMessageToWX.Req.WXSceneSession
							)
				}
			}), ShareTypeModel(R.drawable.ic_wechat_zone, "朋友圈", {
				if (imageBitmap == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					ShareHelper.instance
							.shareImageToWX(
									getString(R.string.app_name),
									getString(R.string.app_name),
									imageBitmap,
									SendMessageToWX.Req.WXSceneTimeline
							)
				}
			}), ShareTypeModel(R.drawable.ic_qq, "QQ好友", {
				if (imageBitmap == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					// The trailing argument is 0 for the QQ friend entry and 1 for the QQ zone
					// entry, the only difference between the two.
					ShareHelper.instance
							.shareImageToQQ(this, imageBitmap, 0)
				}
			}), ShareTypeModel(R.drawable.ic_qq_zone, "QQ空间", {
				if (imageBitmap == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					ShareHelper.instance
							.shareImageToQQ(this, imageBitmap, 1)
				}
			}), ShareTypeModel(R.drawable.ic_category_more, "保存图片", {
				// Delegates to saveFile, which also checks the bitmap and the activity.
				saveFile()
			}))
		}

		/**
		 * Returns silently with no bitmap or no activity. The success toast shows after the image
		 * is saved.
		 */
		private fun saveFile() {
			if (imageBitmap == null) return
			val activity = mWeakActivity.get() ?: return
			GallerySaver.saveImage(activity, imageBitmap)
			ToastUtil.showMsg(activity, "保存成功")
		}
	}

	/**
	 * Builds the link-sharing variant with a second row holding copy-link and, when the condition
	 * in getOtherShareType holds, a poster entry for a goods item.
	 */
	class BuilderGoodShareWithPost(context: Activity) {
		internal var mShareModel: ShareModel? = null

		internal var mSharedCallback: () -> Unit = {}

		private val mWeakActivity: WeakReference<Activity> = WeakReference(context)
		internal var mDialog = ShareChooseDialog(context)
		private val mLayout = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
				.inflate(R.layout.dialog_share_choose, null, false)

		init {
			mDialog.setContentView(mLayout)
			val bottomSheet = mDialog.delegate.findViewById<View>(R.id.design_bottom_sheet)
			bottomSheet?.apply {
				setBackgroundColor(Color.TRANSPARENT)
				BottomSheetBehavior.from(bottomSheet).apply {
					setHideable(true)
				}
			}
			(mLayout.parent as View).apply {
				BottomSheetBehavior.from(mLayout.parent as View).apply {
					// At density 2.0, 660dp gives a 1320px peek; the three link-sharing builders
					// all use this value.
					setPeekHeight(context.dip(660))
				}
				setBackgroundColor(Color.TRANSPARENT)
			}
			val rvShare = mLayout.findViewById<RecyclerView>(ViewIds.rv_share_choose_channel)
			
			val list = getShareType()
			rvShare.run {
				layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
				adapter = GoodShareWithPostAdapter1(
						R.layout.item_share_dialog, list,
						R.layout.item_share_dialog, list.toMutableList(), this@BuilderGoodShareWithPost)
			}

			// Second row, filled from getOtherShareType and bound with the item_share_dialog_other
			// layout.
			val rvOther = mLayout.findViewById<RecyclerView>(ViewIds.rv_share_choose_other)
			val otherList = getOtherShareType()
			rvOther.run {
				layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
				adapter = GoodShareWithPostAdapter2(
						R.layout.item_share_dialog_other, otherList,
						R.layout.item_share_dialog_other, otherList.toMutableList(), this@BuilderGoodShareWithPost)
			}

			mLayout.findViewById<TextView>(ViewIds.tv_share_choose_cancel).onClick {
				mDialog.dismiss()
			}
		}

		private fun getOtherShareType(): Array<ShareTypeModel> {
			// Chooses the entries when the method runs: the two-entry array when the stored model
			// is null or its url is null or empty, otherwise copy-link alone.
			return if (mShareModel?.url.isNullOrEmpty()) {
				arrayOf(ShareTypeModel(R.drawable.ic_share_link_url, "复制链接", {
					if (it == null) return@ShareTypeModel
					mWeakActivity.get()?.apply {
						// Prefers cmd over url. With cmd "" and url "u", "u" is copied. The toast
						// reports success or failure from copyText's Boolean result.
						val result = if (ClipboardHelper.copyText(this, if (it.cmd.isNullOrEmpty()) it.url else it.cmd)) "复制成功" else "复制失败"
						ToastUtil.showMsg(this, result)
					}
				}), ShareTypeModel(R.drawable.ic_share_post, "生成海报", {
					if (it == null) return@ShareTypeModel
					mWeakActivity.get()?.apply {
						// Reads thumb, title, price and url from mShareModel, not from the lambda
						// argument, with any null replaced by "". The finished bitmap opens a new
						// PostBuilder dialog on top of this one.
						PosterGenerator.instance.createGoodPost(this, mShareModel?.thumb
								?: "", mShareModel?.title
								?: "", mShareModel?.price
								?: "", mShareModel?.url
								?: "") { bitmap ->
							PostBuilder(this)
									.setShareBitmap(bitmap)
									.create()
									.show()
						}

					}
				}))
			} else {
				// Copies the url alone, with no cmd fallback.
				arrayOf(ShareTypeModel(R.drawable.ic_share_link_url, "复制链接", {
					if (it == null) return@ShareTypeModel
					mWeakActivity.get()?.apply {
						val result = if (ClipboardHelper.copyText(this, it.url)) "复制成功" else "复制失败"
						ToastUtil.showMsg(this, result)
					}
				}))
			}

		}

		fun create(): ShareChooseDialog {
			return mDialog
		}

		/**
		 * Only stores the model; it does not rebuild the rows built in init.
		 */
		fun setShareModel(shareModel: ShareModel): BuilderGoodShareWithPost {
			mShareModel = shareModel
			return this
		}

		/**
		 * Stores the callback in mSharedCallback; nothing in this class calls it.
		 */
		fun setSharedCallback(sharedCallback: () -> Unit): BuilderGoodShareWithPost {
			mSharedCallback = sharedCallback
			return this
		}

		private fun getShareType(): Array<ShareTypeModel> {
			return arrayOf(ShareTypeModel(R.drawable.ic_wechat_share, "微信好友", {
				if (it == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					// A non-empty path switches WeChat chat from a plain link to a mini-program
					// share that passes both url and path.
					if (it.path.isNullOrEmpty()) {
						ShareHelper.instance
								.shareUrlToWX(
										this,
										it.url,
										it.title,
										it.desc,
										it.thumb,
										SendMessageToWX.Req.WXSceneSession
								)
					} else {
						ShareHelper.instance.shareByWXMiniApp(this, it.title, it.desc, it.url, it.path, it.thumb, SendMessageToWX.Req.WXSceneSession)
					}
				}
			}), ShareTypeModel(R.drawable.ic_wechat_zone, "朋友圈", {
				if (it == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					// Moments always gets a link share, with a null title replaced by "".
					ShareHelper.instance
							.shareUrlToWX(
									this,
									it.url,
									it.title ?: "",
									it.desc,
									it.thumb,
									SendMessageToWX.Req.WXSceneTimeline
							)
				}
			}), ShareTypeModel(R.drawable.ic_qq, "QQ好友", {
				if (it == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					// QQ friend, scene argument 0, with a null desc replaced by "".
					ShareHelper.instance
							.shareUrlToQQ(this, it.title,
									it.desc ?: "",
									it.url,
									it.thumb, 0)
				}
			}), ShareTypeModel(R.drawable.ic_qq_zone, "QQ空间", {
				if (it == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					ShareHelper.instance.shareUrlToQQ(this, it.title ?: "",
							it.desc ?: "",
							it.url,
							it.thumb,
							1)
				}
			}))
		}
	}

	/**
	 * Like BuilderGoodShareWithPost, but its poster entry is always offered, and Moments and QQ
	 * zone share a QR poster image instead of a link.
	 */
	class BuilderWithPost(context: Activity) {
		internal var mShareModel: ShareModel? = null

		internal var mSharedCallback: () -> Unit = {}

		private val mWeakActivity: WeakReference<Activity> = WeakReference(context)
		internal var mDialog = ShareChooseDialog(context)
		private val mLayout = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
				.inflate(R.layout.dialog_share_choose, null, false)

		init {
			mDialog.setContentView(mLayout)
			val bottomSheet = mDialog.delegate.findViewById<View>(R.id.design_bottom_sheet)
			bottomSheet?.apply {
				setBackgroundColor(Color.TRANSPARENT)
				BottomSheetBehavior.from(bottomSheet).apply {
					setHideable(true)
				}
			}
			(mLayout.parent as View).apply {
				BottomSheetBehavior.from(mLayout.parent as View).apply {
					setPeekHeight(context.dip(660))
				}
				setBackgroundColor(Color.TRANSPARENT)
			}
			val rvShare = mLayout.findViewById<RecyclerView>(ViewIds.rv_share_choose_channel)
			val list = getShareType()
			rvShare.run {
				layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
				adapter = BuilderWithPostShareAdapter(
						R.layout.item_share_dialog, list,
						R.layout.item_share_dialog, list.toMutableList(), this@BuilderWithPost)
			}

			// The other row always has two entries, copy-link and poster, whatever the share model
			// holds.
			val rvOther = mLayout.findViewById<RecyclerView>(ViewIds.rv_share_choose_other)
			val listOther = getOtherShareType()
			rvOther.run {
				layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
				adapter = BuilderWithPostInlineShareAdapter(
						R.layout.item_share_dialog_other, listOther,
						R.layout.item_share_dialog_other, listOther.toMutableList(), this@BuilderWithPost)
			}

			mLayout.findViewById<TextView>(ViewIds.tv_share_choose_cancel).onClick {
				mDialog.dismiss()
			}
		}

		private fun getOtherShareType(): Array<ShareTypeModel> {
			return arrayOf(ShareTypeModel(R.drawable.ic_share_link_url, "复制链接", {
				if (it == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					val result = if (ClipboardHelper.copyText(this, it.url)) "复制成功" else "复制失败"
					ToastUtil.showMsg(this, result)
				}
			}), ShareTypeModel(R.drawable.ic_share_post, "生成海报", {
				if (it == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					// Opens a QR poster dialog for it.url. The new dialog is shown at once, and
					// its preview and shareable bitmap arrive when setShareQRUrl's callback fires.
					PostBuilder(this)
							.setShareQRUrl(it.url)
							.create()
							.show()
				}
			}))
		}

		fun create(): ShareChooseDialog {
			return mDialog
		}

		fun setShareModel(shareModel: ShareModel): BuilderWithPost {
			mShareModel = shareModel
			return this
		}

		fun setSharedCallback(sharedCallback: () -> Unit): BuilderWithPost {
			mSharedCallback = sharedCallback
			return this
		}

		private fun getShareType(): Array<ShareTypeModel> {
			return arrayOf(ShareTypeModel(R.drawable.ic_wechat_share, "微信好友", {
				if (it == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					if (it.path.isNullOrEmpty()) {
						ShareHelper.instance
								.shareUrlToWX(
										this,
										it.url,
										it.title,
										it.desc,
										it.thumb,
										SendMessageToWX.Req.WXSceneSession
								)
					} else {
						ShareHelper.instance.shareByWXMiniApp(this, it.title, it.desc, it.url, it.path, it.thumb, SendMessageToWX.Req.WXSceneSession)
					}
				}
			}), ShareTypeModel(R.drawable.ic_wechat_zone, "朋友圈", {
				if (it == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					// Renders the url as a QR code on post_invitation_1 and shares the resulting
					// image to Moments once the callback returns it.
					PosterGenerator.instance.inputQR2Img(this, it.url, R.mipmap.post_invitation_1) { bitmap ->
						ShareHelper.instance.shareImageToWX(
								getString(R.string.app_name),
								getString(R.string.app_name),
								bitmap,
								SendMessageToWX.Req.WXSceneTimeline
						)
					}
				}
			}), ShareTypeModel(R.drawable.ic_qq, "QQ好友", {
				if (it == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					ShareHelper.instance
							.shareUrlToQQ(this, it.title
									, it.desc ?: "",
									it.url,
									it.thumb, 0)
				}
			}), ShareTypeModel(R.drawable.ic_qq_zone, "QQ空间", {
				if (it == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					// Same QR rendering, with the image sent to QQ through scene argument 1 (QQ
					// zone) rather than a link.
					PosterGenerator.instance.inputQR2Img(this, it.url, R.mipmap.post_invitation_1) { bitmap ->
						ShareHelper.instance.shareImageToQQ(this, bitmap, 1)
					}
                }
			}))
		}
	}

	/**
	 * The plain variant: one row of four link-sharing channels and no poster or copy-link row.
	 */
	class Builder(context: Activity) {
		internal var mShareModel: ShareModel? = null

		internal var mSharedCallback: () -> Unit = {}

		private val mWeakActivity: WeakReference<Activity> = WeakReference(context)
		internal var mDialog = ShareChooseDialog(context)
		private val mLayout = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
				.inflate(R.layout.dialog_share_choose, null, false)

		init {
			mDialog.setContentView(mLayout)
			val bottomSheet = mDialog.delegate.findViewById<View>(R.id.design_bottom_sheet)
			bottomSheet?.apply {
				setBackgroundColor(Color.TRANSPARENT)
				BottomSheetBehavior.from(bottomSheet).apply {
					setHideable(true)
				}
			}
			(mLayout.parent as View).apply {
				BottomSheetBehavior.from(mLayout.parent as View).apply {
					setPeekHeight(context.dip(660))
				}
				setBackgroundColor(Color.TRANSPARENT)
			}
			// Only the channel row is bound; this layout's rv_share_choose_other is left without
			// an adapter here.
			val rvShare = mLayout.findViewById<RecyclerView>(ViewIds.rv_share_choose_channel)
			val list = getShareType()
			rvShare.run {
				layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
				adapter = BuilderQuickAdapter(
						R.layout.item_share_dialog, list,
						R.layout.item_share_dialog, list.toMutableList(), this@Builder)
			}

			mLayout.findViewById<TextView>(ViewIds.tv_share_choose_cancel).onClick {
				mDialog.dismiss()
			}
		}

		private fun getShareType(): Array<ShareTypeModel> {
			return arrayOf(ShareTypeModel(R.drawable.ic_wechat_share, "微信好友", {
				if (it == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					if (it.path.isNullOrEmpty()) {
						ShareHelper.instance
								.shareUrlToWX(
										this,
										it.url,
										it.title,
										it.desc,
										it.thumb, SendMessageToWX.Req.WXSceneSession
								)
					} else {
						ShareHelper.instance.shareByWXMiniApp(this, it.title, it.desc, it.url, it.path, it.thumb, SendMessageToWX.Req.WXSceneSession)
					}
				}
			}), ShareTypeModel(R.drawable.ic_wechat_zone, "朋友圈", {
				if (it == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					ShareHelper.instance
							.shareUrlToWX(
									this,
									it.url,
									it.title ?: "",
									it.desc,
									it.thumb,
									SendMessageToWX.Req.WXSceneTimeline
							)
				}
			}), ShareTypeModel(R.drawable.ic_qq, "QQ好友", {
				if (it == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					// Unlike BuilderWithPost, this QQ friend entry also replaces a null title with
					// "".
					ShareHelper.instance
							.shareUrlToQQ(this, it.title ?: ""
									, it.desc ?: "",
									it.url,
									it.thumb, 0)
				}
			}), ShareTypeModel(R.drawable.ic_qq_zone, "QQ空间", {
				if (it == null) return@ShareTypeModel
				mWeakActivity.get()?.apply {
					ShareHelper.instance.shareUrlToQQ(this, it.title ?: "",
							it.desc ?: "",
							it.url,
							it.thumb,
							1)
				}
			}))
		}

		/**
		 * Returns the dialog built in init; showing it is left to the caller.
		 */
		fun create(): ShareChooseDialog {
			return mDialog
		}

		fun setShareModel(shareModel: ShareModel): Builder {
			mShareModel = shareModel
			return this
		}

		fun setSharedCallback(sharedCallback: () -> Unit): Builder {
			mSharedCallback = sharedCallback
			return this
		}
	}


	/**
	 * One channel cell: an icon drawable resource, a label, and a lambda that receives a nullable
	 * ShareModel. The defaults are 0, "" and a no-op lambda.
	 */
	class ShareTypeModel(var icon:Int = 0, var title:String? = "", var click: ( ShareModel?) -> Unit = {})
}
