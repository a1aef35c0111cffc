/*
 * Stand-in for the Logger producer of the mimetor tools library: gives each @SLF4J injection point
 * the slf4j Logger named after the class that declares it.
 */
package at.mimetor.tools.logging;

import javax.enterprise.context.Dependent;
import javax.enterprise.inject.Produces;
import javax.enterprise.inject.spi.InjectionPoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Dependent
public class LoggerProducer {

    @Produces
    @SLF4J
    public Logger produceLogger(InjectionPoint injectionPoint) {
        return LoggerFactory.getLogger(injectionPoint.getMember().getDeclaringClass());
    }
}
