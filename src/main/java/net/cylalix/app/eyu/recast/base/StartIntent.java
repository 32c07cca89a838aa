/*
 * Wraps each screen launch in a static method that builds an explicit Intent for the target
 * activity, puts the caller's values in under fixed string keys, and starts it from the given
 * Context. The key strings here must match the ones each target activity reads: if either side is
 * renamed, the extra arrives as null with no error. Only the department picker is started for a
 * result; every other method starts its screen without waiting for an answer.
 */
package net.cylalix.app.eyu.recast.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.cylalix.app.eyu.ui.contact_v7.memberManage.EditMemberActivity;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.MemberDepartManageActivity;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.MoveMemberActivity;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.NewAddMemberActivity;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.OrganizationActivity;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.SelDepartmentActivity;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.SetSuperiorActivity;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.SubOrgDetailActivity;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.SubOrganizationActivity;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.DepartmentBean;
import net.cylalix.app.eyu.ui.contact_v7.memberManage.bean.SubOrgListInfo;

import java.util.ArrayList;
import java.util.List;

/** Starts the contact and member management screens with the extras each one reads. */
public class StartIntent {

    /**
     * All three values travel as String extras under keys spelled like the parameters; a null
     * argument reaches the target the same way as a key that was never put.
     */
    public static void startMemberDepartManageActivity(Context context, String orgId, String orgName, String parentId) {
        context.startActivity(new Intent(context, MemberDepartManageActivity.class)
                .putExtra("orgId", orgId).putExtra("orgName", orgName).putExtra("parentId", parentId));
    }

    /**
     * The list is put as a Serializable extra, because ArrayList is Serializable. Every ListBean
     * in it must therefore serialize too, or marshalling fails when the activity starts.
     */
    public static void starSubOrganizationActivity(Context context, String subName, ArrayList<SubOrgListInfo.ResultBean.ListBean> list) {
        context.startActivity(new Intent(context, SubOrganizationActivity.class)
                .putExtra("subName", subName).putExtra("list", list));
    }

    public static void startOrganizationActivity(Context context, String orgId, String orgName) {
        context.startActivity(new Intent(context, OrganizationActivity.class)
                .putExtra("orgId", orgId).putExtra("orgName", orgName));
    }

    /**
     * Parameters come name first and id second, the reverse of startOrganizationActivity. The
     * extras are keyed by name, so only the caller's argument order matters.
     */
    public static void starSubOrgDetailActivity(Context context, String orgName, String orgId) {
        context.startActivity(new Intent(context, SubOrgDetailActivity.class)
                .putExtra("orgId", orgId).putExtra("orgName", orgName));
    }

    public static void startEditMemberActivity(Context context, String userId) {
        context.startActivity(new Intent(context, EditMemberActivity.class).putExtra("userId", userId));
    }

    /** The new member's department is the one given. */
    public static void startAddMemberActivity(Context context, String orgId, String orgName) {
        // Unlike the other launches, the organization id and name go under "parent_dep_ids" and
        // "parent_dep_name" rather than "orgId" and "orgName", so the target has to read these
        // keys.
        context.startActivity(new Intent(context, NewAddMemberActivity.class)
                .putExtra("parent_dep_ids", orgId).putExtra("parent_dep_name", orgName));
    }

    public static void startMoveMemberActivity(Context context, String orgId) {
        context.startActivity(new Intent(context, MoveMemberActivity.class).putExtra("orgId", orgId));
    }

    public static void startSetSuperiorActivity(Context context, String orgId, String orgName, String parentId, List<String> managerIds) {
        // putStringArrayListExtra needs an ArrayList, so any other List is copied into one. A null
        // list is passed through as null, so the target must cope with a missing managerIds.
        context.startActivity(new Intent(context, SetSuperiorActivity.class)
                .putExtra("orgId", orgId).putExtra("orgName", orgName).putExtra("parentId", parentId)
                .putStringArrayListExtra("managerIds", managerIds == null ? null : new ArrayList<>(managerIds)));
    }

    /** type: SelDepartmentActivity.TYPE_SEL or TYPE_SET; the picks come back as "list". */
    public static void startSelDepartmentActivityForResult(Activity activity, int type, int requestCode, ArrayList<DepartmentBean> departmentList) {
        // The picker's result comes back to the calling activity's onActivityResult with this
        // requestCode. departmentList goes in as a Serializable extra, like the list in
        // starSubOrganizationActivity.
        activity.startActivityForResult(new Intent(activity, SelDepartmentActivity.class)
                .putExtra("type", type).putExtra("departmentList", departmentList), requestCode);
    }
}
