/*
 * Session-scoped, named CDI bean with no properties. It is Serializable so the container can
 * passivate sessions that hold it.
 */
package at.mimetor.kfoqsdb.service;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

@Named("projectProperties")
@SessionScoped
public class ProjectProperties implements Serializable {

    private static final long serialVersionUID = 1L;

}
