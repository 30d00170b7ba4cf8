/*
 * Checks that the bundle manifest and plugin.xml agree with the ids the code uses. The symbolic
 * name must be the plugin ID with the singleton directive, and each view or perspective id must
 * map to the expected class.
 */
package com.ixrorex.rw.crewsplit.viewer;

import static org.junit.Assert.assertEquals;

import com.ixrorex.rw.crewsplit.viewer.views.CrewSplitsView;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The bundle and the parts that the start opens, under the ids the code uses. */
public class CrewSplitViewerPluginTest {

	@Test
	public void bundleRegistersThePartsUnderTheIdsTheCodeUses() throws Exception {
		try (FileInputStream in = new FileInputStream("META-INF/MANIFEST.MF")) {
			assertEquals(CrewSplitViewerPlugin.ID + ";singleton:=true", new Manifest(in).getMainAttributes().getValue("Bundle-SymbolicName"));
		}
		Document plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("plugin.xml"));
		Map<String, String> classes = new HashMap<>();
		// Views and perspectives share one id-to-class map, so a later element with the same id
		// overwrites an earlier one. An id missing from plugin.xml gives null and fails its
		// assertion.
		for (String tag : List.of("view", "perspective")) {
			NodeList parts = plugin.getElementsByTagName(tag);
			for (int i = 0; i < parts.getLength(); i++) {
				classes.put(((Element) parts.item(i)).getAttribute("id"), ((Element) parts.item(i)).getAttribute("class"));
			}
		}
		assertEquals(CrewSplitsView.class.getName(), classes.get(CrewSplitsView.ID));
		// The split checker's id is registered with a factory class, so its entry must name
		// SplitCheckerViewFactory rather than a view class.
		assertEquals(CrewSplitsApplication.SplitCheckerViewFactory.class.getName(), classes.get(CrewSplitsApplication.SPLIT_CHECKER_VIEW_ID));
		assertEquals(CrewSplitsApplication.RacesView.class.getName(), classes.get(CrewSplitsApplication.RacesView.ID));
		assertEquals(CrewSplitsApplication.Perspective.class.getName(), classes.get(CrewSplitsApplication.PERSPECTIVE_ID));
	}
}
