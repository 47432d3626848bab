// Stand-in for the cocos2d-android engine, which no registry serves: runs the actions over time.
// No renderer.
package org.cocos2d.actions;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCActionManager {
	private static final CCActionManager shared = new CCActionManager();
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();

	public static CCActionManager sharedManager() {
		return shared;
	}

	public void addAction(CCAction action, CCNode target) {
		action.startWithTarget(target);
		actions.add(action);
	}

	public void removeAllActions() {
		actions.clear();
	}

	public void removeAllActions(CCNode target) {
		for (CCAction a : new ArrayList<CCAction>(actions))
			if (a.getTarget() == target)
				actions.remove(a);
	}

	/** Advances each action whose node is running; a finished one is stopped and dropped. */
	public void tick(float dt) {
		for (CCAction a : new ArrayList<CCAction>(actions)) {
			if (!actions.contains(a) || !a.getTarget().isRunning())
				continue;
			a.step(dt);
			if (a.isDone() && actions.remove(a))
				a.stop();
		}
	}
}
