// Stand-in for the cocos2d-android engine, which no registry serves: the node tree, its
// transforms, timers and actions. No renderer: draw(GL10) is called with no GL context.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.CCScheduler;
import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private CCNode parent;
	private int tag = -1;
	private int zOrder;
	private boolean visible = true;
	private boolean running;
	private final CGPoint position = new CGPoint();
	private float scaleX = 1, scaleY = 1, rotation;
	protected final CGSize contentSize = new CGSize();
	protected final CGPoint anchorPoint = new CGPoint();

	public CCNode addChild(CCNode child) {
		return addChild(child, child.zOrder, child.tag);
	}

	public CCNode addChild(CCNode child, int z) {
		return addChild(child, z, child.tag);
	}

	/** Children stay sorted by z; one added to a running node starts running. */
	public CCNode addChild(CCNode child, int z, int aTag) {
		child.zOrder = z;
		child.tag = aTag;
		child.parent = this;
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z)
			i++;
		children.add(i, child);
		if (running)
			child.onEnter();
		return this;
	}

	public CCNode getChildByTag(int aTag) {
		for (CCNode child : children)
			if (child.tag == aTag)
				return child;
		return null;
	}

	public ArrayList<CCNode> getChildren() {
		return children;
	}

	public CCNode getParent() {
		return parent;
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (!children.remove(child))
			return;
		if (running)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.parent = null;
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children))
			removeChild(child, cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	/**
	 * cocos2d resumes this node's timers and actions on enter. This stub leaves them as they are,
	 * because it never pauses them.
	 */
	public void onEnter() {
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onEnter();
		running = true;
	}

	/**
	 * cocos2d pauses this node's timers and actions on exit. Here only the running flag is
	 * cleared, so they stay active until cleanup drops them.
	 */
	public void onExit() {
		running = false;
		for (CCNode child : new ArrayList<CCNode>(children))
			child.onExit();
	}

	/** Drops this node's timers and actions, and its children's. */
	public void cleanup() {
		stopAllActions();
		CCScheduler.sharedScheduler().unscheduleAllSelectors(this);
		for (CCNode child : new ArrayList<CCNode>(children))
			child.cleanup();
	}

	public boolean isRunning() {
		return running;
	}

	public void draw(GL10 gl) {
	}

	/** Draws the visible tree: children below z 0, then this node, then the rest. */
	public void visit(GL10 gl) {
		if (!visible)
			return;
		ArrayList<CCNode> list = new ArrayList<CCNode>(children);
		int i = 0;
		for (; i < list.size() && list.get(i).zOrder < 0; i++)
			list.get(i).visit(gl);
		draw(gl);
		for (; i < list.size(); i++)
			list.get(i).visit(gl);
	}

	public void schedule(String selector) {
		schedule(selector, 0);
	}

	/**
	 * cocos2d schedules the selector paused while the node is not running. This stub schedules it
	 * the same way whether or not the node runs.
	 */
	public void schedule(String selector, float interval) {
		CCScheduler.sharedScheduler().schedule(selector, this, interval);
	}

	public void unschedule(String selector) {
		CCScheduler.sharedScheduler().unschedule(selector, this);
	}

	public void scheduleUpdate() {
		CCScheduler.sharedScheduler().scheduleUpdate(this);
	}

	/**
	 * cocos2d adds the action paused when the node is not running. This stub adds it without that
	 * flag.
	 */
	public CCAction runAction(CCAction action) {
		CCActionManager.sharedManager().addAction(action, this);
		return action;
	}

	public void stopAllActions() {
		CCActionManager.sharedManager().removeAllActions(this);
	}

	public void setPosition(float x, float y) {
		position.x = x;
		position.y = y;
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position.x, position.y);
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setContentSize(float w, float h) {
		contentSize.width = w;
		contentSize.height = h;
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	public int getZOrder() {
		return zOrder;
	}

	public void setTag(int aTag) {
		tag = aTag;
	}

	public int getTag() {
		return tag;
	}

	/** {a, b, c, d, tx, ty}: x' = a x + c y + tx, y' = b x + d y + ty. Rotation is clockwise. */
	private float[] nodeToParentTransform() {
		double r = Math.toRadians(-rotation);
		float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
		float a = cos * scaleX, b = sin * scaleX, c = -sin * scaleY, d = cos * scaleY;
		float ax = anchorPoint.x * contentSize.width, ay = anchorPoint.y * contentSize.height;
		return new float[] { a, b, c, d, position.x - a * ax - c * ay, position.y - b * ax - d * ay };
	}

	private float[] nodeToWorldTransform() {
		float[] t = nodeToParentTransform();
		for (CCNode p = parent; p != null; p = p.parent) {
			float[] q = p.nodeToParentTransform();
			t = new float[] { t[0] * q[0] + t[1] * q[2], t[0] * q[1] + t[1] * q[3],
					t[2] * q[0] + t[3] * q[2], t[2] * q[1] + t[3] * q[3],
					t[4] * q[0] + t[5] * q[2] + q[4], t[4] * q[1] + t[5] * q[3] + q[5] };
		}
		return t;
	}

	private static CGPoint apply(float[] t, float x, float y) {
		return CGPoint.ccp(t[0] * x + t[2] * y + t[4], t[1] * x + t[3] * y + t[5]);
	}

	/** The content rect as it lies in the parent's space. */
	public CGRect getBoundingBox() {
		float[] t = nodeToParentTransform();
		CGPoint[] corners = { apply(t, 0, 0), apply(t, contentSize.width, 0),
				apply(t, 0, contentSize.height), apply(t, contentSize.width, contentSize.height) };
		float minX = corners[0].x, maxX = minX, minY = corners[0].y, maxY = minY;
		for (CGPoint p : corners) {
			minX = Math.min(minX, p.x);
			maxX = Math.max(maxX, p.x);
			minY = Math.min(minY, p.y);
			maxY = Math.max(maxY, p.y);
		}
		return CGRect.make(minX, minY, maxX - minX, maxY - minY);
	}

	public CGPoint convertToNodeSpace(CGPoint worldPoint) {
		float[] t = nodeToWorldTransform();
		float det = t[0] * t[3] - t[1] * t[2];
		float x = worldPoint.x - t[4], y = worldPoint.y - t[5];
		return CGPoint.ccp((t[3] * x - t[2] * y) / det, (t[0] * y - t[1] * x) / det);
	}

	/** The touch in this node's space, measured from its anchor point. */
	public CGPoint convertTouchToNodeSpaceAR(MotionEvent event) {
		CGPoint gl = new CGPoint();
		CCDirector.sharedDirector().convertToGL(event.getX(), event.getY(), gl);
		CGPoint p = convertToNodeSpace(gl);
		return CGPoint.ccp(p.x - anchorPoint.x * contentSize.width, p.y - anchorPoint.y * contentSize.height);
	}
}
