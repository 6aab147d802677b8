// Stand-in for the cocos2d-android engine: sprite frames by name, read from cocos2d frame plists.
package org.cocos2d.nodes;

import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CCSpriteFrameCache {
	private static final CCSpriteFrameCache shared = new CCSpriteFrameCache();

	private final HashMap<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		return shared;
	}

	/** A frame plist at an absolute file or an asset path; returns the names added. */
	@SuppressWarnings("unchecked")
	public Set<String> addSpriteFrames(String plist, CCTexture2D texture) {
		File file = new File(plist);
		try (InputStream in = file.isAbsolute() && file.exists() ? new FileInputStream(file)
				: CCDirector.theApp.getAssets().open(plist)) {
			XmlPullParser p = Xml.newPullParser();
			p.setInput(in, null);
			p.nextTag(); // <plist>
			p.nextTag();
			return addSpriteFrames((HashMap<String, Object>) readValue(p), texture);
		} catch (IOException | XmlPullParserException e) {
			throw new IllegalArgumentException("cannot read frame plist " + plist, e);
		}
	}

	/** The root dict of a frame plist: "frames" maps each name to its frame, offset and sourceSize strings. */
	public Set<String> addSpriteFrames(HashMap<String, Object> root, CCTexture2D texture) {
		Set<String> names = new LinkedHashSet<String>();
		for (Map.Entry<?, ?> e : ((Map<?, ?>) root.get("frames")).entrySet()) {
			Map<?, ?> f = (Map<?, ?>) e.getValue();
			float[] r = numbers(f.get("frame"));
			float[] o = numbers(f.get("offset"));
			float[] s = numbers(f.get("sourceSize"));
			String name = (String) e.getKey();
			addSpriteFrame(CCSpriteFrame.frame(texture, CGRect.make(r[0], r[1], r[2], r[3]),
					CGPoint.make(o[0], o[1]), CGSize.make(s[0], s[1])), name);
			names.add(name);
		}
		return names;
	}

	public synchronized void addSpriteFrame(CCSpriteFrame frame, String name) {
		frames.put(name, frame);
	}

	public synchronized void removeSpriteFrame(String name) {
		frames.remove(name);
	}

	/** Null when there is no such frame. */
	public synchronized CCSpriteFrame getSpriteFrame(String name) {
		return frames.get(name);
	}

	public CCSpriteFrame spriteFrameByName(String name) {
		return getSpriteFrame(name);
	}

	/** The numbers of "{{x,y},{w,h}}" or "{x,y}". */
	private static float[] numbers(Object s) {
		String[] parts = ((String) s).replaceAll("[{}\\s]", "").split(",");
		float[] v = new float[parts.length];
		for (int i = 0; i < parts.length; i++)
			v[i] = Float.parseFloat(parts[i]);
		return v;
	}

	/** Reads the plist element at the parser's start tag, leaving the parser on its end tag. */
	private static Object readValue(XmlPullParser p) throws IOException, XmlPullParserException {
		String tag = p.getName();
		if (tag.equals("dict")) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			while (p.nextTag() == XmlPullParser.START_TAG) {
				String key = p.nextText();
				p.nextTag();
				map.put(key, readValue(p));
			}
			return map;
		}
		if (tag.equals("array")) {
			ArrayList<Object> list = new ArrayList<Object>();
			while (p.nextTag() == XmlPullParser.START_TAG)
				list.add(readValue(p));
			return list;
		}
		String text = p.nextText().trim();
		if (tag.equals("true") || tag.equals("false"))
			return tag.equals("true");
		if (tag.equals("integer"))
			return Integer.valueOf(text);
		if (tag.equals("real"))
			return Float.valueOf(text);
		return text;
	}
}

