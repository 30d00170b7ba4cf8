package com.ixrorex.rw.crewsplit.viewer;

import com.ixrorex.rw.crewsplit.viewer.views.CrewSplitsView;
import com.ixrorex.rw.model.manager.RegattaModelManager;
import com.ixrorex.rw.model.regatta.Race;
import com.ixrorex.rw.model.regatta.Regatta;

import java.io.File;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IExecutableExtensionFactory;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.part.ViewPart;

/**
 * Starts a workbench on a regatta file (the last argument, or the shipped sample) with
 * a races list as the selection source, the Crew Splits view and the split checker. It stands in for
 * the program that hosted these views.
 */
public class CrewSplitsApplication implements IApplication {
	public static final String PERSPECTIVE_ID = "com.ixrorex.rw.crewsplit.viewer.perspective"; //$NON-NLS-1$

	public static final String SPLIT_CHECKER_VIEW_ID = "com.ixrorex.rw.crewsplit.viewer.views.SplitCheckerView"; //$NON-NLS-1$

	@Override
	public Object start(IApplicationContext context) throws Exception {
		String[] args = Platform.getApplicationArgs();
		// Only a last argument that does not start with "-" is taken as the file. For example, a
		// trailing "-clean" leaves the sample in use.
		String file = args.length > 0 && !args[args.length - 1].startsWith("-") ? args[args.length - 1] : null; //$NON-NLS-1$
		URI uri = file != null ? URI.createFileURI(new File(file).getAbsolutePath())
				: URI.createURI(FileLocator.toFileURL(CrewSplitViewerPlugin.getPlugin().getBundle().getEntry("data/sample.regatta")).toString()); //$NON-NLS-1$
		// The model is loaded before the display and workbench exist, so views built at startup
		// already find the regatta.
		RegattaModelManager.getEDocumentManager().load(uri);
		Display display = PlatformUI.createDisplay();
		try {
			PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
				@Override
				public String getInitialWindowPerspectiveId() {
					return PERSPECTIVE_ID;
				}

				@Override
				public void postStartup() {
					System.out.println("CREW SPLITS STARTED"); //$NON-NLS-1$
				}
			});
			// EXIT_OK is returned whatever way the workbench ended.
			return EXIT_OK;
		} finally {
			// The display is disposed on every exit path, including a failure inside the
			// workbench.
			display.dispose();
		}
	}

	@Override
	public void stop() {
	}

	/**
	 * The races list on the left, the Crew Splits view above the split checker on the right.
	 */
	public static class Perspective implements IPerspectiveFactory {
		@Override
		public void createInitialLayout(IPageLayout layout) {
			// The editor area stays hidden but still anchors the first view.
			layout.setEditorAreaVisible(false);
			// Views are placed relative to ones already added, so a view must be added before its
			// id is used as a reference.
			layout.addView(RacesView.ID, IPageLayout.LEFT, 0.2f, layout.getEditorArea());
			layout.addView(CrewSplitsView.ID, IPageLayout.RIGHT, 0.2f, RacesView.ID);
			layout.addView(SPLIT_CHECKER_VIEW_ID, IPageLayout.BOTTOM, 0.5f, CrewSplitsView.ID);
		}
	}

	/**
	 * A plain list of the regatta's races, offered to the workbench as its selection.
	 */
	public static class RacesView extends ViewPart {
		public static final String ID = "com.ixrorex.rw.crewsplit.viewer.RacesView"; //$NON-NLS-1$

		private ListViewer viewer;

		@Override
		public void createPartControl(Composite parent) {
			viewer = new ListViewer(parent, SWT.MULTI | SWT.V_SCROLL);
			viewer.setContentProvider(ArrayContentProvider.getInstance());
			viewer.setLabelProvider(new LabelProvider() {
				@Override
				public String getText(Object element) {
					// Every element is cast to Race, so the input must hold only races.
					return ((Race) element).getName();
				}
			});
			Regatta regatta = RegattaModelManager.getEDocumentManager().getRegatta();
			// With no regatta the list is empty instead of failing. The races array is taken once,
			// here.
			viewer.setInput(regatta == null ? new Object[0] : regatta.getRaces().toArray());
			// Publishing the list as the site's selection provider lets the crew splits views
			// follow the chosen races. SWT.MULTI allows several at once.
			getSite().setSelectionProvider(viewer);
		}

		@Override
		public void setFocus() {
			viewer.getControl().setFocus();
		}
	}

	/**
	 * Creates the split checker: the Crew Splits view with check boxes and its delta group expanded.
	 */
	public static class SplitCheckerViewFactory implements IExecutableExtensionFactory, IExecutableExtension {
		private IConfigurationElement config;

		@Override
		public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
			// The platform calls this before create(), so config is set by the time the view is
			// built.
			this.config = config;
		}

		@Override
		public Object create() throws org.eclipse.core.runtime.CoreException {
			// The two true flags make this the checker variant rather than the plain Crew Splits
			// view.
			CrewSplitsView view = new CrewSplitsView(true, true);
			// Passes the declaration's own config on, so the view takes the declared title and
			// icon as if the platform had created it.
			view.setInitializationData(config, null, null);
			return view;
		}
	}
}
