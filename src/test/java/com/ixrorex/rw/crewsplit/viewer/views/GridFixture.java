/*
 * Shared fixture for the viewer tests. Before each test it loads the sample. open builds a shell
 * with a CrewSplitsViewer bound to a fresh crew splits root, and show matches races through
 * Sample.show, then refreshes and expands to level 3. Helpers find a shown element's grid item and
 * read, click or edit its cells by CrewSplitColumn ordinal. open must be called before show and
 * the other helpers, which use viewer and root. The shell is disposed after each test.
 */
package com.ixrorex.rw.crewsplit.viewer.views;

import com.ixrorex.emf.editoradapter.TransactionalApplicationAdapterFactoryLabelProvider;
import com.ixrorex.rw.Sample;
import com.ixrorex.rw.crewsplits.CrewSplitsRoot;
import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.provider.MilestoneResultSetItemProvider.CrewSplitColumn;
import com.ixrorex.rw.crewsplits.util.CrewSplitsUtils;
import com.ixrorex.rw.model.manager.RegattaModelManager;
import com.ixrorex.rw.model.regatta.CapturedResultsVersion;
import com.ixrorex.rw.model.regatta.Race;

import java.util.Arrays;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;

/** The sample in a CrewSplitsViewer set up with the calls that CrewSplitsView makes. */
public abstract class GridFixture {
	/**
	 * The document manager's adapter factory, shared by the viewer, its label provider and any
	 * listener a test adds.
	 */
	protected final AdapterFactory factory = RegattaModelManager.getEDocumentManager().getAdapterFactory();
	protected Shell shell;
	protected CrewSplitsViewer viewer;
	protected CrewSplitsRoot root;
	private boolean checks;

	@Before
	public void loadSample() throws Exception {
		Sample.load();
	}

	@After
	public void disposeShell() {
		if (shell != null) {
			shell.dispose();
		}
	}

	/** The viewer of createPartControl; with check boxes, the split checker's. */
	protected void open(boolean checks) {
		this.checks = checks;
		shell = new Shell(Display.getDefault());
		viewer = new CrewSplitsViewer(shell, factory, checks, false);
		viewer.init();
		viewer.setLabelProvider(new TransactionalApplicationAdapterFactoryLabelProvider.ColorProvider(factory, Sample.domain(), viewer));
		root = CrewSplitsUtils.createDefaultCrewSplitsRoot();
		viewer.setInput(root);
	}

	/** updateAllMatchedSplits with refreshViewer. */
	protected void show(Race... races) throws Exception {
		Sample.show(root, races);
		viewer.refresh();
		viewer.expandToLevel(3);
		// With check boxes, each milestone row's selected version has its box checked before
		// updateCheckedState, so the checks match the model after a rebuild. Without check boxes
		// no item is visited.
		for (GridItem item : checks ? viewer.getGrid().getItems() : new GridItem[0]) {
			if (item.getData() instanceof MilestoneResultSet set && set.getSelectedSplitResultVersion() != null) {
				item.setChecked(CrewSplitsViewUtils.toCrewSplitColumn(set.getSelectedSplitResultVersion()).ordinal(), true);
			}
			CrewSplitsViewUtils.updateCheckedState(item);
		}
	}

	protected MilestoneResultSet set(int race, int crew, int milestone) {
		return Sample.set(root, race, crew, milestone);
	}

	protected GridItem item(Object element) {
		// The element must be shown and expanded, since its grid item is looked up in the viewer.
		return (GridItem) viewer.testFindItem(element);
	}

	protected String cell(Object element, CrewSplitColumn column) {
		return item(element).getText(column.ordinal());
	}

	/** The texts of the row's cells, joined by "|". */
	protected String row(Object element) {
		// There is one text per grid column, so a row of ten blank cells still gives nine
		// separators, as in "500 m|||||||||".
		String[] texts = new String[viewer.getGrid().getColumnCount()];
		Arrays.setAll(texts, item(element)::getText);
		return String.join("|", texts);
	}

	protected boolean checked(MilestoneResultSet set, CapturedResultsVersion version) {
		return item(set).getChecked(CrewSplitColumn.of(version).ordinal());
	}

	/** A click on the version's check box, as the grid reports it. */
	protected void click(MilestoneResultSet set, CapturedResultsVersion version, boolean value) {
		Event event = new Event();
		event.detail = SWT.CHECK;
		event.item = item(set);
		event.index = CrewSplitColumn.of(version).ordinal();
		// The box state is set before the event is sent, so the viewer's listener reads the new
		// value from the item.
		item(set).setChecked(event.index, value);
		viewer.getGrid().notifyListeners(SWT.Selection, event);
	}

	/** Opens the cell's editor, chooses the item and presses Enter. */
	protected void edit(Object element, CrewSplitColumn column, String choice) {
		viewer.editElement(element, column.ordinal());
		// Only the visible combo is the open editor. The choice is picked by its text, and
		// DefaultSelection applies it as Enter would.
		for (Control control : viewer.getGrid().getChildren()) {
			if (control instanceof CCombo combo && combo.getVisible()) {
				combo.select(Arrays.asList(combo.getItems()).indexOf(choice));
				combo.notifyListeners(SWT.DefaultSelection, new Event());
			}
		}
	}
}
