package net.cylalix.app.eyu.ui.tabspec.appManage.fragment;

import net.cylalix.app.eyu.ui.contact_v7.homeSchool.fragment.TopAddressBookFragment;

/**
 * The first level of the visible-range address book: the user's school, whose tap posts
 * "enter_department_address_book" for the whole school (as TopAddressBookFragment does).
 */
public class SelectVisibleRangeTopAddressBookFragment extends TopAddressBookFragment {

    public static SelectVisibleRangeTopAddressBookFragment newInstance() {
        return new SelectVisibleRangeTopAddressBookFragment();
    }
}
