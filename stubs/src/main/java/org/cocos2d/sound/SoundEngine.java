// Stand-in for the cocos2d-android engine, which no registry serves: plays sound effects from raw
// resources through android.media.SoundPool, loading each once.
package org.cocos2d.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundEngine {
	private static final SoundEngine shared = new SoundEngine();
	private SoundPool pool;
	private Context poolContext;
	private final HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

	public static SoundEngine sharedEngine() {
		return shared;
	}

	public void preloadEffect(Context context, int resId) {
		load(context, resId);
	}

	public void playEffect(Context context, int resId) {
		pool.play(load(context, resId), 1, 1, 0, 0, 1);
	}

	/** The pool belongs to the app's context; a new context gets a new pool. */
	@SuppressWarnings("deprecation")
	private int load(Context context, int resId) {
		if (pool == null || poolContext != context) {
			pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			poolContext = context;
			soundIds.clear();
		}
		Integer id = soundIds.get(resId);
		if (id == null) {
			id = pool.load(context, resId, 1);
			soundIds.put(resId, id);
		}
		return id;
	}
}
