/*
 * Builds one tab of a tab bar from XML attributes: an optional icon, an optional label and a
 * hidden badge, all laid out in a RelativeLayout. The constructor calls setup, which reads colors,
 * image spacing, icon and text, creates the child views, and adds each one through the builder
 * extensions in UITabBarItemKt. Selection state flows through isSelected into setColor, which
 * picks selectedColor or unSelectedColor. change swaps in caller views and colors, the anim
 * overloads play frame-by-frame drawables over the icon, and setNotification shows or hides the
 * badge text.
 */
package com.bradalix.uitabbarsdk.UITabBar.UITabBarItem

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bradalix.uitabbarsdk.R
import com.bradalix.uitabbarsdk.Extentions.setTint
import com.bradalix.uitabbarsdk.UIView.UIView
import kotlin.ranges.IntRange

class UITabBarItem : RelativeLayout {

    lateinit var textView: TextView

    lateinit var imageView: ImageView

    lateinit var notificationView: UIView

    lateinit var notificationTextView: TextView


    /**
     * Drawable resource id of the icon; 0 means setup added no image view and setColor skips
     * tinting.
     */
    internal var icon: Int = 0

    /**
     * Label text; empty means setup added no label and setColor leaves textView alone.
     */
    internal var text: String = ""

    private var selectedState: Boolean = false

    internal var selectedColor = Color.BLACK

    internal var unSelectedColor = Color.BLACK


    /**
     * Read as pixel dimensions and applied by addImageView as padding inside imageView, not as
     * layout margins.
     */
    internal var imageMarginTop = 0f

    internal var imageMarginLeft = 0f

    internal var imageMarginRight = 0f

    internal var imageMarginBottom = 0f


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setup(attrs)
    }

    /**
     * The setter stores selectedState and recolors the icon and label.
     */
    internal var isSelected: Boolean
        get() = selectedState
        set(value) {
            selectedState = value
            setColor(value)
        }


    fun setup(attrs: AttributeSet?) {
        // Unset attributes fall back to black for both colors, zero spacing, no icon and the label
        // "item".
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.UITabBarItem,
            0, 0
        )
        selectedColor = typedArray.getColor(R.styleable.UITabBarItem_selectedColor, Color.BLACK)
        unSelectedColor = typedArray.getColor(R.styleable.UITabBarItem_unSelectedColor, Color.BLACK)

        imageMarginTop = typedArray.getDimension(R.styleable.UITabBarItem_imageMarginTop, 0f)
        imageMarginLeft = typedArray.getDimension(R.styleable.UITabBarItem_imageMarginLeft, 0f)
        imageMarginRight = typedArray.getDimension(R.styleable.UITabBarItem_imageMarginRight, 0f)
        imageMarginBottom = typedArray.getDimension(R.styleable.UITabBarItem_imageMarginBottom, 0f)

        textView = TextView(context)
        imageView = ImageView(context)
        notificationView = UIView(context, null)
        notificationTextView = TextView(context)
        // Ids are generated before any add call because addTextView and addNotificationView
        // position themselves against imageView.id.
        textView.id = View.generateViewId()
        imageView.id = View.generateViewId()
        notificationView.id = View.generateViewId()

        icon = typedArray.getResourceId(R.styleable.UITabBarItem_icon, 0)
        // Only an explicit empty text attribute yields "" and skips the label; a missing attribute
        // gives "item".
        text = typedArray.getString(R.styleable.UITabBarItem_text) ?: "item"

        if (icon != 0) addImageView()
        if (text != "") addTextView()
        // The badge is always added, even with no icon or label.
        addNotificationView()
    }

    fun setColor(value: Boolean) {
        // true picks selectedColor and false picks unSelectedColor; the icon and text guards skip
        // views that setup never added.
        if (value) {
            if (icon != 0) imageView.setTint(selectedColor)
            if (text != "") textView.setTextColor(selectedColor)
        } else {
            if (icon != 0) imageView.setTint(unSelectedColor)
            if (text != "") textView.setTextColor(unSelectedColor)
        }
    }

    fun change(
        layout: ViewGroup,
        icon: Int = 0,
        textView: TextView? = null,
        imageView: ImageView? = null,
        selectedColor: Int = Color.BLACK,
        unSelectedColor: Int = Color.BLACK
    ) {
        // A supplied view replaces the field after the old one is removed from this layout; the
        // new view itself is not added here, only layout is.
        textView?.let {
            removeView(this.textView)
            this.textView = textView
        }
        imageView?.let {
            removeView(this.imageView)
            this.imageView = imageView
        }
        // icon is overwritten even when no imageView is passed, so the default 0 turns off icon
        // tinting in setColor.
        this.icon = icon
        this.selectedColor = selectedColor
        this.unSelectedColor = unSelectedColor
        // layout fills the item, using LinearLayout parameters with weight 1.
        addView(layout, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f))
        // Reassigning through the setter reapplies the current state with the new colors.
        isSelected = isSelected
    }

    fun anim(lastIndex: Int, block: (Int) -> String) {
        val anim = AnimationDrawable()
        // Any animation still on the background is stopped before it is replaced.
        val collapsed = imageView.background as? AnimationDrawable
        collapsed?.stop()
        anim.isOneShot = true
        imageView.setImageDrawable(null)
        imageView.setBackgroundDrawable(null)
        // Frames run from 0 to lastIndex inclusive at 40 ms each, so lastIndex 24 gives 25 frames
        // lasting 1000 ms; a negative lastIndex adds none. block maps each index to a drawable
        // name looked up in this app's package.
        for (index in 0..lastIndex) {
            val name = block.invoke(index)
            val resource = resources.getIdentifier(name, "drawable", context.packageName)
            anim.addFrame(
                resources.getDrawable(resource),
                40
            )
        }
        imageView.setBackgroundDrawable(anim)
        anim.start()
        // The restore step puts the static icon back as the image and drops the animation
        // background.
        anim.onAnimationFinished {
            imageView.setImageDrawable(resources.getDrawable(icon))
            imageView.setBackgroundDrawable(null)
        }
    }

    /**
     * Works like the lastIndex overload, but frames come from each value of range; an empty range
     * such as 5..2 adds none.
     */
    fun anim(range: IntRange, block: (Int) -> String) {
        val anim = AnimationDrawable()
        val collapsed = imageView.background as? AnimationDrawable
        collapsed?.stop()
        anim.isOneShot = true
        imageView.setImageDrawable(null)
        imageView.setBackgroundDrawable(null)
        for (index in range) {
            val name = block.invoke(index)
            val resource = resources.getIdentifier(name, "drawable", context.packageName)
            anim.addFrame(
                resources.getDrawable(resource),
                40
            )
        }
        imageView.setBackgroundDrawable(anim)
        anim.start()
        anim.onAnimationFinished {
            imageView.setImageDrawable(resources.getDrawable(icon))
            imageView.setBackgroundDrawable(null)
        }
    }

    fun setNotification(value: String) {
        // An empty string hides the badge with GONE; any other value shows it with that text.
        notificationView.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        notificationTextView.text = value
    }
}
