/*
 * Checks start-up from the first frames to the title. The view is a CCGLSurfaceView of 800×480,
 * giving scale factors 800/480 and 480/320. The logo still shows at frame 39, and the title, with
 * its children 4 to 6 and its track playing, shows by frame 41.
 */
package com.LORSALIN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.cocos2d.opengl.CCGLSurfaceView;
import org.junit.Test;

/** Job 1: the start, from the logo to the title screen. */
public class StartTest extends GameTestBase {

	@Test
	public void logoThenTitleOnTheFortiethFrame() {
		assertTrue(view() instanceof CCGLSurfaceView);
		assertEquals(800, G.camera_width);
		assertEquals(480, G.camera_height);
		assertEquals(800 / 480f, G.scaled_width, 1e-6);
		assertEquals(1.5f, G.scaled_height, 1e-6);

		frames(1);
		assertEquals(480, view().getHeight());
		assertTrue(screen() instanceof ToTo.LogoLayer);
		// Frames 1 to 39 still show the logo, with the title track silent.
		frames(38);
		assertTrue(screen() instanceof ToTo.LogoLayer);
		assertFalse(ToTo.sd_title.isPlaying());
		frames(2);
		assertTrue(screen() instanceof TitleLayer);
		for (int tag = 4; tag <= 6; tag++)
			assertNotNull(screen().getChildByTag(tag));
		assertTrue(ToTo.sd_title.isPlaying());
	}
}
