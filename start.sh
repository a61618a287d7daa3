#!/usr/bin/env bash
# Start command (README): starts the server replacement, runs the app under Robolectric with the
# Facebook profile given here, prints each screen's visible texts, then stops the server.
# Usage: bash start.sh ["Name" [fb_id [email]]]
set -euo pipefail
cd "$(dirname "$0")"
name=${1:-Mia Lind}; fb_id=${2:-555001}; email=${3:-mia@mail.example}
java stubs/server/Server.java 8080 stubs/server &
server=$!
trap 'kill $server' EXIT
for i in $(seq 100); do (echo > /dev/tcp/127.0.0.1/8080) 2>/dev/null && break; sleep 0.2; done
mkdir -p target
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
    -Dstart.name="$name" -Dstart.fb_id="$fb_id" -Dstart.email="$email" > target/start.log 2>&1 \
    || { tail -50 target/start.log; exit 1; }
cat target/screens/screens.txt
