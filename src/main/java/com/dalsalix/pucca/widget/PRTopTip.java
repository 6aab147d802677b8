/*
 * A HUD tip node that fades a background and its labels in and out below its anchor; the EXP and
 * STAR styles also show progress values read from game data. Game update events that arrive while
 * the node is visible are queued by UpdateData and drained once per second by onUpdateEvent, which
 * passes each one to onUpdateData so a subclass can refresh its labels. onShowTopTip fades the
 * children of content up and holds them for IDLE_TIME, after which onCompleteShowTopTip calls
 * onHideTopTip, which fades them out and then hides content. Each fade's duration scales with the
 * current opacity, so a fade that reverses midway takes only the remaining share of ACTION_TIME.
 * The node subscribes to the update subject in onEnter and unsubscribes in onExit.
 */
package com.dalsalix.pucca.widget;

import GameScene.GameScene;

import Helper.mcCmDataHelper;
import Helper.mcGameUpdateEvent;
import Helper.mcGameUpdateEvent.eGameUpdate;
import Helper.mcTimeHelper;

import android.graphics.Paint;

import app.data.DecoStarManager;
import app.data.GameConfig;
import app.data.HappyHourManager;
import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;

import java.util.ArrayList;

import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

import util.mcDebug;

/**
 * 上方提示
 * @file PRTopTip.java
 * @class PRTopTip
 * @brief 上方提示
 */

public class PRTopTip extends CCNode implements mcGameUpdateEvent.iGameUpdate {

	/**
	 * Seconds for a full fade between opacity 0 and 255; partial fades get a proportional share.
	 */
	public static final float ACTION_TIME = 0.5f;
	/**
	 * Seconds the tip stays fully shown after its fade-in before the hide starts on its own.
	 */
	public static final float IDLE_TIME = 10.0f;

	/**
	 * Used both as the text of the separator labels and as the pattern String.split applies to
	 * COMMON_LIMIT output; "/" has no special meaning in a regular expression, so the split is
	 * literal.
	 */
	public static String DEFAULT_SPLIT = "/";
	public static ccColor3B DEFAULT_YELLOW = new ccColor3B(0xFF, 0xCC, 0x00);
	public static ccColor3B DEFAULT_BLUE = new ccColor3B(0x00, 0x99, 0xFF);

	/**
	 * Events queued between ticks; duplicates are kept and each is handled once, in arrival order.
	 */
	private ArrayList<eGameUpdate> events;

	/**
	 * The state the toggle in onOpenTopTip works from; it changes as soon as a show or hide
	 * starts, not when the fade ends.
	 */
	private boolean show;
	/**
	 * Parent of every faded child; the opacity loops look only at its direct children, so anything
	 * nested deeper is not faded.
	 */
	protected CCNode content;
	private CCSprite background;

	/**
	 * EXP and STAR get their own subclasses with labels. Any other style builds a tip that holds
	 * only the background, and NONE, which has no image, an empty one.
	 */
	public static final PRTopTip build(Style style) {
		PRTopTip tip;
		switch (style) {
		case EXP:
			tip = new Exp();
			break;
		case STAR:
			tip = new Star();
			break;
		// NONE, and any other style, ends up here; its image decides whether there is a background
		// at all.
		default:
			tip = new PRTopTip(style);
			break;
		}

		return tip;
	}

	/**
	 * Subclass constructors add their labels to content after this returns, so those labels join
	 * the same fades.
	 */
	protected PRTopTip(Style style) {
		this.events = new ArrayList<eGameUpdate>();

		addChild(content = CCNode.node());
		if (style.image != null) {
			background = style.image.buildSprite();
			// Anchored at centre-top, so the background hangs below the node's position and the
			// labels use negative y.
			background.setAnchorPoint(JCCConsts.CENTER_TOP);
			content.addChild(background);
		}
		// Starting hidden makes the first onShowTopTip reset every child to opacity 0 before
		// fading in.
		content.setVisible(false);

		show = false;
	}

	@Override
	public void UpdateData(eGameUpdate event, Object param, Object op1, Object op2) {
		// The node's own visibility is checked, not content's, so events are still queued while
		// the tip is faded out; they are dropped only when the node itself is hidden.
		if (getVisible())
			events.add(event);
	}

