/*
 * Gives the class and grade pages three shared parts: the base body of every write, a sender for
 * write requests, and a tappable member list. params builds the body from the signed-in user's
 * last top org, the node id and the session id. send runs a request off the main thread and reads
 * a JSON answer with code and message on the main thread, running the caller's success step only
 * on code "000000". memberList wires a recycler of members whose taps confirm before handing the
 * member to the caller.
 */
package net.cylalix.app.eyu.ui.contact_v7.homeSchool;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import net.cylalix.app.eyu.EyuApplication;
import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.recast.http.subscriber.BaseSubscriber;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.adapter.SelectCheckTeacherListAdapter;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.bean.SelectCheckTeacherListInfo;
import net.cylalix.app.eyu.ui.contact_v7.homeSchool.dialog.EditDeletePromptDialog;
import net.cylalix.app.eyu.utils.ToastUtil;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the class and grade screens share: the body of their writes (the user's top org, the node,
 * the session), the code/message answer of a write, and the list of a class's teachers.
 */
final class EduRequest {

    /**
     * No instances; every member is static.
     */
    private EduRequest() {
    }

    /**
     * A new map on each call, so callers can add their own keys without affecting one another.
     */
    static HashMap<String, Object> params(String orgId) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("top_org_id", EyuApplication.I.getJyUser().getUserInfo().getLast_top_org_id());
        paramsMap.put("org_id", orgId);
        paramsMap.put("usession_id", EyuApplication.I.getJyUser().getUsessionid());
        return paramsMap;
    }

    /** On code "000000" toasts success and runs onSuccess; any other code shows the server's message. */
    static void send(AppCompatActivity activity, Flowable<ResponseBody> request, String success, Runnable onSuccess) {
        // The request runs on the io scheduler, and the answer is handled on the main thread,
        // where toasts and the success step are allowed.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResponseBody>(activity, true) {
                    @Override
                    public void doOnNext(ResponseBody resultBody) {
                        try {
                            // The body is read once as a string; a read failure lands in the catch
                            // block below.
                            JSONObject resultJson = new JSONObject(resultBody.string());
                            // Comparing from the literal side copes with a null code; a missing
                            // code or message key throws JSONException and shows the network toast
                            // instead.
                            if ("000000".equals(resultJson.getString("code"))) {
                                ToastUtil.showToast(success);
                                onSuccess.run();
                            } else {
                                ToastUtil.showToast(resultJson.getString("message"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            ToastUtil.showToast("当前网络异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handler runs first, then the network toast; onSuccess never
                        // runs on this path.
                        super.onError(e);
                        ToastUtil.showToast("当前网络异常，请稍后再试");
                    }
                });
    }

    /**
     * Called only after the user confirms removal of that member.
     */
    interface OnRemove {
        void remove(SelectCheckTeacherListInfo member);
    }

    /** The activity's recycler_view lists members; tapping one asks "移除…" before onRemove runs. */
    static SelectCheckTeacherListAdapter memberList(AppCompatActivity activity, OnRemove onRemove) {
        // The activity must already have set a layout containing recycler_view, so this is called
        // after setContentView.
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        SelectCheckTeacherListAdapter adapter = new SelectCheckTeacherListAdapter(R.layout.item_class_member);
        recyclerView.setAdapter(adapter);
        // The member is read by position at tap time, so it matches what the list shows after a
        // reload.
        adapter.setOnItemClickListener((a, view, position) -> {
            SelectCheckTeacherListInfo member = adapter.getItem(position);
            // Confirming only calls onRemove; the list is refreshed by the caller's own reload
            // after the server agrees.
            EditDeletePromptDialog.showDialog(activity.getSupportFragmentManager(), "移除" + member.getName(),
                    v -> onRemove.remove(member));
        });
        return adapter;
    }
}
