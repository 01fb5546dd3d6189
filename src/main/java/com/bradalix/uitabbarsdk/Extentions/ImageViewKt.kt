package com.bradalix.uitabbarsdk.Extentions

import android.content.res.ColorStateList
import android.widget.ImageView

/**
 * Colors the image through its tint list; the tint mode set on the view decides how it blends.
 */
fun ImageView.setTint(color: Int) {
    imageTintList = ColorStateList.valueOf(color)
}
