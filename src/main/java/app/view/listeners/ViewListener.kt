package app.view.listeners

import androidx.customview.poolingcontainer.PoolingContainerListener

typealias ViewListener = PoolingContainerListener

/**
 * The view-tag keys: the pooling-container library's own ids.
 */
internal object TagIds {
    val listenerHolder = androidx.customview.poolingcontainer.R.id.pooling_container_listener_holder_tag
    val flag = androidx.customview.poolingcontainer.R.id.is_pooling_container_tag
}
