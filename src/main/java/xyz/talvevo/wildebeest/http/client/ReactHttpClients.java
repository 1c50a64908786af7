/*
 * Holds only the base address for the react endpoints of atom-service and declares no calls.
 */
package xyz.talvevo.wildebeest.http.client;

import java.io.File;

public interface ReactHttpClients {

	static final String SERVICE_NAME = "atom-service";

	static final String REACT_PATH = SERVICE_NAME + File.separator + Urls.ApiVersion.V1.getVersion() + File.separator + "react";

	static final String REACT_URI = Urls.HOST_NAME + File.separator + REACT_PATH + File.separator;

}
