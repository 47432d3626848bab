// Stand-in for the cocos2d-android engine, which no registry serves: an action with a duration.
// No renderer.
package org.cocos2d.actions.base;

public abstract class CCFiniteTimeAction extends CCAction {
	protected float duration;

	public float getDuration() {
		return duration;
	}

	/** t runs from 0 to 1 over the duration. */
	public abstract void update(float t);
}
