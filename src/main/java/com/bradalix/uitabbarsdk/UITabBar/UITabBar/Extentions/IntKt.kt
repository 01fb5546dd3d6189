/*
 * Converts dp to whole pixels, truncating the fractional pixel result toward zero.
 */
package com.bradalix.uitabbarsdk.UITabBar.UITabBar.Extentions

import android.content.Context

fun Int.dp(context: Context) = this.toFloat().dp(context).toInt()
