package at.mimetor.kfoqsdb.model.dao;

import at.mimetor.kfoqsdb.data.entities.FileUpload;

/**
 * Uploaded import files.
 */
public interface FileUploadDao extends GenericDao<FileUpload, Long> {
}
