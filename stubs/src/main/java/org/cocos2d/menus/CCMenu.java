// Stand-in for the cocos2d-android engine, which no registry serves: holds menu items and takes
// the touches that go down on one of them. No renderer.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
	private CCMenuItem selectedItem;

	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItem item : items)
			menu.addChild(item);
		return menu;
	}

	/** The visible item under the touch, by its bounding box in this menu's space. */
	private CCMenuItem itemForTouch(MotionEvent event) {
		CGPoint gl = new CGPoint();
		CCDirector.sharedDirector().convertToGL(event.getX(), event.getY(), gl);
		CGPoint p = convertToNodeSpace(gl);
		for (CCNode child : getChildren())
			if (child instanceof CCMenuItem && child.getVisible() && CGRect.containsPoint(child.getBoundingBox(), p))
				return (CCMenuItem) child;
		return null;
	}

	/** Takes the touch when it goes down on an item, which shows selected while held. */
	public boolean ccTouchBegan(MotionEvent event) {
		selectedItem = itemForTouch(event);
		if (selectedItem == null)
			return false;
		selectedItem.selected();
		return true;
	}

	public void ccTouchMoved(MotionEvent event) {
		CCMenuItem item = itemForTouch(event);
		if (item == selectedItem)
			return;
		if (selectedItem != null)
			selectedItem.unselected();
		selectedItem = item;
		if (selectedItem != null)
			selectedItem.selected();
	}

	/** A touch that comes up on the item activates it. */
	public void ccTouchEnded(MotionEvent event) {
		CCMenuItem item = selectedItem;
		selectedItem = null;
		if (item != null) {
			item.unselected();
			item.activate();
		}
	}
}
