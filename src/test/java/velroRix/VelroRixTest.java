/*
 * Runs each test against a fresh VelroRix with no arguments, whose window shows, and closes it
 * with _onExit. The tests check the layout, stepping, play and pause, reset, dragging, exit,
 * command-line flags and run control. Painting is judged by drawing an element into an offscreen
 * image and counting strongly red or blue pixels. Clicks and mouse events go through the event
 * thread with invokeAndWait, so their effects are done before the test reads the model. One test
 * starts a second JVM to see what closing the window does to the whole program.
 */
package velroRix;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.opensourcephysics.ejs.control.MethodWithOneParameter;

/**
 * The jobs of the program started with VelroRix.main, one test each.
 */
public class VelroRixTest {
	private VelroRix model;

	@Before public void start() { model = new VelroRix(new String[0]); }
	@After public void stop() { model._onExit(); }

	private Component visual(String _name) { return model._view.getVisual(_name); }

	private void click(String _button) throws Exception {
		// invokeAndWait returns only after the button's action has run on the event thread.
		SwingUtilities.invokeAndWait(() -> ((JButton) visual(_button)).doClick());
	}

	/** How many pixels of the element, as it paints now, are mostly red (or mostly blue). */
	private int pixels(String _element, boolean _red) throws Exception {
		Component c = visual(_element);
		BufferedImage image = new BufferedImage(c.getWidth(),c.getHeight(),BufferedImage.TYPE_INT_RGB);
		// Paints on the event thread into an RGB image of the component's own size.
		SwingUtilities.invokeAndWait(() -> c.paint(image.getGraphics()));
		int count = 0;
		for (int i=0; i<image.getWidth(); i++) for (int j=0; j<image.getHeight(); j++) {
			Color p = new Color(image.getRGB(i,j));
			int main = _red ? p.getRed() : p.getBlue(), other = _red ? p.getBlue() : p.getRed();
			// A pixel counts when its main channel beats both green and the other channel by more
			// than 100: (200,40,30) counts as red, (200,150,30) does not, since 200-150 is only
			// 50.
			if (main-p.getGreen()>100 && main-other>100) count++;
		}
		return count;
	}

	@Test public void startOpensTheWindowWithGraphBallsAndButtons() throws Exception {
		JFrame frame = (JFrame) visual("Frame");
		assertTrue(frame.isShowing());
		assertEquals("Velocities",frame.getTitle());
		assertEquals(new java.awt.Rectangle(41,47,576,593),frame.getBounds());
		BorderLayout layout = (BorderLayout) frame.getContentPane().getLayout();
		assertSame(visual("Graph"),layout.getLayoutComponent(BorderLayout.NORTH));
		assertSame(visual("DrawingPanel"),layout.getLayoutComponent(BorderLayout.CENTER));
		assertSame(visual("ButtonPanel"),layout.getLayoutComponent(BorderLayout.SOUTH));
		assertEquals("Reset",((JButton) visual("Reset")).getText());
		assertTrue(pixels("DrawingPanel",true)>0 && pixels("DrawingPanel",false)>0);
	}

	@Test public void stepsMoveTheBallsAndPlayDrawsBothTraces() throws Exception {
		model._step(); model._step();
		assertEquals(0.016,model.t,1e-12);
		assertEquals(0.016,model.x,1e-12);
		// With two steps of 0.008, t and x are both 0.016.
		assertEquals(0.000864,model.x2,1e-12);
		click("Play");
		Thread.sleep(500);
		assertTrue(model._isPlaying());
		// t past 0.1 means at least 13 steps of 0.008 ran within the half second.
		assertTrue(model.t>0.1);
		assertTrue(pixels("Graph",true)>10 && pixels("Graph",false)>10);
	}

	@Test public void pauseStopsTheMotion() throws Exception {
		click("Play");
		Thread.sleep(200);
		click("Pause");
		// t is read just after Pause; an unchanged t 200 ms later shows that no step ran.
		double t = model.t;
		Thread.sleep(200);
		assertTrue(model._isPaused() && t>0);
		assertEquals(t,model.t,0);
	}

	@Test public void resetRestoresDefaultsEmptiesTracesThenRunsTheInitMethod() throws Exception {
		for (int i=0; i<20; i++) model._step();
		model.v0 = 5;
		// The init method sets v02 to 3 and is expected to run during Reset, while v0 returns to
		// its default of 1.
		model.__initMethod = new MethodWithOneParameter(0,null,"_setVariables(\"v02=3\")");
		click("Reset");
		assertEquals(-0.0013913043478260834,model.x,0);
		assertEquals(0,model.t,0);
		assertEquals(1,model.v0,0);
		assertEquals(3,model.v02,0);
		// No red pixels on the graph means the traces were emptied.
		assertEquals(0,pixels("Graph",true));
	}

