/*
 * A Nebula grid tree viewer that takes column headers, cell text, images, sort order and cell
 * editors for EMF objects from the item property descriptors that its adapter factory supplies.
 * The constructor wraps the adapter factory in an item delegator, and every descriptor lookup goes
 * through it. A lookup matches either by feature name on a row object or by feature identity. The
 * feature-only variants look up on a freshly created instance of the feature's owning class. Each
 * column builder adds one weight entry to the given GridTreeTableLayout, and header keys are
 * resolved through the plugin's resource locator.
 */
package com.ixrorex.rw.crewsplit.viewer.views;

import com.ixrorex.rw.crewsplit.viewer.CrewSplitViewerPlugin;
import com.ixrorex.ui.grid.GridTreeTableLayout;

import java.text.Collator;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.AdapterFactoryItemDelegator;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.ui.provider.PropertyDescriptor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridColumnGroup;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

public class SplitCheckerViewer extends GridTreeViewer {
	protected AdapterFactory adapterFactory;
	
	/**
	 * Built once from adapterFactory in the constructor and shared by all descriptor lookups in
	 * this viewer.
	 */
	protected AdapterFactoryItemDelegator delegator;

	
	public AdapterFactory getAdapterFactory() {
		return adapterFactory;
	}

	public SplitCheckerViewer(Composite parent,AdapterFactory adapterFactory) {
		super(parent);
		this.adapterFactory = adapterFactory;
		this.delegator = new AdapterFactoryItemDelegator(adapterFactory);

	}
	
	/**
	 * Builds the editor from the descriptor found by feature name; there is no editor when the
	 * owner's item provider has no property with that name.
	 */
	protected CellEditor createCellEditor(Composite parent,EObject owner,EStructuralFeature feature) {
		IItemPropertyDescriptor itemPropertyDescriptor = getItemPropertyDescriptor(owner,feature);
		if (itemPropertyDescriptor == null) {
			return null;
		}
		
		// Wrapping the EMF item descriptor in a JFace PropertyDescriptor gives access to the
		// property-sheet API that creates the editor.
		IPropertyDescriptor propertyDescriptor = new PropertyDescriptor(owner,itemPropertyDescriptor);
		
		CellEditor cellEditor = propertyDescriptor.createPropertyEditor(parent);
		return cellEditor;
	}
	
	/**
	 * Matches by the feature's name string, unlike findPropertyDescriptor, which compares feature
	 * identity.
	 */
	protected IItemPropertyDescriptor getItemPropertyDescriptor(EObject owner,EStructuralFeature feature) {
		String featureName = feature.getName();
		
		IItemPropertyDescriptor itemPropertyDescriptor = delegator.getPropertyDescriptor(owner,featureName);
		
		return itemPropertyDescriptor;
		
	}
	
	protected  GridViewerColumn createGridViewerColumn(GridTreeTableLayout layout, String text, int weight, int style, boolean resizeable, boolean moveable) {
		GridViewerColumn column = new GridViewerColumn(this,style);
		// Each call appends one ColumnWeightData with a minimum width of 1 to the layout, so
		// columns and layout entries must be created in the same order.
		layout.addColumnData(new ColumnWeightData(weight, 1, true));
		column.getColumn().setText(text);
		column.getColumn().setResizeable(resizeable);
		column.getColumn().setMoveable(moveable);
		return column;
	}
	
	protected GridViewerColumn createGridViewerColumn(GridColumnGroup columnGroup, GridTreeTableLayout layout, String columnNameKey, int weight, int style, boolean resizeable, boolean moveable, boolean isDetail, boolean isSummary) {
		// The column is created inside the group; the detail and summary flags decide whether it
		// shows when the group is expanded or collapsed.
		GridColumn column = new GridColumn(columnGroup, style);
		GridViewerColumn viewerColumn = new GridViewerColumn(this,column);
		layout.addColumnData(new ColumnWeightData(weight, 1, true));
		viewerColumn.getColumn().setText(getString(columnNameKey));
		viewerColumn.getColumn().setResizeable(resizeable);
		viewerColumn.getColumn().setMoveable(moveable);
		viewerColumn.getColumn().setDetail(isDetail);
		viewerColumn.getColumn().setSummary(isSummary);
		
		return viewerColumn;
	}
	
	/**
	 * Shorthand that resolves the header text from a resource key and makes the column resizable
	 * and movable.
	 */
	protected  GridViewerColumn createGridViewerColumn(GridTreeTableLayout layout, String columnNameKey, int weight, int style) {
		return createGridViewerColumn(layout,getString(columnNameKey),weight, style, true, true);
	}

	// Looks up the descriptor on a throwaway instance of the feature's owning class.
	protected PropertyDescriptor findPropertyDescriptor(EStructuralFeature feature) {
		// The feature's container is cast to EClass, so the feature must belong to a class.
		EClass eClass = (EClass) feature.eContainer();
		EFactory eFactory = eClass.getEPackage().getEFactoryInstance();
		// The new instance gives the delegator an object to adapt, and the descriptors are matched
		// against it.
		EObject objToCreate = eFactory.create(eClass);
		PropertyDescriptor propertyDescriptor = findPropertyDescriptor(objToCreate,feature);
		// Removes the adapters that the lookup attached to the temporary object.
		objToCreate.eAdapters().clear();
		return propertyDescriptor;
	}
	
