/*
 * A debug popup that puts one text field above a grid of buttons, for changing the local player's
 * data while testing. Each button is built with this popup as target and a handler name as its
 * selector string; every handler takes the clicked sender and mostly ignores it. Most handlers
 * read the field through getInputNumber and pass the number, or its negation for the minus
 * buttons, to helper singletons for gold, gems, stars, experience, recycle items, tickets, quests,
 * collections and invite count. A few handlers ignore the field and send fixed gifts to this
 * device's own id through mcRSDataSender. The constructor must create the menu and the field
 * before onCreateButton fills the menu, and it lays out the grid only after that.
 */
package com.dalsalix.pucca.popup;

import Helper.mcCmDataHelper;
import Helper.mcCmDataHelper.eBlackUser;
import Helper.mcCollectionHelper;
import Helper.mcQuestHelper;
import Helper.mcRecycleHelper;
import Helper.mcRecycleHelper$Item;

import app.data.InviteEventDocs;
import app.data.PriceType;
import app.data.SaveManager;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCConsts.Orientation;
import com.dalsalix.cocos2d.JCCInputArea;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCMenu;
import com.dalsalix.cocos2d.config.JCCPopupConfig.Style;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.config.PRDailyRewardPopupConfig;

import lanvaVan.mcRSDataSender;

import java.util.Random;

import valsaro.AndroidNetwork.ApiClient;

import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

import util.Stringutil;

public class PRCheatPopup extends PRBasePopup
{
    /**
     * Applied to every button in createNormalButton, so each button is drawn at half the general
     * UI scale.
     */
    public static final float SCALE = 0.5f*PRConsts.UI_SCALE;
    
    /**
     * Holds every button; it is created in the constructor before onCreateButton runs, because
     * createNormalButton adds to it and would fail on a null menu.
     */
    private JCCMenu menu;
    /**
     * The one shared field for all handlers; it starts with the text "10", so a number-reading
     * handler uses 10 until the field is edited.
     */
    private JCCInputArea input;
    
    public PRCheatPopup(String title)
    {
        super(Style.GOOD, title, true);
        
        CGSize content_size = getContentLayer().getContentSize();
        
        JCCLayer layer = getContentLayer();
        
        menu = new JCCMenu();
        layer.addChild(menu);
        
        // The field is as wide as the content minus 24 scaled units on each side, 40 scaled units
        // tall, and sits 140 scaled units below the content top.
        this.input = new JCCInputArea(CGSize.make(content_size.width - 48*PRConsts.UI_SCALE, 40*PRConsts.UI_SCALE), "10");
        input.setPosition(24*PRConsts.UI_SCALE, content_size.height - 140*PRConsts.UI_SCALE);
        getContentLayer().addChild(input);
        
        menu.setPosition(20*PRConsts.UI_SCALE, 20*PRConsts.UI_SCALE);
        
        onCreateButton();
        // Runs after onCreateButton so every button is already in the menu; the frame starts 20
        // scaled units above the bottom and ends 220 below the top, which keeps the grid beneath
        // the input field.
        menu.gridLayoutAtFrame(Orientation.HORIZONTAL, CGSize.make(content_size.width - 40*PRConsts.UI_SCALE, content_size.height - 240*PRConsts.UI_SCALE), 6, JCCConsts.LEFT_BOTTOM);
        
    }
    
    /**
     * Starts each button at the origin; the constructor's grid layout arranges the buttons
     * afterwards.
     */
    protected void createNormalButton(String title, String selector)
    {
        createNormalButton(title, selector, CGPoint.zero());
    }
    
    protected void createNormalButton(String title, String selector, CGPoint pos)
    {
        // The selector string must match a handler name on this class exactly, including unusual
        // casing such as onClicKExpPlus.
        JCCButton button = PRImageRes.POPUP.COMMON.POPUP_BTN_MIDDLE.buildButton(this, selector);
        button.setAnchorPoint(JCCConsts.LEFT_CENTER);
        button.setPosition(pos);
        button.setText(title, 24*PRConsts.UI_SCALE);
        button.setScale(SCALE);
        menu.addChild(button);
    }
    
    /**
     * Returns 0 when the field is null, its text is null, or Integer.parseInt fails, as with "",
     * "abc", "3,7" or a number beyond int range. A leading minus parses, so "-5" gives -5 and
     * makes a plus button subtract.
     */
    public int getInputNumber()
    {
        int value = 0;
        if(input != null)
        {
            String text = input.getInputString();
            if(text != null)
            {
                try{
                    value = Integer.parseInt(text);
                }
                catch (Exception e) {
                    // not a number: keep 0
                }
            }
        }
        return value;
    }
    
