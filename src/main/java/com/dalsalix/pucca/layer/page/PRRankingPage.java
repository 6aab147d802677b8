/*
 * Defines the ranking menu pages for friend, location and event rankings; MAIN groups the three,
 * and the static currentPage tracks the selection. Each page's config kind selects its data.
 * Location rows come from the rank data helper. Friend rows are built here from the platform's
 * play friends plus the player, ordered by star value. The friend list keeps positions below
 * RANKLIMIT, and if the player falls outside them, the player's row is appended last with its real
 * rank.
 */
package com.dalsalix.pucca.layer.page;

import Helper.mcRankDataHelper;

import com.dalsalix.pucca.layer.PRBaseMenuPane;
import com.dalsalix.pucca.layer.PRMenuCellCallback;
import com.dalsalix.pucca.layer.PRMenuLayer;
import com.dalsalix.pucca.layer.PRMenuRankingPane;
import com.dalsalix.pucca.layer.PRMenuViewPane;
import com.dalsalix.pucca.layer.PRPaneButton;
import com.dalsalix.pucca.layer.cell.PRCellView;
import com.dalsalix.pucca.layer.cell.PRRankingCellView;
import com.dalsalix.pucca.layer.config.PRRankingConfig;

import app.platform.FriendType;
import app.platform.KakaoUserSession;
import app.platform.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import util.ValueComparator;

public class PRRankingPage extends PRListCellPage {

	public static final PRRankingPage FRIEND = new PRRankingPage(
			PRPaneButton.SUB_FRIEND_RANKING, PRRankingConfig.FRIEND);
	public static final PRRankingPage LOCATION = new PRRankingPage(
			PRPaneButton.SUB_LOCATION_RANKING, PRRankingConfig.LOCATION);
	public static final PRRankingPage EVENT = new PRRankingPage(
			PRPaneButton.SUB_EVENT_RANKING, PRRankingConfig.EVENT);
	/**
	 * MAIN reuses the friend ranking button and groups all three pages.
	 */
	public static final PRRankingPage MAIN = new PRRankingPage(
			PRPaneButton.SUB_FRIEND_RANKING, FRIEND,
			LOCATION, EVENT);

	private static PRRankingPage currentPage = FRIEND;
	
	/**
	 * Ranks count from 1 and are listed while below this limit, so only ranks 1 to 200 appear.
	 */
	private final int RANKLIMIT = 201;

	public static PRRankingPage getCurrentPage() {
		return currentPage;
	}

	public static void releaseStaticInfos() {
		currentPage = FRIEND;
	}

	public static void setCurrentPage(PRRankingPage currentPage) {
		PRRankingPage.currentPage = currentPage;
	}

	protected PRRankingPage(PRPaneButton button, PRRankingConfig config) {
		super(button, config);
	}

	protected PRRankingPage(PRPaneButton button, PRRankingPage... pages) {
		super(button, pages);
	}

	@Override
	public PRBaseMenuPane createMenuPane(PRMenuLayer menuLayer,
			PRMenuCellCallback cellCallback) {
		return new PRMenuRankingPane(menuLayer, this);
	}
	
	@Override
	public ArrayList onCreateCellData() {
		ArrayList MyDatas = null;
		switch (((PRRankingConfig) getConfig()).getKind()) {
		case FRIEND:
			MyDatas = friendData();
			break;
		case LOCATION:
			MyDatas = locationData();
			break;
		case EVENT:
			break;
		default:
		}
		return MyDatas;
	}

	@Override
	public PRCellView onCreateCellView(PRMenuViewPane menu, HashMap data) {
		return new PRRankingCellView(menu, data);
	}
	
	private ArrayList friendData() {
		ArrayList< HashMap> friends = ServiceLocator.getPlatform()
				.getFriendsByType(FriendType.PLAY_FRIEND);
		// order by friends' stars
		final Map<String, Double> FrList = new HashMap<String, Double>();
		for (HashMap friend : friends) {
			String key = ServiceLocator.getPlatform()
					.getFriendId(friend);
			// Stars go through String.valueOf before parsing, so any value whose text is a number
			// works; non-numeric text throws NumberFormatException.
			double value = Double.valueOf(String.valueOf(ServiceLocator
					.getPlatform().getFriendStar(friend)));
			FrList.put(key, value);
		}
		String myid = KakaoUserSession.getInstance().getUdid();
		double mystar = Double.valueOf(String.valueOf(ServiceLocator.getPlatform()
			.getMyInfo().get("star")));
		// The player is ranked alongside friends under their udid; a friend entry with the same id
		// would be replaced.
		FrList.put(myid, mystar);
		
		ValueComparator bvc = new ValueComparator(FrList);
		// The TreeMap orders keys by the comparator built over FrList, so iteration follows the
		// star values rather than the ids.
		TreeMap< String, Double> sorted_map = new TreeMap< String, Double>(bvc);
		sorted_map.putAll(FrList);

		// set MyData
		ArrayList myData = new ArrayList();
		int myRank = -1;
		boolean myFlag = false;
		int i = 1;
		// i starts at 1 and rises once per key, so each entry's rank is its position in sorted
		// order; for example, the player fourth of five gets rank 4.
		for (String key : sorted_map.keySet()) {
			if (key == KakaoUserSession.getInstance().getUdid()) {
				HashMap me = ServiceLocator.getPlatform().getMyInfo();
				me.put("rank", i);
				if (i < RANKLIMIT)
					myData.add(me);
				else {
					myFlag = true;
					myRank = i;
				}
			} else {
				HashMap friend = ServiceLocator.getPlatform().getFriendInfo(key);
				friend.put("rank", i);
				if (i < RANKLIMIT)
					myData.add(ServiceLocator.getPlatform().getFriendInfo(key));
			}
			i++;
		}
		// myFlag is set only when the player's position reaches RANKLIMIT. For example, a player
		// in position 250 is appended after the 200 listed rows with rank 250.
		if (myFlag) {
			HashMap mylast = ServiceLocator.getPlatform().getMyInfo();
			mylast.put("rank", myRank);
			myData.add(mylast);
		}
	
		return myData;
	}
	
	private ArrayList locationData() {
		return mcRankDataHelper.getInstance().getRankingData();
	}


}
