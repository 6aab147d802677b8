/*
 * Shows one of three order panes chosen by an integer type, starting from the constructor's type
 * and switching when a TAKEOUT_CHANGE update carries a new type in obj2. Only one pane exists at a
 * time: change() closes the old pane before building the next.
 */
package com.dalsalix.pucca.layer;

import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcGameUpdateEvent.iGameUpdate;

import com.dalsalix.pucca.layer.order.CoolPane;
import com.dalsalix.pucca.layer.order.FirstPane;
import com.dalsalix.pucca.layer.order.PROrderPane;
import com.dalsalix.pucca.layer.order.TackoutPane;

public class PROrderLayer extends PRBaseLayer implements iGameUpdate {
	private PROrderPane contentPane;
	
	private int type;
	
	public PROrderLayer(int type) {
		super(VIEW_ORDER_TITLE);
		// Starting at -1 means the constructor's change(type) always sees a new type and builds
		// the first pane.
		this.type = -1;
		
		getBreakButton().setVisible(false);
		openShopInfoLayer();
		
		change(type);
	}
	
	public static final PROrderLayer build(int type) {
		return new PROrderLayer(type);
	}
	
	//-------------------------- iGameUpdate override START ---------------------------
	@Override
	public void UpdateData(eGameUpdate type, Object obj1, Object obj2, Object obj3) {
		switch(type) {
		case TAKEOUT_CHANGE:
			// obj2 is cast to Integer and unboxed; all other events go to the base layer.
			change((Integer)obj2);
			break;
		default:
			super.UpdateData(type, obj1, obj2, obj3);
			break;
		}
	}
	//-------------------------- iGameUpdate override END -----------------------------
	
	public void change(int type) {
		// From type 1, change(1) does nothing, while change(2) closes the CoolPane and opens a
		// TackoutPane; any type other than 0, 1 or 2 leaves no pane but is still stored.
		boolean b = this.type != type;
		this.type = type;
		if(b) {
			if(contentPane != null) {
				contentPane.close();
				contentPane = null;
			}
			
			switch(this.type) {
			case 0:
				contentPane = new FirstPane(this);
				break;
			case 1:
				contentPane = new CoolPane(this);
				break;
			case 2:
				contentPane = new TackoutPane(this);
				break;
			}
			
			if(contentPane != null) {
				// The pane is added as a child before open() is called.
				addChild(contentPane);
				contentPane.open();
			}
		}
	}
}
