package quirks;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import androidx.camera.core.impl.Quirk;

public class QuirkList {
    @NonNull
    static List<Quirk> createQuirkList() {
        List<Quirk> quirksArrayList = new ArrayList<>();
        if (DisabledQuirkI.isSupported()) {
            quirksArrayList.add(new DisabledQuirkI());
        }
        if (h_2.l()) {
            quirksArrayList.add(new h_2());
        }
        if (DisabledQuirkC.isSupported()) {
            quirksArrayList.add(new DisabledQuirkC());
        }
        if (b_2.b()) {
            quirksArrayList.add(new b_2());
        }
        if (k_2.d()) {
            quirksArrayList.add(new k_2());
        }
        if (f_2.b()) {
            quirksArrayList.add(new f_2());
        }
        if (l_2.c()) {
            quirksArrayList.add(new l_2());
        }
        if (g_2.c()) {
            quirksArrayList.add(new g_2());
        }
        if (j_2.d()) {
            quirksArrayList.add(new j_2());
        }
        if (a_2.c()) {
            quirksArrayList.add(new a_2());
        }
        if (SamsungQuirk.isSupported()) {
            quirksArrayList.add(new SamsungQuirk());
        }
        return quirksArrayList;
    }
}
