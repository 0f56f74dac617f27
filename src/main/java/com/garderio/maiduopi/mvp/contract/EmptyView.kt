package com.garderio.maiduopi.mvp.contract

/**
 * Empty view
 */
interface EmptyView : BaseView<EmptyPresenter>
