/*
 * Carries four strings through plain getters and setters with no checks, so any of them may be
 * null.
 */
package at.mimetor.kfoqsdb.data.entities.dto;

public class ClearingDTO {
    private String Leistungsart;
    private String VpNr;
    private String VsNr;
    private String ABRTraeger;

    public String getLeistungsart() {
        return Leistungsart;
    }

    public void setLeistungsart(String leistungsart) {
        Leistungsart = leistungsart;
    }

    public String getVpNr() {
        return VpNr;
    }

    public void setVpNr(String vpNr) {
        VpNr = vpNr;
    }

    public String getVsNr() {
        return VsNr;
    }

    public void setVsNr(String vsNr) {
        VsNr = vsNr;
    }

    public String getABRTraeger() {
        return ABRTraeger;
    }

    /**
     * The parameter has the field's exact name and shadows it, so "this." is needed, unlike the
     * other setters.
     */
    public void setABRTraeger(String ABRTraeger) {
        this.ABRTraeger = ABRTraeger;
    }
}
