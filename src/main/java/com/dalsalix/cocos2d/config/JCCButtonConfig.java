/*
 * Builds a button from image data, a selector config and an optional label config, scaling it by
 * the UI scale constant; the fluent setters record the parts and build() assembles them. The
 * selector must be set before build(), because it is always built.
 */
package com.dalsalix.cocos2d.config;

import android.graphics.Paint;

import com.dalsalix.cocos2d.JCCButton;
import com.dalsalix.cocos2d.util.JCCImageData;
import com.dalsalix.pucca.PRConsts;

import org.cocos2d.types.ccColor3B;

public class JCCButtonConfig extends JCCNodeConfig
{

	protected JCCLabelConfig label;

	protected JCCSelectorConfig selector;

	protected JCCImageData image;

	public JCCButtonConfig(JCCImageData image)
	{
		this.image = image;
	}

	@Override
	public JCCButton build()
	{

		JCCButton button = image.buildButton(selector.build(), PRConsts.UI_SCALE);

		// The label is optional. When it is present, its alignment is forced to centre and its
		// colour to white, which replaces whatever colour the label config held.
		if (label != null)
		{
			label.alignment(Paint.Align.CENTER);
			label.color(ccColor3B.ccWHITE);
			button.setLabel(label.build());
		}
		return button;
	}

	public final JCCButtonConfig label(JCCLabelConfig label)
	{
		this.label = label;
		return this;
	}

	public JCCButtonConfig label(String text, ccColor3B color, float size)
	{
		label = new JCCLabelConfig(text, color, size);
		return this;
	}

	public final JCCButtonConfig selector(JCCSelectorConfig selector)
	{
		this.selector = selector;
		return this;
	}

	public final JCCButtonConfig selector(Object name, Object target, String method)
	{
		selector = new JCCSelectorConfig(name, target, method);
		return this;
	}
}