    /**
     * Buttons go into the menu in this order, which is the order the grid receives them.
     */
    protected void onCreateButton()
    {
        createNormalButton("Visit", "onClickVisit");
        createNormalButton("Tutorial", "onClickTutorial");
        
        createNormalButton("UP-UserData", "onUploadUserData");
        createNormalButton("STM(Gold)", "onClickSendToMeGold");
        createNormalButton("STM(Gem)", "onClickSendToMeGem");
        createNormalButton("STM(Recipe)", "onClickSendToMeRecipe");
        createNormalButton("STM(Message)", "onClickSendToMeMessage");

        createNormalButton("Collection", "onClickCollection");
        
        createNormalButton("+Gold", "onClickGoldPlus");
        createNormalButton("-Gold", "onClickGoldMinus");
        createNormalButton("+Gem", "onClickGemPlus");
        createNormalButton("-Gem", "onClickGemMinus");

        createNormalButton("+SellStar", "onClickSellStarPlus");
        createNormalButton("-SellStar", "onClickSellStarMinus");
        createNormalButton("+DecoStar", "onClickDecoStarPlus");
        createNormalButton("-DecoStar", "onClickDecoStarMinus");
        
        createNormalButton("+Exp", "onClicKExpPlus");
        createNormalButton("-Exp", "onClicKExpMinus");
        
        createNormalButton("Next Level", "onClickNextLevel");
        createNormalButton("Pre Level", "onClickPrevLevel");
        
        createNormalButton("Invite", "onClickFriendInvite");
        createNormalButton("Reset", "onClickFriendInviteReset");
        
        createNormalButton("Toggle SB", "onClickToggleSuperBlack");
        
        createNormalButton("Day", "onDayClick");
        
        createNormalButton("+Recycle", "onRecyclePlus");
        
        createNormalButton("-Recycle", "onRecycleMines");
        
        createNormalButton("+Ticket", "onTicketPlus");
        createNormalButton("-Ticket", "onTicketMines");
        
        createNormalButton("+10BoxQuest", "onBoxQuest");
        createNormalButton("+10RecipeQuest", "onRecipeQuest");
    }
    
    public void onUploadUserData(Object sender)
    {
        SaveManager.getInstance().trySave(true, true);
    }
    
    public void onClickToggleSuperBlack(Object sender)
    {
        // Only a super black user is switched back to NONE; any other state, NONE included,
        // becomes SUPER_BLACK.
        eBlackUser black = mcCmDataHelper.getInstance().isSuperBlackUser()?eBlackUser.NONE : eBlackUser.SUPER_BLACK;
        mcCmDataHelper.getInstance().setBlackUser(black);
		// Saved at once so the toggle is stored right away, while the stat buttons below do not
		// save.
		SaveManager.getInstance().saveNow();
    }
    
    public void onRecyclePlus(Object sender)
    {
        // One count applies to all four items and their quests; with the default "10", each item
        // and each quest grows by 10.
        int count = getInputNumber();
        mcRecycleHelper.changeItem("Paper", count);
        mcRecycleHelper.changeItem("Can", count);
        mcRecycleHelper.changeItem("Plastic", count);
        mcRecycleHelper.changeItem("Glass", count);
        
        // Each item's own quest is advanced by the same count; onRecycleMines removes items
        // without touching these quest values.
        mcQuestHelper.changeValue(mcRecycleHelper$Item.get("Paper").getQuest(), count);
        mcQuestHelper.changeValue(mcRecycleHelper$Item.get("Can").getQuest(), count);
        mcQuestHelper.changeValue(mcRecycleHelper$Item.get("Plastic").getQuest(), count);
        mcQuestHelper.changeValue(mcRecycleHelper$Item.get("Glass").getQuest(), count);
    }
    
    public void onRecycleMines(Object sender)
    {
        int count = getInputNumber();

        // Negated count removes items; text that does not parse gives 0 and changes nothing.
        mcRecycleHelper.changeItem("Paper", -count);
        mcRecycleHelper.changeItem("Can", -count);
        mcRecycleHelper.changeItem("Plastic", -count);
        mcRecycleHelper.changeItem("Glass", -count);
    }
    
    
    public void onTicketPlus(Object sender)
    {
        int count = getInputNumber();
        // The four ticket colours are stored through the recycle helper, keyed by each PriceType
        // label.
        mcRecycleHelper.changeItem(PriceType.ticket_red.getLabel(), count);
        mcRecycleHelper.changeItem(PriceType.ticket_blue.getLabel(), count);
        mcRecycleHelper.changeItem(PriceType.ticket_green.getLabel(), count);
        mcRecycleHelper.changeItem(PriceType.ticket_yellow.getLabel(), count);
    }
    
