// Stand-in for the cocos2d-android engine, which no registry serves: loads each image from the
// app's assets once and knows its size. No renderer.
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache shared = new CCTextureCache();
	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return shared;
	}

	/** Reads the PNG's size from its header; a missing or unreadable image is an error. */
	public CCTexture2D addImage(String path) {
		CCTexture2D tex = textures.get(path);
		if (tex != null)
			return tex;
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
			DataInputStream data = new DataInputStream(in);
			byte[] header = new byte[16];
			data.readFully(header);
			if (header[1] != 'P' || header[2] != 'N' || header[3] != 'G')
				throw new IOException("not a PNG image");
			tex = new CCTexture2D(path, data.readInt(), data.readInt());
		} catch (IOException e) {
			throw new RuntimeException("cannot load image " + path, e);
		}
		textures.put(path, tex);
		return tex;
	}

	public void removeAllTextures() {
		textures.clear();
	}
}
