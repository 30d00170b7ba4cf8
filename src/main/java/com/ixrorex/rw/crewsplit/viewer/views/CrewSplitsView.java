/*
 * An Eclipse workbench view that shows crew split times for races in a tree grid. It rebuilds its
 * rows when races are selected in other parts, and refreshes them when the regatta model changes.
 * createPartControl builds a CrewSplitsViewer, sets a default CrewSplitsRoot as input, wires the
 * menus and toolbar, and registers the view as a page selection listener. init registers the view
 * as a change listener on the adapter factory, and dispose removes both listeners. Selection
 * changes and queued timer updates re-match splits through a non-undoable ChangeCommand on the
 * editing domain's command stack. refreshViewer then redraws the grid synchronously on the UI
 * thread.
 */
package com.ixrorex.rw.crewsplit.viewer.views;

import com.ixrorex.emf.editoradapter.ApplicationAdapterFactoryLabelProvider;
import com.ixrorex.emf.editoradapter.TransactionalApplicationAdapterFactoryLabelProvider;
import com.ixrorex.emf.edocument.common.TransactionManagementMethod;
import com.ixrorex.rw.common.util.DelayTimer;
import com.ixrorex.rw.crewsplit.viewer.CrewSplitViewerPlugin;
import com.ixrorex.rw.crewsplits.CapturedSplit;
import com.ixrorex.rw.crewsplits.CrewSplitsRoot;
import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.RaceSplits;
import com.ixrorex.rw.crewsplits.RacingCrewSplits;
import com.ixrorex.rw.crewsplits.provider.MilestoneResultSetItemProvider;
import com.ixrorex.rw.crewsplits.util.CrewSplitsException;
import com.ixrorex.rw.crewsplits.util.CrewSplitsUtils;
import com.ixrorex.rw.editor.actions.DownloadSplitsAction;
import com.ixrorex.rw.model.edit.utils.SelectionUtils;
import com.ixrorex.rw.model.manager.RegattaModelManager;
import com.ixrorex.rw.model.regatta.CapturedResultsVersion;
import com.ixrorex.rw.model.regatta.Race;
import com.ixrorex.rw.model.regatta.RaceCourse;
import com.ixrorex.rw.model.regatta.RaceStatusType;
import com.ixrorex.rw.model.regatta.Regatta;
import com.ixrorex.rw.model.regatta.SplitResult;
import com.ixrorex.rw.model.regatta.TimingWorkstation;
import com.ixrorex.rw.model.utils.ModelUtils;
import com.ixrorex.rw.ui.actions.DropDownAction;
import com.ixrorex.utils.exception.ExceptionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.ui.ViewerPane;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.edit.command.ChangeCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.AdapterFactoryItemDelegator;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.emf.edit.ui.provider.ExtendedImageRegistry;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class CrewSplitsView extends ViewPart implements ISelectionListener, INotifyChangedListener{

	private static Logger logger = Logger.getLogger(CrewSplitsView.class);
	
	public static final String ID = "com.ixrorex.rw.crewsplit.viewer.views.CrewSplitsView";

	/**
	 * The tree grid whose input is the CrewSplitsRoot that getRoot reads back; it is null until
	 * createPartControl has run, so every method that touches it must come after that.
	 */
	private GridTreeViewer viewer;
	private Action action1;
	private Action action2;
	private Action doubleClickAction;
	
	private MenuManager printMenu;
	private Action printDropDownAction;

	private DownloadSplitsAction downloadResultsAction;

	private EditingDomain editingDomain;
	
	protected AdapterFactory adapterFactory;
	protected AdapterFactoryItemDelegator delegator;
	/**
	 * Set by selectionChanged to the races currently rendered and read by
	 * isHomogenousSelectionList; it stays null until a selection from another part has arrived.
	 */
	private List<?> selections;

	/**
	 * When true, createPartControl wraps the viewer in a ViewerPane with its own title, menu and
	 * toolbar; otherwise the view site's action bars are used.
	 */
	boolean includeViewerPane = false;
	/**
	 * Passed to the viewer, and makes refreshViewer tick and gray the per-version capture columns
	 * of each milestone row.
	 */
	boolean includeSplitCheckboxes = false;
	boolean expandDeltaGroup = false;

	public AdapterFactory getAdapterFactory() {
		return adapterFactory;
	}

	public EditingDomain getEditingDomain() {
		return editingDomain;
	}

	class NameSorter extends ViewerSorter {
	}

	/**
	 * Constructor
	 * 
	 */
	public CrewSplitsView() {
		// The workbench creates views through the no-argument constructor, so the registered view
		// shows no split checkboxes and does not expand the delta group.
		this(false, false);
	}

	/**
	 * Constructor
	 * 
	 */
	public CrewSplitsView(boolean includeSplitCheckboxes, boolean expandDeltaGroup) {
		// The adapter factory and editing domain are read once here from the shared document
		// manager, and the view keeps these instances for its lifetime.
		adapterFactory = RegattaModelManager.getEDocumentManager().getAdapterFactory();
		editingDomain = RegattaModelManager.getEDocumentManager().getEDocument().getEditingDomainProvider().getEditingDomain(); 
		delegator = new AdapterFactoryItemDelegator(adapterFactory);
		this.includeSplitCheckboxes = includeSplitCheckboxes;
		this.expandDeltaGroup = expandDeltaGroup;
	}
	
	public void init(IViewSite site) throws PartInitException
	{
		// Registering before super.init lets model notifications reach notifyChanged; if the
		// factory is not an IChangeNotifier, the view gets no model updates at all.
		if (adapterFactory instanceof IChangeNotifier) 
		{
			((IChangeNotifier)adapterFactory).addListener(this);
		}
		
		super.init(site);
	}

	/**
	 * Called when the view is destroyed
	 */
	public void dispose()
	{
		// Undoes the page selection listener added at the end of createPartControl, so that
		// selectionChanged is not called on a disposed view.
		this.getSite().getPage().removeSelectionListener(this);

		if (adapterFactory instanceof IChangeNotifier) 
		{
			((IChangeNotifier)adapterFactory).removeListener(this);
		}
		
		super.dispose();
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	@SuppressWarnings("restriction")
	public void createPartControl(Composite parent) {

		IMenuManager menuManager;
		IToolBarManager toolBarManager;

		if (includeViewerPane) {
			ViewerPane crewSplitsViewerPane = new ViewerPane(getSite().getPage(), this)
					{
				public org.eclipse.jface.viewers.Viewer createViewer(Composite parent) {
					CrewSplitsViewer viewer = new CrewSplitsViewer(parent, adapterFactory, includeSplitCheckboxes, expandDeltaGroup);
					viewer.init();
					return viewer;
				};
				
				@Override
				public void requestActivation() {
					super.requestActivation();
				}
				
				@Override
				public void dispose() {
					logger.debug("Disposing...");
					super.dispose();
				}
					};
					
					crewSplitsViewerPane.createControl(parent);
			
					Image paneImage = ExtendedImageRegistry.INSTANCE.getImage(CrewSplitViewerPlugin.getImageDescriptor("icons/full/obj16/comptime_co.gif"));
					crewSplitsViewerPane.setTitle("Crew Splits", paneImage );		
			
					// The pane's viewer is the CrewSplitsViewer built in createViewer above, so
					// the cast holds.
					viewer = (GridTreeViewer) crewSplitsViewerPane.getViewer();
			
					menuManager = crewSplitsViewerPane.getMenuManager(); 
					toolBarManager = crewSplitsViewerPane.getToolBarManager();
		} else {
			viewer =  new CrewSplitsViewer(parent, adapterFactory, includeSplitCheckboxes, expandDeltaGroup);
			((CrewSplitsViewer) viewer).init();

			IActionBars bars = getViewSite().getActionBars();
			menuManager = bars.getMenuManager();
			toolBarManager = bars.getToolBarManager();
		}
		// The label provider is set before the input, so the first rendering of the root already
		// uses it.
		viewer.setLabelProvider(getColorAdapterFactoryLabelProvider(viewer));

		CrewSplitsRoot root;
		
		// The viewer starts on an empty default root; later updates fill this same root in place,
		// and getRoot always reads it back from the viewer.
		root = CrewSplitsUtils.createDefaultCrewSplitsRoot();
		viewer.setInput( root);
		
		// Create the help context id for the viewer's control
		PlatformUI.getWorkbench().getHelpSystem().setHelp(
				viewer.getControl(),
				"com.ixrorex.rw.crewsplit.viewer.viewer");
		// makeActions must run before contributeToActionBars and before the context menu is first
		// shown, because the fill methods add action1 and action2 and would otherwise add null.
		makeActions();
		hookContextMenu();
		hookDoubleClickAction();
		contributeToActionBars(menuManager, toolBarManager);
		
		// Only the pane's own managers are updated here; in the other branch the contributions go
		// to the view site's action bars.
		if (includeViewerPane) {
			menuManager.updateAll(false);
			toolBarManager.update(false);
		}
		
		// Publishes this viewer's selection to other parts; selectionChanged ignores parts that
		// are CrewSplitsViews, so this view's own selection never triggers a rebuild of itself.
		getViewSite().setSelectionProvider(viewer);
		getSite().getPage().addSelectionListener(this);
	}

	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied before each showing and rebuilt by fillContextMenu, so items are not
		// added again on every right-click.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		getSite().registerContextMenu(menuMgr, viewer);
	}

	private void contributeToActionBars(IMenuManager menuManager,
			IToolBarManager toolBarManager) {
		fillLocalPullDown(menuManager);
		fillLocalToolBar(toolBarManager);
	}

	private void fillLocalPullDown(IMenuManager manager) {
		manager.add(action1);
		manager.add(new Separator());
		manager.add(action2);
	}

	private void fillContextMenu(IMenuManager manager) {
		manager.add(action1);
		manager.add(action2);
		// Other plug-ins can contribute their actions here
		manager.add(new Separator("additions"));
	}

	private void fillLocalToolBar(IToolBarManager manager) {
		// The print drop-down starts disabled; refreshViewer enables it whenever at least one race
		// is rendered and disables it when none are.
		printDropDownAction = new DropDownAction(printMenu, "Print Time Checker Report for selected Races", "appl/ctool16/print_edit", "appl/dtool16/print_edit");
		printDropDownAction.setEnabled(false);
		manager.add(printDropDownAction);
		manager.add(new Separator());
		Action expandAllAction = new Action() {
			public void run() {
				viewer.expandAll();
			}
		};
		expandAllAction.setText("Expand All");
		expandAllAction.setToolTipText("Expand All");
		expandAllAction.setImageDescriptor(CrewSplitViewerPlugin.getImageDescriptor("icons/full/elcl16/expandall.gif"));
		manager.add(expandAllAction);
		
		
		Action collapseAllAction = new Action() {
			public void run() {
				viewer.collapseAll();
			}
		};
		collapseAllAction.setText("Collapse All");
		collapseAllAction.setToolTipText("Collapse All");
		collapseAllAction.setImageDescriptor(CrewSplitViewerPlugin.getImageDescriptor("icons/full/elcl16/collapseall.gif"));
		manager.add(collapseAllAction);
	}

	private void makeActions() {
		action1 = new Action() {
			public void run() {
				showMessage("Action 1 executed");
			}
		};
		action1.setText("Action 1");
		action1.setToolTipText("Action 1 tooltip");
		action1.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().
				getImageDescriptor(ISharedImages.IMG_OBJS_INFO_TSK));

		action2 = new Action() {
			public void run() {
				showMessage("Action 2 executed");
			}
		};
		action2.setText("Action 2");
		action2.setToolTipText("Action 2 tooltip");
		action2.setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().
				getImageDescriptor(ISharedImages.IMG_OBJS_INFO_TSK));
		doubleClickAction = new Action() {
			public void run() {
				ISelection selection = viewer.getSelection();
				Object obj = ((IStructuredSelection)selection).getFirstElement();
				if (obj != null) {
					showMessage("Double-click detected on "+obj.toString());
				}
			}
		};
	}

	private void hookDoubleClickAction() {
	}
	private void showMessage(String message) {
		MessageDialog.openInformation(
				viewer.getControl().getShell(),
				"Sample View",
				message);
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	private AdapterFactoryLabelProvider getColorAdapterFactoryLabelProvider(Viewer viewer) {
		AdapterFactoryLabelProvider labelProvider;
		
		TransactionManagementMethod method = RegattaModelManager.getEDocumentManager().getTransactionManagementMethod();
		// The transactional provider needs a TransactionalEditingDomain, and the cast of the
		// editing domain holds only under this transaction method.
		if (method == TransactionManagementMethod.TRANSACTIONAL_EDITING_DOMAIN) {
			labelProvider = new TransactionalApplicationAdapterFactoryLabelProvider.ColorProvider(adapterFactory, (TransactionalEditingDomain) getEditingDomain(), viewer);
		} else {
			labelProvider = new ApplicationAdapterFactoryLabelProvider.ColorProvider(adapterFactory, viewer);
		}
		return labelProvider;
	}
	
	/**
	 * Enables the download action only when the regatta yields a race course, which is then passed
	 * to the action; the toolbar is forced to update so the enabled state shows at once.
	 */
	private void updateSyncResultsAction(Regatta regatta, IToolBarManager toolBarManager)
	{
		if (regatta != null) {

			RaceCourse raceCourse = ModelUtils.getOrCreateDefaultRaceCourse(regatta);
			if (raceCourse != null) {
				downloadResultsAction.setRaceCourse(raceCourse);
				downloadResultsAction.setEnabled(true);
			} else {
				downloadResultsAction.setEnabled(false);
			}
		} else {
			downloadResultsAction.setEnabled(false);
		}
		toolBarManager.update(true);
	}

	/**
	 * Runs the full re-match of the given races inside a ChangeCommand on the regatta, so the
	 * model edits go through the editing domain's command stack. canUndo returns false, so the
	 * re-match is not offered for undo. Without a loaded regatta nothing happens.
	 */
	public void updateAllMatchedSplits(final List<Race> allRaces) {
		final Regatta regatta = RegattaModelManager.getEDocumentManager().getRegatta();

		if (regatta != null) {
			EditingDomain ed = RegattaModelManager.getEDocumentManager().getEDocument().getEditingDomainProvider().getEditingDomain();

			Command changeCommand = new ChangeCommand(regatta) { 
				protected void doExecute() {
					updateSplits(allRaces, false);
				}
				@Override
				public boolean canUndo() {
					return false;
				}
			};
			
				ed.getCommandStack().execute(changeCommand);
		}
	}

	public void updateSelectedSplits() {
		// Re-matches exactly the races already shown; the delay timer calls this to pick up
		// changed split results.
		updateAllMatchedSplits(getCurrentlyRenderedRaces());
	}
	
	public void updateSplits(List<Race> allRaces, boolean deltaUpdate) {
		// Fills the viewer's root from the current regatta for the given races, where deltaUpdate
		// is passed through to CrewSplitsUtils. The viewer is then refreshed.
		CrewSplitsUtils.updateSplits(getRoot(), RegattaModelManager.getEDocumentManager().getRegatta(), allRaces, deltaUpdate);
		refreshViewer();
	}

	/**
	 * Updates each row against the expected capture versions in order; a CrewSplitsException from
	 * any row ends the loop, skips the remaining rows and the refresh, and reaches the caller.
	 */
	public void updateMilestoneResultSets(Regatta regatta, List<MilestoneResultSet> milestoneResultSets, List<CapturedResultsVersion> expectedVersions) 
	throws CrewSplitsException{
		for (MilestoneResultSet milestoneResultSet : milestoneResultSets) {
			CrewSplitsUtils.updateMilestoneResultSet(regatta, milestoneResultSet, expectedVersions);
		}
		refreshViewer();
	}

	public void refreshViewer() {

		// must execute in the UI thread:
        Display display = getSite().getWorkbenchWindow().getShell().getDisplay();
		
		// syncExec blocks the calling thread until the UI thread has run the refresh, so model
		// notifications from other threads can call refreshViewer.
		display.syncExec(new Runnable() {

			@Override
			public void run() {

	            long start = System.currentTimeMillis();
	    		viewer.refresh();

	    		List<Race> currentlyRenderedRaces = getCurrentlyRenderedRaces();
	    		// With zero, one or two races rendered, the tree is opened three levels deep; with
	    		// three or more races, the refresh keeps whatever expansion the viewer had.
	    		if (currentlyRenderedRaces.size() <= 2) {
	    			viewer.expandToLevel(3);
	    		}
	    		
	    		if (currentlyRenderedRaces.size() == 0) {
	    			printDropDownAction.setEnabled(false);
	    		} else {
	    			printDropDownAction.setEnabled(true);
	    		}

	    		if (includeSplitCheckboxes) {
		    		// Counts only the columns newly ticked by this pass; rows whose selected
		    		// version's column was already ticked are left as they are and are not
		    		// counted.
		    		int checkedCount = 0;

		    		GridItem[] gridItems = viewer.getGrid().getItems();

		    		// getItems gives every row, nested ones included, so the milestone result sets
		    		// below race and crew rows are checked too.
		    		for (int i = 0; i < gridItems.length; i++) {
		    			if (gridItems[i].getData() instanceof MilestoneResultSet) {
		    				MilestoneResultSet milestoneResultSet = (MilestoneResultSet) gridItems[i].getData();
		    				CapturedResultsVersion version = milestoneResultSet.getSelectedSplitResultVersion();
		    				if (version != null) {
		    					// The ticked column is the one mapped from the row's selected
		    					// version, and its ordinal is used as the grid column index.
		    					MilestoneResultSetItemProvider.CrewSplitColumn checkedSplitColumn = CrewSplitsViewUtils.toCrewSplitColumn(version);
		    					if (!gridItems[i].getChecked(checkedSplitColumn.ordinal())) {
		    						checkedCount++;
		    						gridItems[i].setChecked(checkedSplitColumn.ordinal(), true);
		    					}
		    				}
		    			}
		    			// Grays the capture columns that cannot be checked.
		    			try {
		    				CrewSplitsViewUtils.updateCheckedState(gridItems[i]);
		    			} catch (CrewSplitsException e) {
		    				logger.error(ExceptionUtil.getStackTrace(e), e);
		    			}
		    		}
		    		logger.debug("refreshViewer() checked " + checkedCount + " RawSplitResults");
	    		}
	    		logger.debug("Crew Splits Viewer refresh took : "+ (System.currentTimeMillis()-start) + " ms");
			}
		});

	}

	/**
	 * Collects the distinct races behind the milestone rows in first-seen order and skips rows
	 * with no race. The list therefore never holds duplicates, which selectionChanged relies on
	 * when it compares sizes.
	 */
	public List<Race> getCurrentlyRenderedRaces() {
		List<Race> currentlyRenderedRaces = new ArrayList<Race>();
		CrewSplitsRoot root = getRoot();
		List<RaceSplits> raceSplitsList = root.getRaceSplits();
		for (RaceSplits raceSplits : raceSplitsList) {
			for (RacingCrewSplits racingCrewSplits : raceSplits.getRacingCrewSplits()) {
				List<MilestoneResultSet> milestoneResultSets = racingCrewSplits.getMilestoneResultSet();
				for (MilestoneResultSet milestoneResultSet : milestoneResultSets) {
					Race race = CrewSplitsUtils.getRace(milestoneResultSet);
					if (race != null && !currentlyRenderedRaces.contains(race)) {
						currentlyRenderedRaces.add(race);
					}
				}
			}
		}
		return currentlyRenderedRaces;
	}

	private CrewSplitsRoot getRoot() {
		CrewSplitsRoot root = (CrewSplitsRoot)viewer.getInput();
		return root;
	}
	
	/**
	 * This implements {@link INotifyChangedListener}. If this is a notification for me, queue a refresh.
	 * @param notification What happened to one of our children.
	 */
	public synchronized void notifyChanged(final Notification notification) {

		// The regatta is read on each notification; when no regatta is loaded, the workstation
		// branch is skipped, but split result changes are still handled below.
		Object notifier = notification.getNotifier();
		
		Regatta regatta = RegattaModelManager.getEDocumentManager().getRegatta();

		if (regatta != null && notifier instanceof TimingWorkstation) {
			//A change has been detected in a timing workstation
			switch(notification.getFeatureID(TimingWorkstation.class)) {
			// These workstation features cause no refresh, and the return also skips the split
			// result check below.
			case 8:
			case 9:
			case 10:
			case 12:
			case 13:
				return;
			case 11: { //SplitResults
				List<SplitResult> changedSplitResults = new ArrayList<SplitResult>();
				// Only additions and removals fill the list; any other event type on this feature
				// leaves it empty and returns without an update.
				switch (notification.getEventType()) {
				case Notification.ADD: {
					SplitResult objectAdded = (SplitResult)notification.getNewValue();
					changedSplitResults.add(objectAdded);
					break;  
				}
				case Notification.REMOVE: {
					SplitResult objectRemoved = (SplitResult)notification.getOldValue();
					changedSplitResults.add(objectRemoved);
					break;  
				}
				case Notification.ADD_MANY: {
					List<?> addList = (List<?>) notification.getNewValue();
					Iterator<?> iter = addList.iterator();
					while (iter.hasNext()) {
						SplitResult splitResult = (SplitResult)iter.next();
						changedSplitResults.add(splitResult);
					}
					break;  
				}
				case Notification.REMOVE_MANY: {
					List<?> removeList = (List<?>) notification.getOldValue();
					Iterator<?> iter = removeList.iterator();
					while (iter.hasNext()) {
						SplitResult splitResult = (SplitResult)iter.next();
						changedSplitResults.add(splitResult);
					}
					break;
				}
				}
				
				// queue a delayed update of the rendered splits

				if (changedSplitResults.size() > 0) {
					// The changed results only decide whether an update is queued. The timer's
					// update then re-matches every rendered race, not only the races of these
					// results.
					timer.queueUpdate();
					return;
				}
				return;
			}
			// Other workstation features fall through to the check below, which does nothing for
			// them because the notifier is not a SplitResult.
			default:
				break;
			}
		}

		// A change to one split result matches again the rows whose captured splits link it and
		// refreshes the viewer, without rebuilding the tree. Feature ids not listed are ignored.
		if (notifier instanceof SplitResult) {
				switch(notification.getFeatureID(SplitResult.class)) {
				case 2:
				case 4:
				case 5:
				case 6:
				case 10:
				case 11: {
					// A row is added once for each of its captured splits that links the changed
					// result, so a row linking it twice is updated twice.
					List<MilestoneResultSet> rows = new ArrayList<MilestoneResultSet>();
					for (RaceSplits raceSplits : getRoot().getRaceSplits()) {
						for (RacingCrewSplits racingCrewSplits : raceSplits.getRacingCrewSplits()) {
							for (MilestoneResultSet milestoneResultSet : racingCrewSplits.getMilestoneResultSet()) {
								for (CapturedSplit capturedSplit : milestoneResultSet.getCapturedSplit()) {
									if (capturedSplit.getSplitResult() == notifier) {
										rows.add(milestoneResultSet);
									}
								}
							}
						}
					}
					try {
						// Every capture version is passed as expected, so the rows are checked
						// against all versions.
						updateMilestoneResultSets(regatta, rows, CapturedResultsVersion.VALUES);
					} catch (CrewSplitsException e) {
						logger.error(ExceptionUtil.getStackTrace(e), e);
					}
					return;
				}
				}
			}
	}

	/**
	 * Created with each view instance; its update runs updateSelectedSplits and so goes through
	 * the command stack like a selection change does.
	 */
	DelayTimer timer = new DelayTimer(true, 1000) {
		@Override
		public void update() {
			logger.debug("updating unchecked splits");
			updateSelectedSplits();
		}
		
		@Override
		public synchronized void queueUpdate() {
			super.queueUpdate();
		}
	};
	
	public List<Race> getTimableRaces() {
		
		Regatta regatta = RegattaModelManager.getEDocumentManager().getRegatta();
		// Only races in these three statuses count as timable; the scheduling and population
		// filter is applied by ModelUtils.
		RaceStatusType[] statusesToInclude = { RaceStatusType.OFFICIAL, RaceStatusType.PRELIMINARY, RaceStatusType.PROTESTED };
		List<Race> filteredRaces = ModelUtils.getScheduledAndPopulatedRaces(regatta, Arrays.asList(statusesToInclude));
		return filteredRaces;
	}

	/**
	 * True only when the list is non-empty and every element has exactly the same runtime class as
	 * the first; an empty list gives false. For example, two races of the same implementation
	 * class give true, while a race followed by a different model object gives false.
	 */
	public boolean isHomogenousSelectionList() {
		boolean homogenous = true;
		if (selections.size() > 0) {
			Object firstSelectedObject = selections.get(0);
			for (Iterator<?> iter = selections.iterator(); iter.hasNext();) {
				Object object = iter.next();
				if (firstSelectedObject.getClass() != object.getClass())  {
					homogenous = false;
					break;
				}
			}
		} else {
			homogenous = false;
		}
		return homogenous;
	}

	
	private void updateReportMenu() {
	}

	/**
	 * Called with Selections from other views
	 */
	public void selectionChanged(IWorkbenchPart part, ISelection selection) {

		// Selections of this view and of the other crew splits views (the split checker) are not
		// race selections, so they are ignored.
		if (!(part instanceof CrewSplitsView)) {

			// Races implied by the selection in another part; this is the set the view is about to
			// show.
			Set<Race> allRaces = SelectionUtils.getRacesImpliedBySelection(RegattaModelManager.getEDocumentManager().getRegatta(), selection);

				List<Race> currentlyRenderedRaces = getCurrentlyRenderedRaces();
				
				selections = currentlyRenderedRaces;
				
				// Both lists are free of duplicates, so this test amounts to set equality. For
				// example, with R1 and R2 rendered and only R1 selected, containsAll holds but the
				// sizes differ (2 against 1), so the view is rebuilt for R1 alone.
				if (!currentlyRenderedRaces.containsAll(allRaces) ||
					currentlyRenderedRaces.size() != allRaces.size()) {
					updateAllMatchedSplits(new ArrayList<Race>(allRaces));
				}
		}
	}
	
	/**
	 * Returns the string from the plugin's resource bundle.
	 */
	public String getString(String key) {
		// Strings come from the viewer plugin's resource bundle through its ResourceLocator.
		return getResourceLocator().getString(key);
	}

	public String getString(String key, Object[] substitutions) {
		return getResourceLocator().getString(key, substitutions);
	}
	
	public ResourceLocator getResourceLocator() {
		 return CrewSplitViewerPlugin.INSTANCE;
	}
}
