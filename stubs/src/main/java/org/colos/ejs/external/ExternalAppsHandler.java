// Stand-in for the host of external applications (numeric packages run beside the model):
// none is connected here, so there is nothing to reset or quit.
package org.colos.ejs.external;

/**
 * The external applications of a model.
 */
public class ExternalAppsHandler {
	public ExternalAppsHandler(ExternalClient _client) {}
	public void reset() {}
	public void quit() {}
	public void resetIC() {}
}
