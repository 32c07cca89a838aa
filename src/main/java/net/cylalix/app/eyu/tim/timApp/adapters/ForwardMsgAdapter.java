/*
 * Lists the messages inside a forwarded chat record, one row per ChatForwardMsg, and opens a
 * matching viewer when a row is tapped. Each row is an outer message binding with a content
 * binding inflated into its container, chosen by the message's msgType. onCreateViewHolder and
 * onBindViewHolder branch on the same types, so the content binding cast at bind time matches the
 * one inflated for that holder. Binding also sets header, bottom-line and last-row state on each
 * message from its neighbours, and gives this adapter to the layout as its listener for avatar and
 * item taps.
 */
package net.cylalix.app.eyu.tim.timApp.adapters;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.cylalix.app.eyu.databinding.ChatForwardItemAppRecommendBinding;
import net.cylalix.app.eyu.databinding.ChatForwardItemFileBinding;
import net.cylalix.app.eyu.databinding.ChatForwardItemForwardBinding;
import net.cylalix.app.eyu.databinding.ChatForwardItemImageBinding;
import net.cylalix.app.eyu.databinding.ChatForwardItemMsgBinding;
import net.cylalix.app.eyu.databinding.ChatForwardItemTextBinding;
import net.cylalix.app.eyu.databinding.ChatForwardItemVideoBinding;
import net.cylalix.app.eyu.tim.timApp.adapters.viewholder.ChatViewHolder;
import net.cylalix.app.eyu.tim.timApp.model.ChatForwardMsg;
import net.cylalix.app.eyu.tim.timApp.model.CustomMessage;
import net.cylalix.app.eyu.tim.timApp.model.RecommendAppBean;
import net.cylalix.app.eyu.tim.timApp.ui.ForwardMsgActivity;
import net.cylalix.app.eyu.ui.classinfo.ClassUserInfoActivity;
import net.cylalix.app.eyu.ui.gateway.X5BrowserActivity;
import net.cylalix.app.eyu.ui.netdisk.bean.ResourcesBean;
import net.cylalix.app.eyu.ui.netdisk.ResourcesDetailDefaultActivity;
import net.cylalix.app.eyu.ui.spatial.view.SpatialImagePreviewActivity;
import net.cylalix.app.eyu.ui.work.WorkExtraUtil;

public class ForwardMsgAdapter extends BaseRvAdapter<ChatForwardMsg, ChatViewHolder> {

    public ForwardMsgAdapter(List<ChatForwardMsg> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the message's msgType, so only rows of the same type reuse each other's
        // holders.
        return list.get(position).msgType;
    }

    @Override
    @NonNull
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The outer layout is inflated unattached. Each content layout is inflated with attach set
        // to true into binding.container, so it becomes a child of the row.
        ChatForwardItemMsgBinding binding = ChatForwardItemMsgBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        ViewDataBinding sub_binding;
        // Text and quoted messages share the text layout, and any type not listed here falls back
        // to it as well.
        if (viewType == 1 || viewType == CustomMessage.TYPE_MESSAGE_QUOTE) {
            sub_binding = ChatForwardItemTextBinding.inflate(LayoutInflater.from(parent.getContext()),
                    binding.container, true);
        } else if (viewType == 2) {
            sub_binding = ChatForwardItemImageBinding.inflate(LayoutInflater.from(parent.getContext()), binding.container, true);
        } else if (viewType == 7) {
            sub_binding = ChatForwardItemVideoBinding.inflate(LayoutInflater.from(parent.getContext()), binding.container, true);
        } else if (viewType == 3) {
            sub_binding = ChatForwardItemFileBinding.inflate(LayoutInflater.from(parent.getContext()), binding.container, true);
        } else if (viewType == CustomMessage.TYPE_MESSAGE_FORWARD) {
            sub_binding = ChatForwardItemForwardBinding.inflate(LayoutInflater.from(parent.getContext()), binding.container, true);
        }else if (viewType == CustomMessage.TYPE_APP_RECOMMEND) {
            sub_binding = ChatForwardItemAppRecommendBinding.inflate(LayoutInflater.from(parent.getContext()), binding.container, true);
        } else {
            //未知消息
            sub_binding = ChatForwardItemTextBinding.inflate(LayoutInflater.from(parent.getContext()), binding.container, true);
        }
        return new ChatViewHolder(binding, sub_binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        ChatForwardMsg chatForwardMsg = list.get(position);
        // The header state uses the previous message's sender and time, and the bottom line uses
        // the next message's time. The first row never gets setShowHead and the last never gets
        // setShowBottomLine, so those fields are left as they are for those rows.
        if (position > 0) {
            chatForwardMsg.setShowHead(list.get(position - 1).senderId,list.get(position - 1).msgTime);
        }
        if (position < list.size() - 1) {
            chatForwardMsg.setShowBottomLine(list.get(position + 1).msgTime);
        }
        if (position == list.size() - 1) {
            chatForwardMsg.setLast();
        }
        ChatForwardItemMsgBinding binding = (ChatForwardItemMsgBinding) holder.getMainBinding();
        binding.setForwardMessage(chatForwardMsg);
        //回调事件
        binding.setPosition(position);
        binding.setListener(this);

        int viewType = getItemViewType(position);
        // Each cast assumes msgEntity holds the object matching msgType: a String for text and
        // quotes, ForwardImage, ForwardVideo, ForwardFile, a list of ChatForwardMsg for nested
        // forwards, or RecommendAppBean for app cards.
        if (viewType == 1 || viewType == CustomMessage.TYPE_MESSAGE_QUOTE) {
            ChatForwardItemTextBinding sub_binding = (ChatForwardItemTextBinding) holder.getContentBinding();
            sub_binding.setContent((String) chatForwardMsg.msgEntity);
        } else if (viewType == 2) {
            ChatForwardItemImageBinding sub_binding = (ChatForwardItemImageBinding) holder.getContentBinding();
            sub_binding.setForwardImage((ChatForwardMsg.ForwardImage) chatForwardMsg.msgEntity);

        } else if (viewType == 7) {
            ChatForwardItemVideoBinding sub_binding = (ChatForwardItemVideoBinding) holder.getContentBinding();
            sub_binding.setForwardVideo((ChatForwardMsg.ForwardVideo) chatForwardMsg.msgEntity);
        } else if (viewType == 3) {
            ChatForwardItemFileBinding sub_binding = (ChatForwardItemFileBinding) holder.getContentBinding();
            sub_binding.setForwardFile((ChatForwardMsg.ForwardFile) chatForwardMsg.msgEntity);
        } else if (viewType == CustomMessage.TYPE_MESSAGE_FORWARD) {
            ChatForwardItemForwardBinding sub_binding = (ChatForwardItemForwardBinding) holder.getContentBinding();
            sub_binding.setForwardMsgList((ArrayList<ChatForwardMsg>) chatForwardMsg.msgEntity);
        } else if(viewType == CustomMessage.TYPE_APP_RECOMMEND) {
            ChatForwardItemAppRecommendBinding sub_binding = (ChatForwardItemAppRecommendBinding) holder.getContentBinding();
            sub_binding.setRecommendAppBean((RecommendAppBean) chatForwardMsg.msgEntity);
        }else {
            //未知消息
            ChatForwardItemTextBinding sub_binding = (ChatForwardItemTextBinding) holder.getContentBinding();
            // Unknown types show a fixed fallback text instead of their entity.
            sub_binding.setContent("未知消息");
        }
    }

