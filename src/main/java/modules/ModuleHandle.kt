package modules

/**
 * A module registered in the SDK config under its name, with the configuration it was given.
 */
interface ModuleHandle {
    val moduleConfig: Any?
}