    public void onTicketMines(Object sender)
    {
        int count = getInputNumber();
        mcRecycleHelper.changeItem(PriceType.ticket_red.getLabel(), -count);
        mcRecycleHelper.changeItem(PriceType.ticket_blue.getLabel(), -count);
        mcRecycleHelper.changeItem(PriceType.ticket_green.getLabel(), -count);
        mcRecycleHelper.changeItem(PriceType.ticket_yellow.getLabel(), -count);
    }
    
    public void onRecycleReset(Object sender)
    {
        mcRecycleHelper.reset();
    }
    
    public void onBoxQuest(Object sender)
    {
        // Adds a fixed 10 to this quest key and ignores the field; onRecipeQuest does the same for
        // its own key.
        mcQuestHelper.changeValue("recycle_reward", 10);
    }
    
    public void onRecipeQuest(Object sender)
    {
        mcQuestHelper.changeValue("R_100_kr1", 10);
    }
    
    public void onDayClick(Object sender)
    {
        PRPopupManager.showDelayPopup((new PRDailyRewardPopupConfig(2)).build());
    }
    
    @Override
    protected void onShow(){
        super.onShow();
    }
    
    public void onClickSellStarPlus(Object sender)
    {
        // The star handlers pass the field's number, negated for the minus buttons, with the same
        // flags each time.
        mcCmDataHelper.getInstance().changeSellStar(getInputNumber(), true, null, true);
    }
    
    public void onClickSellStarMinus(Object sender)
    {
        mcCmDataHelper.getInstance().changeSellStar(-getInputNumber(), true, null, true);

    }
    
    public void onClickDecoStarPlus(Object sender)
    {
        mcCmDataHelper.getInstance().changeDecoStar(getInputNumber(), true, null, true);

    }
    public void onClickDecoStarMinus(Object sender)
    {
        mcCmDataHelper.getInstance().changeDecoStar(-getInputNumber(), true, null, true);

    }
    public void onClickPrevLevel(Object sender)
    {
        // Takes away one more than the progress within the current level, so experience ends one
        // below expMin; for example exp 150 and expMin 100 give 51, leaving 99.
        int dif = mcCmDataHelper.exp() - mcCmDataHelper.expMin() + 1;
        // Uses changeDebugExp for the decrease, while onClickNextLevel adds through changeExp.
        mcCmDataHelper.getInstance().changeDebugExp(-dif, true,null);
    }
    public void onClickNextLevel(Object sender)
    {
        // Adds exactly the distance to expMax; for example exp 150 and expMax 200 add 50, so
        // experience lands on 200.
        int dif = mcCmDataHelper.expMax() - mcCmDataHelper.exp();
        mcCmDataHelper.getInstance().changeExp(dif, true,null);
    }
    public void onClicKExpPlus(Object sender)
    {
        // The experience buttons go through changeDebugExp with the field's number, negated for
        // minus.
        mcCmDataHelper.getInstance().changeDebugExp(getInputNumber(), true,null);
      
    }
    public void onClicKExpMinus(Object sender)
    {
        mcCmDataHelper.getInstance().changeDebugExp(-getInputNumber(), true,null);
    }
    