    public void onAvatarClick(View v, String personId) {
        // Opens the user info screen for the tapped avatar's personId.
        ClassUserInfoActivity.enterIn(v.getContext(), personId);
    }

    public void onItemClick(View v, int position, ChatForwardMsg msg) {
        int mType = msg.msgType;
        // An image tap opens a preview of every image in the record, not just the tapped one.
        if (mType == 2) {
            ArrayList<String> imgUrls = new ArrayList<>();
            int clickPosition = 0;
            for (int i = 0; i < list.size(); i++) {
                ChatForwardMsg tempmsg = list.get(i);
                if (tempmsg.msgType == 2) {
                    if(i==position){
                        // clickPosition counts only image rows. For types [1, 2, 3, 2] and a tap
                        // at position 3, imgUrls holds two URLs and clickPosition is 1.
                        clickPosition=imgUrls.size();
                    }
                    ChatForwardMsg.ForwardImage forwardImage = (ChatForwardMsg.ForwardImage) tempmsg.msgEntity;
                    imgUrls.add(forwardImage.originImageUrl);
                }
            }
            SpatialImagePreviewActivity.launch(v.getContext(), imgUrls, clickPosition, false);
        } else if (mType == 7) {
            ChatForwardMsg.ForwardVideo forVideo = (ChatForwardMsg.ForwardVideo) msg.msgEntity;
            // Videos open directly from the forwarded video's file path.
            WorkExtraUtil.openVideo(v.getContext(), forVideo.getFilePath());
        } else if (mType == 3) {
            ChatForwardMsg.ForwardFile forwardFile = (ChatForwardMsg.ForwardFile) msg.msgEntity;
            // The file bean gets an empty resId and uses the same file path for both download and
            // preview.
            ResourcesBean rb = new ResourcesBean();
            rb.setResId("");
            rb.setFileExt(forwardFile.fileType);
            rb.setTitle(forwardFile.fileName);
            rb.setFileLength(forwardFile.fileSize);
            rb.setDownUrl(forwardFile.getFilePath());
            rb.setPrevUrl(forwardFile.getFilePath());
            ResourcesDetailDefaultActivity.launchActivity(v.getContext(), rb);
        } else if (mType == CustomMessage.TYPE_MESSAGE_FORWARD) {
            ArrayList<ChatForwardMsg> msgList = (ArrayList<ChatForwardMsg>) msg.msgEntity;
            // A nested forward opens a new forward screen with its own message list and the raw
            // JSON it came from.
            ForwardMsgActivity.launch(v.getContext(), msgList, msg.msgEntityJson);
        }else if(mType == CustomMessage.TYPE_APP_RECOMMEND){
            RecommendAppBean appBean = (RecommendAppBean) msg.msgEntity;
            // App cards open the in-app browser with redirectUrl under the "url" extra; taps on
            // any other type do nothing.
            Intent intent = new Intent(v.getContext(), X5BrowserActivity.class);
            intent.putExtra("url", appBean.redirectUrl);
            v.getContext().startActivity(intent);
        }
    }

}
