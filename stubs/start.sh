#!/usr/bin/env bash
# Starts every stand-in under stubs/ in the background; their output goes to target/stubs-*.log.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/stubs.classpath
cp="$(cat target/stubs.classpath)"
nohup java -cp "$cp" stubs/MongoStandIn.java > target/stubs-mongo.log 2>&1 &
nohup java stubs/SignInStandIn.java 8444 demo-client demo-secret > target/stubs-signin.log 2>&1 &
nohup java stubs/RouterStandIn.java 8445 > target/stubs-router.log 2>&1 &
nohup java -cp "$cp" stubs/BlobStoreStandIn.java 8446 demo-identity demo-credential > target/stubs-blobstore.log 2>&1 &
nohup java stubs/GatewayStandIn.java 8447 > target/stubs-gateway.log 2>&1 &
nohup java stubs/SearchStandIn.java 8983 target/search http://127.0.0.1:8444/v1.0/organization > target/stubs-search.log 2>&1 &
# the storage scripts and the folders that play the disks (storage.scripts.dir)
mkdir -p target/storage/disks/internal target/storage/disks/external/sdb
cp stubs/storage/*.sh target/storage/
echo "stand-ins started; logs in target/stubs-*.log"
