package com.dalsalix.pucca.layer.config;

public enum PRMasterInfo$StatusStyle {
	COMMON(0),
	/**
	 * Integer division by 3600 truncates, so 7199 yields 1.
	 */
	TIME(3600),
	NONE(0);
	
	private int ratio;
	
	private PRMasterInfo$StatusStyle(int ratio) {
		this.ratio = ratio;
	}
	
	// A ratio of 0 leaves the value unscaled
	public final int getData(int value) {
		return (ratio != 0) ? value / ratio : value;
	}
}
