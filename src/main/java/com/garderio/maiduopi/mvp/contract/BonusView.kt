/*
 * Declares callbacks for the bonus activity screens: activity goods, invited users, split bills,
 * chance, finished group buys, recommended goods and user lists. Most data callbacks have a
 * matching failure callback that takes a status and a message. showRecoverFailed and
 * showRewardFailed stand alone without a success counterpart. Every body is an empty default, so a
 * callback that is not overridden does nothing.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.BonusModel
import com.garderio.maiduopi.newnet.model.GoodModel
import com.garderio.maiduopi.newnet.model.UserModel

/**
 * getPage returns 1 unless it is overridden, so a view that keeps the default always reports the
 * first page.
 */
interface BonusView : BaseView<ActionView> {
    /**
     * 分页
     */
    fun getPage(): Int = 1

    /**
     * 展示红包活动
     */
    fun showBonusGoods(goods: Array<BonusModel.BonusGood>) {}

    /**
     * 展示获取红包活动失败
     */
    fun showBonusFailed(status: Int, msg: String) {}

    /**
     * 展示邀请用户
     */
    fun showInviteUsers(inviteUsers: BonusModel.InviteUsers) {}

    /**
     * 展示获取邀请用户失败
     */
    fun showInviteFailed(status: Int, msg: String) {}

    /**
     * 展示红包活动
     */
    fun showBonusGood(good: BonusModel.BonusGood) {}

    /**
     * 展示获取红包活动商品失败
     */
    fun showGoodsFailed(status: Int, msg: String) {}

    /**
     * 展示瓜分账单
     */
    fun showBonusBills(bills: Array<BonusModel.BillInfo>) {}

    /**
     * 展示获取瓜分账单失败
     */
    fun showRecordsFailed(status: Int, msg: String) {}

    /**
     * 空列表
     */
    fun showEmptyList() {}

    /**
     * 显示几率
     */
    fun showChance(chanceModel: BonusModel.ChanceModel) {}

    /**
     * 显示几率失败
     */
    fun showChanceFailed(status: Int, msg: String) {}

    /**
     * 展示拼团列表
     */
    fun showFinishedTuans(records: Array<BonusModel.FinishedTuan>) {}

    /**
     * 展示拼团失败
     */
    fun showTuanFailed(status: Int, msg: String) {}

    /**
     * 展示找回失败
     */
    fun showRecoverFailed(status: Int, msg: String) {}

    /**
     * 领取瓜分收益失败
     */
    fun showRewardFailed(status: Int, msg: String) {}

    /**
     * 展示推荐商品成功
     */
    fun showRecommendSucceed(goods: Array<GoodModel>) {}

    /**
     * 展示查询推荐商品失败
     */
    fun showRecommendFailed(status: Int, msg: String) {}

    /**
     * 展示用户信息列表
     */
    fun showUsers(users: Array<UserModel>) {}
}
