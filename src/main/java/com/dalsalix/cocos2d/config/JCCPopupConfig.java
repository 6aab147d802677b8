/*
 * Collects a popup's style, title, close behaviour, message, extra node configs and command
 * buttons, then build() creates a JCCPopup and fills its content layer. The popup must exist
 * before the message is placed, because the message's position and box are taken from the content
 * layer size. Contents are built in insertion order and added as children. Each build() call makes
 * new nodes from the stored configs, while the message config itself is rewritten in place.
 */
package com.dalsalix.cocos2d.config;

import android.graphics.Paint;

import com.dalsalix.cocos2d.JCCConsts;
import com.dalsalix.cocos2d.JCCLayer;
import com.dalsalix.cocos2d.JCCPopup;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRConsts;
import com.dalsalix.pucca.PRImageRes;
import com.dalsalix.pucca.PRImageRes.POPUP.COMMON;
import com.dalsalix.pucca.PRImageRes.POPUP.INVITEEVENT;
import com.dalsalix.pucca.PRImageRes.POPUP.LEVELUPMASTERUP;
import com.dalsalix.pucca.PRImageRes.POPUP.NEWCREW;

import java.util.ArrayList;
import java.util.Iterator;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * 팝업
 *
 */
public class JCCPopupConfig implements JCCConfig
{

	/**
	 * Each style pairs a background image with the title's y value and font size; the one-argument
	 * constructor leaves both at zero.
	 */
	public enum Style
	{
		GOOD(COMMON.POPUP_BG, 55, 36), //
		BAD(COMMON.POPUP_BG, 55, 36), //
		SMALL(PRImageRes.POPUP.SMALL.POPUP_BG_SMALL, 76, 24), //
		LEVELUP(LEVELUPMASTERUP.UP_LEVELUP), //
		LEVELUP_LIST(LEVELUPMASTERUP.UP_ITEM_POPUP, 55, 24), //
		MASTERUP(LEVELUPMASTERUP.UP_MASTERUP), //
		CREW(NEWCREW.UP_CREW), //
		INVITE(INVITEEVENT.UP_REWARD_POPUP), //
		RECYCLING(INVITEEVENT.UP_REWARD_POPUP), //
		DEBUG(COMMON.POPUP_BG, 42, 36), //
		NEWS(PRImageRes.POPUP.NEWS.NEWS_POPUPBG, 55, 24), //
		MIDDLE(COMMON.POPUP_BG_MIDDLE, 45, 24), //
		;

		Style(JCCImageData path)
		{
			this.path = path;
		}

		/**
		 * The argument order is y then font, so SMALL gets titleY 76 and titleFont 24.
		 */
		Style(JCCImageData path, float y, float f)
		{
			this.path = path;
			titleY = y;
			titleFont = f;
		}

		public final JCCImageData getBackgroundPath()
		{
			return path;
		}

		public final float getTitleFont()
		{
			return titleFont;
		}

		public final float getTitleY()
		{
			return titleY;
		}

		private JCCImageData path;

		private float titleFont;

		private float titleY;

	}

	protected JCCLabelConfig message;

	protected JCCSelectorConfig close;

	protected Style style;

	protected String title;

	/**
	 * commands is a raw list of button configs. build() casts each content's built result to
	 * CCNode, so a content config that builds anything else fails there.
	 */
	protected ArrayList commands;
	protected ArrayList<JCCNodeConfig> contents;

	/**
	 * Passed to the popup only when no close selector is set, and also checked for the MIDDLE
	 * close-button placement.
	 */
	protected boolean closeable;

	public JCCPopupConfig(Style style, String title)
	{
		this.style = style;
		this.title = title;
		close = null;
		closeable = true;

		commands = new ArrayList();
		contents = new ArrayList<JCCNodeConfig>();
	}

	@Override
	public JCCPopup build()
	{

		JCCPopup popup;
		// A close selector takes precedence: the popup then gets the built selector, and the
		// closeable flag is not passed.
		if (close != null)
		{
			popup = new JCCPopup(style, title, close.build());
		} else
		{
			popup = new JCCPopup(style, title, closeable);
		}

		JCCLayer layer = popup.getContentLayer();
		CGSize size = layer.getContentSize();

		if (message != null)
		{
			// The message is centred 20 above the layer's middle, with a 24 inset on every side.
			// For a 600x400 layer that gives position (300, 220) and a 552x352 box.
			message.position(CGPoint.make(size.width / 2, size.height / 2 + 20));
			message.dimensions(CGSize.make(size.width - 48, size.height - 48));
			message.alignment(Paint.Align.CENTER);
			message.anchor(JCCConsts.CENTER);
			popup.setMessage(message.build());
		}

		for (Iterator it = contents.iterator(); it.hasNext();)
		{
			layer.addChild((CCNode) ((JCCNodeConfig) it.next()).build());
		}

		popup.setCommand(commands);

		// For closeable MIDDLE popups, the close button moves to the title's position, shifted
		// right by half the background width minus half the button width, times UI_SCALE. A
		// 500-wide background and a 60-wide button give an x shift of 220 times UI_SCALE. The
		// message is also rescaled through JCCConsts.calculateLabelScale with 540.
		if (style == Style.MIDDLE && closeable)
		{

			CGPoint titlePosition = popup.getTitleLabel().getPosition();
			titlePosition.x += ((popup.getBackground().getContentSize().width * 0.5f) - (popup.getCloseButton().getContentSize().width * 0.5f))
					* (PRConsts.UI_SCALE);

			popup.getCloseButton().setPosition(titlePosition);
			popup.getMessage().setScale(JCCConsts.calculateLabelScale(popup.getMessage(), 540));
		}

		return popup;
	}

	public final JCCPopupConfig close(JCCSelectorConfig close)
	{
		this.close = close;
		return this;
	}

	public final JCCPopupConfig closeable(boolean enable)
	{
		closeable = enable;
		return this;
	}

	public final JCCPopupConfig command(JCCButtonConfig button)
	{
		commands.add(button);
		return this;
	}

	public final JCCPopupConfig command(JCCImageData image, String label, ccColor3B color, float size, Object target, String methodName)
	{
		// The label text is also used as the selector name.
		return command(new JCCButtonConfig(image).label(label, color, size).selector(label, target, methodName));
	}

	public final JCCPopupConfig content(JCCNodeConfig content)
	{
		contents.add(content);
		return this;
	}

	public final JCCPopupConfig label(String text, ccColor3B color, float size, CGPoint position, CGPoint anchor, float scale)
	{
		return content(new JCCLabelConfig(text, color, size).position(position).anchor(anchor).scale(scale));
	}

	public final JCCPopupConfig message(String message, ccColor3B color, float size)
	{
		this.message = new JCCLabelConfig(message, color, size);
		return this;
	}

	public final JCCPopupConfig sprite(JCCImageData image, CGPoint position, CGPoint anchor, float scale)
	{
		return content(new JCCSpriteConfig(image).position(position).anchor(anchor).scale(scale));
	}

	public final JCCPopupConfig style(Style style)
	{
		this.style = style;
		return this;
	}

	public final JCCPopupConfig title(String title)
	{
		this.title = title;
		return this;
	}
}
