/*
 * Asks the player to review the game for a gem reward, with one accept button centred at the
 * bottom. Accepting hides the popup, opens the store page for this app's package, records a reward
 * flag in the private "review" preferences and grants GameConfig's reviewRewardGem gems.
 * Cancelling hides it and calls ReviewPrefs.clearReward.
 */
package com.dalsalix.pucca.popup;

import Helper.mcCmDataHelper;
import Helper.mcPurchaseHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.data.GameConfig;
import app.remote.ReviewPrefs;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.cocos2d.util.JCCSelector;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;
import com.valsaro.restaurantforkakao.PRActivity;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class PRReviewPopup extends PRBasePopup {

    //////////////////////////////////////////////////////////////////////////////
    // create & destroy
    //////////////////////////////////////////////////////////////////////////////

    public PRReviewPopup() {

        super(JCCPopupConfig.Style.MIDDLE, PRScriptRes.COMMON_POPUP_TITLE4.buildSingle(), true);
        // Routes the inherited CLOSE selector to onCancelClick, so the base popup's close selector
        // takes the same path as cancel.
        CLOSE = new JCCSelector(null, this, "onCancelClick");

        ////////////////////////////////////////////////////////////////////////////
        // ready

        JCCLayer content = getContentLayer();
        CGSize contentSize = content.getContentSize();

        ////////////////////////////////////////////////////////////////////////////
        // message

        setMessage(PRScriptRes.POPUP_REVIEW_AD.buildSingle(String.valueOf(GameConfig.getInstance().reviewRewardGem)), PRPopupManager.POPUP_TEXT_SIZE_MIDDLE);

        ////////////////////////////////////////////////////////////////////////////
        // buttons

        CGPoint position = CGPoint.make(contentSize.width / 2, 58 * PRConsts.UI_SCALE);
        // The handler is named by a string, so renaming onAcceptClick needs this string changed
        // too.
        JCCButton accept = PRImageRes.MENU.COMMON.MENU_BUY_BTN.buildButton(null, this, "onAcceptClick", position, PRConsts.UI_SCALE);
        accept.setLabel(JCCConsts.createLabel(PRScriptRes.BUTTON_ACCEPT.buildSingle(), CGPoint.zero(), JCCConsts.CENTER, ccColor3B.ccWHITE, 22));
        content.addChild(accept);
    }

    //////////////////////////////////////////////////////////////////////////////
    // events
    //////////////////////////////////////////////////////////////////////////////

    public void onAcceptClick(Object sender) {

        hide();

        final Uri uri = Uri.parse("market://details?id=" + PRActivity.getInstance().getPackageName());
        final Intent it = new Intent(Intent.ACTION_VIEW).setData(uri);
        PRActivity.getInstance().startActivity(it);

        final SharedPreferences pref = PRActivity.getInstance().getSharedPreferences("review", Context.MODE_PRIVATE);
        final SharedPreferences.Editor e= pref.edit();
        e.putBoolean("reward", true);
        // commit writes the flag synchronously, before the gems are granted below.
        e.commit();

        // Grants the gems tagged with the REVIEW_REWARD category and the player's level as a
        // string.
        mcCmDataHelper.getInstance().changeGem(GameConfig.getInstance().reviewRewardGem, true, mcPurchaseHelper.eCategory.REVIEW_REWARD.get(), String.valueOf(mcCmDataHelper.level()));
    }
    
    public void onCancelClick(Object sender) {

        hide();

        ReviewPrefs.clearReward();
    }
}
