// Stand-in for the cocos2d-android engine, which no registry serves: runs the scenes and the
// frame loop on the main Looper. No renderer: each frame calls draw(GL10) with a null GL.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.CCScheduler;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;

public class CCDirector {
	private static final CCDirector shared = new CCDirector();
	private static final long FRAME_MILLIS = 16;

	private Activity activity;
	private View view;
	private Handler handler;
	private CCScene runningScene, nextScene;
	private boolean paused, looping;
	private long lastTime;

	private final Runnable frame = new Runnable() {
		public void run() {
			if (!looping)
				return;
			mainLoop();
			if (looping)
				handler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public static CCDirector sharedDirector() {
		return shared;
	}

	public void attachInView(View v) {
		view = v;
		activity = (Activity) v.getContext();
		handler = new Handler(Looper.getMainLooper());
		paused = false;
		startLoop();
	}

	public Activity getActivity() {
		return activity;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		nextScene = scene;
		startLoop();
	}

	/** The new scene runs from the next frame. */
	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	public void pause() {
		paused = true;
		stopLoop();
	}

	public void resume() {
		paused = false;
		startLoop();
	}

	public void end() {
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
		}
		runningScene = nextScene = null;
		stopLoop();
		view = null;
	}

	/** View coordinates, y down, to GL coordinates, y up. */
	public void convertToGL(float x, float y, CGPoint out) {
		float height = view != null && view.getHeight() > 0 ? view.getHeight()
				: activity.getResources().getDisplayMetrics().heightPixels;
		out.x = x;
		out.y = height - y;
	}

	private void startLoop() {
		if (looping || paused || view == null)
			return;
		looping = true;
		lastTime = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MILLIS);
	}

	private void stopLoop() {
		looping = false;
		if (handler != null)
			handler.removeCallbacks(frame);
	}

	/** A frame: switch scenes, fire the timers, advance the actions, draw the running scene. */
	private void mainLoop() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastTime) / 1000f;
		lastTime = now;
		if (nextScene != null) {
			if (runningScene != null) {
				runningScene.onExit();
				runningScene.cleanup();
			}
			runningScene = nextScene;
			nextScene = null;
			runningScene.onEnter();
		}
		CCScheduler.sharedScheduler().tick(dt);
		CCActionManager.sharedManager().tick(dt);
		if (runningScene != null && looping)
			runningScene.visit(null);
	}
}