	protected PropertyDescriptor findPropertyDescriptor(Object object,EStructuralFeature feature) {
		PropertyDescriptor propertyDescriptor = null;
		List<IItemPropertyDescriptor> propertyDescriptors = delegator.getPropertyDescriptors(object);
		// An object without an item property source, such as a plain string, has no descriptors.
		if (propertyDescriptors == null) {
			return null;
		}
		Iterator<IItemPropertyDescriptor> iter = propertyDescriptors.iterator();
		while (iter.hasNext()) {
			IItemPropertyDescriptor oneItemPropertyDescriptor = iter.next();
			// Compares by feature identity and stops at the first match; the result stays null
			// when no descriptor reports this feature.
			if (oneItemPropertyDescriptor.getFeature(object) == feature) {
				propertyDescriptor = new PropertyDescriptor(object,oneItemPropertyDescriptor);
				break;
			}
		}
		
		return propertyDescriptor;
	}
	
	protected  GridViewerColumn createGridViewerColumn(GridTreeTableLayout layout, int weight, int style, EStructuralFeature feature) {
		PropertyDescriptor propertyDescriptor = findPropertyDescriptor(feature);
		// If no descriptor exists, the header falls back to the literal text "Unknown".
		String displayName = "Unknown";
		if (propertyDescriptor != null) {
			displayName = propertyDescriptor.getDisplayName();
		}
		return createGridViewerColumn(layout,displayName,weight, style, true, true);
	}
	
	
	
	/**
	 * In column one, the image comes from the label provider for the row itself. In other columns,
	 * an image is returned only for an EObject-valued feature of a row whose class is exactly the
	 * feature's owner; a row of a subclass gets null.
	 */
	public Image getImage(boolean certainlyColumnOne,EStructuralFeature feature,Object element) {
		PropertyDescriptor propertyDescriptor = findPropertyDescriptor(element,feature);
		if (propertyDescriptor != null) {
			ILabelProvider labelProvider = propertyDescriptor.getLabelProvider();
			if (certainlyColumnOne) {
				Image image = labelProvider != null ? labelProvider.getImage(element) : null;
				return image;
			}
			else {
				if (element instanceof EObject) {
					EObject eObject = (EObject) element;
					if ( eObject.eClass() == feature.eContainer() ) {
						Object featureValue = eObject.eGet(feature);
						if (featureValue != null) {
							if (featureValue instanceof EObject) {
								return labelProvider.getImage(featureValue);
							}
							else {
								return null;
							}
						}
						else {
							return null;
						}
					}
					else {
						return null;
					}
				}
				else {
					return null;
				}
			}
		}
		else {
			return null;
		}
	}
	
	/**
	 * Elements compare by their cell text; elements without one compare as equal, so sorting
	 * leaves their order unchanged.
	 */
	public int compare(Object e1, Object e2, EStructuralFeature feature, boolean certainlyColumnOne) {
		// getValue gives null for rows that lack the feature and "" for unset ones. So "" against
		// "A" sorts first, but null against "A" compares as 0. Collator uses the default locale's
		// rules.
		String value1 = (e1 != null) ? getValue(e1, feature, certainlyColumnOne) : null;
		String value2 = (e2 != null) ? getValue(e2, feature, certainlyColumnOne) : null;
		if ((value1 != null) && (value2 != null)) {
			return Collator.getInstance().compare(value1, value2);
		}
		return 0;

	}
	
	/**
	 * Unlike the owner-specific overload, a missing descriptor here still yields a plain
	 * TextCellEditor.
	 */
	public CellEditor createCellEditor(Composite parent, EStructuralFeature feature) {
		PropertyDescriptor propertyDescriptor = findPropertyDescriptor(feature);
		CellEditor editor = null;
		if (propertyDescriptor != null) {
			editor = propertyDescriptor.createPropertyEditor(parent);
		}
		else {
			editor = new TextCellEditor(parent);
		}

		return editor;
	}

	/**
	 * Column one shows the row's own label. Other columns show the label of an EObject value, the
	 * toString of any other value, or "" when the value is null. The result is null when no
	 * descriptor matches or the row is not an EObject of exactly the feature's owning class.
	 */
	public String getValue(Object element, EStructuralFeature feature, boolean certainlyColumnOne) {
		PropertyDescriptor propertyDescriptor = findPropertyDescriptor(element, feature);
		if (propertyDescriptor != null) {
			ILabelProvider labelProvider = propertyDescriptor.getLabelProvider();
			if (certainlyColumnOne) {
				return labelProvider.getText(element);
			} else {
				if (element instanceof EObject) {
					EObject eObject = (EObject) element;
					if (eObject.eClass() == feature.eContainer()) {
						Object featureValue = eObject.eGet(feature);
						if (featureValue != null) {
							if (featureValue instanceof EObject) {
								return labelProvider.getText(featureValue);
							}
							else {
								return featureValue.toString();
							}
						}
						else {
							return "";
						}
					}
					else {
						return null;
					}
				}
				else {
					return null;
				}
			}
		}
		else {
			return null;
		}
	}
	
	/**
	 * Keys resolve through the plugin's resource locator; the overload with substitutions fills
	 * the message placeholders.
	 */
	public String getString(String key) {
		return getResourceLocator().getString(key);
	}
	
	
	public String getString(String key,Object[] substitutions) {
		return getResourceLocator().getString(key,substitutions);
	}
	
	public ResourceLocator getResourceLocator() {
		return CrewSplitViewerPlugin.INSTANCE;
	}
}
