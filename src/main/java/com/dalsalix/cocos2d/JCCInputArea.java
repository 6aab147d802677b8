/*
 * Draws a bordered box with a text label on the cocos2d side and takes the actual typing through a
 * zero-width Android EditText. onEnter creates that EditText on the UI thread and onExit tears it
 * down. Each text change stores the string in newText and schedules onUpdateText. That method runs
 * on the cocos2d scheduler, updates the label and placeholder, notifies the callback, then
 * unschedules itself. Tapping inside the box asks the activity to show the input method for the
 * EditText.
 */
package com.dalsalix.cocos2d;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.label.LabelSprite;

import com.valsaro.restaurantforkakao.PRActivity;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class JCCInputArea extends CCNode implements TextWatcher, JCCTouchable
{
	private String newText = null;
	private LabelSprite label, defaultText = null;
	private CCColorLayer background;
	EditText edit;
	private float textSize = 20;
	private boolean enabled = true;
	/**
	 * Volatile because setLimit writes it on the caller's thread while onEnter's runnable reads it
	 * on the UI thread.
	 */
	private volatile InputFilter[] limitFilters = null;

	private Callback callback;
	public interface Callback{
		public void onTextUpdate(JCCInputArea self);
	}

	public void setCallback(Callback callback){
		this.callback = callback;
	}

	public JCCInputArea(CGSize size) {
		this(size, 20);
	}
	public JCCInputArea(CGSize size, float textSize) {
		this.textSize = textSize;
		// A single space keeps the label hidden, because init shows the label only when the
		// trimmed text is non-empty.
		init(size, " ", ccColor3B.ccBLACK, JCCConsts.CENTER);
	}

	public JCCInputArea(CGSize size, String defaultText) {
		// textSize is not set here, so it keeps its field default of 20.
		init(size, defaultText, ccColor3B.ccBLACK, JCCConsts.CENTER);
	}

	private void init(CGSize size, String defaultText, ccColor3B color, CGPoint anchor) {
		newText = defaultText;

		this.setContentSize(size);

		// A black layer the full size sits under a white layer inset by 2 on each side, leaving a
		// 2-unit border; for 200x40 the fill is 196x36 at (2,2).
		background = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 255), size.width, size.height);
		CCColorLayer fill = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), size.width - 4, size.height - 4);
		fill.setPosition(2, 2);
		this.addChild(background, 0, 0);
		this.addChild(fill, 1, 1);

		label = JCCConsts.createLabel(defaultText, textSize);

		// Z-order 10 keeps the label above the fill (1) and the placeholder (2).
		this.addChild(label, 10, 10);
		label.setColor(color);
		label.setAnchorPoint(anchor);
		label.setPosition(size.width/2, size.height/2);

		label.setVisible(defaultText != null && !defaultText.trim().equals(""));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}


	public String getInputString() {
		return newText;
	}

	@Override
	public void onEnter() {
		super.onEnter();

		PRActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				edit = new EditText(PRActivity.getInstance());

				// Filters go on before the listener, so a limit set by setLimit before entering
				// applies to the very first keystroke.
				if(limitFilters != null) edit.setFilters(limitFilters);
				edit.addTextChangedListener(JCCInputArea.this);
				// Width 0 keeps the view out of sight while it still holds focus and receives
				// typed text.
				PRActivity.getInstance().addContentView(edit, new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		});
	}

	@Override
	public void onExit() {
		super.onExit();
		PRActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(edit != null) {
					edit.setVisibility(View.GONE);
					edit.removeTextChangedListener(JCCInputArea.this);
					ViewGroup parent = (ViewGroup) edit.getParent();
					if(parent != null) parent.removeView(edit);
					edit = null;
				}
			}
		});
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// TextWatcher callbacks arrive on the UI thread, so the label is not touched here;
		// schedule hands the update to the cocos2d scheduler.
		newText = s.toString();
		this.schedule("onUpdateText");
	}

	@Override
	public boolean onTouchBegan(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouchCancelled(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEnded(MotionEvent event) {
		boolean result = false;

		// The touch point is converted into the background's node space and tested against its
		// bounding box; returning true claims the touch for the parent's dispatch loop.
		if(visible_ && enabled){
			CGPoint converted = background.convertTouchToNodeSpace(event);
			if(background.getBoundingBox().contains(converted.x, converted.y)) {
				PRActivity.showInputMethod(edit);
				result = true;
			}
		}

		return result;
	}

	@Override
	public boolean onTouchMoved(MotionEvent event) {
		return false;
	}

	/**
	 * A one-shot task: unschedule at the end means each schedule call from onTextChanged or
	 * setText produces a single update. Null or blank text hides the label, and the placeholder is
	 * shown exactly when the label is hidden.
	 */
	public void onUpdateText(float dt) {
		if(this.newText != null && !newText.trim().equals("")) {
			label.setVisible(true);
			label.setString(this.newText);
		}
		else {
			label.setVisible(false);
		}
		if(defaultText != null)
			defaultText.setVisible(label.getVisible()?false:true);

		if(callback != null) callback.onTextUpdate(this);
		this.unschedule("onUpdateText");
	}

	public void setDefaultText(String text) {
		if(defaultText == null) {
			// The placeholder is created lazily on the first call and copies the label's anchor
			// and position so both draw in the same spot.
			defaultText = JCCConsts.createLabel(text, textSize);
			defaultText.setColor(ccColor3B.ccGRAY);
			defaultText.setAnchorPoint(label.getAnchorPoint());
			defaultText.setPosition(label.getPosition());
			this.addChild(defaultText, 2, 2);
		}
		else {
			defaultText.setString(text);
		}
		defaultText.setVisible(label.getVisible()?false:true);
	}

	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}

	/**
	 * Replaces any existing filters with one length limit; the limit is kept and also applied to
	 * each EditText that onEnter creates.
	 */
	public void setLimit(final int maxLength) {
		final InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(maxLength);
		limitFilters = filterArray;
		PRActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(edit != null) edit.setFilters(filterArray);
			}
		});
	}

	public void setText(String text) {
		// Follows the same path as typed input but only updates newText and the label; the
		// EditText's own content is not changed.
		this.newText = text;
		this.schedule("onUpdateText");
	}
}
