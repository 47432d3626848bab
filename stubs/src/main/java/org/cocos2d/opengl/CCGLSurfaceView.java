// Stand-in for the cocos2d-android engine, which no registry serves: the view the activity shows.
// No renderer. It hands each touch to the running scene, topmost node first: a visible menu takes
// a touch that goes down on one of its items; every other touch goes to the touch-enabled layers.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCGLSurfaceView extends View {
	private CCMenu touchedMenu;

	public CCGLSurfaceView(Context context) {
		super(context);
	}

	/** The visible nodes in drawing order. */
	private static void collect(CCNode node, ArrayList<CCNode> out) {
		if (!node.getVisible())
			return;
		ArrayList<CCNode> children = new ArrayList<CCNode>(node.getChildren());
		int i = 0;
		for (; i < children.size() && children.get(i).getZOrder() < 0; i++)
			collect(children.get(i), out);
		out.add(node);
		for (; i < children.size(); i++)
			collect(children.get(i), out);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		if (scene == null)
			return true;
		ArrayList<CCNode> nodes = new ArrayList<CCNode>();
		collect(scene, nodes);
		Collections.reverse(nodes);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchedMenu = null;
			for (CCNode node : nodes)
				if (node instanceof CCMenu && ((CCMenu) node).ccTouchBegan(event)) {
					touchedMenu = (CCMenu) node;
					return true;
				}
			for (CCNode node : nodes)
				if (isTouchLayer(node))
					((CCLayer) node).ccTouchesBegan(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchedMenu != null)
				touchedMenu.ccTouchMoved(event);
			else
				for (CCNode node : nodes)
					if (isTouchLayer(node))
						((CCLayer) node).ccTouchesMoved(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (touchedMenu != null)
				touchedMenu.ccTouchEnded(event);
			else
				for (CCNode node : nodes)
					if (isTouchLayer(node))
						((CCLayer) node).ccTouchesEnded(event);
			touchedMenu = null;
			break;
		}
		return true;
	}

	private static boolean isTouchLayer(CCNode node) {
		return node instanceof CCLayer && !(node instanceof CCMenu) && ((CCLayer) node).isTouchEnabled();
	}
}
