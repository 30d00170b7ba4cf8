/*
 * Keeps a private CrewSplitsRoot in step with the regatta model; the root holds one RaceSplits for
 * the given race. init builds the root and registers a ResourceSetListener on the transactional
 * editing domain. That listener collects SplitResults added to or removed from timing workstations
 * other than CHECKED and calls updateCrewSplits if any of them belongs to this race. As an
 * EMFStore update observer, the class also rebuilds the splits after a server update finishes,
 * inside a ChangeCommand on the regatta's editing domain. dispose removes the listener that init
 * registered.
 */
package com.ixrorex.rw.crewsplit.viewer.views;

import com.ixrorex.emf.util.edit.EnhancedChangeCommand;
import com.ixrorex.rw.common.util.DelayTimer;
import com.ixrorex.rw.crewsplits.CrewSplitsFactory;
import com.ixrorex.rw.crewsplits.CrewSplitsRoot;
import com.ixrorex.rw.crewsplits.RaceSplits;
import com.ixrorex.rw.crewsplits.util.CrewSplitsUtils;
import com.ixrorex.rw.model.manager.RegattaModelManager;
import com.ixrorex.rw.model.regatta.CapturedResultsVersion;
import com.ixrorex.rw.model.regatta.Race;
import com.ixrorex.rw.model.regatta.RacingCrew;
import com.ixrorex.rw.model.regatta.Regatta;
import com.ixrorex.rw.model.regatta.SplitResult;
import com.ixrorex.rw.model.regatta.TimingWorkstation;
import com.ixrorex.rw.model.utils.ModelUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.edit.command.ChangeCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.emfstore.client.ESLocalProject;
import org.eclipse.emf.emfstore.client.observer.ESUpdateObserver;
import org.eclipse.emf.emfstore.server.model.ESChangePackage;
import org.eclipse.emf.transaction.ResourceSetChangeEvent;
import org.eclipse.emf.transaction.ResourceSetListener;
import org.eclipse.emf.transaction.ResourceSetListenerImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Synchronizes the CrewSplits model to match with the Milestone, Round, and SplitResult elements of the RW model
 * 
 *
 */
public class CrewSplitsSynchronizer implements INotifyChangedListener, ESUpdateObserver {
	private static Logger				logger	= LogManager.getLogger(CrewSplitsSynchronizer.class);
	
	/**
	 * Indicates that the EMFStore is getting changes from the server.
	 */
	private boolean										executingBatchUpdate	=	false;
	/**
	 * The race for which the CrewSplits object is created.
	 */
	private Race race;
	/**
	 * The main CrewSplits root. Usually just one entry in the RaceSplits list. 
	 */
	CrewSplitsRoot						crewSplitsRoot;
	/**
	 * Holds the registered listener so removeBatchListener can remove that same instance.
	 */
	ResourceSetListener batchListener;
	
	/**
	 * Construction runs init, so the listener is active as soon as the object exists. The model
	 * manager's editing domain must be a TransactionalEditingDomain, or the cast in
	 * addBatchListener throws ClassCastException.
	 */
	public CrewSplitsSynchronizer(Race race) {
		this.race = race;
		init();
	}
	/**
	 * Each call creates a fresh root with a single RaceSplits for the race and registers a new
	 * listener in batchListener.
	 */
	public void init() {
		
		crewSplitsRoot =  CrewSplitsUtils.createDefaultCrewSplitsRoot();
		RaceSplits splits = CrewSplitsFactory.eINSTANCE.createRaceSplits();
		splits.setRace(this.race);
		crewSplitsRoot.getRaceSplits().add(splits);
	
		
		addBatchListener();
	}
	public void dispose() {
		removeBatchListener();
	}
	/**
	 * @return the {@link Regatta} that is the parent of the Race. If race is null, return null
	 */
	private Regatta getRegatta() {
		return ((this.race != null) ? ModelUtils.getRegatta(this.race) : null);
	}
	/**
	 * Update the CrewSplits for the race.
	 */
	public void updateCrewSplits(boolean isUndoable, boolean useChangeCommand) {
		// Only this synchronizer's race is passed, so splits for other races are not rebuilt.
		List<Race> races = Collections.singletonList(this.race);
		Regatta regatta = getRegatta();
		// With a change command, the update runs on the model manager's command stack so its
		// changes are recorded, and canUndo returns the isUndoable flag. Without one, the update
		// runs directly; the listener and updateCompleted use that path, since the latter already
		// wraps the call in its own command.
		if (useChangeCommand) {
			EditingDomain ed = RegattaModelManager.getEDocumentManager().getEDocument().getEditingDomainProvider().getEditingDomain();
			EnhancedChangeCommand cmd = new EnhancedChangeCommand(regatta) {
				@Override
				protected void doExecute() {
					CrewSplitsUtils.updateSplits(getCrewSplitsRoot(), getRegatta(), races, true);

				}
				@Override
				public boolean canUndo() {
					return isUndoable;
				}

			};
			ed.getCommandStack().execute(cmd);
			if (cmd.hasChanges()) {
				logger.debug("Recorded " + cmd.getChangeCount() + " changes");
			} else {
				logger.debug("No changes recorded");
			}
		} else {
			CrewSplitsUtils.updateSplits(getCrewSplitsRoot(), getRegatta(), races, true);
		}
	}

