package net.cylalix.app.eyu.tim.timApp.ui;

import com.tencent.imsdk.TIMGroupManager;

import net.cylalix.app.eyu.AppTestSupport;
import net.cylalix.app.eyu.server.AccountRoutes;
import net.cylalix.app.eyu.server.PlatformServer;
import net.cylalix.app.eyu.server.TimRoutes;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A group chat for the group screens' tests: the platform stand-in with three people, and the IM group. */
class GroupFixture {
    final PlatformServer server = AppTestSupport.startServer();
    final AccountRoutes.Account owner = person("wang", "王老师", "1");
    final AccountRoutes.Account teacher = person("li", "李老师", "1");
    final AccountRoutes.Account student = person("zhang", "张三", "0");
    final String groupId = "g" + UUID.randomUUID().toString().substring(0, 8);

    private AccountRoutes.Account person(String account, String name, String type) {
        return server.area(AccountRoutes.class).add(account, "pw", name, type).org("s1", "实验小学", "2");
    }

    TimRoutes tim() {
        return server.area(TimRoutes.class);
    }

    static String im(AccountRoutes.Account a) {
        return a.loginPlatformCode + a.personid;
    }

    /** Creates the group "三年级一班" owned by the owner with the others, and signs the owner in. */
    GroupFixture group(AccountRoutes.Account... others) {
        List<String> ids = new ArrayList<>();
        for (AccountRoutes.Account a : others) {
            ids.add(im(a));
        }
        TIMGroupManager.getInstance().createGroup(groupId, "三年级一班", im(owner), ids);
        return signIn(owner);
    }

    /** Signs the person in through the app's sign-in (which logs them into the IM too). */
    GroupFixture signIn(AccountRoutes.Account a) {
        AppTestSupport.signIn(server, a);
        return this;
    }
}
