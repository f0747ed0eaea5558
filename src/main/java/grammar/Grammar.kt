/*
 * Declares the sealed base type for the grammar node classes, so its subclasses must sit in the
 * same module and package.
 */
package grammar

sealed class Grammar
