// Stand-in for the cocos2d-android engine, which no registry serves: a menu entry of text.
// No renderer.
package org.cocos2d.menus;

public class CCMenuItemFont extends CCMenuItem {
	private static int fontSize = 32;
	private final String text;

	public static void setFontSize(int size) {
		fontSize = size;
	}

	public static CCMenuItemFont item(String value) {
		return new CCMenuItemFont(value);
	}

	protected CCMenuItemFont(String value) {
		super(null, null);
		text = value;
		setContentSize(value.length() * fontSize / 2f, fontSize);
	}
}