	public int getOpacity() {
		// Result is the highest opacity among the direct sprite and label children, or 0 when
		// content has none, as with the NONE style.
		int opacity = 0;

		for (Object object : content.getChildren()) {
			if (CCSprite.class.isInstance(object)) {
				opacity = ((CCSprite) object).getOpacity() > opacity ? ((CCSprite) object).getOpacity() : opacity;
			}
			else if (CCLabel.class.isInstance(object)) {
				opacity = ((CCLabel) object).getOpacity() > opacity ? ((CCLabel) object).getOpacity() : opacity;
			} else if (LabelSprite.class.isInstance(object)) {
				opacity = ((LabelSprite) object).getOpacity() > opacity ? ((LabelSprite) object).getOpacity() : opacity;
			}
		}

		return opacity;
	}

	public void onCompleteHideTopTip(float dt) {
		// Unscheduling inside the callback makes the scheduled selector act as a one-shot timer.
		unschedule("onCompleteHideTopTip");
		content.setVisible(false);
	}

	public void onCompleteShowTopTip(float dt) {
		// Reached IDLE_TIME after the fade-in ends, so the tip hides itself unless another show
		// resets the timer first.
		unschedule("onCompleteShowTopTip");
		onHideTopTip();
	}

	@Override
	public void onEnter() {
		super.onEnter();

		// Paired with the detach in onExit so a node removed from the scene stops receiving
		// updates.
		mcGameUpdateEvent.getInstance().AttachToSubject(this);

		// 隔一秒更新一次資料。
		schedule("onUpdateEvent", 1.0f);
	}

	@Override
	public void onExit() {
		super.onExit();

		mcGameUpdateEvent.getInstance().DetachToSubject(this);
	}

	public void onHideTopTip() {
		// Cancelling both pending callbacks stops an earlier show's idle timer, or an earlier
		// hide's completion, from firing in the middle of this fade.
		unschedule("onCompleteShowTopTip");
		unschedule("onCompleteHideTopTip");

		float duration;

		show = false;
		// Example: at opacity 255 the fade takes 0.5 s; if a fade-in is stopped at 128, the
		// fade-out takes 0.5 × 128/255 ≈ 0.25 s.
		duration = ACTION_TIME * (getOpacity() / 255.0f);

		for (Object object : content.getChildren()) {
			if (CCSprite.class.isInstance(object)) {
				CCSprite sprite = (CCSprite) object;
				// Stopping running actions first keeps an unfinished fade-in from competing with
				// this fade-out.
				sprite.stopAllActions();
				sprite.runAction(CCFadeTo.action(duration, 0x00));
			}

			else if (CCLabel.class.isInstance(object)) {
				CCLabel label = (CCLabel) object;
				label.stopAllActions();
				label.runAction(CCFadeTo.action(duration, 0x00));
			}

			else if (LabelSprite.class.isInstance(object)) {
				LabelSprite label = (LabelSprite) object;
				label.stopAllActions();
				label.runAction(CCFadeTo.action(duration, 0x00));
			}
		}

		// Content is hidden only once the fade has had time to finish.
		schedule("onCompleteHideTopTip", duration);
	}

	public void onOpenTopTip() {
		show = !show;
		if (show)
			onShowTopTip();
		else
			onHideTopTip();
	}

	public void onShowTopTip() {
		unschedule("onCompleteShowTopTip");
		unschedule("onCompleteHideTopTip");

		float duration;

		show = true;
		// The reset to 0 happens only when content is hidden; if a fade-out is still running, the
		// fade-in starts from its current opacity.
		if (!content.getVisible()) {
			content.setVisible(true);
			setOpacity(0x00);
		}
		// Example: from opacity 0 the fade takes 0.5 s; from 200 it takes 0.5 × 55/255 ≈ 0.11 s.
		duration = ACTION_TIME * ((255 - getOpacity()) / 255.0f);

		for (Object object : content.getChildren()) {
			if (CCSprite.class.isInstance(object)) {
				CCSprite sprite = (CCSprite) object;
				sprite.stopAllActions();
				sprite.runAction(CCFadeTo.action(duration, 0xFF));
			}
			else if (CCLabel.class.isInstance(object)) {
				CCLabel label = (CCLabel) object;
				label.stopAllActions();
				label.runAction(CCFadeTo.action(duration, 0xFF));
			} else if (LabelSprite.class.isInstance(object)) {
				LabelSprite label = (LabelSprite) object;
				label.stopAllActions();
				label.runAction(CCFadeTo.action(duration, 0xFF));
			}
		}

		// From fully hidden, the auto-hide starts 0.5 + 10 = 10.5 s after this call.
		schedule("onCompleteShowTopTip", duration + IDLE_TIME);
	}

