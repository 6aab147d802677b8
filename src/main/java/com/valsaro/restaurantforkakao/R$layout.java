/*
 * Layout resource ids: 18 distinct consecutive values from 2130903040 to 2130903057 that rise in
 * the listed name order.
 */
package com.valsaro.restaurantforkakao;

public final class R$layout {
	public static final int chiefprofile = 2130903040;
	public static final int edittext = 2130903041;
	public static final int faqwebview = 2130903042;
	public static final int infowebview = 2130903043;
	public static final int loading;
	public static final int loginedit = 2130903045;
	public static final int loginpopup = 2130903046;
	public static final int main;
	public static final int mobsce = 2130903048;
	public static final int mobscp = 2130903049;
	public static final int notification = 2130903050;
	public static final int plustoplus = 2130903051;
	public static final int push_preferences_dialog = 2130903052;
	public static final int signupedit = 2130903053;
	public static final int signupedit2 = 2130903054;
	public static final int snsinput = 2130903055;
	public static final int titleload = 2130903056;
	public static final int webview_layout = 2130903057;

	static {
		// loading and main get their values here, so unlike the others they are not compile-time
		// constants and cannot serve as switch case labels.
		loading = 2130903044;
		main = 2130903047;
	}
}
