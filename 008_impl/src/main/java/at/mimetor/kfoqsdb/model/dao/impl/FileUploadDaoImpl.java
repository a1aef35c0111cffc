/*
 * Stateless EJB giving FileUpload rows the shared GenericDao operations of AbstractDaoImpl; its
 * only own code names FileUpload as the class getById loads.
 */
package at.mimetor.kfoqsdb.model.dao.impl;

import at.mimetor.kfoqsdb.data.entities.FileUpload;
import at.mimetor.kfoqsdb.model.dao.FileUploadDao;

import java.io.Serializable;

import javax.ejb.Stateless;

/**
 * Stateless EJB DAO for uploaded import files.
 */
@Stateless
public class FileUploadDaoImpl extends AbstractDaoImpl<FileUpload, Long> implements FileUploadDao, Serializable {

    @Override
    public Class<FileUpload> getManagedClass() {
        return FileUpload.class;
    }
}
