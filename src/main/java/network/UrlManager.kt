/*
 * Lets code in the network package use the URL manager under this package's name.
 */
package network

typealias UrlManager = urlmanager.UrlManager
