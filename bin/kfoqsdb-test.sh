#!/usr/bin/env bash
# Builds everything and runs every test: PostgreSQL with a fresh test database, then the Maven
# reactor with its unit and database tests.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
cd "$top"
bin/kfoqsdb-db.sh kfoqsdb_test
mvn -B -q install
