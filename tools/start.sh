#!/bin/sh
# Starts the app (see README): the backend stand-in, then the launcher screen under Robolectric.
# Pictures need Robolectric's NATIVE graphics, which it has for x86_64 Linux only.
cd "$(dirname "$0")/.."
mode=LEGACY
[ "$(uname -m)" = x86_64 ] && mode=NATIVE
exec mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.graphicsMode=$mode
