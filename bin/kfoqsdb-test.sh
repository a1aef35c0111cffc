#!/usr/bin/env bash
# Builds everything and runs every test:
#   1. PostgreSQL with fresh databases kfoqsdb_test (unit and database tests) and kfoqsdb (server),
#   2. the Maven reactor with its unit and database tests,
#   3. the server (bin/kfoqsdb-server.sh) and the integration tests (*IT) against it; the server is
#      stopped again at the end.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
cd "$top"
bin/kfoqsdb-server.sh stop
bin/kfoqsdb-db.sh kfoqsdb_test
bin/kfoqsdb-db.sh kfoqsdb
mvn -B -q install
trap 'bin/kfoqsdb-server.sh stop' EXIT
bin/kfoqsdb-server.sh
mvn -B -q -Pit verify