	@Test public void draggingTheBlueBallMovesItsVariablesInTheModel() throws Exception {
		Component panel = visual("DrawingPanel");
		int w = panel.getWidth(), h = panel.getHeight();
		SwingUtilities.invokeAndWait(() -> {
			// Maps world to pixels with x from -0.1 to 2.0 across the width and y from 1 at the
			// top to -1 at the bottom. Pixel 0.6/2.1*w gives x=0.5, and 0.75/2*h gives
			// y=1-0.75=0.25.
			mouse(panel,MouseEvent.MOUSE_PRESSED,(int) ((model.x+0.1)/2.1*w),(int) ((1-model.y)/2*h));
			mouse(panel,MouseEvent.MOUSE_DRAGGED,(int) (0.6/2.1*w),(int) (0.75/2*h));
			mouse(panel,MouseEvent.MOUSE_RELEASED,(int) (0.6/2.1*w),(int) (0.75/2*h));
		});
		assertEquals(0.5,model.x,0.01);
		assertEquals(0.25,model.y,0.01);
		// Dragging the blue ball is expected to change only x and y, leaving x2 at 0.
		assertEquals(0,model.x2,0);
	}

	private static void mouse(Component _c, int _id, int _x, int _y) {
		// Each event carries button 1 down and is dispatched straight to the panel.
		_c.dispatchEvent(new MouseEvent(_c,_id,System.currentTimeMillis(),MouseEvent.BUTTON1_DOWN_MASK,_x,_y,1,false,MouseEvent.BUTTON1));
	}

	@Test public void onExitStopsAndClosesTheWindow() {
		model._play();
		model._onExit();
		assertFalse(model._isPlaying());
		assertFalse(visual("Frame").isDisplayable());
	}

	/** Closes the window of a playing simulation and says, as the program ends, what _onExit left. */
	public static class Closing {
		public static void main(String[] _args) throws Exception {
			VelroRix model = new VelroRix(_args);
			model._play();
			JFrame frame = (JFrame) model._view.getVisual("Frame");
			// The hook runs as the JVM ends, so it prints what closing the window left behind.
			Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.print("playing="+model._isPlaying()+" open="+frame.isDisplayable())));
			SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING)));
		}
	}

	@Test public void closingTheWindowRunsOnExitAndEndsTheProgram() throws Exception {
		// Runs in a separate JVM with the same Java and class path, because closing is expected to
		// end the program, which would end the test runner too.
		Process p = new ProcessBuilder(System.getProperty("java.home")+"/bin/java","-cp",System.getProperty("java.class.path"),Closing.class.getName()).start();
		assertTrue(p.waitFor(30,TimeUnit.SECONDS));
		assertEquals(0,p.exitValue());
		assertEquals("playing=false open=false",new String(p.getInputStream().readAllBytes()));
	}

	@Test public void commandLineFlagsSetVariablesAndReachGetParameter() {
		// "-dt" has nothing after it and "-speed" names no variable, so only v0 changes; dt keeps
		// 0.008.
		VelroRix other = new VelroRix(new String[] {"-v0","2","-speed","fast","-dt"});
		try {
			assertEquals(2,other.v0,0);
			assertEquals(2,other._view.getDouble("v0"),0);
			assertEquals(0.008,other.dt,0);
			assertEquals("2",other._getParameter("v0"));
			assertEquals("fast",other._getParameter("speed"));
			// A flag with no value after it gives no parameter.
			assertNull(other._getParameter("dt"));
			assertEquals("-speed",other._getArguments()[2]);
		}
		finally { other._onExit(); }
	}

	@Test public void runControlSetsDelayStepsPerDisplayAndViewUpdates() throws Exception {
		// Simulation.setDelay also sets the timer's initial delay, so with 2000 ms no step runs
		// within 300 ms.
		model._setDelay(2000);
		model._play();
		Thread.sleep(300);
		assertEquals(0,model.t,0);
		model._pause();
		// 50 frames per second gives a delay of 1000/50 = 20 ms.
		model._setFPS(50);
		model._setStepsPerDisplay(3);
		model._setUpdateView(false);
		model._play();
		Thread.sleep(400);
		// Pausing on the event thread cannot cut a timer tick in half. Each tick runs three steps,
		// so t is a whole number of three-step groups.
		SwingUtilities.invokeAndWait(() -> model._pause());
		assertTrue(model.t>0 && model._isPaused() && !model._isPlaying());
		assertEquals(0,Math.round(model.t/model.dt)%3);
		// With view updates off, the view's t stays 0; a single step still updates the view, since
		// Simulation.step always calls update.
		assertEquals(0,model._view.getDouble("t"),0);
		model._step();
		assertEquals(model.t,model._view.getDouble("t"),0);
	}

	@Test public void clearingAndResettingTheViewEmptyTheTracesAndKeepTheModel() throws Exception {
		for (int i=0; i<20; i++) model._step();
		assertTrue(pixels("Graph",true)>0);
		model._clearView();
		assertEquals(0,pixels("Graph",true));
		for (int i=0; i<20; i++) model._step();
		model._resetView();
		assertEquals(0,pixels("Graph",true));
		for (int i=0; i<20; i++) model._step();
		model._initialize();
		assertEquals(0,pixels("Graph",true));
		// Clearing, resetting the view and initializing keep the model time: 60 steps of 0.008
		// give 0.48.
		assertEquals(0.48,model.t,1e-9);
		model._reset();
		assertEquals(0,model.t,0);
	}
}