    // input format: "<collection number>,<count>"
    public void onClickCollection(Object sender)
    {
        // The input must be "n,count". Without a comma, which happens with the default "10", or
        // with non-numeric parts, nothing changes. For example "3,7" sets
        // collection03 to 7.
        int ani, idx;
        try{
            String s = input.getInputString();
            // Parts after the second are ignored, so "3,7,9" still sets collection03 to 7; a space
            // such as "3, 7" fails to parse and changes nothing.
            String[] arr = s.split(",");
            ani = Integer.parseInt(arr[0]);
            idx = Integer.parseInt(arr[1]);
        }
        catch (Exception e) {
            // not "n,count": change nothing
            return;
        }
        
        // The key is the number padded to two digits; a first number outside 1 to 15 matches no
        // case and changes nothing.
        switch(ani)
        {
            case 1 : mcCollectionHelper.getInstance().setSpecialGuestCollectionCount("collection01", idx); break;
            case 2 : mcCollectionHelper.getInstance().setSpecialGuestCollectionCount("collection02", idx); break;
            case 3 : mcCollectionHelper.getInstance().setSpecialGuestCollectionCount("collection03", idx); break;
            case 4 : mcCollectionHelper.getInstance().setSpecialGuestCollectionCount("collection04", idx); break;
            case 5 : mcCollectionHelper.getInstance().setSpecialGuestCollectionCount("collection05", idx); break;
            case 6 : mcCollectionHelper.getInstance().setSpecialGuestCollectionCount("collection06", idx); break;
            case 7 : mcCollectionHelper.getInstance().setSpecialGuestCollectionCount("collection07", idx); break;
            case 8 : mcCollectionHelper.getInstance().setSpecialGuestCollectionCount("collection08", idx); break;
            case 9 : mcCollectionHelper.getInstance().setSpecialGuestCollectionCount("collection09", idx); break;
            case 10 : mcCollectionHelper.getInstance().setSpecialGuestCollectionCount("collection10", idx); break;
            case 11 : mcCollectionHelper.getInstance().setSpecialGuestCollectionCount("collection11", idx); break;
            case 12 : mcCollectionHelper.getInstance().setSpecialGuestCollectionCount("collection12", idx); break;
            case 13 : mcCollectionHelper.getInstance().setSpecialGuestCollectionCount("collection13", idx); break;
            case 14 : mcCollectionHelper.getInstance().setSpecialGuestCollectionCount("collection14", idx); break;
            case 15 : mcCollectionHelper.getInstance().setSpecialGuestCollectionCount("collection15", idx); break;
        }
    }
    
    public void onClickGemPlus(Object object)
    {
        // Gem and gold handlers pass the field's number, negated for the minus buttons, with true
        // and two nulls.
        mcCmDataHelper.getInstance().changeGem(getInputNumber(),true,null,null);
    }
    public void onClickGemMinus(Object object)
    {
        mcCmDataHelper.getInstance().changeGem(-getInputNumber(),true,null,null);
    }
    
    public void onClickGoldPlus(Object object)
    {
        mcCmDataHelper.getInstance().changeGold(getInputNumber(),true,null,null);

    }
    public void onClickGoldMinus(Object object)
    {
        mcCmDataHelper.getInstance().changeGold(-getInputNumber(),true,null,null);

    }
    
    public void onClickFriendInviteReset(Object object)
    {
        // Sets the invite count to zero and also resets the invite event records.
        mcCmDataHelper.getInstance().changeFriendInviteCountForce(0);
        InviteEventDocs.reset();
    }
    
    public void onClickFriendInvite(Object object)
    {
        // Sets the count outright instead of adding, so the default "10" makes the count 10
        // whatever it was before.
        mcCmDataHelper.getInstance().changeFriendInviteCountForce(getInputNumber());
    }
    
    public void onClickVisit(Object sender)
    {
        // Only closes the popup; no data changes.
        hide();
    }
    
    public void onClickSendToMeGold(Object sender)
    {
        // The sender is built on this device's own id, so the gift goes to the current player; the
        // amount 123 is fixed and the field is ignored.
        mcRSDataSender sender2 = new mcRSDataSender(ApiClient.getUdid());
        sender2.sendGold(123);
    }
	
	  public void onClickSendToMeGem(Object sender)
    {
        mcRSDataSender sender2 = new mcRSDataSender(ApiClient.getUdid());
        // Sends a fixed 10 gems; the field is ignored.
        sender2.sendGem(10);
    }
    public void onClickSendToMeMessage(Object sender)
    {
        mcRSDataSender sender2 = new mcRSDataSender(ApiClient.getUdid());
        String msg = input.getInputString();
        // The fixed text is used only when the field is null or empty; the field starts as "10",
        // so that is what is sent until the field is cleared.
        if(Stringutil.IsNullOrEmpty(msg))
        {
            msg = "Debugger JJang!!!!!";
        }
        sender2.sendMessage(msg);
    }
    
    public void onClickSendToMeRecipe(Object sender)
    {
    	Random rand = new Random();
    	// nextInt(5) yields 0 to 4, so after adding 1 the key is one of gift_recipe1 to
    	// gift_recipe5.
    	int count = rand.nextInt(5);
    	
    	String giftapi = String.format("gift_recipe%d",count + 1);
        mcRSDataSender sender2 = new mcRSDataSender(ApiClient.getUdid());
        sender2.sendRecipe(giftapi);
    }

    public void onClickTutorial(Object sender)
    {
        // The popup closes before initTutorial runs.
        hide();
        mcCmDataHelper.getInstance().initTutorial();
    }
}
