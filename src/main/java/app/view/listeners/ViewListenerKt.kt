/*
 * Stores a lazily created ListenerHolder on a view under a tag. Also reads a boolean flag tag on a
 * view or its ancestors.
 */
package app.view.listeners

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.ancestors

@SuppressLint("ExecutorRegistration")
fun View.addListener(listener: ViewListener) = getListenerHolder().addListener(listener)

@SuppressLint("ExecutorRegistration")
fun View.removeListener(listener: ViewListener) = getListenerHolder().removeListener(listener)

/**
 * A missing tag, or one that is not a Boolean, counts as unflagged.
 */
fun View.isFlagged(): Boolean = (getTag(flagTagKey) as? Boolean ?: false)

fun View.hasFlaggedParent(): Boolean {
    // Walks parents up to the root and skips any parent that is not a View.
    for(parent in this.ancestors) {
        if(parent is View && parent.isFlagged()) return true
    }
    return false
}

/**
 * Creates the holder on first use and stores it, so later calls share one list.
 */
private fun View.getListenerHolder(): ListenerHolder =
    getTag(listenerTagKey) as ListenerHolder? ?: ListenerHolder().also {
        setTag(listenerTagKey, it)
    }

private val listenerTagKey = TagIds.listenerHolder
private val flagTagKey = TagIds.flag
