/*
 * Singleton that spawns special guest customers tied to backgrounds. refresh builds one schedule
 * entry per background naming a guest and updates whether each background is bought. check spawns
 * the guest for the first due entry and pushes its due time forward. resume moves long-overdue
 * entries back onto their delay grid.
 */
package Actor;

import GameScene.GameLayer;
import GameScene.GameScene;

import Helper.mcFrMapHelper;
import Helper.mcGameModeHelper;
import Helper.mcTimeHelper;

import app.data.BackgroundManager;
import app.data.HappyHourManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import util.Stringutil;

public class SpecialGuest {
	private static SpecialGuest _instance = null;
	/**
	 * Holds SpecialGuestInfo entries; it is filled only while empty, so later refresh calls only
	 * update the gen flags.
	 */
	private ArrayList ids = new ArrayList();

	public static SpecialGuest getInstance() {
		if (_instance == null)
			_instance = new SpecialGuest();
		return _instance;
	}
	
	public void add(GameLayer parentLayer,String gId, int plotIndex, int col, int row){
		// Nothing spawns in edit mode or for an empty id. The customer is set up at col and row
		// and added both as a layer child and to arrayCustomer.
		if (GameScene.instance.isEditMode() || Stringutil.IsNullOrEmpty(gId)) return;
		Customer dynCus = new Customer(parentLayer, plotIndex, gId, true);
		dynCus.initActor(1, col,row);
		parentLayer.AddChild(dynCus);
		parentLayer.arrayCustomer.add(dynCus);	
	}
	
	public void check(GameLayer parentLayer, int col, int row){
		if (ids.isEmpty()) return;		
		long t = mcTimeHelper.getCurrentTime();
		// only the first guest whose time has come is handled per call
		for (Iterator i = ids.iterator(); i.hasNext();) {
			SpecialGuestInfo ifo = (SpecialGuestInfo) i.next();
			// A due entry is rescheduled one delay after now even when nothing spawns (not local
			// mode, or not bought). Example: delay 60000 at time 500000 gives when 560000.
			if (ifo.when < t) {
				if (mcGameModeHelper.localMode()) {
					if (ifo.gen)
						add(parentLayer, ifo.name, ifo.index, col, row);
				}
				ifo.when = ifo.delay + t;
				return;
			}

		}
	}
	
	public void pause(){
	}
	
	public void refresh(){
		if (ids.isEmpty()) {
			ArrayList specBGList = BackgroundManager.getInstance().getDocList();
			for (int q = 0; q < specBGList.size(); q++) {
				HashMap bg = (HashMap) specBGList.get(q);

				String name = BackgroundManager.getSpecialGuest(bg);
				String plotId = BackgroundManager.getInstance().getId(bg);

				if (!Stringutil.IsNullOrEmpty(name)) {
					SpecialGuestInfo ifo = new SpecialGuestInfo();
					ifo.name = name;
					ifo.index = q;
					ifo.map = plotId;
					// delay is the special time scaled by 1000 to milliseconds. index is the
					// background's position q in the doc list and is passed to add as plotIndex.
					ifo.delay = HappyHourManager.getInstance().getSpecialTime(name)*1000;
					ifo.gen = mcFrMapHelper.getInstance().isBoughtBackground(plotId);
					ifo.when = mcTimeHelper.getCurrentTime() + ifo.delay;
					ids.add(ifo);

				}
			}
		}
		// update bought
		for (Iterator i = ids.iterator(); i.hasNext();) {
			SpecialGuestInfo ifo = (SpecialGuestInfo) i.next();
			ifo.gen = mcFrMapHelper.getInstance().isBoughtBackground(ifo.map);
		}
		
	}
	
	public void resume(){
		for (Iterator i = ids.iterator(); i.hasNext();) {
			SpecialGuestInfo ifo = (SpecialGuestInfo) i.next();
			// Only guests overdue by more than 5 s are realigned. With when 10000, delay 60000 and
			// now 100000, the next time is 100000 + 60000 - 90000 % 60000 = 130000. delay must be nonzero
			// here.
			if (mcTimeHelper.getCurrentTime() > ifo.when + 5000 ) {
				ifo.when = mcTimeHelper.getCurrentTime() + ifo.delay - (mcTimeHelper.getCurrentTime() - ifo.when)%ifo.delay;
			}

		}
	}
}
