/*
 * Shared address constants that compose a default host from protocol, server and port, then append
 * BASE_PATH to form HOST_NAME. The client interfaces here build their base URIs from HOST_NAME and
 * ApiVersion.
 */
package xyz.talvevo.wildebeest.http.client;

import java.io.File;

public interface Urls {

	static final String PROTOCOL_HTTP = "http";

	static final String PROTOCOL_HTTPS = "https";

	static final String SERVER_PROD = "203.0.113.10";

	static final String SERVER_TEST = "test-server.example";

	static final String NON_SECURE_PORT = "46666";

	static final String SECURE_PORT = "443";

	static final String TEST_HOST = PROTOCOL_HTTP + "://" + SERVER_TEST + ":" + NON_SECURE_PORT;

	static final String PROD_HOST = PROTOCOL_HTTPS + "://" + SERVER_PROD + ":" + SECURE_PORT;

	static final boolean isRelease = (PROTOCOL_HTTPS.equals(Urls.PROTOCOL_HTTPS)) ? true : false;

	static final String[] POST_HEADERS = { "Content-Type:application/json", "Accept:application/json" };

	/**
	 * Built with File.separator; with / as separator it yields /api, so HOST_NAME is the chosen
	 * host followed by /api.
	 */
	static final String BASE_PATH = File.separator + "api";

	/**
	 * The system property wildebeest.host (protocol://host:port), when set, replaces the host above.
	 */
	static final String HOST_NAME = System.getProperty("wildebeest.host", (isRelease) ? PROD_HOST : TEST_HOST) + BASE_PATH;

	static enum ApiVersion {

		V1("v1");

		private ApiVersion(String version) {
			this.version = version;
		}

		private String version;

		public String getVersion() {
			return version;
		}

		/**
		 * Changes the shared enum constant itself. URI constants already computed from
		 * getVersion() keep the old value, because interface fields initialize only once.
		 */
		public ApiVersion setVersion(String version) {
			this.version = version;
			return this;
		}

	}

}
