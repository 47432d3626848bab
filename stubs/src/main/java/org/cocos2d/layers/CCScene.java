// Stand-in for the cocos2d-android engine, which no registry serves: the root of a screen's
// nodes. No renderer.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
	public static CCScene node() {
		return new CCScene();
	}
}
