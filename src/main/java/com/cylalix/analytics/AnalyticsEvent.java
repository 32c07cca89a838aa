/*
 * Holds the fixed strings used when reporting analytics: the top-level KEY_ constants are property
 * names placed into an AnalyticsInfo map, Type and MessageType hold property values, and the other
 * nested classes hold event names passed to AnalyticsManager.track. Nothing here runs or keeps
 * state. Every member is a compile-time String constant, so callers read them through the class
 * names without creating any instance. Event names and keys are sent exactly as written, so their
 * mixed casing is part of what gets reported.
 */
package com.cylalix.analytics;

/************************************************************
 * 描    述： 神策埋点事件和属性列表
 ************************************************************/
public class AnalyticsEvent {

    /**
     * AnalyticsInfo.putObject and putObjectId write this key, and the two-argument putObject skips
     * it when the id is null or empty.
     */
    public static final String KEY_OBJECT_ID = "object_id";         //当前点击目标的id
    public static final String KEY_OBJECT_NAME = "object_name";     //当前点击目标的名称
    public static final String KEY_OBJECT_TYPE = "object_type";     //当前点击目标的类型
    /**
     * Callers do not pass this value; AnalyticsInfo.putObject fills it from the current user's
     * type.
     */
    public static final String KEY_OBJECT_USERTYPE="user_type";     //用户身份，教师学生家长等
    /**
     * AnalyticsInfo.putContext always writes this key and KEY_CONTEXT_TEAM together.
     */
    public static final String KEY_CONTEXT_PARENT = "context_parent";//父界面
    public static final String KEY_CONTEXT_TEAM = "context_team";
    /**
     * AnalyticsInfo.putResult writes this key from its first argument and KEY_RESULT_RESPONSE from
     * its second.
     */
    public static final String KEY_RESULT_SUCCESS = "result_success";
    public static final String KEY_RESULT_RESPONSE = "result_response";
    /**
     * No helper in AnalyticsInfo writes this key, so it reaches an event only through the generic
     * put(key, value).
     */
    public static final String KEY_RESULT_COMPLETION = "result_completion";

    /**
     * This key and the keys below also have no dedicated helper and are set through
     * AnalyticsInfo.put; each key string keeps its own camel or Pascal casing.
     */
    public static final String KEY_CHECKIN_TYPE = "CheckInType";//打卡类型
    public static final String KEY_TERMINAL_TYPE = "terminalType";      //终端类型
    public static final String KEY_MSGTYPE = "msgType";     //消息类型 text,voice,em,file,video
    public static final String KEY_FILESIZE = "fileSize";     //文件大小
    public static final String KEY_NOTE_TYPE = "noteType";  //笔记类型

    /**
     * Values for the object_type property; for example,
     * putObject(AnalyticsEvent.Type.TYPE_HOMEWORK, id) stores object_type = homework.
     */
    public class Type {
        /**
         * 消息类型：system、group、person
         */
        public static final String TYPE_GROUP_MSG = "GroupMsg";// 群消息
        public static final String TYPE_SYSTEM = "system";//系统消息
        public static final String TYPE_GROUP = "group";//群组消息
        public static final String TYPE_PERSON = "person";//个人消息

        public static final String TYPE_NOTICE = "Notice";//班级通知
        public static final String TYPE_ACTIVITY = "activity";//班级活动
        public static final String TYPE_HOMEWORK = "homework";//作业
        public static final String TYPE_GUIDANCE = "guidance";//行为指导
        public static final String TYPE_DISCUSS = "discuss";//班级讨论
        public static final String TYPE_CHECKINS = "checkins";//习惯打卡
        public static final String TYPE_STUDENT_HOMEWORK = "studentHomework";
        /**
         * TYPE_APP and TYPE_APPLICATION are separate values, one for each of the separate APP and
         * Application event groups below.
         */
        public static final String TYPE_APP = "APP";

        public static final String TYPE_APPLICATION = "Application";
        public static final String TYPE_FEED = "Feed";
        public static final String TYPE_CONTACTS = "contacts";
        public static final String TYPE_DAILYEXCERSICE="DailyExcersice";
        public static final String TYPE_CLASSGROUP = "ClassGroup";
        public static final String TYPE_QUIZ = "quiz";//随堂测试
        public static final String TYPE_ACTIVITY_WORK = "activityWork";
        public static final String TYPE_SETWORKTIME="setWorkTime";
        public static final String TYPE_RESOURCE="resource";
    }


    /**
     * Values for the property named by KEY_MSGTYPE.
     */
    public class MessageType {
        public static final String TEXT = "text";//文本
        public static final String VOICE = "voice";//语音
        public static final String EM = "em";//表情
        public static final String FILE = "file";//文件
        public static final String VIDEO = "video";//视频
    }


