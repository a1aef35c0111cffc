#!/usr/bin/env bash
# Starts the KFO QS-DB on this machine:
#   - PostgreSQL with the database kfoqsdb (created from the shipped schema and seed data when missing),
#   - WildFly 26.1.3.Final, unpacked fresh from the local Maven repository into run/ and configured
#     with jboss-cli (JDBC driver and datasource, security domain kfoqsdb with its users, JNDI settings),
#   - the deployments (built with Maven when they are missing),
# then waits until every deployment is up and prints the URLs and logins.
#   bin/kfoqsdb-server.sh [start]    start, or start anew when it runs
#   bin/kfoqsdb-server.sh stop
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
run=${KFOQSDB_RUN_DIR:-$top/run}
wildfly_version=26.1.3.Final
pg_driver_version=42.7.15
home=$run/wildfly-$wildfly_version
pid_file=$run/wildfly.pid
deployments=(001_auswertung/target/auswertung.war 003_kfoqsdb/target/kfoqsdb.war 004_kfoqsdb/target/kfoqsdb-ws.jar)

stop_server() {
    if [ -f "$pid_file" ] && kill -0 "$(cat "$pid_file")" 2>/dev/null; then
        pid=$(cat "$pid_file")
        "$home/bin/jboss-cli.sh" --connect --command=:shutdown >/dev/null 2>&1 || kill "$pid"
        for _ in $(seq 60); do kill -0 "$pid" 2>/dev/null || break; sleep 1; done
        kill -9 "$pid" 2>/dev/null || true
        echo "WildFly stopped"
    fi
    rm -f "$pid_file"
}

case ${1:-start} in
    stop) stop_server; exit 0 ;;
    start) ;;
    *) echo "usage: $0 [start|stop]" >&2; exit 2 ;;
esac
stop_server

"$top/bin/kfoqsdb-db.sh" --keep kfoqsdb

cd "$top"
for war in "${deployments[@]}"; do
    [ -f "$war" ] || mvn -B -q install -DskipTests
done

m2=${KFOQSDB_M2_REPO:-$HOME/.m2/repository}
wildfly_zip=$m2/org/wildfly/wildfly-dist/$wildfly_version/wildfly-dist-$wildfly_version.zip
pg_driver=$m2/org/postgresql/postgresql/$pg_driver_version/postgresql-$pg_driver_version.jar
[ -f "$wildfly_zip" ] || mvn -B -q dependency:get -Dartifact=org.wildfly:wildfly-dist:$wildfly_version:zip
[ -f "$pg_driver" ] || mvn -B -q dependency:get -Dartifact=org.postgresql:postgresql:$pg_driver_version

rm -rf "$home"
mkdir -p "$run/kfobox/log" "$run/kfobox/archive" "$run/zup"
unzip -q "$wildfly_zip" -d "$run"
# German messages of the bean validation, as the application's users read them
echo 'JAVA_OPTS="$JAVA_OPTS -Duser.language=de -Duser.country=AT"' >>"$home/bin/standalone.conf"

