// Stand-in for the cocos2d-android engine, which no registry serves: the timers that call a
// node's public "selector(float dt)" methods. No renderer.
package org.cocos2d.actions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.cocos2d.nodes.CCNode;

public class CCScheduler {
	private static final CCScheduler shared = new CCScheduler();

	private static class Timer {
		CCNode target;
		String selector;
		Method method;
		float interval, elapsed;
		boolean update;
	}

	private final ArrayList<Timer> timers = new ArrayList<Timer>();

	public static CCScheduler sharedScheduler() {
		return shared;
	}

	private Timer find(CCNode target, String selector, boolean update) {
		for (Timer t : timers)
			if (t.target == target && t.selector.equals(selector) && t.update == update)
				return t;
		return null;
	}

	private void add(CCNode target, String selector, float interval, boolean update) {
		Timer t = new Timer();
		t.target = target;
		t.selector = selector;
		t.interval = interval;
		t.update = update;
		try {
			t.method = target.getClass().getMethod(selector, float.class);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("no public " + selector + "(float) in " + target.getClass().getName(), e);
		}
		timers.add(t);
	}

	/** A selector already scheduled keeps its timer and only takes the new interval. */
	public void schedule(String selector, CCNode target, float interval) {
		Timer t = find(target, selector, false);
		if (t != null)
			t.interval = interval;
		else
			add(target, selector, interval, false);
	}

	public void unschedule(String selector, CCNode target) {
		Timer t = find(target, selector, false);
		if (t != null)
			timers.remove(t);
	}

	/** update(float) every frame; unschedule("update") does not stop it. */
	public void scheduleUpdate(CCNode target) {
		if (find(target, "update", true) == null)
			add(target, "update", 0, true);
	}

	public void unscheduleAllSelectors(CCNode target) {
		for (Timer t : new ArrayList<Timer>(timers))
			if (t.target == target)
				timers.remove(t);
	}

	/** Runs the per-frame updates, then the timers that are due; a node not running waits. */
	public void tick(float dt) {
		ArrayList<Timer> list = new ArrayList<Timer>(timers);
		for (int pass = 0; pass < 2; pass++) {
			for (Timer t : list) {
				if (t.update != (pass == 0) || !timers.contains(t) || !t.target.isRunning())
					continue;
				t.elapsed += dt;
				if (t.elapsed >= t.interval) {
					float elapsed = t.elapsed;
					t.elapsed = 0;
					call(t, elapsed);
				}
			}
		}
	}

	private static void call(Timer t, float dt) {
		try {
			t.method.invoke(t.target, dt);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
