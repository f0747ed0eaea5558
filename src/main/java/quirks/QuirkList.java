/*
 * Builds the camera quirks that apply on this device. Each quirk class's static isSupported check
 * is called in the fixed order below, and a new instance is added only when the check returns
 * true. Every call returns a new ArrayList, which is empty when no check passes.
 */
package quirks;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import androidx.camera.core.impl.Quirk;

public class QuirkList {
    @NonNull
    static List<Quirk> createQuirkList() {
        List<Quirk> quirksArrayList = new ArrayList<>();
        // DisabledQuirkI.isSupported always returns false, so this branch never adds an instance.
        // The same holds for DisabledQuirkC below.
        if (DisabledQuirkI.isSupported()) {
            quirksArrayList.add(new DisabledQuirkI());
        }
        if (DisabledQuirkH.isSupported()) {
            quirksArrayList.add(new DisabledQuirkH());
        }
        if (DisabledQuirkC.isSupported()) {
            quirksArrayList.add(new DisabledQuirkC());
        }
        if (DisabledQuirkB.isSupported()) {
            quirksArrayList.add(new DisabledQuirkB());
        }
        if (DisabledQuirkK.isSupported()) {
            quirksArrayList.add(new DisabledQuirkK());
        }
        if (DisabledQuirkF.isSupported()) {
            quirksArrayList.add(new DisabledQuirkF());
        }
        if (DisabledQuirkL.isSupported()) {
            quirksArrayList.add(new DisabledQuirkL());
        }
        if (DisabledQuirkG.isSupported()) {
            quirksArrayList.add(new DisabledQuirkG());
        }
        if (DisabledQuirkJ.isSupported()) {
            quirksArrayList.add(new DisabledQuirkJ());
        }
        if (DisabledQuirkA.isSupported()) {
            quirksArrayList.add(new DisabledQuirkA());
        }
        // Whether SamsungQuirk is added depends on Build.BRAND and the SDK level, so its presence
        // varies from device to device.
        if (SamsungQuirk.isSupported()) {
            quirksArrayList.add(new SamsungQuirk());
        }
        return quirksArrayList;
    }
}
