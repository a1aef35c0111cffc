/*
 * Stand-in for the upload support of the eportal JSF library: Mojarra's renderer of h:inputFile
 * hands the bean the servlet Part and calls no converter, so this renderer (registered in the
 * stubs' META-INF/faces-config.xml) wraps the Part into an UploadedFile.
 */
package at.mimetor.eportal.jsf.applikation.api;

import com.sun.faces.renderkit.html_basic.FileRenderer;

import java.io.IOException;
import java.io.InputStream;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.http.Part;

public class UploadedFileRenderer extends FileRenderer {

    @Override
    public Object getConvertedValue(FacesContext context, UIComponent component, Object submittedValue) {
        Object value = super.getConvertedValue(context, component, submittedValue);
        if (!(value instanceof Part)) {
            return value;
        }
        Part part = (Part) value;
        return new UploadedFile() {
            @Override
            public String getName() {
                return part.getSubmittedFileName();
            }

            @Override
            public String getContentType() {
                return part.getContentType();
            }

            @Override
            public InputStream getInputStream() throws IOException {
                return part.getInputStream();
            }
        };
    }
}
