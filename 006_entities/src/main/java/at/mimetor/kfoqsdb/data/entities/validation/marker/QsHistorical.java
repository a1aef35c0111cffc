/*
 * Declares no members, so it can serve only as a type marker.
 */
package at.mimetor.kfoqsdb.data.entities.validation.marker;

public interface QsHistorical {

}
