/*
 * Stand-in for the entity base class of the mimetor tools library: entities are serializable so
 * that session-scoped controllers may hold them.
 */
package at.mimetor.tools.model;

import java.io.Serializable;

public abstract class AbstractEntity implements Serializable {

    private static final long serialVersionUID = 1L;
}
