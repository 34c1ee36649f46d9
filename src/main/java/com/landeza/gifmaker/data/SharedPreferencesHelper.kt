/*
 * Keeps a daily quota of free exports for logged-out users, plus a stored user id, in a private
 * SharedPreferences file. Both limit checks read the last check timestamp, overwrite it with the
 * current time, then either report whether the remaining count is zero (same calendar day) or
 * refill it to the default (new day). costExportTime lowers the count in the background. Logged-in
 * users always get false from both checks.
 */
package com.landeza.gifmaker.data

import android.content.Context
import android.content.SharedPreferences
import com.landeza.gifmaker.EzApplication
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import api.applicationScope

object SharedPreferencesHelper {
    private val sharedPreferences: SharedPreferences by lazy {
        EzApplication.instance().getSharedPreferences("gif-helper", Context.MODE_PRIVATE)
    }
    private const val defaultFreeExportTimes = 5
    suspend fun updateUserId(userId: String) {
        withContext(Dispatchers.IO) {
            sharedPreferences.edit().putString("user_id", userId).apply()
        }
    }

    suspend fun getUserId(): String? {
        return withContext(Dispatchers.IO) {
            sharedPreferences.getString("user_id", null)
        }
    }

    suspend fun removeUserId() {
        withContext(Dispatchers.IO) {
            sharedPreferences.edit().remove("user_id").apply()
        }
    }

    suspend fun checkFreeExportTimes(): Boolean {
        return withContext(Dispatchers.IO) {
            if(Repository.isLoggedIn()) return@withContext false
            // The old timestamp must be read before updateCheckTime overwrites it; otherwise the
            // comparison would be now against now. When the key is missing it reads as 0, which
            // falls on an earlier day, so the first check refills the quota.
            val checkTime = sharedPreferences.getLong("check_time", 0)
            // 更新到最新检查时间
            updateCheckTime()
            if (isSameDay(checkTime, Date().time)) {
                getFreeExportTimes() == 0
            } else {
                resetFreeExportTimes()
                false
            }

        }
    }

    /**
     * Same logic as checkFreeExportTimes, but runs on the caller's thread.
     */
    fun isFreeExportLimitReached(): Boolean {
        if (Repository.isLoggedIn()) {
            return false
        }
        val checkTime = sharedPreferences.getLong("check_time", 0)
        updateCheckTime()
        if(isSameDay(checkTime, Date().time)) {
            return getFreeExportTimes() == 0
        } else {
            resetFreeExportTimes()
            return false
        }
    }

    private fun isSameDay(time1: Long, time2: Long): Boolean {
        val calendar1 = Calendar.getInstance()
        calendar1.time = Date(time1)
        val calendar2 = Calendar.getInstance()
        calendar2.time = Date(time2)
        // Uses the default Calendar (device time zone and locale), so, for example, Dec 31 and Jan
        // 1 differ in both day of year and year.
        return calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(
            Calendar.DAY_OF_YEAR
        ) && calendar1.get(Calendar.YEAR) == calendar2.get(
            Calendar.YEAR
        )
    }

    private fun updateCheckTime() {
        sharedPreferences.edit()
            .putLong("check_time", Date().time).apply()
    }

    private fun resetFreeExportTimes() {
        sharedPreferences.edit()
            .putInt("free_export_times", defaultFreeExportTimes).apply()
    }

    fun costExportTime() {
        applicationScope.launch(Dispatchers.IO) {
            val currentTimes = getFreeExportTimes()
            // A count of 0 is left at 0, never negative.
            if (currentTimes - 1 >= 0) {
                sharedPreferences.edit()
                    .putInt("free_export_times", currentTimes - 1)
                    .apply()
            }
        }
    }

    fun getFreeExportTimes(): Int {
        // A missing key reads as the default of 5, so a fresh install starts with a full quota.
        return sharedPreferences.getInt("free_export_times", defaultFreeExportTimes)
    }
}
