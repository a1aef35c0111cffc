/*
 * Casts the injected ServiceAccess response to whatever type the caller requests.
 */
package at.mimetor.kfoqsdb.utils;

import at.mimetor.tools.services.cdi.ServiceAccess;
import at.mimetor.tools.services.cdi.ServiceScoped;

import javax.inject.Inject;

@ServiceScoped
public class ResponseHelper {

	@Inject
	private ServiceAccess serviceAccess;

	public <T> T getResponse(Class<T> responseClass) {
		// The cast is unchecked under erasure; responseClass only fixes T.
		return (T) serviceAccess.getResponse();
	}
}