    /**
     * An enter and exit pair for the app as a whole, kept apart from the Application pair below.
     */
    public class APP {
        public static final String EnterApp = "EnterApp";//进入APP
        public static final String ExitApp = "ExitApp";//退出APP
    }

    public class Application {
        public static final String EnterApplication = "EnterApplication";//进入应用
        public static final String ExitApplication = "ExitApplication";//退出应用
    }

    public class Message {
        public static final String SEND_GROUP_MSG = "SendgroupMsg";//发布群消息
        public static final String SEND_MSG = "SendMsg";//发布消息
    }

    //班级圈
    public class UClass {
        public static final String PublishFeed = "PublishFeed";//发布班级圈
    }

    public class Contact {
        public static final String ViewContact = "ViewContact";//查看通讯录
    }

    public class MClass {
        public static final String InviteJoinClass = "InviteJoinClass";//邀请家长加入班级
        public static final String CreateClassGroup = "CreateClassGroup";//创建班群
    }


    //班级通知
    public class Notice {
        /**
         * Shares the string SendMsg with Message.SEND_MSG, and NoticeRemind shares SendgroupMsg
         * with Message.SEND_GROUP_MSG, so a notice event and a plain message event report the same
         * name and can be told apart only by their properties.
         */
        public static final String SendNotice = "SendMsg";//发布消息
        public static final String NoticeRemind = "SendgroupMsg";//消息提醒获取
        public static final String ReceiveNotice = "ReceiveNotice";//接收消息
        public static final String ViewNotice = "ViewNotice";//查看消息
    }

    public class Discuss {
        public static final String SendclassMsg = "SendclassMsg";//班级通知消息
        public static final String CreateDiscuss = "CreateDiscuss";//创建讨论组

    }

    public class Setting {
        public static final String SetWorkTime = "SetWorkTime";//设置作息时间
    }

    //关联家长
    public class Relation {
        public static final String AssociateFamily = "AssociateFamily";//关联家长
        public static final String InviteFamily = "InviteFamily";//邀请家长
    }

    public class DailyExcercise{
        public static final String CompleteDailyExcercise="CompleteDailyExcercise";//完成每日一练
    }

    //学习指导
    public class Guide {
        public static final String SendGuidance = "SendGuidance";//发送学习指导
        public static final String ReviewGuidance = "ReviewGuidance";//查看指导资源
        public static final String StudyGuidance = "StudyGuidance";//学习指导资料
        public static final String CreateQuiz = "CreateQuiz";//创建随堂测试
        public static final String ReviewQuiz = "ReviewQuiz";//查看随堂测试资源
        public static final String SendQuiz = "SendQuiz";//发送随堂测试
        public static final String SubmitQuiz = "SubmitQuiz";//提交随堂测试
        public static final String SendHomework = "SendHomework";//发送作业
        public static final String SubmitHomework = "SubmitHomework";//提交作业
        public static final String CheckHomework = "CheckHomework";//批改作业
        public static final String RejectWork = "RejectWork";//打回作业
        public static final String ReviseWork = "ReviseWork";//修改作业
        //开始点击事件
        public static final String SendHomeworkBegin = "SendHomeworkBegin";//发送作业
        public static final String SubmitHomeworkBegin = "SubmitHomeworkBegin";//提交作业
        public static final String StudyGuidanceBegin = "StudyGuidanceBegin";//点击学习指导资料
        public static final String CreateGuidanceBegin = "CreateGuidanceBegin";//点击创建学习指导
        public static final String CreateQuizBegin = "CreateQuizBegin";//点击创建随堂测试
        public static final String SubmitQuizBegin = "SubmitQuizBegin";//点击提交随堂测试

    }

    //活动
    public class Active {
        public static final String CreateActivity = "CreateActivity";//创建活动
        public static final String PublishWork = "PublishWork";//发布作品
    }

    //习惯
    public class Habit {
        public static final String CheckIn = "CheckIn";//打卡
        public static final String CreateCheckIn = "CreateCheckIn";//创建习惯
    }

    //班级资源
    public class ClassRss {
        public static final String UploadClassRes = "UploadClassRes";//上传班级资源
        public static final String PlayClassRes = "PlayClassRes";//播放资源
    }

    public class Login {
        /**
         * Here the constant names differ from their values: login reports LoginUC and logout
         * reports LogoutUC.
         */
        public static final String login = "LoginUC";//登录
        public static final String SignUp = "SignUp";//注册
        public static final String logout = "LogoutUC";//登出
    }
}
