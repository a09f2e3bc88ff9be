package com.beltetix.quyouchat.mainpage.cache

/** One-shot prompts of the main screen, each due once per app run until cleared. */
class UserCacheManager private constructor() {
    private var fetchSignedCfg = true
    private var verifyPhone = true
    private var showDailyGuide = true
    private var dataPerfected = false

    fun shouldFetchSignedCfg(): Boolean = fetchSignedCfg

    fun setShouldFetchSignedCfg(value: Boolean) {
        fetchSignedCfg = value
    }

    fun shouldVerifyPhone(): Boolean = verifyPhone

    fun setShouldVerifyPhone(value: Boolean) {
        verifyPhone = value
    }

    fun shouldShowDailyGuide(): Boolean = showDailyGuide

    fun setShouldShowDailyGuide(value: Boolean) {
        showDailyGuide = value
    }

    /** A new user has just completed the profile: the main screen then suggests users to follow, once. */
    fun setDataPerfected(value: Boolean) {
        dataPerfected = value
    }

    fun takeDataPerfected(): Boolean = dataPerfected.also { dataPerfected = false }

    companion object {
        private val INSTANCE = UserCacheManager()

        @JvmStatic
        fun getInstance(): UserCacheManager = INSTANCE
    }
}