	/**
	 * Adds the Listener used to detect changes that need to be copied into the local CrewSplit race splits copy. 
	 */
	private void addBatchListener() {
		TransactionalEditingDomain ted = (TransactionalEditingDomain)RegattaModelManager.getEDocumentManager().getEDocument().getEditingDomainProvider().getEditingDomain();
		batchListener = new ResourceSetListenerImpl() {
			@Override
			public void resourceSetChanged(ResourceSetChangeEvent event) {
				List<Notification> notifications = event.getNotifications();
				List<SplitResult> changedSplitResults = new ArrayList<SplitResult>();
				for (Notification n: notifications) {
					Object notifier = n.getNotifier();
					if (notifier instanceof TimingWorkstation) {
						switch (n.getFeatureID(TimingWorkstation.class)) {
							case 11: // split results of the timing workstation
								TimingWorkstation timingWorkstation = (TimingWorkstation)n.getNotifier();
								CapturedResultsVersion version = timingWorkstation.getVersion();
								// Changes to the CHECKED workstation are skipped, so edits to the
								// checked version don't cause a rebuild. For the ADD_MANY and
								// REMOVE_MANY cases the value is a list of SplitResults.
								if (version != CapturedResultsVersion.CHECKED) {
									switch (n.getEventType()) {
									case Notification.ADD:
										SplitResult objectAdded = (SplitResult)n.getNewValue();
										changedSplitResults.add(objectAdded);
										break;
									case Notification.REMOVE:
										SplitResult objectRemoved = (SplitResult)n.getOldValue();
										changedSplitResults.add(objectRemoved);
										break;
									case Notification.ADD_MANY:
										List<?> addList = (List<?>)n.getNewValue();
										Iterator<?> iter = addList.iterator();
										while(iter.hasNext()) {
											SplitResult splitResult = (SplitResult)iter.next();
											changedSplitResults.add(splitResult);
										}
										break;
									case Notification.REMOVE_MANY:
										List<?> removeList = (List<?>)n.getOldValue();
										iter = removeList.iterator();
										while(iter.hasNext()) {
											SplitResult splitResult = (SplitResult)iter.next();
											changedSplitResults.add(splitResult);
										}
										break;
									}
								}
								break;
						}
					}
				}

				// Stops at the first SplitResult whose crew belongs to this race. Results with no
				// crew, or whose crew has no race, are skipped.
				boolean changesApplyToRace = false;
				for (SplitResult splitResult: changedSplitResults) {
					RacingCrew racingCrew = splitResult.getRacingCrew();
					if (racingCrew == null) {
						continue;
					}
					Race oneRace = racingCrew.getRace();
					if ((oneRace != null) && (oneRace == CrewSplitsSynchronizer.this.race)){
						changesApplyToRace = true;
						break;
					}
				}
				if (changesApplyToRace) {
					// Runs the update directly, without a command, from inside the listener
					// callback.
					updateCrewSplits(false,false);
				}
			}
		};
		ted.addResourceSetListener(batchListener);
	}
	/**
	 * Removes the Listener used to detect changes that need to be copied into the local CrewSplit race splits copy. 
	 */
	public void removeBatchListener() {
		TransactionalEditingDomain ted = (TransactionalEditingDomain)RegattaModelManager.getEDocumentManager().getEDocument().getEditingDomainProvider().getEditingDomain();
		ted.removeResourceSetListener(batchListener);
	}

	@Override
	public synchronized void notifyChanged(Notification notification) {
	}

	/**
	 * @return the {@link CrewSplitsRoot}
	 */
	public CrewSplitsRoot getCrewSplitsRoot() {
		return crewSplitsRoot;
	}
	/**
	 * When the timer fires, the splits are rebuilt through a non-undoable change command.
	 */
	DelayTimer timer = new DelayTimer(true, 1000) {		
		@Override
		public void update() {
			updateCrewSplits(false,true);
		}
	};

	@Override
	public boolean inspectChanges(ESLocalProject project,
			List<ESChangePackage> changePackages, IProgressMonitor monitor) {
		// The flag is set while server changes are applied and cleared in updateCompleted.
		executingBatchUpdate = true;
		return true; // always accept the changes from the server
	}
	

	@Override
	public void updateCompleted(ESLocalProject project, IProgressMonitor monitor) {
		// Rebuilds once after all incoming changes are applied, using the editing domain that
		// AdapterFactoryEditingDomain finds for the regatta. The inner call is made without a
		// nested command.
		executingBatchUpdate = false;

		Regatta regatta = getRegatta();
		ChangeCommand cmd = new ChangeCommand(regatta) {
			
			@Override
			protected void doExecute() {
				updateCrewSplits(false,false);				
			}
		};
		@SuppressWarnings("restriction")
		EditingDomain ed = AdapterFactoryEditingDomain.getEditingDomainFor(regatta);
		ed.getCommandStack().execute(cmd);
	}

}
