/*
 * Keeps a view's listeners in order. Duplicates are kept, and remove drops only the first match.
 */
package app.view.listeners

internal class ListenerHolder {
    private val listeners = ArrayList<ViewListener>()

    fun addListener(listener: ViewListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ViewListener) {
        listeners.remove(listener)
    }


}
