/*
 * Wraps an amount of one currency type, checks whether the player's gold or gem balance covers it,
 * and applies it through mcCmDataHelper as a spend or gain. canBuySecurity first requires a table
 * entry to match the amount. setValue notifies registered callbacks only when the amount actually
 * changes.
 */
package com.dalsalix.pucca.util;

import Helper.mcCmDataHelper;

import app.data.PriceType;

import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRScriptRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import util.Stringutil;

public class PRPrice {

	private ArrayList callbacks;

	private PriceType type;

	private int value;

	public PRPrice(PriceType type, int value) {
		this.callbacks = new ArrayList();
		this.type = type;
		this.value = value;
	}

	public PRPrice(PriceType type, int value, int unused) {
		this.callbacks = new ArrayList();
		this.type = type;
		this.value = value;
	}

	public void addCallback(PRPrice$Callback callback) {
		this.callbacks.add(callback);
	}

	/**
	 * Spends by passing the negated amount, so a value of 100 changes the balance by -100; sell
	 * passes it unchanged.
	 */
	public void buy(boolean beta, String detail, String code) {
		int changeValue = -this.value;
		mcCmDataHelper.getInstance().changePrice(this.type, changeValue, beta, detail, code);
	}

	/**
	 * Only GOLD and GEM are checked; any other type yields false.
	 */
	public boolean canBuy() {
		boolean b = false;
		switch (this.type) {
		case GOLD: {
			if (mcCmDataHelper.gold() >= this.value) {
				b = true;
			}
			break;
		}
		case GEM: {
			if (mcCmDataHelper.gem() >= value) {
				b = true;
			}
			break;
		}
		}
		return b;
	}

	/**
	 * Returns false when the table or key is missing, the key is absent, or the stored Integer
	 * differs from value. With enc the stored number is XORed with the constant getSValue uses, so
	 * a table holding getSValue() matches. The balance check runs only on a match.
	 */
	public boolean canBuySecurity(HashMap table, String key, boolean enc) {
		boolean result = false;
		if (table == null || Stringutil.IsNullOrEmpty(key)) {
			result = false;
		} else {
			int price = value;
			boolean same = false;
			if (table == null || Stringutil.IsNullOrEmpty(key)) {
				same = false;
			} else if (table.containsKey(key)) {
				int realPrice;
				if (enc) {
					realPrice = ((Integer) table.get(key)).intValue() ^ 0x9abef1;
				} else {
					realPrice = ((Integer) table.get(key)).intValue();
				}
				same = realPrice == price;
			}
			if (same) {
				result = canBuy();
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Same check as the keyed overload, using the fixed key price-int.
	 */
	public boolean canBuySecurity(HashMap table, boolean useEncrypt) {
		boolean result = false;
		if (table == null) {
			result = false;
		} else {
			int price = value;
			boolean same = false;
			if (table != null && table.containsKey("price-int")) {
				int realPrice;
				if (useEncrypt) {
					realPrice = ((Integer) table.get("price-int")).intValue()
							^ 0x9abef1;
				} else {
					realPrice = ((Integer) table.get("price-int")).intValue();
				}
				same = realPrice == price;
			}
			if (same) {
				result = canBuy();
			} else {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Calls callbacks in registration order; one added twice is called twice.
	 */
	public void dispatchPriceValueChanged() {
		for (Iterator iter = this.callbacks.iterator(); iter.hasNext();) {
			PRPrice$Callback callback = (PRPrice$Callback) iter.next();
			callback.onPriceValueChanged(this);
		}
	}

	/**
	 * Applying this XOR again restores value, which is how the enc branches of canBuySecurity
	 * match it.
	 */
	public int getSValue() {
		return value ^ 0x9abef1;
	}

	public JCCScriptData getScript() {
		// Any type other than GEM gets the gold script.
		return this.type == PriceType.GEM ? PRScriptRes.GEM : PRScriptRes.GOLD;
	}

	public PriceType getType() {
		return this.type;
	}

	public int getValue() {
		return this.value;
	}

	public void sell(boolean beta, String detail, String code) {
		int changeValue = this.value;
		mcCmDataHelper.getInstance().changePrice(this.type, changeValue, beta, detail, code);
	}

	public void setValue(int value) {
		boolean isChanged = this.value != value;
		this.value = value;

		// 가격이 변경되었을 때..
		if (isChanged) {
			dispatchPriceValueChanged();
		}
	}
}