	/**
	 * Base tip shows no data. force is true only in subclass constructors, with a null event, and
	 * means refresh regardless of the event.
	 */
	protected void onUpdateData(eGameUpdate event, boolean force) {

	}

	public void onUpdateEvent(float dt) {
		if (events.isEmpty())
			return;

		// Queued events pass with force false, so each subclass refreshes only the labels that
		// event concerns.
		for (eGameUpdate event : events) {
			onUpdateData(event, false);
		}
		events.clear();
	}

	/**
	 * Sets opacity at once with no fade, and only on the direct children of content.
	 */
	public void setOpacity(int opacity) {
		for (Object object : content.getChildren()) {
			if (CCSprite.class.isInstance(object)) {
				((CCSprite) object).setOpacity(opacity);
			}
			else if (CCLabel.class.isInstance(object)) {
				((CCLabel) object).setOpacity(opacity);
			} else if (LabelSprite.class.isInstance(object)) {
				((LabelSprite) object).setOpacity(opacity);
			}
		}
	}

	/**
	 * Shows the experience earned within the current level against that level's span, or a single
	 * MAX label once the level cap is reached.
	 */
	static final class Exp extends PRTopTip {

		private LabelSprite expLabel;
		private LabelSprite expMaxLabel;
		private LabelSprite expValueLabel;

		private LabelSprite expSplitLabel;
		private LabelSprite expMaxValueLabel;

		public Exp() {
			super(Style.EXP);

			expLabel = JCCConsts.createLabel(PRScriptRes.COMMON_EXP.buildSingle(), Paint.Align.CENTER, 15.0f, 0);
			expLabel.setPosition(0.0f, -26.0f);
			content.addChild(expLabel);

			// The value row sits just under the title: its y is the title's -26 minus the title's
			// height.
			float y = 0.0f - 26.0f - expLabel.getContentSize().height;

			expMaxLabel = JCCConsts.createLabel(PRScriptRes.COMMON_MAX.buildSingle(), Paint.Align.CENTER, 15.0f, 0);
			expMaxLabel.setColor(DEFAULT_BLUE);
			expMaxLabel.setPosition(0.0f, y);
			content.addChild(expMaxLabel);

			expSplitLabel = JCCConsts.createLabel(DEFAULT_SPLIT, Paint.Align.CENTER, 15.0f, 0);
			expSplitLabel.setColor(ccColor3B.ccWHITE);
			expSplitLabel.setPosition(0.0f, y);
			content.addChild(expSplitLabel);

			expValueLabel = JCCConsts.createLabel("0", Paint.Align.RIGHT, 15.0f, 0);
			expValueLabel.setColor(DEFAULT_YELLOW);
			// The value and limit labels mirror each other around the separator at x 0; while both
			// still read "0" their widths match, so the halves line up.
			expValueLabel.setPosition(-(expSplitLabel.getContentSize().width + (expValueLabel.getContentSize().width / 2.0f)), y);
			content.addChild(expValueLabel);

			expMaxValueLabel = JCCConsts.createLabel("0", Paint.Align.LEFT, 15.0f, 0);
			expMaxValueLabel.setColor(DEFAULT_BLUE);
			expMaxValueLabel.setPosition(expSplitLabel.getContentSize().width + (expValueLabel.getContentSize().width / 2.0f), y);
			content.addChild(expMaxValueLabel);

			// Forced refresh so the first show already has current data, without waiting for a
			// CHG_EXP event.
			onUpdateData(null, true);
		}

