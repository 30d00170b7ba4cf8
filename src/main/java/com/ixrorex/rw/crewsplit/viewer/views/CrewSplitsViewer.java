/*
 * Shows a tree grid of crew split times in which each milestone row gives primary, two backup,
 * delta, checked and final times plus an editable status. The constructor only stores two flags,
 * so init must be called afterwards: it turns on cell editing and navigation, calls createColumns,
 * and then installs a content provider that shapes the tree. Column header texts become the
 * viewer's column properties, which is what lets updateCapturedSplitColumns refresh just the time
 * cells of a row. Check-mark handling in the time columns is split between this viewer and the
 * checked-column renderers and editing supports created here, with resyncChecksWithModel and
 * isValidSelectionTarget supporting them.
 */
package com.ixrorex.rw.crewsplit.viewer.views;

import com.ixrorex.rw.crewsplits.CapturedSplit;
import com.ixrorex.rw.crewsplits.CrewSplitsPackage;
import com.ixrorex.rw.crewsplits.CrewSplitsRoot;
import com.ixrorex.rw.crewsplits.MilestoneResultSet;
import com.ixrorex.rw.crewsplits.RacingCrewSplits;
import com.ixrorex.rw.crewsplits.SplitStatus;
import com.ixrorex.rw.crewsplits.provider.MilestoneResultSetItemProvider.CrewSplitColumn;
import com.ixrorex.rw.crewsplits.util.CrewSplitsException;
import com.ixrorex.rw.crewsplits.util.CrewSplitsUtils;
import com.ixrorex.rw.editor.raceresults.editing.RWAbstractEditingSupport;
import com.ixrorex.rw.model.regatta.CapturedResultsVersion;
import com.ixrorex.rw.model.regatta.RacingCrew;
import com.ixrorex.rw.model.regatta.RacingCrewStatusType;
import com.ixrorex.rw.model.regatta.RegattaFactory;
import com.ixrorex.rw.model.regatta.RegattaPackage;
import com.ixrorex.ui.grid.GridTreeTableLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;
import org.eclipse.nebula.jface.gridviewer.GridViewerEditor;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridCellRenderer;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridColumnGroup;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

	/**
	 * Grid viewer for crew splits whose layout depends on two flags fixed at construction. Columns
	 * are created in a fixed order, and getColumnPropertyText and resyncChecksWithModel rely on
	 * that order by indexing columns through CrewSplitColumn ordinals.
	 */
	public class CrewSplitsViewer extends SplitCheckerViewer {				
		/**
		 * Choices for which captured splits the content provider lists under a milestone result
		 * set. NONE gives a milestone row no children.
		 */
		static enum CapturedSplitContentInclusion
		{
			CHECKED_ONLY, ALL, NONE
		}
		private static Logger logger = LogManager.getLogger(CrewSplitsViewer.class);
		/**
		 * Read only by createColumns. When true, the primary, backup and checked time columns
		 * become checkbox columns with version-specific renderers and editing support.
		 */
		boolean includeSplitCheckboxes = false;	
		/**
		 * Initial expanded state of the collapsible Delta column group. It is applied once when
		 * the columns are built.
		 */
		boolean expandDeltaGroup = false;
		/**
		 * Stores the layout flags without building any columns, so they must be set before init
		 * runs createColumns.
		 */
		public CrewSplitsViewer(Composite parent, AdapterFactory adapterFactory,
				boolean includeSplitCheckboxes,boolean expandDeltaGroup) {
			super(parent, adapterFactory);
			this.includeSplitCheckboxes = includeSplitCheckboxes;	
			this.expandDeltaGroup = expandDeltaGroup;
		}
		/**
		 * Must be called once after construction and before any input is set. It builds the
		 * columns before attaching the content provider, so the columns exist by the time the
		 * first rows are shown.
		 */
		public void init()
		{
			
			// Hash lookup lets update(element, properties) find the grid item for a model object
			// directly instead of searching the whole tree.
			setUseHashlookup(true);
			getGrid().addSelectionListener(new SelectionListener() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					Object source = e.getSource();
					if(source instanceof Grid){
						Grid grid = (Grid)source;
						GridItem selected[] = grid.getSelection();
						for(int i=0; i<selected.length; i++)
						{
							Object data = selected[i].getData();
							if(data != null)
							{
							}
						}
					}
					else
					{
						logger.debug("e.data = null");
					}
				}
				
				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
			
			// Opens cell editors only on Tab traversal, a double click, the Enter key or a
			// programmatic request. Single clicks and other keys just move the cell selection.
			ColumnViewerEditorActivationStrategy actSupport = new ColumnViewerEditorActivationStrategy(this) {
				protected boolean isEditorActivationEvent (ColumnViewerEditorActivationEvent event)
				{
					if(event.eventType == ColumnViewerEditorActivationEvent.TRAVERSAL ||
						event.eventType == ColumnViewerEditorActivationEvent.MOUSE_DOUBLE_CLICK_SELECTION ||
						(event.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED && event.keyCode == SWT.CR) ||
						event.eventType == ColumnViewerEditorActivationEvent.PROGRAMMATIC){
						return true;
					}					
				return false;}				
			};
			// Tab moves across the cells of a row and wraps to the neighbouring row, and vertical
			// traversal and keyboard activation are enabled, so editing can be driven entirely
			// from the keyboard.
			GridViewerEditor.create(this,actSupport,ColumnViewerEditor.TABBING_HORIZONTAL |
					ColumnViewerEditor.TABBING_MOVE_TO_ROW_NEIGHBOR |
					ColumnViewerEditor.TABBING_VERTICAL | ColumnViewerEditor.KEYBOARD_ACTIVATION);
			// Cell selection, rather than whole-row selection, is what lets the editor activation
			// and tabbing above target individual time and status cells.
			getGrid().setCellSelectionEnabled(true);
			getGrid().setHeaderVisible(true);
			
			createColumns();
			

	        setContentProvider(new AdapterFactoryContentProvider(adapterFactory){
	        		    	
	        	// Starts at NONE and is not changed within this class, so hasChildren and
	        	// getChildren give milestone rows no children unless it is set elsewhere.
	        	CapturedSplitContentInclusion inclusion = CapturedSplitContentInclusion.NONE;
	    		// A milestone result set reports children only when inclusion is not NONE, so with
	    		// the initial value its row has no expand control. Every other element type defers
	    		// to the adapter factory.
	    		@Override
	    		public boolean hasChildren(Object object) {
	    			boolean hasChildren;
	    			
    				if(object instanceof MilestoneResultSet)
    				{	    					
		    			hasChildren = inclusion != CapturedSplitContentInclusion.NONE; 
		    			
		    		}
		    		else
		    		{
		    			hasChildren = super.hasChildren(object);
		    		}
	    			

	    			
	    			return hasChildren;
	    		}

	    		// Milestone rows get their children from the inclusion mode instead of the adapter
	    		// factory. The root is handled specially, and every other element defers to the
	    		// adapter factory.
	    		@Override
	    		public Object[] getChildren(Object object) {		    			
	    			Object [] children;
	    			if(object instanceof MilestoneResultSet)
	    			{
	    				MilestoneResultSet milestoneResultSet = (MilestoneResultSet)object;
	    				List<CapturedSplit> selectedSplitResults;
	    				    				
	    				switch (inclusion)
	    				{
	    				case ALL :
	    					selectedSplitResults =  milestoneResultSet.getCapturedSplit();
	    					
	    					break;
	    				case CHECKED_ONLY :
	    					selectedSplitResults = new ArrayList<CapturedSplit>();
	    					List<CapturedSplit> capturedSplits = milestoneResultSet.getCapturedSplit();
	    					for(CapturedSplit capturedSplit : capturedSplits)
	    					{
	    						if(capturedSplit.getVersion() != CapturedResultsVersion.CHECKED)
	    						{
	    							selectedSplitResults.add(capturedSplit);
	    						}
	    						
	    					}
		    				break;
	    				// An empty list rather than null, so the toArray call below still yields a
	    				// zero-length array.
	    				case NONE :
	    					selectedSplitResults = new ArrayList<CapturedSplit>();
	    					break;
	    				default :
	    					selectedSplitResults = milestoneResultSet.getCapturedSplit();
	    					
	    					break;
	    				}
	    				children = selectedSplitResults.toArray();
	    			}
	    			else if(object instanceof CrewSplitsRoot)
	    			{
	    				CrewSplitsRoot crewSplitsRoot = (CrewSplitsRoot)object;
	    				// When the root holds exactly one race, that race's children are returned
	    				// directly, skipping a redundant race level. With zero races or two or
	    				// more, the races themselves are shown as children.
	    				if(crewSplitsRoot.getRaceSplits().size() == 1)
	    					{    					
		    					children = super.getChildren(crewSplitsRoot.getRaceSplits().get(0));
	    					}
	    				else
	    				{
	    					children = super.getChildren(object);
	    				}
	    			}
	    			else
	    			{
	    				children = super.getChildren(object);
	    			}
	    			
	    			return children;
	    		}
	        });
	        
		}
		/**
		 * Creates columns in this order: crew tree, primary, backup 1, backup 2, delta 1 to 3,
		 * checked, final and status. Inserting or reordering columns shifts their indices and
		 * breaks any lookup that uses CrewSplitColumn ordinals.
		 */
		protected void createColumns() {	
			
			boolean shouldAutoFitOnExpandAndCollapseColumns = false;
			GridTreeTableLayout layout;
			if(shouldAutoFitOnExpandAndCollapseColumns)
			{
				layout = new GridTreeTableLayout(false, true);
			}
			else
			{
				layout = new GridTreeTableLayout(false, false);
			}

			getGrid().setLayout(layout);
			boolean resizable = true;
			boolean moveable = true;
			boolean isDetail = true;  
			boolean isSummary = !isDetail;
									
			// The first column holds the tree expand controls.
			GridViewerColumn treeColumn = this.createGridViewerColumn(layout, "_UI_SplitsCheckerView_crew_column",12,SWT.LEFT);  //$NON-NLS-1$						
			treeColumn.getColumn().setTree(true);
			
			// primary split
			int checkboxStyle  = SWT.CHECK | SWT.LEFT ;
			// With checkboxes enabled, the three captured-time columns get a check box and left
			// alignment; otherwise their text is centred.
			int style = includeSplitCheckboxes ? checkboxStyle : SWT.CENTER;   
			
				
			GridViewerColumn primaryTimeGridViewerColumn = this.createGridViewerColumn(layout, "_UI_SplitsCheckerView_primaryTime_column",5,style);  //$NON-NLS-1$	
			GridViewerColumn backup1TimeGridViewerColumn = this.createGridViewerColumn(layout, "_UI_SplitsCheckerView_backup1Time_column",5,style);  //$NON-NLS-1$
			
			GridViewerColumn backup2TimeGridViewerColumn = this.createGridViewerColumn(layout, "_UI_SplitsCheckerView_backup2Time_column",5,style);  //$NON-NLS-1$
						
			// Each time column gets a renderer and a CheckedColumnEditingSupport tied to its own
			// captured results version, so a check in column n refers to that column's version.
			if(includeSplitCheckboxes)
			{
				GridCellRenderer primaryTimeColumnCellRenderer = getTimeColumnCellRenderer(CapturedResultsVersion.PRIMARY);
				
				primaryTimeGridViewerColumn.getColumn().setCellRenderer(primaryTimeColumnCellRenderer);
				GridCellRenderer backup1TimeColumnCellRenderer = getTimeColumnCellRenderer(CapturedResultsVersion.FIRST_BACKUP);
				backup1TimeGridViewerColumn.getColumn().setCellRenderer(backup1TimeColumnCellRenderer);
				GridCellRenderer backup2TimeColumnCellRenderer = getTimeColumnCellRenderer(CapturedResultsVersion.SECOND_BACKUP);
				backup2TimeGridViewerColumn.getColumn().setCellRenderer(backup2TimeColumnCellRenderer);
				primaryTimeGridViewerColumn.setEditingSupport(new CheckedColumnEditingSupport(this, CapturedResultsVersion.PRIMARY));
				backup1TimeGridViewerColumn.setEditingSupport(new CheckedColumnEditingSupport(this, CapturedResultsVersion.FIRST_BACKUP));
				backup2TimeGridViewerColumn.setEditingSupport(new CheckedColumnEditingSupport(this, CapturedResultsVersion.SECOND_BACKUP));
								
			}
						
			// SWT.TOGGLE gives the group a header control that expands and collapses it. The group
			// holds the three delta columns and the checked-time column.
			GridColumnGroup deltaColumnGroup = new GridColumnGroup (this.getGrid(), SWT.TOGGLE);	
			deltaColumnGroup.setText("Delta"); //$NON-NLS-1$
			deltaColumnGroup.setExpanded(expandDeltaGroup);
			style = SWT.CENTER;
			// The delta columns are created with the detail flag true and the summary flag false,
			// and always use centred text.
			this.createGridViewerColumn(deltaColumnGroup, layout, "_UI_SplitsCheckerView_delta1Time_column",4,style,resizable, moveable, isDetail, isSummary);  //$NON-NLS-1$
									
			this.createGridViewerColumn(deltaColumnGroup,layout, "_UI_SplitsCheckerView_delta2Time_column",4,style,resizable, moveable, isDetail, isSummary);  //$NON-NLS-1$
				
			this.createGridViewerColumn(deltaColumnGroup,layout, "_UI_SplitsCheckerView_delta3Time_column",4,style,resizable, moveable, isDetail, isSummary);  //$NON-NLS-1$
			style = includeSplitCheckboxes ? checkboxStyle  :  SWT.CENTER  ;
			// This call passes !isSummary, which is true, so the checked column differs from the
			// three delta columns only in that flag. It uses the checkbox style whenever
			// checkboxes are enabled.
			GridViewerColumn checkedTimeGridViewerColumn = this.createGridViewerColumn(deltaColumnGroup,layout, "_UI_SplitsCheckerView_checkedTime_column",5,style,resizable, moveable, isDetail, !isSummary);  //$NON-NLS-1$
			
			if(includeSplitCheckboxes)
			{
				GridCellRenderer checkedTimeColumnCellRenderer = getTimeColumnCellRenderer(CapturedResultsVersion.CHECKED);
				GridColumn checkedColumn = checkedTimeGridViewerColumn.getColumn();
				checkedColumn.setCellRenderer(checkedTimeColumnCellRenderer);
				checkedTimeGridViewerColumn.setEditingSupport(new CheckedColumnEditingSupport(this, CapturedResultsVersion.CHECKED));				
			}
			
			style = SWT.CENTER;
			// The final and status columns are created last, so status is the tenth and last
			// column.
			this.createGridViewerColumn(layout, "_UI_SplitsCheckerView_finalTime_column",5,style);  //$NON-NLS-1$			
			GridViewerColumn statusGridViewerColumn = this.createGridViewerColumn(layout, "_UI_SplitsCheckerView_status_column",4,style);  //$NON-NLS-1$
		
			
			// Header texts become the column property names. This must run after every column
			// exists, and it is why updateCapturedSplitColumns can name columns by their header
			// text.
			GridColumn[] columns = this.getGrid().getColumns();
			String[] columnProperties = new String[columns.length];
			for(int i=0; i<columns.length; i++)
			{
				columnProperties[i] = columns[i].getText();	
			}
			this.setColumnProperties(columnProperties);
			
			// Status editing works on two row types. On a RacingCrewSplits row it edits the racing
			// crew's status, and on a CapturedSplit row it edits that split's own status.
			statusGridViewerColumn.setEditingSupport(new RWAbstractEditingSupport(this) {
				
				// Editing is allowed only when a crew row has a racing crew or a split row has a
				// split result. Any other element type is refused and logged as an error.
				@Override
				protected boolean canEdit(Object element) {
					boolean canEdit;
					if(element instanceof RacingCrewSplits){
						RacingCrewSplits racingCrewSplits = (RacingCrewSplits)element;
						if(racingCrewSplits.getRacingCrew() != null)
						{
							canEdit = true; 
						}
						else
						{
							canEdit = false;
						}
					}
					else if(element instanceof CapturedSplit){
						CapturedSplit capturedSplit = (CapturedSplit)element;
						if(capturedSplit.getSplitResult() != null)
						{
							canEdit = true; 
						}
						else
						{
							canEdit = false;
						}
					}
					else
					{
						canEdit = false;
						logger.error("Don't know how to handle element");					
					}					
					return canEdit;
				}
	
				// The cell editor is built for the model feature being edited, the racing crew
				// status or the captured split status, so the choices offered come from that
				// feature.
				@Override
				protected CellEditor getCellEditor(Object element) {
					CellEditor cellEditor;
					if(element instanceof RacingCrewSplits){
						RacingCrewSplits racingCrewSplits = (RacingCrewSplits)element;
						RacingCrew racingCrew;
						
						if(racingCrewSplits.getRacingCrew() != null)
						{
							racingCrew = racingCrewSplits.getRacingCrew();							
						}
						else
						{
							racingCrew = RegattaFactory.eINSTANCE.createRacingCrew();
						}	
						cellEditor = CrewSplitsViewer.this.createCellEditor(CrewSplitsViewer.this.getGrid(), racingCrew, RegattaPackage.eINSTANCE.getRacingCrew_Status());
					}
					else if(element instanceof CapturedSplit)
					{	
						CapturedSplit capturedSplit = (CapturedSplit)element;
						cellEditor = CrewSplitsViewer.this.createCellEditor(CrewSplitsViewer.this.getGrid(), capturedSplit, CrewSplitsPackage.eINSTANCE.getCapturedSplit_Status());
					}
					else
					{
						cellEditor = null;
						logger.debug("Should not get here. canEdit() should prevent");
					}
					return cellEditor;
				}
	
				// Supplies the current status enum for the editor, or null for rows that canEdit
				// refuses.
				@Override
				protected Object getValue(Object element) {
					Object value;
					if(element instanceof RacingCrewSplits){
						RacingCrewSplits racingCrewSplits = (RacingCrewSplits)element;
						if(racingCrewSplits.getRacingCrew() != null)
						{
							RacingCrew racingCrew = racingCrewSplits.getRacingCrew();	
							value = racingCrew.getStatus();
						}
						else
						{
							value = null;
							logger.debug("Should not get here. canEdit() should prevent");							
						}						
					}
					else if(element instanceof CapturedSplit){
						CapturedSplit capturedSplit = (CapturedSplit)element;
						value= capturedSplit.getStatus();
					}
					else
					{
						value = null;
						logger.debug("Should not get here. canEdit() should prevent");
					}
					
					return value;
				}
	
				// A value is stored only when its type matches the row: RacingCrewStatusType for a
				// crew row, SplitStatus for a split row. After storing it, the row's labels are
				// refreshed and true is returned; in every other case the method returns false.
				@Override
				protected boolean doSetValue(Object element, Object value) {
					boolean success = false;
					if(element instanceof RacingCrewSplits){
						RacingCrewSplits racingCrewSplits = (RacingCrewSplits)element;
						if(racingCrewSplits.getRacingCrew() != null)
						{
							if(value instanceof RacingCrewStatusType){
								RacingCrew racingCrew = racingCrewSplits.getRacingCrew();	
								racingCrew.setStatus((RacingCrewStatusType)value);
								CrewSplitsViewer.this.update(element, null);
								
								success = true;
							}
							else
							{
								logger.debug("Unexpected value class" + value.getClass().getName());
							}
						}
						else
						{
							logger.debug("Should not get here. canEdit() should prevent");
							
						}	
					}
					else if(element instanceof CapturedSplit){
						CapturedSplit capturedSplit = (CapturedSplit)element;
						if(value instanceof SplitStatus){
							capturedSplit.setStatus((SplitStatus)value);
							CrewSplitsViewer.this.update(element, null);
							success = true;
						}
						else
						{
							logger.debug("Unexpected value class" + value.getClass().getName());
						}
					}
					else
					{
						logger.error("Don't know how to handle element");
					}
					return success;
				}
			});
			
		}
		/**
		 * Refreshes only the primary, both backup, checked and final time cells of the given
		 * milestone row. The delta and status columns are not named in the update.
		 */
		public void updateCapturedSplitColumns(MilestoneResultSet milestoneResultSet) {
			
			List<String> properties = new ArrayList<String>();
			
			properties.add(getColumnPropertyText(CrewSplitColumn.PRIMARY_SPLIT));
			properties.add(getColumnPropertyText(CrewSplitColumn.FIRST_BACKUP_SPLIT));
			properties.add(getColumnPropertyText(CrewSplitColumn.SECOND_BACKUP_SPLIT));
			properties.add(getColumnPropertyText(CrewSplitColumn.CHECKED_SPLIT));
			properties.add(getColumnPropertyText(CrewSplitColumn.FINAL_SPLIT));
			
			
			String[] columnProperties = properties.toArray(new String[properties.size()]);
			this.update(milestoneResultSet, columnProperties);
			
			
		}
		/**
		 *  Returns the header text of the grid column whose index is the ordinal of the given
		 *    MilestoneResultSetItemProvider.CrewSplitColumn.
		 */
		public String getColumnPropertyText(CrewSplitColumn splitColumn) {
			// The enum ordinal is used directly as the grid column index. For example, if
			// PRIMARY_SPLIT has ordinal 1, this returns the header of the second column created,
			// which is the primary time column.
			int columnIndex = splitColumn.ordinal();		
			GridColumn column = this.getGrid().getColumn(columnIndex);
			
			return column.getText();
			
		}
		/**
		 * Returns true only when the milestone result set has a split for the requested version
		 * and CrewSplitsUtils reports that split complete. A missing split gives false, and any
		 * CrewSplitsException passes on to the caller.
		 */
		public boolean isValidSelectionTarget(MilestoneResultSet milestoneResultSet, CapturedResultsVersion capturedResultsVersion) throws CrewSplitsException {
			boolean validTarget = false;
			CapturedSplit newlySelectedCapturedSplit = milestoneResultSet.getCapturedSplit(capturedResultsVersion);
			if(newlySelectedCapturedSplit != null)
			{					
				if(CrewSplitsUtils.isCapturedSplitComplete(newlySelectedCapturedSplit))
				{
					validTarget = true;
				}
				
			}
			
			return validTarget;
		}		
		/**
		 * Makes the target column the only checked one among the given versions. For example, with
		 * checkable versions PRIMARY and FIRST_BACKUP and target FIRST_BACKUP, both checks are
		 * cleared and then FIRST_BACKUP is checked.
		 */
		public void resyncChecksWithModel(GridItem item, CapturedResultsVersion selectionTarget,List<CapturedResultsVersion> checkableTargets ) {
			
			for(CapturedResultsVersion versionVal : checkableTargets)
			{
				CrewSplitColumn selectedSplitColumn = CrewSplitsViewUtils.toCrewSplitColumn(versionVal);		
				if(item.getChecked(selectedSplitColumn.ordinal()))
				{
					item.setChecked(selectedSplitColumn.ordinal(), false);
				}
			}
			// The target is checked even when it is not in checkableTargets, and an empty
			// checkableTargets list only adds the target's check.
			CrewSplitColumn selectionTargetColumn = CrewSplitsViewUtils.toCrewSplitColumn(selectionTarget);
			item.setChecked(selectionTargetColumn.ordinal(), true);		
		}	
		/**
		 * A new renderer is created for each call, so every time column has its own renderer tied
		 * to a single version.
		 */
		private GridCellRenderer getTimeColumnCellRenderer(CapturedResultsVersion capturedResultsVersion) {			
			return new TimeColumnCellRenderer(capturedResultsVersion);
		}
	}
