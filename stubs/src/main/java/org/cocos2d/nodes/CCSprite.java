// Stand-in for the cocos2d-android engine, which no registry serves: a node that shows a rect
// of a texture. No renderer.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
	private CCTexture2D texture;
	private CGRect rect;
	private int opacity = 255;

	public static CCSprite sprite(String filepath) {
		return new CCSprite(filepath);
	}

	public static CCSprite sprite(String filepath, CGRect rect) {
		return new CCSprite(filepath, rect);
	}

	public static CCSprite sprite(CCSpriteSheet sheet, CGRect rect) {
		return new CCSprite(sheet, rect);
	}

	public CCSprite(String filepath) {
		this(CCTextureCache.sharedTextureCache().addImage(filepath), null);
	}

	public CCSprite(String filepath, CGRect rect) {
		this(CCTextureCache.sharedTextureCache().addImage(filepath), rect);
	}

	public CCSprite(CCSpriteSheet sheet, CGRect rect) {
		this(sheet.getTexture(), rect);
	}

	private CCSprite(CCTexture2D tex, CGRect r) {
		anchorPoint.x = anchorPoint.y = 0.5f;
		texture = tex;
		setTextureRect(r != null ? r : CGRect.make(0, 0, tex.getWidth(), tex.getHeight()));
	}

	/** The content size follows the rect shown. */
	public void setTextureRect(CGRect r) {
		rect = r;
		setContentSize(r.size.width, r.size.height);
	}

	public CCTexture2D getTexture() {
		return texture;
	}

	public void setTexture(CCTexture2D tex) {
		texture = tex;
	}

	public CCSpriteFrame displayedFrame() {
		return CCSpriteFrame.frame(texture, rect, CGPoint.ccp(0, 0));
	}

	/**
	 * The frame's offset is ignored here, whereas cocos2d also shifts the drawn image by it.
	 * Likewise, displayedFrame always reports a zero offset.
	 */
	public void setDisplayFrame(CCSpriteFrame frame) {
		texture = frame.texture;
		setTextureRect(frame.rect);
	}

	public void setOpacity(int value) {
		opacity = value;
	}
}
