package com.dalsalix.pucca.popup;

import GameScene.GameScene;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.cocos2d.util.JCCScriptData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * News popup: one entry each for new decorations, pets and collection quests. An entry closes the
 * popup and opens that menu through the HUD; closing the menu brings the news back.
 */
public class PRNewPopup extends JCCPopup implements PRScriptRes {

	public static final float FONT = 24;

	public PRNewPopup() {
		super(Style.NEWS, null, true);

		JCCLayer content = getContentLayer();
		CGSize contentSize = content.getContentSize();
		// Three rows, top to bottom, at 3, 2 and 1 quarters of the body height less a 40-unit top
		// band.
		float x = contentSize.width / 2;
		float step = (contentSize.height - 40 * PRConsts.UI_SCALE) / 4;
		content.addChild(createEntry(HUD_DECO, "onDecoClick", x, step * 3));
		content.addChild(createEntry(VIEW_HIRE_PET, "onPetClick", x, step * 2));
		content.addChild(createEntry(VIEW_QUEST_COLLECTION, "onQuestClick", x, step));
	}

	private JCCButton createEntry(JCCScriptData script, String method, float x, float y) {
		JCCButton entry = PRImageRes.POPUP.NEWS.NEWS_LIST.buildButton(this, method, PRConsts.UI_SCALE);
		entry.setPosition(x, y);
		entry.setText(script.buildSingle(), ccColor3B.ccBLACK, FONT);
		entry.scaleTextToSize(entry.getContentSize().width - 24f);
		return entry;
	}

	public void onDecoClick(Object sender) {
		hide();
		GameScene.instance.getSelfHud().newsDeco();
	}

	public void onPetClick(Object sender) {
		hide();
		GameScene.instance.getSelfHud().newsPet();
	}

	public void onQuestClick(Object sender) {
		hide();
		GameScene.instance.getSelfHud().newsQuest();
	}
}
