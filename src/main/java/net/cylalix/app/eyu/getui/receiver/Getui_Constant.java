/*
 * Holds static string constants for push configuration: a test set and an official set of app id,
 * key and secret, plus a receiver action prefix string.
 */
package net.cylalix.app.eyu.getui.receiver;

public class Getui_Constant {

	/**
	 * The test app id holds the same string as the official app id below, so only the key and
	 * secret tell the two sets apart.
	 */
	public static final String GETUI_PUSH_APPID_TEST = "YOUR_GETUI_APP_ID";
	public static final String GETUI_PUSH_APPKEY_TEST = "YOUR_GETUI_APP_KEY_TEST";
	public static final String GETUI_PUSH_APPSECRET_TEST = "YOUR_GETUI_APP_SECRET_TEST";
	
	public static final String GETUI_PUSH_APPID_OFFICIAL = "YOUR_GETUI_APP_ID";
	public static final String GETUI_PUSH_APPKEY_OFFICIAL = "YOUR_GETUI_APP_KEY_OFFICIAL";
	public static final String GETUI_PUSH_APPSECRET_OFFICIAL = "YOUR_GETUI_APP_SECRET_OFFICIAL";	
	
	/**********固定字段***********/
	public static final String GETUI_PUSH_RECEIVER_ACTION = "com.igexin.sdk.action.";
}