user() { # name password roles traeger
    local realm=/subsystem=elytron/filesystem-realm=kfoqsdb-realm
    echo "$realm:add-identity(identity=$1)"
    echo "$realm:set-password(identity=$1, clear={password=\"$2\"})"
    echo "$realm:add-identity-attribute(identity=$1, name=groups, value=[$3])"
    [ -z "${4:-}" ] || echo "$realm:add-identity-attribute(identity=$1, name=traeger, value=[$4])"
}
binding() { # jndi-name value
    echo "/subsystem=naming/binding=\"$1\":add(binding-type=simple, type=java.lang.String, value=\"$2\")"
}
{
    echo "embed-server --std-out=discard --server-config=standalone.xml"
    echo "module add --name=org.postgresql --resources=$pg_driver --dependencies=javax.api,javax.transaction.api"
    echo "/subsystem=datasources/jdbc-driver=postgresql:add(driver-name=postgresql, driver-module-name=org.postgresql, driver-class-name=org.postgresql.Driver)"
    echo "data-source add --name=KfoQsDbDS --jndi-name=java:jboss/datasources/KfoQsDbDS --driver-name=postgresql" \
         "--connection-url=\"jdbc:postgresql://localhost:5432/kfoqsdb?currentSchema=kfoqsdb\"" \
         "--user-name=kfoqsdb --password=kfoqsdb"
    echo "/subsystem=elytron/filesystem-realm=kfoqsdb-realm:add(path=kfoqsdb-realm, relative-to=jboss.server.config.dir)"
    user report report KFOREPORT
    user admin12 admin12 KFOQSDB.ADMIN 12
    user bearb12 bearb12 KFOQSDB.BEARB 12
    user leser12 leser12 KFOQSDB.LESER 12
    user bearb13 bearb13 KFOQSDB.BEARB 13
    echo "/subsystem=elytron/security-domain=kfoqsdb-domain:add(default-realm=kfoqsdb-realm, permission-mapper=default-permission-mapper, realms=[{realm=kfoqsdb-realm, role-decoder=groups-to-roles}])"
    echo "/subsystem=elytron/http-authentication-factory=kfoqsdb-http:add(security-domain=kfoqsdb-domain, http-server-mechanism-factory=global," \
         "mechanism-configurations=[{mechanism-name=DIGEST, mechanism-realm-configurations=[{realm-name=kfoqsdb}]}," \
         "{mechanism-name=BASIC, mechanism-realm-configurations=[{realm-name=kfoqsdb}]}])"
    echo "/subsystem=undertow/application-security-domain=kfoqsdb:add(http-authentication-factory=kfoqsdb-http)"
    echo "/subsystem=ejb3/application-security-domain=kfoqsdb:add(security-domain=kfoqsdb-domain)"
    binding java:global/at/mimetor/kfo/logpath "$run/kfobox/log"
    binding java:global/at/mimetor/kfo/archivepath "$run/kfobox/archive"
    binding java:global/at/mimetor/kfoqsdb/serverUrl http://localhost:8080/auswertung
    binding java:global/at/mimetor/kfoqsdb/restPath /kfo/report/generate
    binding java:global/at/mimetor/kfoqsdb/user report
    binding java:global/at/mimetor/kfoqsdb/pw report
    echo "stop-embedded-server"
} > "$run/configure.cli"
"$home/bin/jboss-cli.sh" --file="$run/configure.cli" >"$run/configure.log" 2>&1 || { cat "$run/configure.log"; exit 1; }

for war in "${deployments[@]}"; do cp "$war" "$home/standalone/deployments/"; done
# started from run/, where the report writers put their files
cd "$run"
nohup "$home/bin/standalone.sh" -b 127.0.0.1 -bmanagement 127.0.0.1 >"$run/server.log" 2>&1 </dev/null &
echo $! >"$pid_file"
cd "$top"

for war in "${deployments[@]}"; do
    marker=$home/standalone/deployments/$(basename "$war")
    for _ in $(seq 240); do
        [ -f "$marker.deployed" ] || [ -f "$marker.failed" ] && break
        sleep 1
    done
    if [ ! -f "$marker.deployed" ]; then
        echo "$(basename "$war") did not deploy, see $home/standalone/log/server.log" >&2
        cat "$marker.failed" 2>/dev/null >&2 || true
        exit 1
    fi
done

cat <<INFO
KFO QS-DB is up (WildFly $wildfly_version, log: $home/standalone/log/server.log)
  report service  http://localhost:8080/auswertung/kfo/...   DIGEST login report/report (role KFOREPORT)
                  log/storelog, report/generate?report=ID&traeger=CODE, zupexport/exportOldestFile
  KFOBOX log folder $run/kfobox/log, archive $run/kfobox/archive, ZUP export folder $run/zup
  stop with: bin/kfoqsdb-server.sh stop
INFO
