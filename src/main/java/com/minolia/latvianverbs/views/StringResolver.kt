/*
 * Maps a string resource id to its text through the context's resources.
 */
package com.minolia.latvianverbs.views

import android.content.Context

internal class StringResolver(private val context: Context): Function1<Int, String> {
    override fun invoke(id: Int): String {
        return context.resources.getString(id)
    }
}
