package com.garderio.maiduopi.entity

import com.garderio.maiduopi.newnet.model.VersionModel

/**
 * UpdateChecker 自动检查得到的版本信息
 */
class VersionInfo : VersionModel()
