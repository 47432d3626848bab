package com.LORSALIN.info;

import org.cocos2d.nodes.CCSprite;

/**
 * Plain holder. A new instance has bRemoveFlag true, kind 0 and no sprite.
 */
public class BodyInfo {
	public boolean bRemoveFlag = true;
	public int nBodyKind = 0;				//몬스터, 아이템, 적탄 을 분류하기 위한변수
	public CCSprite	sprite = null;			//나를 가진 스프라이트 주소를 연결시킨다.
}
