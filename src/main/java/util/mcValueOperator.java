/*
 * Central source of durations and limits. In QA mode each getter returns a fixed short value;
 * otherwise it reads game config or order data and turns hours into milliseconds by multiplying by
 * 60 * 60 * 1000.
 */
package util;

import com.valsaro.restaurantforkakao.PRActivity;

import app.data.GameConfig;
import app.data.TakeOutData;

import java.util.HashMap;
import java.util.Random;

public class mcValueOperator {
	public static boolean DEBUG_QA = false;
	
	/**
	 * Two hours in milliseconds, 7200000.
	 */
	public static long DEBUG_QA_GIFT_TIME = 2 * 60 * 60 * 1000;
	public static int DEBUG_QA_GIFT_MAX = 20;

	public static long COOL_TIME = 30 * 60 * 1000;
	public static long ORDER_TIME = 60 * 60 * 1000;
	public static long ORDER_TIME_PUSH = 10 * 60 * 1000;

	public static long coolTime() {
        return (DEBUG_QA) ? COOL_TIME : GameConfig.getInstance().takeOutCooltime * 60 * 60 * 1000;
	}

    public static void initQA() {
        // Runs only while DEBUG_QA is already true, so this can turn QA mode off outside debug
        // mode but never turns it on.
        if (DEBUG_QA) {
            if (PRActivity.isDebugMode()) {
                DEBUG_QA = true;
            } else {
                DEBUG_QA = false;
            }
        }
    }

    public static int maxGiftCount() {
        return (DEBUG_QA) ? DEBUG_QA_GIFT_MAX : GameConfig.getInstance().limitedRecipeCount;
    }

    public static long maxGiftTime() {
        return (DEBUG_QA) ? DEBUG_QA_GIFT_TIME: GameConfig.getInstance().limitedRecipeTime * 60 * 60 * 1000;
    }
	
	public static long orderPushTime() {
		return (DEBUG_QA) ? ORDER_TIME_PUSH: 60 * 60 * 1000;
	}
	
	public static long orderTime(HashMap orderData) {
		return (DEBUG_QA) ? ORDER_TIME: TakeOutData.getTimeLimited(orderData) * 60 * 60 * 1000;
	}

    public static int[] _temp;
    /**
     * Fills 1200 slots with random values from 256 to 999 inclusive, since nextInt(744) yields 0
     * to 743.
     */
    public static void refreshTemp() {
        Random rand =  new Random();
        _temp = new int[1200];
        for (int i = 0; i < _temp.length; ++i) {
            _temp[i] = rand.nextInt(744) + 256;
        }
    }
}
