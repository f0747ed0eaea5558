/*
 * Keeps named events in arrival order, and every call locks the same queue instance.
 */
package queue

/**
 * First-in first-out queue of named events waiting to be sent.
 */
class EventQueue<T> {

    class QueuedEvent<T>(val eventName: String, val payload: T)

    private val events = ArrayDeque<QueuedEvent<T>>()

    @Synchronized
    fun enqueue(name: String, payload: T) {
        events.addLast(QueuedEvent(name, payload))
    }

    @Synchronized
    fun isEmpty(): Boolean = events.isEmpty()

    /**
     * Both peek and removeFirst throw NoSuchElementException when the queue is empty, so check
     * isEmpty first.
     */
    @Synchronized
    fun peek(): QueuedEvent<T> = events.first()

    @Synchronized
    fun removeFirst(): QueuedEvent<T> = events.removeFirst()
}
