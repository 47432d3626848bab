// Stand-in for the cocos2d-android engine, which no registry serves: repeats an action until it
// is stopped. No renderer.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

/**
 * Restarts the inner action when it is done, carrying any time overshot into the new run; it never
 * reports done.
 */
public class CCRepeatForever extends CCAction {
	private final CCIntervalAction other;

	public static CCRepeatForever action(CCIntervalAction action) {
		return new CCRepeatForever(action);
	}

	protected CCRepeatForever(CCIntervalAction action) {
		other = action;
	}

	@Override
	public void startWithTarget(CCNode aTarget) {
		super.startWithTarget(aTarget);
		other.startWithTarget(aTarget);
	}

	@Override
	public void step(float dt) {
		other.step(dt);
		if (other.isDone()) {
			float over = other.getElapsed() - other.getDuration();
			other.stop();
			other.startWithTarget(target);
			if (over > 0 && other.getDuration() > 0)
				other.step(over);
		}
	}

	@Override
	public void stop() {
		other.stop();
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
