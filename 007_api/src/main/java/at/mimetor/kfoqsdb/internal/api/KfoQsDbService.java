/*
 * Service contract exposing two web operations: reading a string list, and writing an entry by id.
 */
package at.mimetor.kfoqsdb.internal.api;

import java.util.List;

import javax.jws.WebMethod;

public interface KfoQsDbService {

    @WebMethod
    List<String> getQsEintrag();

    @WebMethod
    void setQsEintrag(long id, String vsnr, String vpnr);

}
