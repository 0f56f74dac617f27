package com.garderio.maiduopi.mvp.contract

/**
 * Empty presenter
 */
interface EmptyPresenter : BasePresenter
