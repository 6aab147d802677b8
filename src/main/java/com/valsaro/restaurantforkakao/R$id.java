/*
 * Integer ids for views. The 45 values are distinct and consecutive, from 2131165184 to
 * 2131165228. The fields are sorted by name in character-code order, so the values do not rise
 * down the list.
 */
package com.valsaro.restaurantforkakao;

/**
 * IDs
 */
public final class R$id {
	public static final int EditText = 2131165187;
	public static final int MobSettingCP = 2131165201;
	public static final int MobSettingConfirmEmail = 2131165199;
	public static final int MobSettingNP = 2131165200;
	public static final int MobSettingNewEmail = 2131165198;
	public static final int background_location_enabled = 2131165214;
	public static final int chef_name = 2131165184;
	public static final int date_day = 2131165220;
	public static final int date_month = 2131165219;
	public static final int date_year = 2131165218;
	public static final int end_time = 2131165212;
	public static final int faqwebview = 2131165188;
	public static final int infowebview = 2131165190;
	public static final int infowebviewLayout = 2131165189;
	public static final int layout_root = 2131165206;
	/**
	 * Blank final whose only assignment is in the static block at the end, which Java requires
	 * before class initialization completes.
	 */
	public static final int loadingdialog;
	public static final int location_enabled = 2131165213;
	public static final int loginEMAIL = 2131165194;
	public static final int loginID = 2131165192;
	public static final int loginPWD = 2131165193;
	public static final int loginPopUpEmail = 2131165197;
	public static final int loginPopUpId = 2131165195;
	public static final int loginPopUpPwd = 2131165196;
	public static final int noti_icon = 2131165203;
	public static final int noti_text = 2131165204;
	public static final int notimain = 2131165202;
	public static final int plusToPlusView = 2131165205;
	public static final int push_enabled = 2131165207;
	public static final int quiet_time_enabled = 2131165210;
	public static final int restaurant_name = 2131165185;
	public static final int signupEMAIL = 2131165217;
	public static final int signupID = 2131165215;
	public static final int signupPWD = 2131165216;
	public static final int sound_enabled = 2131165208;
	public static final int start_time = 2131165211;
	public static final int titleLoad = 2131165223;
	public static final int titleLoading = 2131165224;
	public static final int userID = 2131165221;
	public static final int userPW = 2131165222;
	public static final int user_memo = 2131165186;
	public static final int vibrate_enabled = 2131165209;
	public static final int webView1 = 2131165226;
	public static final int webview_content = 2131165227;
	public static final int webview_layout = 2131165225;
	public static final int webview_loading = 2131165228;

	static {
		// Because loadingdialog is assigned here and not in its declaration, it is not a
		// compile-time constant. It cannot be a switch case label, and callers read it at class
		// load instead of having it inlined.
		loadingdialog = 2131165191;
	}
}
