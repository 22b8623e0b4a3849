#!/bin/sh
# Starts the stand-in server (stubs/StandIn.java), then the MIDlet in MicroEmulator.
#   sh start.sh              the emulator's window, 240x320
#   sh start.sh --headless   no window (machines with no display)
# Run the build first (mvn package); it writes target/classes and target/classpath.txt.
cd "$(dirname "$0")" || exit 1
PORT=18080
mkdir -p stubs/store
java stubs/StandIn.java $PORT &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT INT TERM
sleep 3
MAIN=org.microemu.app.Main
HEADLESS=
if [ "$1" = "--headless" ]; then MAIN=org.microemu.app.Headless; HEADLESS=-Djava.awt.headless=true; fi
java $HEADLESS -Dfile.encoding=ISO-8859-1 -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$PORT \
  -cp "target/classes:$(cat target/classpath.txt)" $MAIN --appclassloader system --rms memory \
  --propertiesjad src/main/resources/midlet.jad --resizableDevice 240 320 com.velvino.midlet.NDTVMidlet
