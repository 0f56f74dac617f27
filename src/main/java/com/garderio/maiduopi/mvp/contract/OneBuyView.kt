/*
 * Declares callbacks for the one-yuan purchase screens: activity data, record lists, lottery
 * results, supporting users, share info and winners. Most of these have a failure callback that
 * takes a status and a message. All bodies are empty defaults, so an implementer overrides only
 * what its screen needs.
 */
package com.garderio.maiduopi.mvp.contract

import com.garderio.maiduopi.newnet.model.OneBuyModel
import com.garderio.maiduopi.newnet.model.ShareInfoModel
import com.garderio.maiduopi.newnet.model.UserModel

/**
 * getPage defaults to 1. showJoinFailed, showWinnerFailed and showLotteryFailed have no matching
 * success callback.
 */
interface OneBuyView : BaseView<InputView> {

    /** 获取一元购数据 */
    fun showOneBuy(oneBuyModel: OneBuyModel) {
    }

    /** 获取一元购数据失败 */
    fun showBuyFailed(status: Int, msg: String) {
    }

    /** 隐藏进度 */
    fun hideOneBuyLoading() {
    }

    /** 展示热门支持的活动 */
    fun showOneBuyGood(goodModel: OneBuyModel.OneBuyGoodModel) {
    }

    /** 分页 */
    fun getPage(): Int = 1

    /** 无数据 */
    fun showNoData() {
    }

    /** 展示参与人次列表 */
    fun showRecordList(recordList: OneBuyModel.RecordListModel) {
    }

    /** 展示参与人次列表失败 */
    fun showRecordFailed(status: Int, msg: String) {
    }

    /** 展示开奖结果 */
    fun showOpenLottery(openLotteryModel: OneBuyModel.OpenLotteryModel) {
    }

    /** 展示开奖结果获取失败 **/
    fun showOpenFailed(status: Int, msg: String) {
    }

    /** 展示支持用户获取结果 */
    fun showSupportUser(user: OneBuyModel.SupportUserModel) {
    }

    /** 展示支持用户获取结果失败 */
    fun showSupportFailed(status: Int, msg: String) {
    }

    /** 展示参与失败 */
    fun showJoinFailed(status: Int, msg: String) {
    }

    /** 展示中奖情况失败 */
    fun showWinnerFailed(status: Int, msg: String) {
    }

    /** 展示抽中详情失败 */
    fun showLotteryFailed(status: Int, msg: String) {
    }

    /** 展示分享信息 */
    fun showShareInfo(shareInfo: ShareInfoModel) {
    }

    /** 展示分享信息失败 */
    fun showShareFailed(status: Int, msg: String) {
    }

    /** 展示中奖用户 */
    fun showWinners(winners: Array<UserModel>) {
    }

    /** 展示获取中奖情况失败 */
    fun showWinnersFailed(status: Int, msg: String) {
    }
}
