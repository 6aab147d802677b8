/*
 * Builds the takeout order screen. It reads the current takeout entry from mcTakeOutHelper and
 * looks up that entry's server document in TakeOutData. It lays out one cell per item in two rows,
 * a row of friend gift cells, a TackoutBorder, and a complete button labelled with star and exp
 * rewards. Clicking a cell hands it to the border. The complete button either pays out the rewards
 * plus any social bonus, credits the quest, saves and closes the pane, or, when the order is not
 * complete, shows a popup whose button cancels the order. A timeout also cancels the order and
 * destroys the pane.
 */
package com.dalsalix.pucca.layer.order;

import Helper.mcCmDataHelper;
import Helper.mcPurchaseHelper;
import Helper.mcQuestHelper;
import Helper.mcTakeOutHelper;

import app.label.LabelSprite;

import app.data.PriceType;
import app.data.SaveManager;
import app.data.SoundManager;
import app.data.TakeOutData;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCMenu;
import com.dalsalix.cocos2d.config.JCCPopupConfig;
import com.dalsalix.cocos2d.util.JCCMath;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.layer.PROrderLayer;
import com.dalsalix.pucca.layer.cell.PROrderCellView;
import com.dalsalix.pucca.popup.PRPopupManager;
import com.dalsalix.pucca.util.PRPrice;
import com.dalsalix.pucca.widget.PRPriceLabel;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class TackoutPane extends PROrderPane {
	
	/** 아이템 리스트 */
	protected JCCMenu myTopList;
	/**
	 * The top row holds the first five item cells and the bottom row holds the rest;
	 * getCellPosition relies on this same split at index 5.
	 */
	protected JCCMenu myBottomList;
	
	/**
	 * Item cells are kept in data order and are index-aligned with getSingle's entries: indices 0
	 * to 4 live in myTopList and the rest in myBottomList.
	 */
	private PROrderCellView cells[];

	protected LabelSprite bonus;
	protected JCCMenu friendGiftList;
	/**
	 * Friend gift cells are index-aligned with getSocial's entries and are all held in
	 * friendGiftList.
	 */
	private PROrderCellView gifts[];
	
	protected TackoutBorder border;
	protected CompletedButton button;
	
	/**
	 * Base rewards are read once from the server document in the constructor; onRefresh reuses
	 * them and does not read them again.
	 */
	private int rewardStar;
	private int rewardExp;
	
	protected PRPriceLabel starLabel;
	protected PRPriceLabel expLabel;
	
	/**
	 * These bonus amounts are shown on the labels and are set only when mcTakeOutHelper.hasBonus()
	 * is true; otherwise they are left unchanged.
	 */
	private int rewardStarBonus;
	private int rewardExpBonus;
	
	
	public TackoutPane(PROrderLayer _parent) {
		super(_parent);
		
		// centerTop is reused below, and its x is overwritten later for the border and button
		// column.
		CGPoint centerTop = CGPoint.make(JCCConsts.WIN_CENTER.x - 160 * PRConsts.UI_SCALE, getBackY() - 72 * PRConsts.UI_SCALE);
		
		centerTop.y -= PROrderCellView.CELL_SIZE.height / 2; // 집기음식 하단
		
		// 집기실행 정보 삽입
		HashMap location = mcTakeOutHelper.takeOutData();
		
		// The same location feeds getSingle, getSocial and id, so the cells, the gifts and the
		// server document all describe one takeout entry.
		ArrayList<HashMap> datas = mcTakeOutHelper.getInstance().getSingle(location);
		
		String index = mcTakeOutHelper.id(location);
		
		HashMap serverData = TakeOutData.getInstance().getDoc(index);
		int buffBonus = TakeOutData.getSocialBonus(serverData);
		
		contentLayer.addChild(myTopList = new JCCMenu());
		contentLayer.addChild(myBottomList = new JCCMenu());
		
		// The top row starts two and a half cell widths left of the anchor, and the bottom row
		// sits exactly one cell height below it.
		CGPoint basePoint = CGPoint.make(centerTop.x - PROrderCellView.CELL_SIZE.width * 2.5f, centerTop.y);
		
		myTopList.setPosition(basePoint);
		basePoint.y -= PROrderCellView.CELL_SIZE.height;
		myBottomList.setPosition(basePoint);
		
		// 데이터 적용
		int startIndex = 0;
		cells = new PROrderCellView[datas.size()];
		
		// startIndex advances with i, so cell i is built from entry i and given i as its index.
		// With seven entries, cells 0 to 4 go to the top row and cells 5 and 6 go to the bottom
		// row.
		for (int i=0, number=datas.size(); i<number; i++) {
			if (i < 5) {
				PROrderCellView view = new PROrderCellView(this, index, datas.get(startIndex), false, startIndex);
				cells[i] = view;
				myTopList.addChild(view);
			} else {
				PROrderCellView view = new PROrderCellView(this, index, datas.get(startIndex), false, startIndex);
				cells[i] = view;
				myBottomList.addChild(view);
			}
			startIndex++;
		}
		
		// Rows are laid out once all cells are added; getCellPosition later reads the resulting
		// local positions.
		myTopList.flowLayoutAtGap(JCCConsts.Orientation.HORIZONTAL, PROrderCellView.CELL_SIZE, JCCConsts.LEFT_CENTER);
		myBottomList.flowLayoutAtGap(JCCConsts.Orientation.HORIZONTAL, PROrderCellView.CELL_SIZE, JCCConsts.LEFT_CENTER);
		
		// 음식 테두리
		CCSprite top = PRImageRes.MENU.ORDER.ORDER_BACKGROUND01.buildSprite(CGPoint.make(centerTop.x, 108 * PRConsts.UI_SCALE)
				, PRConsts.UI_SCALE);
		contentLayer.addChild(top);

		CCSprite bg2 = PRImageRes.MENU.ORDER.ORDER_FRIEND.buildSprite(CGPoint.make(centerTop.x - 280 * PRConsts.UI_SCALE,
				148 * PRConsts.UI_SCALE) , PRConsts.UI_SCALE);
		contentLayer.addChild(bg2);
		
		bonus = JCCConsts.createLabel(VIEW_ORDER_BONUS.buildSingle(String.valueOf(buffBonus)), 
				CGPoint.make(centerTop.x - 188 * PRConsts.UI_SCALE, 108 * PRConsts.UI_SCALE),
				JCCConsts.CENTER, ccColor3B.ccWHITE, 20 * PRConsts.UI_SCALE);
		contentLayer.addChild(bonus);
		
		// 하단 기프트 리스트
		contentLayer.addChild(friendGiftList = new JCCMenu());
		friendGiftList.setPosition(centerTop.x + 64 * PRConsts.UI_SCALE, 116 * PRConsts.UI_SCALE);
				
		// 데이터 적용
		ArrayList<HashMap> giftDatas = mcTakeOutHelper.getInstance().getSocial(location);
		
		gifts = new PROrderCellView[giftDatas.size()];
		
		for (int i=0, number=giftDatas.size(); i<number; i++) {
			// Gift cells pass true as the fourth argument, unlike item cells, which pass false.
			PROrderCellView view = new PROrderCellView(this, index, giftDatas.get(i), true, i);
			gifts[i] = view;
			friendGiftList.addChild(view);
		}
		
		friendGiftList.flowLayoutAtGap(JCCConsts.Orientation.HORIZONTAL, PROrderCellView.CELL_SIZE, JCCConsts.CENTER);
		
		// 버튼 보더
		centerTop.x = JCCConsts.WIN_CENTER.x + 320 * PRConsts.UI_SCALE;
		
		border = new TackoutBorder(this);
		border.setPosition(centerTop.x, 290 * PRConsts.UI_SCALE);
		contentLayer.addChild(border);

		// 완료 버튼
		button = new CompletedButton(this);
		button.setPosition(CGPoint.make(centerTop.x, 108 * PRConsts.UI_SCALE));
		button.setScale(PRConsts.UI_SCALE);
		contentLayer.addChild(button);
		
		rewardStar = TakeOutData.getCompleteRewardSellStar(serverData);
		rewardExp = TakeOutData.getCompleteRewardExp(serverData);
		
		// The labels are children of the button's content, so their offsets are relative to the
		// button and use no UI_SCALE factor; the button's own setScale applies to them instead.
		expLabel = new PRPriceLabel(PRConsts.Price.STYLE_MENU, PriceType.EXP, rewardExp);
		expLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
		expLabel.setPosition(-128, +24);
		expLabel.setNumberColor(ccColor3B.ccWHITE);
		button.getContent().addChild(expLabel);
		
		starLabel = new PRPriceLabel(PRConsts.Price.STYLE_MENU, PriceType.STAR, rewardStar);
		starLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
		starLabel.setPosition(-128, -16);
		starLabel.setNumberColor(ccColor3B.ccWHITE);
		button.getContent().addChild(starLabel);
		
		button.refresh(null);
		
		// 집기 보너스 적용
		if (mcTakeOutHelper.hasBonus()) {
			// Each bonus is the getPercent result for buffBonus over 100 applied to a base reward,
			// truncated to int. This only changes the labels; onCompleteClick recomputes the bonus
			// when it pays out.
			rewardStarBonus = (int) JCCMath.getPercent(buffBonus, 100, rewardStar);
			rewardExpBonus = (int) JCCMath.getPercent(buffBonus, 100, rewardExp);
			expLabel.showTackoutBonus("+" + rewardExpBonus);
			starLabel.showTackoutBonus("+" + rewardStarBonus);
		}
		
		text = JCCConsts.createLabel(VIEW_ORDER_TEXT, 28 * PRConsts.UI_SCALE) ;
		text.setPosition(JCCConsts.WIN_CENTER.x,  getBackY() - 36 * PRConsts.UI_SCALE);
		contentLayer.addChild(text);
	}
	
	/**
	 * Builds a separate complete button with reward labels and an enabled CompleteEffect, wired by
	 * name to onCompleteClick. Its labels show the stored base rewards with no bonus, and the
	 * returned wrapper node is not added to this pane.
	 */
	public CCNode createButtonNode() {
		CCNode np  =CCNode.node();
		
		JCCButton menu = PRImageRes.MENU.ORDER.ORDER_BTN_COMLETE.buildButton(this, "onCompleteClick");
		menu.setPosition(CGPoint.make(JCCConsts.WIN_CENTER.x + 320 * PRConsts.UI_SCALE, 108 * PRConsts.UI_SCALE));
		menu.setScale(PRConsts.UI_SCALE);
		menu.setScript(VIEW_ORDER_CLEAR, ccColor3B.ccBLACK, 24, CGPoint.make(0, 36));
		np.addChild(menu);
	
		// 가격 라벨
		PRPriceLabel expLabel = new PRPriceLabel(PRConsts.Price.STYLE_MENU, PriceType.EXP, rewardExp);
		expLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
		expLabel.setPosition(-128, +24);
		expLabel.setNumberColor(ccColor3B.ccWHITE);
		menu.getContent().addChild(expLabel);
		
		PRPriceLabel starLabel = new PRPriceLabel(PRConsts.Price.STYLE_MENU, PriceType.STAR, rewardStar);
		starLabel.setAnchorPoint(JCCConsts.LEFT_CENTER);
		starLabel.setPosition(-128, -16);
		starLabel.setNumberColor(ccColor3B.ccWHITE);
		menu.getContent().addChild(starLabel);
		
		CompleteEffect effect = new CompleteEffect(true);
		effect.setEnabled(true);
		effect.setPosition(92, -16);
		menu.getContent().addChild(effect);
		
		return np;
	}
	
	public CGPoint getCellPosition(int index) {
		// Converts a cell's local position into contentLayer space by adding its row's origin. The
		// index < 5 test must match the constructor's row split, and index must be within cells.
		CGPoint grandPoint = (index < 5 ? myTopList : myBottomList).getPosition();
		CGPoint parentPoint = cells[index].getPosition();
		 
		return CGPoint.make(grandPoint.x + parentPoint.x, grandPoint.y + parentPoint.y);
	}
	
	public PROrderCellView getCellView(int index) {
		return cells[index];
	}
	
	public CGPoint getGiftPosition(int index) {
		// This is the same conversion for gift cells, using friendGiftList's origin.
		CGPoint grandPoint = friendGiftList.getPosition();
		CGPoint parentPoint = gifts[index].getPosition();
		 
		return CGPoint.make(grandPoint.x + parentPoint.x, grandPoint.y + parentPoint.y);
	}
	
	public PROrderCellView getGiftView(int index) {
		return gifts[index];
	}
	
	@Override
	public long getTotalTime() {
		return mcTakeOutHelper.getOrderTime();
	}

	/**
	 * Returns false as soon as any item or gift cell is packed, and true when none are, including
	 * when both arrays are empty.
	 */
	public boolean isSkipable() {
		
		for (int i=0; i<cells.length; i++) {
			if (cells[i].isPacked()) {
				return false;
			} 
		}
		
		for (int i=0; i<gifts.length; i++) {
			if (gifts[i].isPacked()) {
				return false;
			} 
		}
		
		return true;
	}

	public void onCellClick(PROrderCellView cellView) {
		// 팝업 음식 진행
		border.setRecipe(cellView);
	}
	
	public void onCompleteClick(Object sender) {
		// 결과창
		
		if(mcTakeOutHelper.isCompleted()) {
			// Rewards are read again from the server document at click time rather than taken from
			// the fields, and the bonus is added on top of each base value.
			HashMap location = mcTakeOutHelper.takeOutData();
			String index = mcTakeOutHelper.id(location);
			HashMap serverData = TakeOutData.getInstance().getDoc(index);
			
			int earnStar = TakeOutData.getCompleteRewardSellStar(serverData);
			int earnExp = TakeOutData.getCompleteRewardExp(serverData);
			
			if (mcTakeOutHelper.hasBonus()) {
				int buffBonus = TakeOutData.getSocialBonus(serverData);
				earnStar += (int) JCCMath.getPercent(buffBonus, 100, earnStar);
				earnExp += (int) JCCMath.getPercent(buffBonus, 100, earnExp);
			}
			
			PRPrice priceExp = new PRPrice(PriceType.EXP, earnExp);
			PRPrice priceStar = new PRPrice(PriceType.STAR, earnStar);
			
			// Star and exp are credited before onStartCoolTime cancels the order and destroys the
			// pane, and saveNow runs last, after all of these changes.
			mcCmDataHelper.getInstance().changeSellStar(earnStar, true, mcPurchaseHelper.eCategory.TAKEOUT_GET.get(), false);
			mcCmDataHelper.getInstance().changeExp(earnExp, true, mcPurchaseHelper.eCategory.TAKEOUT_GET.get());
			
			this.onStartCoolTime(null);
			
			mcQuestHelper.changeOrderComplete(1);

			SoundManager.getInstance().playEffect2("order");
	    	
	    	PRPopupManager.showPopup(new CompletePopup(priceExp, priceStar));
	    	
	    	SaveManager.getInstance().saveNow();
		} else {
			// The popup's single button calls onStartCoolTime by name, so renaming that method
			// breaks it; that path cancels the order without paying any reward.
			PRPopupManager.showOptionPopup(JCCPopupConfig.Style.MIDDLE, COMMON_POPUP_TITLE5.buildSingle(), 
					VIEW_ORDER_FLASHCLEAR_TEXT.buildSingle(), 
					this, new String[][] { { VIEW_ORDER_FLASHCLEAR_BUTTON.buildSingle(), "onStartCoolTime" } } );
		}
	}

	@Override
	public void onRefresh(Object sender) {
		HashMap location = mcTakeOutHelper.takeOutData();
		String index = mcTakeOutHelper.id(location);
		HashMap serverData = TakeOutData.getInstance().getDoc(index);
		
		int buffBonus = TakeOutData.getSocialBonus(serverData);
		
		// 집기 보너스 적용
		if (mcTakeOutHelper.hasBonus()) {
			rewardStarBonus = (int) JCCMath.getPercent(buffBonus, 100, rewardStar);
			rewardExpBonus = (int) JCCMath.getPercent(buffBonus, 100, rewardExp);
			expLabel.showTackoutBonus("+" + rewardExpBonus);
			starLabel.showTackoutBonus("+" + rewardStarBonus);
		}
		
		button.refresh(null);
	}
	
	/**
	 * Cancels the current takeout order, then destroys the pane; onTimeOver follows the same
	 * steps.
	 */
	public void onStartCoolTime(Object sender) {
        mcTakeOutHelper.getInstance().onCancelOrder();
        
        destory();
	}
	
	@Override
	public void onTimeOver() {
        mcTakeOutHelper.getInstance().onCancelOrder();
        
        destory();       
	}
}
