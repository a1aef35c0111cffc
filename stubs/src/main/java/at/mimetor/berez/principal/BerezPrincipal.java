/*
 * Stand-in for the principal of the BereZ sign-in, which is not rebuilt here: a plain principal made
 * from the container login by BerezPrincipalFilter, holding the user name, the container roles and
 * the carrier code of the user.
 */
package at.mimetor.berez.principal;

import java.io.Serializable;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

public class BerezPrincipal implements Principal, Serializable {

    private static final long serialVersionUID = 1L;

    private final String benutzername;
    private final Traeger traeger;
    private final List<Rolle> rollen = new ArrayList<>();

    /**
     * A role such as "KFOQSDB.ADMIN" belongs to the application "KFOQSDB".
     */
    public BerezPrincipal(String benutzername, String traegerCode, Collection<String> rollen) {
        this.benutzername = benutzername;
        this.traeger = new Traeger(traegerCode);
        for (String rolle : rollen) {
            this.rollen.add(new Rolle(rolle.contains(".") ? rolle.substring(0, rolle.indexOf('.')) : rolle, rolle));
        }
    }

    @Override
    public String getName() {
        return benutzername;
    }

    public String eindeutigerBenutzername() {
        return benutzername;
    }

    public Traeger traeger() {
        return traeger;
    }

    public Stream<Rolle> rollen() {
        return rollen.stream();
    }

    public static final class Traeger implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String code;

        Traeger(String code) {
            this.code = code;
        }

        public String code() {
            return code;
        }
    }

    public static final class Rolle implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String applikationsCode;
        private final String name;

        Rolle(String applikationsCode, String name) {
            this.applikationsCode = applikationsCode;
            this.name = name;
        }

        public String applikationsCode() {
            return applikationsCode;
        }

        public String name() {
            return name;
        }
    }
}
