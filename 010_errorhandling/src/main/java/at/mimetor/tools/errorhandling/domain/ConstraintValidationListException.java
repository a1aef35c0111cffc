/*
 * Collects several ConstraintValidationItem errors into one domain exception, so that a validation
 * over multiple fields can report every failure at once. Callers build it empty or from a list,
 * then add or remove items, and readers get an unmodifiable view of that same list.
 */
package at.mimetor.tools.errorhandling.domain;

import at.mimetor.tools.errorhandling.DomainException;
import at.mimetor.tools.keyvalue.StringKeyValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.ejb.ApplicationException;

/**
 * class for validation over multiple fields
 *
 *
 */
@ApplicationException(rollback = true, inherited = false)
public class ConstraintValidationListException extends DomainException {

    /** generated UID */
    private static final long serialVersionUID = 7207823208782881036L;

    /** list of constraint errors */
    List<ConstraintValidationItem> constraintValidationList;

    /**
     * ctor for an empty list
     */
    public ConstraintValidationListException() {
        // The full class name becomes the message, and the error id stays null.
        super(ConstraintValidationListException.class.getName());
        this.constraintValidationList = new ArrayList<ConstraintValidationItem>();
    }

    /**
     * ctor for initial list
     * @param constraintValidationList
     */
    public ConstraintValidationListException(final List<ConstraintValidationItem> constraintValidationList) {
        super(ConstraintValidationListException.class.getName());
        if (constraintValidationList != null) {
            // The caller's list is kept, not copied, so add and remove change it; if that list is
            // unmodifiable, adding throws.
            this.constraintValidationList = constraintValidationList;
        }
        else {
            // A null argument becomes an empty list, so the other methods need no null check.
            this.constraintValidationList = new ArrayList<ConstraintValidationItem>();
        }
    }

    /**
     * adds an item to list
     * @param item
     */
    public void addConstraintFehlerItem(final ConstraintValidationItem item) {
        constraintValidationList.add(item);
    }

    /**
     * removes an item from list
     * @param item
     */
    public void removeConstraintFehlerItem(final ConstraintValidationItem item) {
        // ConstraintValidationItem does not override equals, so only the same instance is removed.
        constraintValidationList.remove(item);
    }

    /**
     * @return list
     */
    public List<ConstraintValidationItem> getConstraintFehlerList() {
        // Read-only view of the live list: later adds show through it, and writes through it throw
        // UnsupportedOperationException.
        return Collections.unmodifiableList(this.constraintValidationList);
    }

    /* (non-Javadoc)
     * @see at.mimetor.tools.errorhandling.TA3JApplicationException#toString()
     */
    @Override
    public String toString() {
        // Unlike the inherited toString, the message, error id and params are left out, and only
        // the items are listed.
        String retString = getClass().getName();
        for (ConstraintValidationItem item : constraintValidationList) {
            // For id E1, message missing and param a=1, this appends " E1 missing{ a=1 }".
            retString += " " + item.id + " " + item.message;

            String paramsString = "{";
            // A null array yields "{}", and an empty one yields "{ }".
            if (item.params != null) {
                paramsString += " ";
                for (int i = 0; i < item.params.length; i++) {
                    paramsString += item.params[i].getKey() + "=" + item.params[i].getValue() + " ";
                }
            }
            paramsString += "}";

            retString += paramsString;
        }

        return retString;
    }

    /* (non-Javadoc)
     * @see at.mimetor.tools.errorhandling.TA3JApplicationException#getParamsAsString()
     */
    @Override
    public String getParamsAsString() {
        // With params a=1 and b=2 this returns "{ a=1 b=2 }", and "{}" when params are null or
        // empty.
        String paramsString = "{";
        if (getParams() != null && !getParams().isEmpty()) {
            paramsString += " ";
            for (final Iterator<StringKeyValue> it = getParams().iterator(); it.hasNext();) {
                StringKeyValue value = it.next();
                paramsString += value.getKey() + "=" + value.getValue() + " ";
            }
        }
        paramsString += "}";
        return paramsString;
    }
}
