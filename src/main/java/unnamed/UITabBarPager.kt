/*
 * Hosts fragments in stacked, full-size containers and shows one at a time. reload asks the
 * delegate for the item count and each fragment, reusing containers from a pool keyed by fragment
 * hash code. scrollTo then hides every container, attaches the chosen fragment on its first
 * showing and brings it to the front. stack holds containers in item order, while pool keeps every
 * one created.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class UITabBarPager(context: Context,val delegate:UITabBarPagerDelegate):RelativeLayout(context) {
    internal var id = View.generateViewId()
    internal var stack = ArrayList<UITabBarPagerFragmentContainer>()
    internal var pool = HashMap<Int, UITabBarPagerFragmentContainer>()
    internal var currentIndex = 0

    init {
        setup();
    }

    private fun setup() {
        setId(id)
    }

    fun container(fragment: Fragment): UITabBarPagerFragmentContainer {
        var cp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        cp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        cp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        cp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        cp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        var container = UITabBarPagerFragmentContainer(context,fragment)
        // Keyed by hashCode, so a later reload finds this same container for the same fragment.
        pool.put(fragment.hashCode(),container)
        addView(container,cp)
        return container
    }

    //scroll
    internal fun scrollTo(position:Int) {
        // The context must be a FragmentActivity, or this cast throws.
        var fm = (context as FragmentActivity).supportFragmentManager
        stack.forEach {
            it.visibility = View.GONE
        }
        currentIndex = position
        if(!stack[position].isLoad) stack[position].addFragment(fm)
        stack[position].visibility = View.VISIBLE
        stack[position].bringToFront()
    }

    //reload
    internal fun reload(_currentIndex: Int = currentIndex) {
        stack.clear()
        val size = delegate.numberOfItems()
        if(size > 0) {
            (0..size-1).forEach {
                val fragment = delegate.fragmentForItemAt(this,it)
                var container:UITabBarPagerFragmentContainer = if(pool[fragment.hashCode()] == null) {
                    container(fragment);
                }  else {
                    pool[fragment.hashCode()]!!
                }
                stack.add(container)
            }
        }
        currentIndex = _currentIndex
        // An index past the new count sets currentIndex but shows nothing; reload(3) with two
        // items skips scrollTo.
        if(_currentIndex < stack.size) scrollTo(_currentIndex)
    }

}
