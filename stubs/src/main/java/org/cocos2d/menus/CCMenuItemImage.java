// Stand-in for the cocos2d-android engine, which no registry serves: a menu entry shown by one
// image, and by another while it is held. No renderer.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	private final CCSprite normalImage, selectedImage;

	public static CCMenuItemImage item(String normal, String selected) {
		return new CCMenuItemImage(normal, selected, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}

	/**
	 * Unlike cocos2d, which loads the disabled image and shows it while the item is disabled, this
	 * stub ignores the disabled argument.
	 */
	public static CCMenuItemImage item(String normal, String selected, String disabled, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}

	protected CCMenuItemImage(String normal, String selected, Object target, String selector) {
		super(target, selector);
		normalImage = CCSprite.sprite(normal);
		selectedImage = CCSprite.sprite(selected);
		for (CCSprite image : new CCSprite[] { normalImage, selectedImage }) {
			image.setPosition(normalImage.getContentSize().width / 2, normalImage.getContentSize().height / 2);
			addChild(image);
		}
		setContentSize(normalImage.getContentSize().width, normalImage.getContentSize().height);
		unselected();
	}

	@Override
	public void selected() {
		normalImage.setVisible(false);
		selectedImage.setVisible(true);
	}

	@Override
	public void unselected() {
		normalImage.setVisible(true);
		selectedImage.setVisible(false);
	}
}
