/*
 * Builds and positions the child views of a UITabBarItem and adds animation helpers. setup calls
 * addImageView and addTextView only when an icon or label exists, then addNotificationView, which
 * nests the badge text through addNotificationTextView. All of these read fields that setup fills
 * first, and onAnimationFinished is what the anim overloads use to restore the icon.
 */
package com.bradalix.uitabbarsdk.UITabBar.UITabBarItem

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bradalix.uitabbarsdk.UITabBar.UITabBar.Extentions.dp
import com.bradalix.uitabbarsdk.UIView.addBorder

internal fun UITabBarItem.addImageView() {
    // A fixed 35 dp square, centered horizontally; FIT_XY stretches the icon to fill the space
    // inside the padding.
    val imageViewLp = RelativeLayout.LayoutParams(35.dp(context), 35.dp(context))
    imageViewLp.addRule(RelativeLayout.ALIGN_TOP)
    imageViewLp.addRule(RelativeLayout.CENTER_HORIZONTAL)
    imageView.setPadding(
        imageMarginLeft.toInt(),
        imageMarginTop.toInt(),
        imageMarginRight.toInt(),
        imageMarginBottom.toInt()
    )
    imageView.scaleType = ImageView.ScaleType.FIT_XY
    imageView.imageTintMode = PorterDuff.Mode.SRC_ATOP
    // Requires a nonzero icon, which setup checks before calling.
    imageView.setImageDrawable(resources.getDrawable(icon))
    addView(imageView, imageViewLp)
}

internal fun UITabBarItem.addTextView() {
    val textViewLp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 18.dp(context))
    textViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    textViewLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
    textViewLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    // Full width and 18 dp tall at the bottom, placed under the icon through its generated id.
    textViewLp.addRule(RelativeLayout.BELOW, imageView.id)
    textView.text = text
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f)
    // Without an icon the label is centered in its strip rather than sitting at the top.
    textView.gravity = if (icon != 0) Gravity.TOP or Gravity.CENTER_HORIZONTAL else Gravity.CENTER
    addView(textView, textViewLp)
}

internal fun UITabBarItem.addNotificationView() {
    val viewLp = RelativeLayout.LayoutParams(18.dp(context), 18.dp(context))
    viewLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, imageView.id)
    viewLp.addRule(RelativeLayout.CENTER_HORIZONTAL)
    notificationView.setBackgroundColor(Color.RED)
    // Shifts the badge 11 dp right and 4 dp down from its horizontally centered slot.
    notificationView.x += 11.dp(context)
    notificationView.y += 4.dp(context)
    // The radius is half of the 18 dp side.
    notificationView.radius = 9.dp(context).toFloat()
    // Starts hidden until setNotification receives a non-empty value.
    notificationView.visibility = View.GONE
    notificationView.addBorder()
    addView(notificationView, viewLp)
    addNotificationTextView()
}


internal fun UITabBarItem.addNotificationTextView() {
    val viewLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    notificationTextView.text = ""
    notificationTextView.setTextColor(Color.WHITE)
    notificationTextView.gravity = Gravity.CENTER
    notificationTextView.setTextSize(4.dp(context).toFloat())
    notificationView.addView(notificationTextView, viewLp)
}


/**
 * Replaces only the bottom padding and keeps the other three sides.
 */
inline fun View.paddingBottom(value: Int) = setPadding(paddingLeft, paddingTop, paddingRight, value)

// Runs block after all frames have played, if the drawable is still running by then.
fun AnimationDrawable.onAnimationFinished(block: () -> Unit) {
    // Sums the frame durations: 25 frames of 40 ms give 1000 ms, so the check runs at 1200 ms.
    val totalDuration = (0 until numberOfFrames).sumOf { getDuration(it).toLong() }
    // Handler() binds to the calling thread's Looper, so this must be called from a thread that
    // has one, such as the main thread.
    Handler().postDelayed({
        if (isRunning) {
            block.invoke()
        }
    }, totalDuration + 200L)

}
