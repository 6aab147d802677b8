/*
 * Shows a tutorial speech bubble with a character face and a hidden next button, then types out
 * the script one character per tick. The constructor measures every character and splits the
 * script into queued lines of positioned cells. A 0.05-second schedule calls next(), which moves
 * one cell at a time into the label layer and reveals the button once the queue is empty. The
 * button hides the layer, and onExit reports the close to PRTutorailUtil.
 */
package com.dalsalix.pucca.tutorial;

import Helper.mcImageHelper;

import android.graphics.Paint;
import android.view.MotionEvent;

import app.label.LabelSprite;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRScriptRes;

import java.util.ArrayList;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class PRTutorialPopup extends JCCLayer implements PRImageRes {

	public static final float DELAY = 3.0f;

	public static final CGSize SIZE = CGSize.make(JCCConsts.WIN_SIZE.width, 163.0f * PRConsts.UI_SCALE);

	public static final JCCImageData[] FACE = { //
	PRImageRes.TUTORAIL.GARU_EMBRASS, //
			PRImageRes.TUTORAIL.GARU_NOMAL, //
			PRImageRes.TUTORAIL.GARU_SMILE, //
			PRImageRes.TUTORAIL.PUCCA_ANGRY, //
			PRImageRes.TUTORAIL.PUCCA_INTERESTING, //
			PRImageRes.TUTORAIL.PUCCA_SMILE, //
	};

	public static final float FONT = 24.0f * PRConsts.UI_SCALE;

	/**
	 * Queue of lines, each an ArrayList of PRTutorialPopup$Cell; next() consumes it from the
	 * front.
	 */
	private ArrayList lines = new ArrayList();

	private JCCButton button;
	private JCCLayer content;
	private JCCLayer labels;

	private CCSprite background;
	private CCSprite face;

	/**
	 * 튜토리얼의 좌, 우 스타일 설정.
	 */
	public PRTutorialPopup(PRTutorialPopup$Style style, String img, String script,
			boolean fWhiteBack) {
		// Covers the whole window with a black layer at alpha 160 behind the content.
		if (fWhiteBack) {
			addChild(CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 160), JCCConsts.WIN_SIZE.width,
					JCCConsts.WIN_SIZE.height));
		}
		content = new JCCLayer();
		addChild(content);
		// SIZE spans the window width, so px is 0 and the band, 163*UI_SCALE high, is centered
		// vertically.
		float px = (JCCConsts.WIN_SIZE.width - SIZE.width) / 2.0f;
		float py = (JCCConsts.WIN_SIZE.height - SIZE.height) / 2.0f;
		content.setPosition(px, py);
		content.setContentSize(SIZE);
		background = style.background.buildSprite(style.backPosition);
		content.addChild(background);
		{
			face = JCCConsts.createSprite(mcImageHelper.eImgFolder.UI_Tutorial, img, false);
			content.addChild(face);
			face.setPosition(style.facePosition);

			button = PRImageRes.TUTORAIL.NEXT_BTN.buildButton(this, this, "onButtonClick", style.buttonPosition);
			content.addChild(button);

			background.setScale(PRConsts.UI_SCALE);
			face.setScale(PRConsts.UI_SCALE);
			button.setScale(PRConsts.UI_SCALE);

			// When the next tutorial step is basic_end the button shows the start text instead of
			// next.
			if (PRTutorailUtil.getNextID().equalsIgnoreCase("basic_end")) {
				button.setText(PRScriptRes.COMMON_START.buildSingle(), ccColor3B.ccBLACK, 28.0f); // 게임 시작.
			} else {
				button.setText(PRScriptRes.TUTORIAL_NEXT.buildSingle(), ccColor3B.ccBLACK, 28.0f); // 다음
			}
			// Stays hidden until next() finds the queue empty.
			button.setVisible(false);
		}
		{
			CGSize size = CGSize.make(520.0f * PRConsts.UI_SCALE, 200.0f * PRConsts.UI_SCALE);
			float height = 24.0f * PRConsts.UI_SCALE;

			Paint paint = LabelSprite.createLabel(" ", Paint.Align.CENTER, "", height, 1)
					.getLabelTexture().createTextPaint();
			float[] widths = new float[script.length()];
			paint.getTextWidths(script, widths);

			float x = 0.0f;
			float y = 0.0f;
			labels = new JCCLayer();
			content.addChild(labels);

			ArrayList line = new ArrayList();
			// Wraps after the character that pushes x past 520*UI_SCALE; with UI_SCALE 1 and
			// 20-unit characters, the 27th reaches 540 and closes a 27-character line. Each break,
			// forced or from a newline, lowers y by 4 + 24*UI_SCALE, which is 28 at scale 1.
			for (int i = 0; i < script.length(); i++) {
				char c = script.charAt(i);
				if (c == '\n') {
					lines.add(line);
					line = new ArrayList();
					x = 0.0f;
					y -= 4.0f + height;
				} else {
					String text = String.valueOf(c);
					float width = widths[i];
					PRTutorialPopup$Cell cell = new PRTutorialPopup$Cell(text, CGPoint.make(x, y), width);
					line.add(cell);
					x += width;
					if (x > size.width) {
						lines.add(line);
						line = new ArrayList();
						x = 0.0f;
						y -= 4.0f + height;
					}
				}
			}
			// Keeps the unfinished last line; a line left empty by a wrap on the final character
			// is not added.
			if (line.size() > 0) {
				lines.add(line);
			}
			labels.setPosition(style.textPosition.x, style.textPosition.y);
		}
		schedule("onUpdateScript", 0.05f);
		// Popups 27 to 29 put the band at two thirds of the window height instead of centering it.
		if (PRTutorailUtil.getID().equals("popup27") || PRTutorailUtil.getID().equals("popup28")
				|| PRTutorailUtil.getID().equals("popup29")) {
			content.setPosition(px, JCCConsts.WIN_SIZE.height * 2 / 3);
		}
	}

	/**
	 * Returns false only when no lines remain, which also shows the button. An empty front line is
	 * dropped, and if more follow, the label layer rises by half a line step, (24*UI_SCALE + 4)/2,
	 * which is 14 at scale 1. Otherwise the front cell becomes a centered black label at its x
	 * plus half its width.
	 */
	public boolean next() {
		boolean b = false;
		if (lines.size() <= 0) {
			onShowButton();
		} else {
			ArrayList line = (ArrayList) lines.get(0);
			if (line.size() <= 0) {
				lines.remove(0);
				if (lines.size() > 0) {
					float y = PRConsts.UI_SCALE * 24.0f;
					CGPoint positionZero = labels.getPosition();
					positionZero.y += (y + 4.0f) / 2;
					labels.setPosition(positionZero);
				}
			} else {
				PRTutorialPopup$Cell cell = (PRTutorialPopup$Cell) line.get(0);
				line.remove(0);
				LabelSprite label = JCCConsts.createLabel(cell.text, PRConsts.UI_SCALE * 24.0f);
				label.setPosition(cell.position.x + cell.width / 2.0f, cell.position.y);
				label.setColor(ccColor3B.ccBLACK);
				label.setAnchorPoint(JCCConsts.CENTER);
				labels.addChild(label);
			}
			b = true;
		}
		return b;
	}

	public void onButtonClick(Object sender) {
		hide();
	}

	@Override
	public void onExit() {
		super.onExit();
		PRTutorailUtil.onPopupClose();
	}

	public void onShowButton() {
		button.setVisible(true);
	}

	@Override
	public boolean onTouchEnded(MotionEvent event) {
		if (!button.getVisible()) {
			while (next()) {
				onShowButton();
			}
		}
		return super.onTouchEnded(event);
	}

	/**
	 * Stops the schedule once next() reports the queue empty.
	 */
	public void onUpdateScript(float dt) {
		if (!next()) {
			unschedule("onUpdateScript");
		}
	}
}
