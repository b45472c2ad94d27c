#!/usr/bin/env bash
# Starts the app: the holiday server's stand-in on this machine, then MainActivity under
# Robolectric (the Start class), pointed at the stand-in, printing what its screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8099}
mkdir -p target
java stubs/holiday-server/HolidayServer.java "$port" > target/holiday-server.log 2>&1 &
server=$!
trap 'kill $server' EXIT
until grep -q "holiday server on" target/holiday-server.log 2>/dev/null; do kill -0 $server; sleep 0.5; done
mvn -q -B test -Dtest=Start -Dholiday.url="http://127.0.0.1:$port/android_connect/search_holiday.php" "$@" 2>&1 \
    | grep -E "^(today item|calendar|month line|\[ERROR\])"
