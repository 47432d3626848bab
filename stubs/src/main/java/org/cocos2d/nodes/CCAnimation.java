// Stand-in for the cocos2d-android engine, which no registry serves: a named list of frames.
// No renderer.
package org.cocos2d.nodes;

import java.util.ArrayList;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCAnimation {
	private final String name;
	private final float delay;
	private final ArrayList<CCSpriteFrame> frames;

	public static CCAnimation animation(String name) {
		return animation(name, 0);
	}

	public static CCAnimation animation(String name, float delay) {
		return animation(name, delay, new ArrayList<CCSpriteFrame>());
	}

	public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
		return new CCAnimation(name, delay, frames);
	}

	protected CCAnimation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
		this.name = name;
		this.delay = delay;
		this.frames = frames;
	}

	/** A whole image from the assets as one frame. */
	public void addFrame(String filename) {
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage(filename);
		addFrame(CCSpriteFrame.frame(tex, CGRect.make(0, 0, tex.getWidth(), tex.getHeight()), CGPoint.ccp(0, 0)));
	}

	public void addFrame(CCSpriteFrame frame) {
		frames.add(frame);
	}

	public ArrayList<CCSpriteFrame> frames() {
		return frames;
	}

	public String getName() {
		return name;
	}

	public float getDelay() {
		return delay;
	}
}
