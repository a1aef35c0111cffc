/*
 * Stand-in for the action annotation of the mimetor tools library: the roles that may run an action
 * of a @Controller bean, or any role of the logged-in user.
 */
package at.mimetor.tools.controller;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ControllerAction {

    String[] rolesAllowed() default {};

    boolean anyRoleAllowed() default false;
}
