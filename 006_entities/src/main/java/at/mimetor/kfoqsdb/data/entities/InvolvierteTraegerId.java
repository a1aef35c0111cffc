/*
 * Embeddable composite key pairing the quoted VsNr and TraegerCode columns; Serializable, as JPA
 * requires for embedded identifiers.
 */
package at.mimetor.kfoqsdb.data.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class InvolvierteTraegerId implements Serializable {

    @Column(name = "\"VsNr\"")
    private String vsnr;

    @Column(name = "\"TraegerCode\"")
    private String traegerCode;

}
