/*
 * Wraps one fragment in a full-size layout whose generated view id doubles as the fragment's
 * container id. addFragment flushes pending transactions, then commits the add synchronously.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

class UITabBarPagerFragmentContainer(context: Context, var fragment: Fragment, var isLoad: Boolean = false): LinearLayout(context) {
    internal val _id:Int = View.generateViewId()

    init {
        setup()
    }

    private fun setup() {
        id = _id
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    // Attaches the fragment to this container
    internal fun addFragment(fm: FragmentManager) {
        fm.executePendingTransactions()
        // Toggles rather than sets; scrollTo calls this only while isLoad is false, so it turns
        // true here.
        isLoad = !isLoad
        fm.beginTransaction().apply {
            add(id, fragment, "fragment" + id).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).show(fragment)
            commitNowAllowingStateLoss()
        }
    }
}
