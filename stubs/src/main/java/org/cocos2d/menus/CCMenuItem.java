// Stand-in for the cocos2d-android engine, which no registry serves: a menu entry that calls its
// target's public "selector(Object sender)". No renderer.
package org.cocos2d.menus;

import java.lang.reflect.InvocationTargetException;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private final Object target;
	private final String selector;

	protected CCMenuItem(Object target, String selector) {
		anchorPoint.x = anchorPoint.y = 0.5f;
		this.target = target;
		this.selector = selector;
	}

	/** Calls the selector with this item as sender; an item without a target does nothing. */
	public void activate() {
		if (target == null)
			return;
		try {
			target.getClass().getMethod(selector, Object.class).invoke(target, this);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public void selected() {
	}

	public void unselected() {
	}
}
