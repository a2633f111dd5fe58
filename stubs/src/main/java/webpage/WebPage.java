// Stand-in for the web page that hosts the applet: no browser runs applets here.
package webpage;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * A page that holds velroRix.VelroRixApplet in a Frame. Its arguments, name=value, are the
 * page's parameters; the codebase is the current folder.
 */
public class WebPage implements AppletStub {
	private final Map<String,String> parameters = new HashMap<>();

	public WebPage(String... _parameters) {
		for (String p : _parameters) if (p.indexOf('=')>0) parameters.put(p.substring(0,p.indexOf('=')),p.substring(p.indexOf('=')+1));
	}

	public static void main(String[] _args) {
		show(new velroRix.VelroRixApplet(),_args);
	}

	/**
	 * Puts the applet in a new page frame, then calls init() and start(); closing the frame calls
	 * stop() and destroy().
	 */
	public static Frame show(Applet _applet, String... _parameters) {
		Frame frame = new Frame("Page");
		_applet.setStub(new WebPage(_parameters));
		frame.add(_applet);
		frame.setSize(600,650);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent _event) {
				_applet.stop();
				_applet.destroy();
				frame.dispose();
			}
		});
		_applet.init();
		_applet.start();
		frame.setVisible(true);
		return frame;
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return getCodeBase(); }
	public String getParameter(String _name) { return parameters.get(_name); }
	public AppletContext getAppletContext() { return null; }
	/** The page keeps its size. */
	public void appletResize(int _width, int _height) {}

	public URL getCodeBase() {
		try { return Paths.get("").toAbsolutePath().toUri().toURL(); }
		catch (Exception exc) { return null; }
	}
}
