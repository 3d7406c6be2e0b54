/*
 * Keeps a recent-search list as a JSON string array in local key-value storage, newest first and
 * capped at five entries. addSearchHistory reads the current list through getSearchHistory, moves
 * or inserts the new keyword at the front, trims the list and writes it back. clearSearchHistory
 * overwrites the stored value with an empty array.
 */
package com.ralmelin.android.learncenter.discover.search

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.smart.android.net.NetUtils
import com.smart.android.storage.DataStorageSystem
import com.talverio.android.user.Frame

object HistoryData {
    suspend fun addSearchHistory(history: String): List<String> {
        val list = getSearchHistory()
        // Blank or whitespace-only input leaves storage untouched; other keywords are stored as
        // given, untrimmed.
        if (TextUtils.isEmpty(history.trim())) {
            return list
        }

        // Exact-match duplicates are dropped first so a repeat search moves up: [a, kotlin] plus
        // "kotlin" becomes [kotlin, a].
        val newData = ArrayList(list.filterNot { TextUtils.equals(it, history) })

        newData.add(0, history)

        val temp = if (newData.size > 5) {
            newData.subList(0, 5)
        } else {
            newData
        }

        DataStorageSystem
            .get(Frame.getInstance().context, "__history_storage__")
            .put("__history__", NetUtils.getGson().toJson(temp))

        return temp
    }


    suspend fun getSearchHistory(): List<String> {
        val context = Frame.getInstance().context
        val history = DataStorageSystem
            .get(context, "__history_storage__")
            .getString("__history__")
        // Missing or unparseable stored text yields an empty list rather than an exception.
        return try {
            NetUtils
                .getGson()
                .fromJson<List<String>>(
                    history,
                    object : TypeToken<List<String>>() {}.type
                ) ?: emptyList<String>()
        } catch (e: Exception) {
            emptyList<String>()
        }
    }


    suspend fun clearSearchHistory() {
        DataStorageSystem
            .get(Frame.getInstance().context, "__history_storage__")
            .put("__history__", "[]")
    }
}
