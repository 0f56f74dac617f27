/*
 * Sleeps 240 ms on the calling thread, posts through AsyncTasks.postToUiThread with the weak
 * holder, then runs an async step that sleeps another 240 ms and posts back to refresh the
 * fragment's layoutAdapter.
 */
package com.garderio.maiduopi.ui.main.mine.vip

import com.garderio.maiduopi.newbase.util.AsyncTasks
import com.garderio.maiduopi.newbase.util.WeakRefHolder

class DetailImgDelayAction(

        private val fragment: VipGoodDetailFragment

) : (WeakRefHolder<VipGoodDetailFragment>) -> Unit {

    override fun invoke(fragmentWeakRefHolder: WeakRefHolder<VipGoodDetailFragment>) {

        //停240毫秒
        Thread.sleep(240)

        AsyncTasks.postToUiThread(fragmentWeakRefHolder) {
            // executeAsync receives the strong fragment field, not the weak holder; its lambda
            // argument is what the inner post is given.
            AsyncTasks.executeAsync(fragment) {

                //停240毫秒
                Thread.sleep(240)

                AsyncTasks.postToUiThread(it) { target ->

                    // 通知Adapter
                    target.layoutAdapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
