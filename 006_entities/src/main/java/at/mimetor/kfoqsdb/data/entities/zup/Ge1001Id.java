/*
 * Holds the five key columns of a GE1001 row as an embeddable JPA composite key, taking its column
 * widths from the constants in Ge1001. equals and hashCode use the same five fields, so keys that
 * compare equal also hash alike and the provider and hash-based collections can match rows by key.
 */
package at.mimetor.kfoqsdb.data.entities.zup;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class Ge1001Id implements Serializable {

    //PROJEKT(2),
    @Column(name = "PROJEKT", nullable = false, length = Ge1001.PROJEKT_LENGTH)
    @Access(AccessType.PROPERTY)
    private String projekt;

    //LOGID(6),
    @Column(name = "LOGID", nullable = false, length = Ge1001.LOGID_LENGTH)
    @Access(AccessType.PROPERTY)
    private String logid;

    //DATUMPROTOKOLL(8),
    @Column(name = "DATUMPROTOKOLL", nullable = false, length = Ge1001.DATUMPROTOKOLL_LENGTH)
    @Access(AccessType.PROPERTY)
    private String datumprotokoll;

    //ZEITPROTOKOLL(12),
    @Column(name = "ZEITPROTOKOLL", nullable = false, length = Ge1001.ZEITPROTOKOLL_LENGTH)
    @Access(AccessType.PROPERTY)
    private String zeitprotokoll;

    //TRANSACTIONID(13)
    @Column(name = "TRANSACTIONID", nullable = false, length = Ge1001.TRANSACTIONID_LENGTH)
    @Access(AccessType.PROPERTY)
    private String transactionid;

    public String getProjekt() {
        return projekt;
    }

    public void setProjekt(String projekt) {
        this.projekt = projekt;
    }

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public String getDatumprotokoll() {
        return datumprotokoll;
    }

    public void setDatumprotokoll(String datumprotokoll) {
        this.datumprotokoll = datumprotokoll;
    }

    public String getZeitprotokoll() {
        return zeitprotokoll;
    }

    public void setZeitprotokoll(String zeitprotokoll) {
        this.zeitprotokoll = zeitprotokoll;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    /**
     * Two keys are equal only when all five fields match; Objects.equals treats two nulls as
     * equal, so keys with the same unset fields compare equal instead of throwing.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses and is false for null, so equals(null) returns false.
        if (!(o instanceof Ge1001Id)) {
            return false;
        }
        Ge1001Id other = (Ge1001Id) o;
        return Objects.equals(projekt, other.projekt) && Objects.equals(logid, other.logid)
                && Objects.equals(datumprotokoll, other.datumprotokoll)
                && Objects.equals(zeitprotokoll, other.zeitprotokoll)
                && Objects.equals(transactionid, other.transactionid);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields in the same order as equals; changing any field after the key
        // sits in a hash-based set or map moves it to another bucket.
        return Objects.hash(projekt, logid, datumprotokoll, zeitprotokoll, transactionid);
    }
}
