// Stand-in for the cocos2d-android engine, which no registry serves: runs actions one after
// another. No renderer.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCIntervalAction {
	private final CCFiniteTimeAction[] actions;
	private int finished;
	private boolean started;

	public static CCSequence actions(CCFiniteTimeAction action1, CCFiniteTimeAction... others) {
		return new CCSequence(list(action1, others));
	}

	protected CCSequence(CCFiniteTimeAction[] all) {
		super(0);
		actions = all;
		for (CCFiniteTimeAction a : all)
			duration += a.getDuration();
	}

	@Override
	public void startWithTarget(CCNode aTarget) {
		super.startWithTarget(aTarget);
		finished = 0;
		started = false;
	}

	/** Each action in turn gets its share of the time; one that ends is finished before the next starts. */
	@Override
	public void update(float t) {
		float now = t >= 1 ? Float.MAX_VALUE : t * duration;
		float start = 0;
		for (int i = 0; i < finished; i++)
			start += actions[i].getDuration();
		while (finished < actions.length && now >= start) {
			CCFiniteTimeAction a = actions[finished];
			if (!started) {
				a.startWithTarget(target);
				started = true;
			}
			float d = a.getDuration();
			if (now < start + d) {
				a.update((now - start) / d);
				break;
			}
			a.update(1);
			a.stop();
			finished++;
			started = false;
			start += d;
		}
	}
}
