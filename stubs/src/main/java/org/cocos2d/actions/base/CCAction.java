// Stand-in for the cocos2d-android engine, which no registry serves: an action on a node.
// No renderer.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction implements Cloneable {
	protected CCNode target;

	public void startWithTarget(CCNode aTarget) {
		target = aTarget;
	}

	public CCNode getTarget() {
		return target;
	}

	public void stop() {
	}

	public abstract boolean isDone();

	public abstract void step(float dt);
}
