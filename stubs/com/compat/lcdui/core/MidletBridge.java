/*
 * Stand-in for the device SDK's MIDlet bridge, which can't be had here: on a MIDP phone the
 * activity is the MIDlet itself.
 */
package com.compat.lcdui.core;

import javax.microedition.midlet.MIDlet;

public final class MidletBridge {
    public static MIDlet getActivity(MIDlet midlet) {
        return midlet;
    }
}
