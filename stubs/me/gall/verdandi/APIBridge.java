/*
 * Stand-in for the device SDK's API bridge, which can't be had here: only what SlotScreen calls.
 * Its device utility shows an About alert built from the MIDlet's descriptor.
 */
package me.gall.verdandi;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class APIBridge {
    public static IDevice getDeviceUtil() throws APINotAvailableException {
        return new IDevice() {
            // Name, vendor and version from the descriptor; the alert goes back to the screen
            // that was showing.
            public void showAbout(MIDlet activity) {
                Display display = Display.getDisplay(activity);
                Alert about = new Alert(activity.getAppProperty("MIDlet-Name"),
                        activity.getAppProperty("MIDlet-Vendor") + "\n" + activity.getAppProperty("MIDlet-Version"),
                        null, AlertType.INFO);
                about.setTimeout(Alert.FOREVER);
                display.setCurrent(about, display.getCurrent());
            }
        };
    }
}
