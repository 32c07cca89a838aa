package net.cylalix.app.eyu.ui.classinfo;

import net.cylalix.app.eyu.db.Contact;

import java.util.ArrayList;
import java.util.List;

/** The people chosen across the member pages; each page clears it when it opens and closes. */
public class ClassChooseManager {
    private static final ClassChooseManager INSTANCE = new ClassChooseManager();

    private final List<Contact> chosen = new ArrayList<>();

    public static ClassChooseManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        chosen.clear();
    }
}
