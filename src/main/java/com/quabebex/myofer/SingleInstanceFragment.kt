/*
 * Keeps one view per fragment instance across view re-creations. onCreateView stores the first
 * view it builds, and onViewCreated calls the subclass hooks onCreate and then initialize only the
 * first time, guarded by isInitialize. User-visibility hints are routed to onAppear or
 * onDisappear. Subclasses supply the view through the two-argument onCreateView.
 */
package com.quabebex.myofer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class SingleInstanceFragment : Fragment() {
    internal var savedInstance: View? = null
    internal var isInitialize = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Later view re-creations reach this point with the stored view, which was already set up,
        // so the hooks are skipped.
        if (!isInitialize) {
            isInitialize = true
            onCreate(view)
            initialize()
        }
    }

    abstract fun onCreate(view: View)
    abstract fun initialize()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            onAppear()
        } else {
            onDisappear()
        }
    }

    // Only the first created view is kept and returned on every later call.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The subclass builds a new view on each call; after the first call that view is
        // discarded.
        val view = onCreateView(inflater, container)
        if (savedInstance == null) {
            savedInstance = view
        }

        return savedInstance
    }

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View

    open fun onAppear() { }
    open fun onDisappear() { }

    fun getSavedView(): View? {
        return savedInstance
    }
}
