/*
 * Ids of raw resources: 36 distinct consecutive values from 2130968576 to 2130968611 that rise in
 * the listed name order. push3 is the one used in the shown code, where KaokaoPushReceiver builds
 * the notification sound uri from it.
 */
package com.valsaro.restaurantforkakao;

public final class R$raw {
	public static final int abyo = 2130968576;
	public static final int bingre = 2130968577;
	public static final int boiling = 2130968578;
	public static final int bruce = 2130968579;
	public static final int chopping = 2130968580;
	public static final int congratulation = 2130968581;
	public static final int cooking = 2130968582;
	public static final int ddobae = 2130968583;
	public static final int drop = 2130968584;
	public static final int fevertime = 2130968585;
	public static final int finish = 2130968586;
	public static final int frying = 2130968587;
	public static final int gold = 2130968588;
	public static final int hooh = 2130968589;
	public static final int inventory = 2130968590;
	public static final int jang = 2130968591;
	public static final int jumong = 2130968592;
	public static final int levelup = 2130968593;
	public static final int lift = 2130968594;
	/**
	 * loading and main share their names with fields of R$layout but hold different values, so the
	 * class qualifier decides which resource is meant.
	 */
	public static final int loading = 2130968595;
	public static final int main = 2130968596;
	public static final int menu = 2130968597;
	public static final int mio = 2130968598;
	public static final int miss = 2130968599;
	public static final int ninja = 2130968600;
	public static final int order = 2130968601;
	public static final int pucca = 2130968602;
	public static final int push2 = 2130968603;

	/**
	 * Default notification sound.
	 */
	public static final int push3 = 2130968604;

	public static final int recycle_box = 2130968605;
	public static final int recycle_drop = 2130968606;
	public static final int recycle_input = 2130968607;
	public static final int sale = 2130968608;
	public static final int socrates = 2130968609;
	public static final int woo = 2130968610;
	public static final int yani = 2130968611;
}
