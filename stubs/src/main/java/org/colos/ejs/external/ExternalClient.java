// Stand-in for the host of external applications (numeric packages run beside the model):
// none is connected here.
package org.colos.ejs.external;

/**
 * A model that external applications could exchange values with.
 */
public interface ExternalClient {
}
