package net.cylalix.app.eyu.ui.contact_v7;

import static net.cylalix.app.eyu.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.server.ContactRoutes;
import net.cylalix.app.eyu.server.PlatformServer;

/** A school with two departments and three members, its teacher signed in; row helpers. */
public final class ContactsTestSupport {
    public static final String SCHOOL = "org1";

    private ContactsTestSupport() {
    }

    /** The signed-in teacher "张老师" (account "teacher") is a member of the school itself. */
    public static ContactRoutes seedSchool(PlatformServer server) {
        ContactRoutes contacts = server.area(ContactRoutes.class);
        AccountRoutes.Account teacher = server.area(AccountRoutes.class).add("teacher", "123456", "张老师", "1")
                .org(SCHOOL, "实验小学", "2");
        contacts.org(SCHOOL, "实验小学", null, "2");
        contacts.org("d1", "教务处", SCHOOL, "4");
        contacts.org("d2", "后勤处", SCHOOL, "4");
        contacts.member(teacher.personid, "张老师", "13800000001", "1", SCHOOL);
        contacts.member("u2", "王芳", "13800000002", "1", SCHOOL);
        contacts.member("u3", "李雷", "13800000003", "1", "d1");
        AppTestSupport.signIn(server, teacher);
        return contacts;
    }

    /**
     * The school's home-school tree: campus 本部 with section 小学 (grades 一年级: two classes,
     * 二年级: one class); class c11 has head teacher 王芳, teacher 李雷 and student 小明 with both
     * parents.
     */
    public static void seedHomeSchool(ContactRoutes contacts) {
        contacts.org("campus1", "本部", SCHOOL, "3");
        contacts.org("sec1", "小学", "campus1", "5").periodType = 0;
        contacts.org("g1", "一年级", "sec1", "6");
        contacts.org("g2", "二年级", "sec1", "6");
        contacts.org("c11", "一年级(1)班", "g1", "7").headTeacherIds.add("u2");
        contacts.org("c11").teacherIds.add("u3");
        contacts.org("c12", "一年级(2)班", "g1", "7");
        contacts.org("c21", "二年级(1)班", "g2", "7");
        contacts.student("s1", "小明", "c11", "2019001", new String[]{"1", "妈妈", "13700000001"},
                new String[]{"2", "爸爸", "13700000002"});
    }

    /** The row at an adapter position, once it is laid out. */
    public static View row(RecyclerView recycler, int position) {
        waitUntil(() -> {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 480, 4000);
            return recycler.findViewHolderForAdapterPosition(position) != null;
        });
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks and lets the main looper run (ButterKnife's click debouncing re-arms on it). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The recycler_view of the picker's address-book level that is showing. */
    public static RecyclerView level(AppCompatActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView().findViewById(R.id.recycler_view) != null) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no visible address book level");
    }

    /** Waits until the adapter holds this many rows. */
    public static void waitForRows(RecyclerView recycler, int count) {
        waitUntil(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == count);
    }
}
