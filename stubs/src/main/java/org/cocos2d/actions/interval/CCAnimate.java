// Stand-in for the cocos2d-android engine, which no registry serves: shows an animation's frames
// in turn on a sprite. No renderer.
package org.cocos2d.actions.interval;

import java.util.ArrayList;
import java.util.Collections;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

/**
 * Shows frame floor(t × count), capped at the last one: 4 frames at t = 0.5 give index 2. Stop
 * restores the starting frame only when restore is set.
 */
public class CCAnimate extends CCIntervalAction {
	private final CCAnimation animation;
	private final boolean restoreOriginalFrame;
	private CCSpriteFrame origFrame;

	public static CCAnimate action(CCAnimation anim, boolean restore) {
		return new CCAnimate(anim.frames().size() * anim.getDelay(), anim, restore);
	}

	public static CCAnimate action(float duration, CCAnimation anim, boolean restore) {
		return new CCAnimate(duration, anim, restore);
	}

	protected CCAnimate(float duration, CCAnimation anim, boolean restore) {
		super(duration);
		animation = anim;
		restoreOriginalFrame = restore;
	}

	@Override
	public void startWithTarget(CCNode aTarget) {
		super.startWithTarget(aTarget);
		origFrame = ((CCSprite) aTarget).displayedFrame();
	}

	@Override
	public void update(float t) {
		ArrayList<CCSpriteFrame> frames = animation.frames();
		int i = Math.min(frames.size() - 1, (int) (t * frames.size()));
		((CCSprite) target).setDisplayFrame(frames.get(i));
	}

	@Override
	public void stop() {
		if (restoreOriginalFrame)
			((CCSprite) target).setDisplayFrame(origFrame);
	}

	/** The same frames, backwards. */
	public CCAnimate reverse() {
		ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>(animation.frames());
		Collections.reverse(frames);
		return new CCAnimate(duration, CCAnimation.animation(animation.getName(), animation.getDelay(), frames), restoreOriginalFrame);
	}
}