		@Override
		protected final void onUpdateData(eGameUpdate event, boolean force) {
			if (force || event == eGameUpdate.CHG_EXP) {
				String value;
				boolean max;

				// At or above the configured maximum level, only the MAX label is shown.
				if (GameConfig.getInstance().maxLevel <= mcCmDataHelper.getInstance().getLevel()) {
					/* 最大等級，關閉為最大狀態顯示。 */
					value = null;
					max = true;
				} else {
					// The span is expMax − expMin, for example 250 − 100 = 150. The code expects
					// the script result to contain exactly one separator, giving two parts.
					value = PRScriptRes.COMMON_LIMIT.buildSingle(
							String.valueOf(mcCmDataHelper.currentExp()),
							String.valueOf(mcCmDataHelper.expMax() - mcCmDataHelper.expMin()));
					max = false;
				}

				if (max) {
					expMaxLabel.setVisible(true);
					expValueLabel.setVisible(false);
					expSplitLabel.setVisible(false);
					expMaxValueLabel.setVisible(false);
				} else {
					expMaxLabel.setVisible(false);
					expValueLabel.setVisible(true);
					expSplitLabel.setVisible(true);
					expMaxValueLabel.setVisible(true);

					String[] split = value.split(DEFAULT_SPLIT);
					// On a bad split the visibility change has already happened, so the labels
					// keep their previous text.
					if (split.length != 2) {
						mcDebug.Error("EXP TOPTIP", "Split error.");
						mcDebug.Error("EXP TOPTIP", "Plaease check COMMON_LIMIT script.");
					} else {
						expValueLabel.setString(split[0]);
						// Repositioned after setString because the width changed; the y set in the
						// constructor is kept.
						expValueLabel.setPosition(-(expSplitLabel.getContentSize().width + (expValueLabel.getContentSize().width / 2.0f)), expValueLabel.getPosition().y);
						expMaxValueLabel.setString(split[1]);
						expMaxValueLabel.setPosition(expSplitLabel.getContentSize().width + (expMaxValueLabel.getContentSize().width / 2.0f), expMaxValueLabel.getPosition().y);
					}
				}
			}
		}
	}

	/**
	 * Shows star progress, sell and decoration star counts, and the visitors per minute that the
	 * decoration stars earn, with an event bonus added.
	 */
	static final class Star extends PRTopTip {

		private CCSprite visitUpIcon;

		private LabelSprite title1;
		private LabelSprite title2;
		private LabelSprite title3;

		private LabelSprite starMaxLabel;
		private LabelSprite starLabel;

		private LabelSprite starValueLabel;
		private LabelSprite starSplitLabel;
		private LabelSprite starMaxValueLabel;

		private LabelSprite sellStarLabel;
		private LabelSprite sellStarValueLabel;

		private LabelSprite decoStarLabel;
		private LabelSprite decoStarValueLabel;

		private LabelSprite visitorLabel;

		private LabelSprite visitorMinuteLabel;
		private LabelSprite visitorValueLabel;
		private LabelSprite visitorUnitLabel;

