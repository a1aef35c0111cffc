/*
 * Publishes a stateless EJB, reachable remotely through KfoQsDbService, as a document/literal
 * wrapped SOAP service under the /templ/ws context root. Each operation holds no state between
 * calls.
 */
package at.mimetor.kfoqsdb.internal.service;

import at.mimetor.kfoqsdb.internal.api.KfoQsDbService;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.jws.WebMethod;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.jboss.ws.api.annotation.WebContext;

/**
 * Implementation of the KfoQsDb web service.
 */
@Remote (KfoQsDbService.class)
@Stateless (name = "KfoQsDbService")
@WebService (serviceName = "KfoQsDbService",
             name = "KfoQsDbService",
             targetNamespace = "http://www.sozvers.at/kfoqsdb-service/")
@WebContext (contextRoot = "/templ/ws")
@SOAPBinding (style = SOAPBinding.Style.DOCUMENT,
              use = SOAPBinding.Use.LITERAL,
              parameterStyle = SOAPBinding.ParameterStyle.WRAPPED)
public class KfoQsDbServiceImpl implements KfoQsDbService
{
  // Builds a new list on every call, so one caller changing the result cannot affect what another
  // caller receives.
  @WebMethod
  @Override
  public List<String> getQsEintrag()
  {
    /* Stub: always returns an empty list */
    return new ArrayList<String>();
  }

  // The bean has no fields, so these arguments never show up in a later getQsEintrag result.
  @WebMethod
  @Override
  public void setQsEintrag(final long id, final String vsnr, final String vpnr)
  {
    /* Stub: does nothing */
  }
}
