package com.garderio.maiduopi.ui.main.home.onebuy

/**
 * Suspend extension on OneBuyDetailFragment that only forwards to showMoreSupportDialog.
 */
internal suspend fun OneBuyDetailFragment.showMoreSupportClick() {
    this.showMoreSupportDialog()
}
