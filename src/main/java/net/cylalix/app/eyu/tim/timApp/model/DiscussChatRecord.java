package net.cylalix.app.eyu.tim.timApp.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import net.cylalix.app.eyu.BR;

/**
 * One speech of a class discussion: the speaker, its row number and text. msgType 1 is a kind
 * this version cannot show; state is the sending state (ChatMessage.SUCCESS once sent).
 */
public class DiscussChatRecord extends BaseObservable {
    private String name;
    private String personId;
    private int msgType;
    private String content;
    private String rownumStr;
    private int state = ChatMessage.SUCCESS;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Bindable
    public String getRownumStr() {
        return rownumStr;
    }

    public void setRownumStr(String rownumStr) {
        this.rownumStr = rownumStr;
        notifyPropertyChanged(BR.rownumStr);
    }

    @Bindable
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        notifyPropertyChanged(BR.state);
    }
}
