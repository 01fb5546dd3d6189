/*
 * Converts a dp value to pixels using the context's display density.
 */
package com.bradalix.uitabbarsdk.UITabBar.UITabBar.Extentions

import android.content.Context
import android.util.TypedValue

fun Float.dp(context: Context) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)
