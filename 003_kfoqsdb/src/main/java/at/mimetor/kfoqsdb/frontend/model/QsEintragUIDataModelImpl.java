/*
 * Declares a CDI bean named qsEintragLazyLoadingUIDataModelImpl that receives a QsEintragDao and
 * an ApplicationControllerBean by injection. It defines no methods of its own.
 */
package at.mimetor.kfoqsdb.frontend.model;

import at.mimetor.kfoqsdb.frontend.controller.ApplicationControllerBean;
import at.mimetor.kfoqsdb.model.dao.QsEintragDao;

import javax.inject.Inject;
import javax.inject.Named;

@Named("qsEintragLazyLoadingUIDataModelImpl")
public class QsEintragUIDataModelImpl {

    @Inject
    private QsEintragDao qsEintragDao;

    @Inject
    protected ApplicationControllerBean applicationControllerBean;
}
