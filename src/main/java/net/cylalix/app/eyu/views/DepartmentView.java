package net.cylalix.app.eyu.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One department of a member: the organisation's name above the department's name. */
public class DepartmentView extends LinearLayout {
    private final TextView organizationName;
    private final TextView departmentName;
    private String orgId;

    public DepartmentView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
        organizationName = new TextView(context);
        organizationName.setTextColor(Color.parseColor("#FF999999"));
        departmentName = new TextView(context);
        departmentName.setTextColor(Color.parseColor("#FF333333"));
        addView(organizationName);
        addView(departmentName);
    }

    public void setDepartment(String name, String orgId) {
        this.orgId = orgId;
        departmentName.setText(name);
    }

    public void setOrganizationName(String name) {
        organizationName.setText(name);
    }

    public String getOrgId() {
        return orgId;
    }

    public String getDepartmentName() {
        return departmentName.getText().toString();
    }
}
