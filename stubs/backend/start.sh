#!/bin/bash
# Starts the backend stand-in (server.js: a stand-in for the verification backend, which can't be had)
# on https://127.0.0.1:443 in the background. Idempotent: installs the npm packages when missing,
# makes the TLS certificate (SAN localhost, 127.0.0.1) and the Java truststore into state/ once,
# and does nothing more when the server already answers. Log: state/server.log, pid: state/server.pid.
set -e
cd "$(dirname "$0")"
STATE="${BACKEND_STATE:-$PWD/state}"
PORT="${BACKEND_PORT:-443}"
PASS="${BACKEND_TRUSTSTORE_PASSWORD:-changeit}"
mkdir -p "$STATE"
export BACKEND_STATE="$STATE"

up() {
  node -e "require('https').get({host:'127.0.0.1',port:$PORT,path:'/health',ca:require('fs').readFileSync('$STATE/cert.pem'),servername:'localhost'},r=>process.exit(r.statusCode==200?0:1)).on('error',()=>process.exit(1))" 2>/dev/null
}

if ! command -v node >/dev/null || ! command -v npm >/dev/null || ! command -v openssl >/dev/null; then
  apt-get update -qq && apt-get install -y -qq nodejs npm openssl
fi
[ -d node_modules/socket.io ] || npm ci --omit=dev --no-audit --no-fund --loglevel=error

if [ ! -s "$STATE/cert.pem" ] || [ ! -s "$STATE/key.pem" ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 825 -subj "/CN=localhost" \
    -addext "subjectAltName=DNS:localhost,IP:127.0.0.1" -addext "basicConstraints=critical,CA:TRUE" \
    -keyout "$STATE/key.pem" -out "$STATE/cert.pem" 2>/dev/null
  rm -f "$STATE/truststore.p12"
fi
if [ ! -s "$STATE/truststore.p12" ]; then
  keytool -importcert -noprompt -alias backend-stand-in -file "$STATE/cert.pem" \
    -keystore "$STATE/truststore.p12" -storetype PKCS12 -storepass "$PASS" >/dev/null 2>&1
fi

if up; then echo "backend stand-in already running on https://localhost:$PORT"; exit 0; fi
nohup node server.js >>"$STATE/server.log" 2>&1 &
echo $! >"$STATE/server.pid"
for _ in $(seq 1 50); do
  if up; then echo "backend stand-in running on https://localhost:$PORT (pid $(cat "$STATE/server.pid"))"; exit 0; fi
  sleep 0.2
done
echo "backend stand-in did not answer; see $STATE/server.log" >&2
node -e "require('https').get({host:'127.0.0.1',port:$PORT,path:'/health',rejectUnauthorized:false},()=>process.exit(0)).on('error',()=>process.exit(1))" 2>/dev/null &&
  echo "port $PORT is held by another stand-in (another state dir/certificate): stop it by its state/server.pid" >&2
exit 1
