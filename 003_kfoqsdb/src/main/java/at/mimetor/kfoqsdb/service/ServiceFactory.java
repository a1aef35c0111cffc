package at.mimetor.kfoqsdb.service;

import at.mimetor.kfoqsdb.internal.api.KfoQsDbService;

/**
 * Supplies the KfoQsDbService client to callers.
 */
public interface ServiceFactory {

    /**
     * @return the service of the KfoQsDbService
     */
    public KfoQsDbService getKfoQsDbServiceService();

}
