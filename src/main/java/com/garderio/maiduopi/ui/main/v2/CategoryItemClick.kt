package com.garderio.maiduopi.ui.main.v2

import com.garderio.maiduopi.newnet.model.HomeModel
import com.garderio.maiduopi.openActivePage

fun HomeV2ContentTempFragment.openCategoryUrl(
    item: HomeModel.NavModel
) {
    // Opens the nav item's url through openActivePage.
    openActivePage(item.url)
}
