package net.cylalix.app.eyu.tim.uiLibrary;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.KeyboardUtils;

import net.cylalix.app.eyu.R;
import net.cylalix.app.eyu.tim.presentation.viewfeatures.ChatNewView;

/**
 * The input bar of a chat: a text field with a send button, and a "+" that opens the more panel
 * (picture, camera) in the content view bound below the list. The chat view hears sendText,
 * sendImage and sendPhoto.
 */
public class ChatNewInput extends LinearLayout {

    public enum InputMode {
        NONE, TEXT, MORE
    }

    private final EditText text;
    private final View more;
    private ChatNewView chatView;
    private FrameLayout contentView;

    public ChatNewInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.message_chat_new_input, this);
        text = findViewById(R.id.chat_input_text);
        more = findViewById(R.id.chat_input_more_panel);
        findViewById(R.id.chat_input_send).setOnClickListener(v -> {
            if (chatView != null && text.getText().toString().trim().length() > 0) {
                chatView.sendText();
            }
        });
        findViewById(R.id.chat_input_more).setOnClickListener(v ->
                setInputMode(more.getVisibility() == VISIBLE ? InputMode.TEXT : InputMode.MORE));
        findViewById(R.id.chat_input_image).setOnClickListener(v -> {
            if (chatView != null) {
                chatView.sendImage();
            }
        });
        findViewById(R.id.chat_input_photo).setOnClickListener(v -> {
            if (chatView != null) {
                chatView.sendPhoto();
            }
        });
    }

    public void setChatView(ChatNewView chatView) {
        this.chatView = chatView;
    }

    /** The area below the list that shrinks while a panel is open. */
    public void bindContentView(FrameLayout contentView) {
        this.contentView = contentView;
    }

    /** The customer-service form: text, pictures and camera only. */
    public void customServerModel() {
        more.setVisibility(GONE);
    }

    public void setInputMode(InputMode mode) {
        more.setVisibility(mode == InputMode.MORE ? VISIBLE : GONE);
        if (mode != InputMode.TEXT) {
            KeyboardUtils.hideSoftInput(text);
        }
        if (contentView != null) {
            contentView.requestLayout();
        }
    }

    public Editable getText() {
        return text.getText();
    }

    public void setText(String value) {
        text.setText(value);
    }
}
