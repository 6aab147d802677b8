/*
 * Menu entry holding a display name and, depending on the constructor, a target activity class or
 * a target URL.
 */
package com.kakao.example.android.domain;

public class MainMenuItem {

	private String name;

	private Class targetActivity;

	private String targetUrl;


	/**
	 * Leaves both targets null.
	 */
	public MainMenuItem(String name) {
		this.name = name;
	}

	public MainMenuItem(String name, Class targetActivity) {
		this.name = name;
		this.targetActivity = targetActivity;
	}

	/**
	 * Leaves targetActivity null, so callers can tell URL items from activity items.
	 */
	public MainMenuItem(String name, String targetUrl) {
		this.name = name;
		this.targetUrl = targetUrl;
	}

	public String getName() {
		return name;
	}

	public Class getTargetActivity() {
		return targetActivity;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTargetActivity(Class targetActivity) {
		this.targetActivity = targetActivity;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
