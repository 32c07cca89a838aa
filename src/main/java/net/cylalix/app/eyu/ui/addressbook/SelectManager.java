package net.cylalix.app.eyu.ui.addressbook;

import java.util.LinkedHashSet;
import java.util.Set;

/** The people picked so far in a contact picker, started afresh with clear(). */
public class SelectManager {
    private static final Set<String> selected = new LinkedHashSet<>();

    public static void clear() {
        selected.clear();
    }
}
