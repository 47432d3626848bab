// Stand-in for the cocos2d-android engine, which no registry serves: waits. No renderer.
package org.cocos2d.actions.interval;

public class CCDelayTime extends CCIntervalAction {
	public static CCDelayTime action_3(float d) {
		return new CCDelayTime(d);
	}

	protected CCDelayTime(float d) {
		super(d);
	}

	@Override
	public void update(float t) {
	}
}
