/*
 * Session-scoped, named bean whose getKfoQsDbService is the lookup that WSServiceFactory delegates
 * to. As shown, the method returns null without reading the injected ProjectProperties, so the
 * factory passes that null on.
 */
package at.mimetor.kfoqsdb.service;

import at.mimetor.kfoqsdb.internal.api.KfoQsDbService;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named("webserviceUtils")
@SessionScoped
public class WebserviceUtils implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory.getLogger(WebserviceUtils.class);

    @Inject
    private ProjectProperties properties;

    public KfoQsDbService getKfoQsDbService() {
        return null;

    }

}
