/*
 * Stand-in for the controller interceptor binding of the mimetor tools library: the actions of a
 * @Controller bean run only for users with the roles their @ControllerAction names
 * (ControllerInterceptor).
 */
package at.mimetor.tools.controller;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.interceptor.InterceptorBinding;

@InterceptorBinding
@Inherited
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Controller {
}
