/*
 * Stand-in for the device SDK's exception, which can't be had here.
 */
package me.gall.verdandi;

public class APINotAvailableException extends Exception {
}
