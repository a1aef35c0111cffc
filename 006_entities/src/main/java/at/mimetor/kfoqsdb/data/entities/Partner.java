/*
 * Maps a partner in the Partner table, keyed by its VpNr string, with Bundesland, name and country
 * code. Both enums are stored as text through the custom EnumStringType. Four of the five
 * constraints belong to the QsFinish, QsCreation and QsHistorical groups, so they apply only when
 * validation runs with one of those groups. Only the non-blank VpNr check is in the default group.
 */
package at.mimetor.kfoqsdb.data.entities;

import at.mimetor.kfoqsdb.data.entities.validation.Vpnr;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsCreation;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsFinish;
import at.mimetor.kfoqsdb.data.entities.validation.marker.QsHistorical;
import at.mimetor.kfoqsdb.internal.enums.BundeslandEnum;
import at.mimetor.kfoqsdb.internal.enums.LanderEnum;
import at.mimetor.tools.model.AbstractEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.Parameter;
import org.hibernate.annotations.Type;
import org.hibernate.validator.constraints.NotBlank;

@Entity
@Table(schema = "kfoqsdb", name = "\"Partner\"")
public class Partner extends AbstractEntity {

    @Id
    @Column(name = "\"VpNr\"")
    @NotBlank(message = "darf nicht leer sein")
    @Vpnr(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    private String vpnr;

    /**
     * Outside the three QS groups, a null Bundesland passes validation.
     */
    @Column(name = "\"PartnerBundesland\"")
    @Type(type = "at.mimetor.kfoqsdb.internal.enums.EnumStringType", parameters = {
            @org.hibernate.annotations.Parameter(name = "enumClassName", value = "at.mimetor.kfoqsdb.internal.enums.BundeslandEnum"),
            @org.hibernate.annotations.Parameter(name = "recreateEnumMthd", value = "recreateEnum"),
            @org.hibernate.annotations.Parameter(name = "recreateStringMthd", value = "recreateString")})
    @NotNull(groups = {QsFinish.class, QsCreation.class, QsHistorical.class}, message = "darf nicht fehlen und muss einem gültigen Bundesland entsprechen")
    private BundeslandEnum bundesland;

    /**
     * As with Bundesland, a blank name is rejected only under the QS groups.
     */
    @NotBlank(groups = {QsFinish.class, QsCreation.class, QsHistorical.class})
    @Column(name = "\"PartnerName\"")
    private String name;

    /**
     * Stored as text with LanderEnum through EnumStringType, the same mechanism as bundesland, and
     * a null value fails only under the QS groups.
     */
    @Column(name = "\"countryCode\"")
    @Type(type = "at.mimetor.kfoqsdb.internal.enums.EnumStringType", parameters = {
            @org.hibernate.annotations.Parameter(name = "enumClassName", value = "at.mimetor.kfoqsdb.internal.enums.LanderEnum"),
            @org.hibernate.annotations.Parameter(name = "recreateEnumMthd", value = "recreateEnum"),
            @org.hibernate.annotations.Parameter(name = "recreateStringMthd", value = "recreateString")})
    @NotNull(groups = {QsFinish.class, QsCreation.class, QsHistorical.class}, message = "darf nicht fehlen und muss einem gültigen ISO CountryCode entsprechen")
    private LanderEnum countryCode;

//Getter/Setter

    public String getVpnr() {
        return vpnr;
    }

    public void setVpnr(String vpnr) {
        this.vpnr = vpnr;
    }

    public BundeslandEnum getBundesland() {
        return bundesland;
    }

    public void setBundesland(BundeslandEnum bundesland) {
        this.bundesland = bundesland;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public LanderEnum getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(LanderEnum countryCode) {
        this.countryCode = countryCode;
    }
}
