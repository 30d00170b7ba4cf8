#!/usr/bin/env bash
# Builds the plug-in and starts it in an Eclipse workbench: ./start.sh [regatta file]
# (the shipped sample regatta when none is named; under Xvfb when there is no display).
set -euo pipefail
regatta=()
[ $# -gt 0 ] && regatta=("$(realpath "$1")")
cd "$(dirname "$0")"
runtime=target/runtime
mvn -B -q -DskipTests package
mvn -B -q -f batik/pom.xml package
rm -rf "$runtime" && mkdir -p "$runtime/configuration"
mvn -B -q dependency:copy-dependencies -DincludeScope=runtime -Dmdep.prependGroupId=true \
	-DexcludeGroupIds=org.apache.xmlgraphics,xml-apis -DoutputDirectory="$runtime/jars"
mkdir -p "$runtime/plugins"
for jar in "$runtime"/jars/*.jar; do
	# only OSGi bundles go into plugins/
	if unzip -p "$jar" META-INF/MANIFEST.MF | grep '^Bundle-SymbolicName' >/dev/null; then
		mv "$jar" "$runtime/plugins/"
	fi
done
cp batik/target/org.apache.batik.css-*.jar target/com.ixrorex.rw.crewsplits.viewer-*.jar "$runtime/plugins/"
framework=$(ls "$runtime"/plugins/*org.eclipse.osgi-*.jar)
bundles=""
for jar in "$runtime"/plugins/*.jar; do
	[ "$jar" = "$framework" ] && continue
	case "$jar" in
		*org.apache.felix.scr-*|*org.eclipse.equinox.common-*|*org.eclipse.equinox.event-*) start="@2:start" ;;
		*org.eclipse.core.runtime-*) start="@start" ;;
		*) start="" ;;
	esac
	bundles="$bundles${bundles:+,}reference:file:$(realpath "$jar")$start"
done
cat > "$runtime/configuration/config.ini" <<CONFIG
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.ignoreApp=false
CONFIG
launch=(java -cp "$framework" org.eclipse.core.runtime.adaptor.EclipseStarter
	-configuration "$runtime/configuration" -data "$(mktemp -d)"
	-application com.ixrorex.rw.crewsplits.viewer.application -consoleLog -clearPersistedState "${regatta[@]}")
if [ -z "${DISPLAY:-}" ]; then
	exec xvfb-run -a -s "-screen 0 1280x1024x24" "${launch[@]}"
fi
exec "${launch[@]}"
