#!/usr/bin/env bash
# Brings PostgreSQL (Debian's package) up on this machine and creates a database anew from the
# shipped schema and seed data. Installs PostgreSQL when it is missing (needs root).
#   bin/kfoqsdb-db.sh [--keep] [database]      default: kfoqsdb
#   --keep  leaves a database that exists as it is
# Connection: localhost:5432, user kfoqsdb, password kfoqsdb.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
keep=false
if [ "${1:-}" = "--keep" ]; then keep=true; shift; fi
db=${1:-kfoqsdb}
zup_dir=${KFOQSDB_RUN_DIR:-$top/run}/zup
db_files=$top/006_entities/src/main/resources/db

if ! command -v pg_lsclusters >/dev/null 2>&1; then
    apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
read -r version cluster _ status _ < <(pg_lsclusters --no-header | head -n 1)
if [ "$status" != "online" ]; then
    pg_ctlcluster "$version" "$cluster" start
fi

export PGOPTIONS=--client-min-messages=warning
as_postgres() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -q "$@"; }
as_postgres -c "DO \$\$ BEGIN IF NOT EXISTS (SELECT FROM pg_roles WHERE rolname = 'kfoqsdb') THEN
                  CREATE ROLE kfoqsdb LOGIN PASSWORD 'kfoqsdb'; END IF; END \$\$;"
if $keep && [ -n "$(as_postgres -tA -c "SELECT 1 FROM pg_database WHERE datname = '$db'")" ]; then
    echo "database $db kept"
    exit 0
fi
as_postgres -c "DROP DATABASE IF EXISTS $db WITH (FORCE)" -c "CREATE DATABASE $db OWNER kfoqsdb"

mkdir -p "$zup_dir"
PGPASSWORD=kfoqsdb psql -v ON_ERROR_STOP=1 -q -h localhost -U kfoqsdb -d "$db" \
    -v zup_export_path="$zup_dir" -f "$db_files/schema.sql" -f "$db_files/seed.sql"
echo "database $db ready (schema kfoqsdb)"
