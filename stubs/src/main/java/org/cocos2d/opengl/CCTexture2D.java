// Stand-in for the cocos2d-android engine, which no registry serves: an image's name and size.
// No renderer: nothing is uploaded to a GPU.
package org.cocos2d.opengl;

public class CCTexture2D {
	private final String name;
	private final int width, height;

	public CCTexture2D(String name, int width, int height) {
		this.name = name;
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
