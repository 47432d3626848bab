// Stand-in for the cocos2d-android engine, which no registry serves: runs actions together.
// No renderer.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/**
 * Unlike cocos2d's CCSpawn, whose stop() stops its actions, this stub stops each action only when
 * update reaches that action's own duration.
 */
public class CCSpawn extends CCIntervalAction {
	private final CCFiniteTimeAction[] actions;
	private boolean[] done;

	public static CCSpawn actions(CCFiniteTimeAction action1, CCFiniteTimeAction... others) {
		return new CCSpawn(list(action1, others));
	}

	protected CCSpawn(CCFiniteTimeAction[] all) {
		super(0);
		actions = all;
		for (CCFiniteTimeAction a : all)
			duration = Math.max(duration, a.getDuration());
	}

	@Override
	public void startWithTarget(CCNode aTarget) {
		super.startWithTarget(aTarget);
		done = new boolean[actions.length];
		for (CCFiniteTimeAction a : actions)
			a.startWithTarget(aTarget);
	}

	@Override
	public void update(float t) {
		float now = t >= 1 ? Float.MAX_VALUE : t * duration;
		for (int i = 0; i < actions.length; i++) {
			if (done[i])
				continue;
			float d = actions[i].getDuration();
			if (now < d) {
				actions[i].update(now / d);
			} else {
				actions[i].update(1);
				actions[i].stop();
				done[i] = true;
			}
		}
	}
}