		public Star() {
			super(Style.STAR);

			// point marks the left column of the first value row and moves down by one label
			// height for each later row; textSz is the fixed box for the left-aligned row titles.
			CGPoint point = CGPoint.make(-72, -110);
			CGSize textSz = CGSize.make(85, 20);

			visitUpIcon = PRImageRes.HUD.ICON_VISITUP.buildSprite(CGPoint.make(90, -155));
			content.addChild(visitUpIcon);

			title1 = JCCConsts.createLabel(PRScriptRes.COMMON_STAR.buildSingle(), Paint.Align.CENTER, 15.0f, 0);
			title1.setPosition(-83.0f, -30.0f);
			content.addChild(title1);

			title2 = JCCConsts.createLabel(PRScriptRes.COMMON_SELLSTAR.buildSingle(), Paint.Align.CENTER, 15.0f, 0);
			title2.setPosition(2.0f, -30.0f);
			content.addChild(title2);

			title3 = JCCConsts.createLabel(PRScriptRes.COMMON_DECOSTAR.buildSingle(), Paint.Align.CENTER, 15.0f, 0);
			title3.setPosition(80.0f, -30.0f);
			content.addChild(title3);

			starMaxLabel = JCCConsts.createLabel(PRScriptRes.COMMON_MAX.buildSingle(), Paint.Align.CENTER, 15.0f, 0);
			// Each value's left edge sits 37 to the right of point.x, at -72 + 37 = -35, the same
			// left edge onUpdateData keeps when it repositions values.
			starMaxLabel.setPosition(point.x + 37.0f + (starMaxLabel.getContentSize().width / 2.0f), point.y);
			starMaxLabel.setColor(DEFAULT_YELLOW);
			content.addChild(starMaxLabel);

			starLabel = JCCConsts.createLabel(PRScriptRes.COMMON_STAR.buildSingle(), textSz, Paint.Align.LEFT, 15.0f);
			starLabel.setPosition(point.x, point.y);
			content.addChild(starLabel);

			starValueLabel = JCCConsts.createLabel("0", Paint.Align.CENTER, 15.0f, 0);
			starValueLabel.setPosition(point.x + 37.0f + (starValueLabel.getContentSize().width / 2.0f), point.y);
			starValueLabel.setColor(DEFAULT_YELLOW);
			content.addChild(starValueLabel);

			starSplitLabel = JCCConsts.createLabel(DEFAULT_SPLIT, Paint.Align.CENTER, 15.0f, 0);
			starSplitLabel.setColor(ccColor3B.ccWHITE);
			// Placed so the separator's left edge touches the value's right edge; the limit label
			// is chained the same way.
			starSplitLabel.setPosition(starValueLabel.getPosition().x + (starValueLabel.getContentSize().width / 2.0f) + (starSplitLabel.getContentSize().width / 2.0f), point.y);
			content.addChild(starSplitLabel);

			starMaxValueLabel = JCCConsts.createLabel("0", Paint.Align.CENTER, 15.0f, 0);
			starMaxValueLabel.setColor(DEFAULT_BLUE);
			starMaxValueLabel.setPosition(starSplitLabel.getPosition().x + (starSplitLabel.getContentSize().width / 2.0f) + (starMaxValueLabel.getContentSize().width / 2.0f), point.y);
			content.addChild(starMaxValueLabel);

			point.y -= starLabel.getContentSize().height;

			sellStarLabel = JCCConsts.createLabel(PRScriptRes.COMMON_SELLSTAR.buildSingle(), textSz, Paint.Align.LEFT, 15.0f);
			sellStarLabel.setPosition(point);
			content.addChild(sellStarLabel);

			sellStarValueLabel = JCCConsts.createLabel("0", Paint.Align.CENTER, 15.0f, 0);
			sellStarValueLabel.setColor(DEFAULT_YELLOW);
			sellStarValueLabel.setPosition(point.x + 37.0f + (sellStarValueLabel.getContentSize().width / 2.0f), point.y);
			content.addChild(sellStarValueLabel);

			point.y -= sellStarLabel.getContentSize().height;

			decoStarLabel = JCCConsts.createLabel(PRScriptRes.COMMON_DECOSTAR.buildSingle(), textSz, Paint.Align.LEFT, 15.0f);
			decoStarLabel.setPosition(point);
			content.addChild(decoStarLabel);

			decoStarValueLabel = JCCConsts.createLabel("0", Paint.Align.CENTER, 15.0f, 0);
			decoStarValueLabel.setColor(DEFAULT_YELLOW);
			decoStarValueLabel.setPosition(point.x + 37.0f + (decoStarValueLabel.getContentSize().width / 2.0f), point.y);
			content.addChild(decoStarValueLabel);

			point.y -= decoStarLabel.getContentSize().height;

			visitorLabel = JCCConsts.createLabel(PRScriptRes.COMMON_VISITOR.buildSingle(), textSz, Paint.Align.LEFT, 15.0f);
			visitorLabel.setPosition(point);
			content.addChild(visitorLabel);

			visitorMinuteLabel = JCCConsts.createLabel(PRScriptRes.COMMON_MIN.buildSingle(), Paint.Align.CENTER, 15.0f, 0);
			visitorMinuteLabel.setColor(DEFAULT_YELLOW);
			visitorMinuteLabel.setPosition(point.x + 37.0f + (visitorMinuteLabel.getContentSize().width / 2.0f), point.y);
			content.addChild(visitorMinuteLabel);

			// The placeholder "[[0]]" is stripped below to leave only the unit text; the number
			// goes in its own label between the minute text and the unit.
			String script = PRScriptRes.COMMON_PEOPLE.buildSingle();

			visitorValueLabel = JCCConsts.createLabel("0", Paint.Align.CENTER, 15.0f, 0);
			visitorValueLabel.setColor(DEFAULT_BLUE);
			visitorValueLabel.setPosition(visitorMinuteLabel.getPosition().x + (visitorMinuteLabel.getContentSize().width / 2.0f) + (visitorValueLabel.getContentSize().width / 2.0f), point.y);
			content.addChild(visitorValueLabel);

			visitorUnitLabel = JCCConsts.createLabel(script.replace("[[0]]", ""), Paint.Align.CENTER, 15.0f, 0);
			visitorUnitLabel.setColor(DEFAULT_YELLOW);
			visitorUnitLabel.setPosition(visitorValueLabel.getPosition().x + (visitorValueLabel.getContentSize().width / 2.0f) + (visitorUnitLabel.getContentSize().width / 2.0f), point.y);
			content.addChild(visitorUnitLabel);

			onUpdateData(null, true);
		}

