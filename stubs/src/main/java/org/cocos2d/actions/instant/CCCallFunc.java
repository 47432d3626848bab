// Stand-in for the cocos2d-android engine, which no registry serves: calls a target's public
// no-argument method once. No renderer.
package org.cocos2d.actions.instant;

import java.lang.reflect.InvocationTargetException;

import org.cocos2d.actions.base.CCFiniteTimeAction;

/**
 * Its first step calls the named public no-argument method reflectively, rethrowing failures as
 * RuntimeException, then reports done.
 */
public class CCCallFunc extends CCFiniteTimeAction {
	private final Object callTarget;
	private final String selector;
	private boolean done;

	public static CCCallFunc action(Object target, String selector) {
		return new CCCallFunc(target, selector);
	}

	protected CCCallFunc(Object target, String selector) {
		callTarget = target;
		this.selector = selector;
	}

	@Override
	public void startWithTarget(org.cocos2d.nodes.CCNode aTarget) {
		super.startWithTarget(aTarget);
		done = false;
	}

	@Override
	public void step(float dt) {
		update(1);
	}

	@Override
	public void update(float t) {
		done = true;
		try {
			callTarget.getClass().getMethod(selector).invoke(callTarget);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean isDone() {
		return done;
	}
}
