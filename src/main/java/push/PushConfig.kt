package push

/**
 * The push-messaging configuration; default() is used when neither an override nor the
 * "MessagingPushFCM" module gives one.
 */
class PushConfig {
    companion object {
        fun default(): PushConfig = PushConfig()
    }
}
