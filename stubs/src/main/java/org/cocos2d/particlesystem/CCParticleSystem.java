// Stand-in for the cocos2d-android engine, which no registry serves: the particle system type,
// which the game only declares. No renderer.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;

public abstract class CCParticleSystem extends CCNode {
}
