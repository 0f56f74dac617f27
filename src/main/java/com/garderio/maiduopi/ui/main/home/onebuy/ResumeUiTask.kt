/*
 * UI-thread step of ResumeDelayTask: shows the notice for the fragment's goodId.
 */
package com.garderio.maiduopi.ui.main.home.onebuy

class ResumeUiTask(val task: ResumeDelayTask) : (Any?)->Unit {

    override fun invoke(fragment: Any?) {
        task.fragment.presenter?.showNotice(task.fragment.goodId)
    }
}
