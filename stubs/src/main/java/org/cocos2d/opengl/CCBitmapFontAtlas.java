// Stand-in for the cocos2d-android engine, which no registry serves: a text label in a bitmap
// font read from the app's assets (AngelCode .fnt text format). No renderer.
package org.cocos2d.opengl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCBitmapFontAtlas extends CCNode {
	private static final Pattern FIELD = Pattern.compile("(\\w+)=(-?\\d+)");
	private final String string;

	public static CCBitmapFontAtlas bitmapFontAtlas(String string, String fntFile) {
		return new CCBitmapFontAtlas(string, fntFile);
	}

	/** The label is as wide as its characters' advances and one line high. */
	protected CCBitmapFontAtlas(String string, String fntFile) {
		anchorPoint.x = anchorPoint.y = 0.5f;
		this.string = string;
		HashMap<Integer, Integer> advances = new HashMap<Integer, Integer>();
		int lineHeight = 0;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				CCDirector.sharedDirector().getActivity().getAssets().open(fntFile), "UTF-8"))) {
			for (String line; (line = in.readLine()) != null;) {
				HashMap<String, Integer> fields = new HashMap<String, Integer>();
				for (Matcher m = FIELD.matcher(line); m.find();)
					fields.put(m.group(1), Integer.parseInt(m.group(2)));
				if (line.startsWith("common "))
					lineHeight = fields.get("lineHeight");
				else if (line.startsWith("char "))
					advances.put(fields.get("id"), fields.get("xadvance"));
			}
		} catch (IOException e) {
			throw new RuntimeException("cannot load font " + fntFile, e);
		}
		int width = 0;
		for (char c : string.toCharArray()) {
			Integer advance = advances.get((int) c);
			if (advance == null)
				throw new RuntimeException("font " + fntFile + " has no character '" + c + "'");
			width += advance;
		}
		setContentSize(width, lineHeight);
	}

	public String getString() {
		return string;
	}
}
