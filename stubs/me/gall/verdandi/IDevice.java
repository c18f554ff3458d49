/*
 * Stand-in for the device SDK's device utility, which can't be had here: only what SlotScreen
 * calls.
 */
package me.gall.verdandi;

import javax.microedition.midlet.MIDlet;

public interface IDevice {
    void showAbout(MIDlet activity);
}
