/*
 * Implements HostnameVerifier by passing every check to whatever default verifier
 * HttpsURLConnection holds at call time, so its answer always matches that verifier.
 */
package app.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AcceptAllHostnameVerifier implements HostnameVerifier{

	@Override
	public boolean verify(String hostname, SSLSession sslSession) {
		// delegate to the platform's standard hostname check
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
	}

}
