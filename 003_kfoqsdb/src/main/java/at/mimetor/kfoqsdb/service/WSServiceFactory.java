/*
 * Supplies the KfoQsDbService by delegating to the injected WebserviceUtils, so callers depend
 * only on the ServiceFactory interface. Any exception from that lookup is logged at error level
 * together with its cause, and null is returned in its place. Callers must therefore be ready for
 * a null service, both from this path and from whatever the delegate itself returns.
 */
package at.mimetor.kfoqsdb.service;

import at.mimetor.kfoqsdb.internal.api.KfoQsDbService;

import java.io.Serializable;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WSServiceFactory implements ServiceFactory, Serializable {

    private static final long serialVersionUID = 1L;

    private static final Logger logger = LoggerFactory.getLogger(WSServiceFactory.class);

    @Inject
    private WebserviceUtils wsUtil;

    @Override
    public KfoQsDbService getKfoQsDbServiceService() {
        try {
            return wsUtil.getKfoQsDbService();
        } catch (Exception e) {
            // The exception is built only to carry the log message and its cause and is never
            // thrown.
            ServiceUnavailableException exception = new ServiceUnavailableException("Cannot instantiate KfoQsDB-Service-Webservice", e);
            logger.error(exception.getMessage(), exception);
            return null;
        }

    }

}
