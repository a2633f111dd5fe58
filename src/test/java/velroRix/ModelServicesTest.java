/*
 * Exercises a fresh VelroRix built with no arguments for each test, closed by _onExit afterwards.
 * The tests cover printed messages, alerts and file choosers owned by a named window, and setting
 * and reading variables by name. They also save and read back state, variable lists, text and PNG
 * images in a temporary folder. Calls that open a modal dialog run on their own thread, and the
 * test polls for the dialog to show.
 */
package velroRix;

import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The model's calls that scripts and other code use: messages, variables by name, files.
 */
public class ModelServicesTest {
	/**
	 * Gives each test a fresh folder that is deleted afterwards, so files never carry over between
	 * tests.
	 */
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	private VelroRix model;

	@Before public void start() { model = new VelroRix(new String[0]); }
	@After public void stop() { model._onExit(); }

	private String file(String _name) { return new File(folder.getRoot(),_name).getPath(); }

	/** The showing dialog of this title, once it shows. */
	private static JDialog dialog(String _title) throws Exception {
		// Polls up to 100 times, 50 ms apart, about five seconds in all; the sleep in the update
		// clause runs only after a pass that found no match.
		for (int i=0; i<100; i++, Thread.sleep(50)) {
			for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing() && _title.equals(((JDialog) w).getTitle())) return (JDialog) w;
		}
		throw new AssertionError("no dialog "+_title);
	}

	@Test public void messagesShowInTheMessageWindowAndAlertsOverTheNamedWindow() throws Exception {
		model._print("a");
		model._println("b");
		model._println();
		JFrame messages = (JFrame) Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && w instanceof JFrame && "Messages".equals(((JFrame) w).getTitle())).findFirst().get();
		// Follows what EjsControl.print builds: a JScrollPane around the JTextArea as the frame's
		// only added component.
		JTextArea text = (JTextArea) ((JScrollPane) messages.getContentPane().getComponent(0)).getViewport().getView();
		// print adds no newline and println adds one, so "a", "b" and an empty line give "ab\n\n".
		assertEquals("ab\n\n",text.getText());
		model._clearMessages();
		assertEquals("",text.getText());
		messages.dispose();
		// The alert runs on its own thread because a modal dialog blocks its caller until it
		// closes.
		new Thread(() -> model._alert("Frame","Note","Hello")).start();
		JDialog alert = dialog("Note");
		assertSame(model._view.getVisual("Frame"),alert.getOwner());
		alert.dispose();
	}

	@Test public void aNullFileNameLetsTheUserPickOneOverTheParentWindow() throws Exception {
		model._setParentComponent("Frame");
		String[] read = {"unset"};
		// A one-element array lets the lambda store its result; "unset" tells a reader that never
		// returned from one that returned null.
		Thread reader = new Thread(() -> read[0] = model._readText(null));
		reader.start();
		JDialog chooser = dialog("Open");
		assertSame(model._view.getVisual("Frame"),chooser.getOwner());
		// A close that comes before the chooser's modal loop starts is lost by Swing: close again.
		for (int i=0; i<10 && reader.isAlive(); i++) {
			chooser.dispatchEvent(new java.awt.event.WindowEvent(chooser,java.awt.event.WindowEvent.WINDOW_CLOSING));
			reader.join(500);
		}
		// A closed chooser gives no approved file, so reading is expected to give null.
		assertNull(read[0]);
	}

	@Test public void variablesByNameSetOnlyKnownNamesAndValuesThatParse() {
		assertTrue(model._setVariables("v0","double","2.5"));
		assertEquals(2.5,model._view.getDouble("v0"),0);
		assertTrue(model._setVariables("v0","int","3"));
		assertEquals(3,model.v0,0);
		// v0 holds numbers: a boolean or String value, an unparsable number and an unknown name
		// each fail and leave v0 at 3.
		assertFalse(model._setVariables("v0","boolean","true"));
		assertFalse(model._setVariables("v0","String","3"));
		assertFalse(model._setVariables("v0","double","fast"));
		assertFalse(model._setVariables("speed","double","1"));
		assertEquals(3,model.v0,0);
		assertTrue(model._setVariables("v0=2;dt=0.01"));
		assertEquals("0.01",model._getVariables("dt"));
		// Pairs are applied one by one and a failure does not stop the rest: v0=4 takes effect,
		// while speed and dt=x fail, so the call gives false, v0 is 4 and dt keeps 0.01.
		assertFalse(model._setVariables("v0=4,speed=1,dt=x"));
		assertEquals(4,model.v0,0);
		assertEquals(0.01,model.dt,0);
		assertNull(model._getVariables("speed"));
		// Only double, int, boolean and String fields count as variables, so the view field reads
		// as null like an unknown name.
		assertNull(model._getVariables("_view"));
	}

	@Test public void filesBringBackStateListedVariablesTextAndAnImage() throws Exception {
		model._step();
		// Both files are written after one step, with t at 0.008; the vars file holds only x and
		// t.
		assertTrue(model._saveState(file("state")));
		assertTrue(model._saveVariables(file("vars"),"x, t"));
		model._reset();
		model.v0 = 7;
		// Reading just x and t restores t and leaves v0 at 7; reading the whole state then brings
		// v0 back to 1.
		assertTrue(model._readVariables(file("vars"),new ArrayList<>(Arrays.asList("x","t"))));
		assertEquals(0.008,model.t,0);
		assertEquals(7,model.v0,0);
		assertTrue(model._readState(file("state")));
		assertEquals(1,model.v0,0);
		assertEquals(0.008,model._view.getDouble("x"),0);
		assertTrue(model._saveText(file("text"),new StringBuffer("a\nb\n")));
		// readText joins lines with the platform separator and drops the final newline, so
		// "a\nb\n" returns as "a", separator, "b".
		assertEquals("a"+System.lineSeparator()+"b",model._readText(file("text")));
		assertTrue(model._saveImage(file("panel.png"),"DrawingPanel"));
		// The image is sized to the component, so its width matches the panel's.
		assertEquals(model._view.getVisual("DrawingPanel").getWidth(),ImageIO.read(new File(file("panel.png"))).getWidth());
	}

	@Test public void missingFilesAndElementsGiveFalseOrNull() {
		assertFalse(model._readState(file("none")));
		assertFalse(model._readVariables(file("none"),"x"));
		assertNull(model._readText(file("none")));
		assertFalse(model._saveImage(file("none.png"),"NoSuchElement"));
		// A path inside a folder that does not exist cannot be opened for writing, so saving
		// fails.
		assertFalse(model._saveText(file("no/such/folder"),"a"));
	}

	@Test public void formatAndExternalUpdate() {
		// Formats to two decimals, so 0.016 rounds to 0.02.
		assertEquals("0.02",model._format(0.016,"0.00"));
		model.x = 0.7;
		// x changed directly on the model is expected to reach the view through this call.
		model._externalGetValuesAndUpdate(false,null);
		assertEquals(0.7,model._view.getDouble("x"),0);
	}
}