		@Override
		protected final void onUpdateData(eGameUpdate event, boolean force) {
			// The visitor rate is recomputed on every call, whatever the event, unlike the star
			// rows below.
			int iVisitorMinute = DecoStarManager.getInstance().getMinutesFor(mcCmDataHelper.decoStar());
			// The bonus applies only before FEVER_TIME and only when FEVER_ID is set.
			if (mcTimeHelper.getCurrentTime() < GameScene.FEVER_TIME) {
				String feverId = GameScene.FEVER_ID;
				if (feverId != null) {
					// 活動期間加成訪客數
					float fever = HappyHourManager.getInstance().readRewardValue(HappyHourManager.getInstance().getHappyEntry(feverId)) * iVisitorMinute / 100f;
					if (fever % 1.0f != 0.0f)
						iVisitorMinute++;
					iVisitorMinute += (int) fever;
				}
			}

			visitorValueLabel.setString(String.valueOf(iVisitorMinute));
			// y comes from visitorLabel so the value and unit stay on the visitor row as their
			// widths change.
			visitorValueLabel.setPosition(visitorMinuteLabel.getPosition().x + (visitorMinuteLabel.getContentSize().width / 2.0f) + (visitorValueLabel.getContentSize().width / 2.0f), visitorLabel.getPosition().y);
			visitorUnitLabel.setPosition(visitorValueLabel.getPosition().x + (visitorValueLabel.getContentSize().width / 2.0f) + (visitorUnitLabel.getContentSize().width / 2.0f), visitorLabel.getPosition().y);

			// Star rows refresh only when forced or on a sell-star or deco-star change.
			if (force || event == eGameUpdate.CHG_DECO_STAR || event == eGameUpdate.CHG_SELL_STAR) {
				String scD;
				boolean max;

				// At or above the configured maximum star level, only the MAX label is shown.
				if (GameConfig.getInstance().maxStar <= mcCmDataHelper.getInstance().getStarLevel()) {
					/* 最大等級，關閉為最大狀態顯示。 */
					scD = null;
					max = true;
				} else {
					scD = PRScriptRes.COMMON_LIMIT.buildSingle(String.valueOf(mcCmDataHelper.getInstance().getStar()), String.valueOf(mcCmDataHelper.getInstance().getStarMax()));
					max = false;
				}

				if (max) {
					starMaxLabel.setVisible(true);
					starValueLabel.setVisible(false);
					starSplitLabel.setVisible(false);
					starMaxValueLabel.setVisible(false);
				} else {
					starMaxLabel.setVisible(false);
					starValueLabel.setVisible(true);
					starSplitLabel.setVisible(true);
					starMaxValueLabel.setVisible(true);

					String[] split = scD.split(DEFAULT_SPLIT);
					if (split.length != 2) {
						mcDebug.Error("STAR TOOLTIP", "Split error.");
						mcDebug.Error("STAR TOOLTIP", "Plaease check COMMON_LIMIT script.");
						// This return also skips the sell and deco rows below for this call.
						return;
					}
					starValueLabel.setString(split[0]);
					// Keeps the left edge at -35 as the text width changes, then re-chains the
					// separator and limit labels after it.
					starValueLabel.setPosition(starValueLabel.getContentSize().width / 2.0f + -35.0f, starValueLabel.getPosition().y);
					starSplitLabel.setPosition(starValueLabel.getPosition().x + (starValueLabel.getContentSize().width / 2.0f) + (starSplitLabel.getContentSize().width / 2.0f), starSplitLabel.getPosition().y);
					starMaxValueLabel.setString(split[1]);
					starMaxValueLabel.setPosition(starSplitLabel.getPosition().x + (starSplitLabel.getContentSize().width / 2.0f) + (starMaxValueLabel.getContentSize().width / 2.0f), starMaxValueLabel.getPosition().y);
				}

				String sc = String.valueOf(mcCmDataHelper.getInstance().getSellStar());
				sellStarValueLabel.setString(sc);
				// Same -35 left edge as the star value, so all value columns stay aligned.
				sellStarValueLabel.setPosition(sellStarValueLabel.getContentSize().width / 2.0f + -35.0f, sellStarValueLabel.getPosition().y);

				sc = String.valueOf(mcCmDataHelper.getInstance().getDecoStar());
				decoStarValueLabel.setString(sc);
				decoStarValueLabel.setPosition(decoStarValueLabel.getContentSize().width / 2.0f + -35.0f, decoStarValueLabel.getPosition().y);
			}
		}
	}

	/**
	 * Each style carries its background image; null, as for NONE, means no background sprite is
	 * created.
	 */
	public enum Style {
		EXP(PRImageRes.HUD.TOOLTIP_SMALL),
		STAR(PRImageRes.HUD.TOOLTIP_BIG),
		NONE(null), ;

		JCCImageData image;

		Style(JCCImageData img) {
			image = img;
		}
	}
}
