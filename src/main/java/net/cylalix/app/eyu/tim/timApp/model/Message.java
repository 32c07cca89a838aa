package net.cylalix.app.eyu.tim.timApp.model;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.timApp.adapters.ChatAdapter;

/**
 * An IM message as a chat row draws it: into the old list's ChatAdapter.ViewHolder or a BRVAH
 * BaseViewHolder of the same row layout (R.layout.chat_item_message). Own messages go to the
 * right bubble, others' to the left.
 */
public abstract class Message {
    protected TIMMessage message;

    public TIMMessage getMessage() {
        return message;
    }

    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);

    public abstract void showMessage(BaseViewHolder holder, Context context);

    public abstract void save();

    public abstract String getSummary();

    /** Empties both bubbles and the system line (recycled rows keep what earlier messages showed). */
    public void clearView(ChatAdapter.ViewHolder viewHolder) {
        viewHolder.systemMessage.setText("");
        viewHolder.leftMessage.removeAllViews();
        viewHolder.leftMessage.setOnClickListener(null);
        viewHolder.rightMessage.removeAllViews();
        viewHolder.rightMessage.setOnClickListener(null);
    }

    /** The bubble of the message's side, with the other side's panel hidden. */
    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder viewHolder) {
        boolean self = message.isSelf();
        viewHolder.rightPanel.setVisibility(self ? View.VISIBLE : View.GONE);
        viewHolder.leftPanel.setVisibility(self ? View.GONE : View.VISIBLE);
        return self ? viewHolder.rightMessage : viewHolder.leftMessage;
    }

    public RelativeLayout getBubbleView(BaseViewHolder holder) {
        return holder.getView(message.isSelf() ? R.id.rightMessage : R.id.leftMessage);
    }

    /** A revoked message shows only its revoke line; true then. */
    public boolean checkRevoke(ChatAdapter.ViewHolder viewHolder) {
        String revoke = getRevokeSummary();
        if (revoke == null) return false;
        viewHolder.leftPanel.setVisibility(View.GONE);
        viewHolder.rightPanel.setVisibility(View.GONE);
        viewHolder.systemMessage.setVisibility(View.VISIBLE);
        viewHolder.systemMessage.setText(revoke);
        return true;
    }

    public boolean checkRevoke(BaseViewHolder holder) {
        String revoke = getRevokeSummary();
        if (revoke == null) return false;
        holder.setGone(R.id.leftPanel, false)
                .setGone(R.id.rightPanel, false)
                .setGone(R.id.systemMessage, true)
                .setText(R.id.systemMessage, revoke);
        return true;
    }

    /** An own message shows a spinner while sending and a mark when sending failed. */
    public void showStatus(ChatAdapter.ViewHolder viewHolder) {
        TIMMessageStatus status = message.status();
        viewHolder.sending.setVisibility(message.isSelf() && status == TIMMessageStatus.Sending ? View.VISIBLE : View.GONE);
        viewHolder.error.setVisibility(message.isSelf() && status == TIMMessageStatus.SendFail ? View.VISIBLE : View.GONE);
    }

    public void showStatus(BaseViewHolder holder) {
        TIMMessageStatus status = message.status();
        holder.setGone(R.id.sending, message.isSelf() && status == TIMMessageStatus.Sending)
                .setGone(R.id.error, message.isSelf() && status == TIMMessageStatus.SendFail);
    }

    /** The line a revoked message shows, or null when it isn't revoked. */
    public String getRevokeSummary() {
        if (message.status() != TIMMessageStatus.HasRevoked) return null;
        return message.isSelf() ? "您撤回了一条消息" : "对方撤回了一条消息";
    }
}
