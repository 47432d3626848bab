// Stand-in for the cocos2d-android engine, which no registry serves: holds the sprites cut from
// one image. No renderer.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

public class CCSpriteSheet extends CCNode {
	private final CCTexture2D texture;

	public static CCSpriteSheet spriteSheet(String fileImage) {
		return new CCSpriteSheet(fileImage);
	}

	protected CCSpriteSheet(String fileImage) {
		texture = CCTextureCache.sharedTextureCache().addImage(fileImage);
	}

	public CCTexture2D getTexture() {
		return texture;
	}
}
