package com.dalsalix.pucca.popup;

import Actor.Pet;

import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.pucca.PRScriptRes;

/**
 * Asks whether to feed the pet. The button starts the pet's fever, and like every popup command
 * it also closes the popup.
 */
public class PRPetFeverPopup extends JCCPopup implements PRScriptRes {

	private Pet pet;

	public PRPetFeverPopup(Pet pet) {
		super(Style.MIDDLE, COMMON_FEEDING_PET_TITLE.buildSingle(), true);
		this.pet = pet;

		setMessage(COMMON_FEEDING_PET_TEXT.buildSingle(), PRPopupManager.POPUP_TEXT_SIZE_MIDDLE);
		setCommand(COMMON_FEEDING_PET_BTN.buildSingle(), this, "onFeedClick");
	}

	public void onFeedClick(Object sender) {
		pet.startFever(sender);
	}
}
