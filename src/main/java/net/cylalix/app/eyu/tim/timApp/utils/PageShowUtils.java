package net.cylalix.app.eyu.tim.timApp.utils;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.entity.JyUser;
import net.cylalix.app.eyu.ui.UserType;

/**
 * Which version of a page the signed-in user gets: teachers the teacher page, students and parents
 * the student page. Without a signed-in user neither.
 */
public class PageShowUtils {

    public static boolean shouldShowTeacherPage() {
        JyUser user = EyuApplication.I.getJyUser();
        return user != null && UserType.TEACHER.toString().equals(user.getUsertype());
    }

    public static boolean shouldShowStudentPage() {
        JyUser user = EyuApplication.I.getJyUser();
        return user != null && (user.isStudent() || user.isParent());
    }
}
