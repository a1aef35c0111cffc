/*
 * Stand-in for the upload type of the eportal JSF library: a file uploaded with h:inputFile
 * (UploadedFileRenderer makes the upload arrive as one).
 */
package at.mimetor.eportal.jsf.applikation.api;

import java.io.IOException;
import java.io.InputStream;

public interface UploadedFile {

    String getName();

    String getContentType();

    InputStream getInputStream() throws IOException;
}
