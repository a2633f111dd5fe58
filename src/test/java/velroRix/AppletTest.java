/*
 * Checks the applet in two setups. In the first, WebPage.show places it in a page frame with a
 * "dt=0.01" parameter, and the main window's content is expected to move into the applet. In the
 * second, the applet gets only a WebPage as its stub and init, no frame holds it, and the view's
 * windows are expected to show on their own.
 */
package velroRix;

import static org.junit.Assert.*;

import java.awt.Frame;

import org.junit.Test;

import webpage.WebPage;

/**
 * The applet, hosted by the page stand-in, and on its own with no page frame.
 */
public class AppletTest {
	/** The applet, with its model in reach of the test. */
	static class Applet extends VelroRixApplet {
		/**
		 * Casts the protected _model so the tests can read the model's fields and call it
		 * directly.
		 */
		VelroRix model() { return (VelroRix) _model; }
	}

	@Test public void inAPageFrameTheWindowIsCapturedAndRuns() {
		Applet applet = new Applet();
		Frame page = WebPage.show(applet,"dt=0.01");
		try {
			VelroRix model = applet.model();
			assertTrue(model._isApplet());
			assertEquals("0.01",model._getParameter("dt"));
			assertSame(applet.getContentPane(),applet._getMainComponent().getParent());
			assertTrue(model._view.getVisual("Graph").isShowing());
			assertFalse(model._view.getVisual("Frame").isShowing());
			model._step();
			// The test expects one step to move t by 0.008, not by the 0.01 given as the dt
			// parameter.
			assertEquals(0.008,model.t,1e-12);
			applet._reset();
			assertEquals(0,model.t,0);
			model._play();
			// Stopping the applet is expected to end play.
			applet.stop();
			assertFalse(model._isPlaying());
		}
		finally { page.dispose(); }
	}

	@Test public void withNoFrameTheWindowOpensOnItsOwn() {
		Applet applet = new Applet();
		applet.setStub(new WebPage());
		applet.init();
		try {
			assertNull(applet._getMainComponent());
			assertTrue(applet.model()._view.getVisual("Frame").isShowing());
			assertTrue(applet.model()._view.getVisual("Graph").isShowing());
		}
		finally { applet.stop(); }
	}
}
