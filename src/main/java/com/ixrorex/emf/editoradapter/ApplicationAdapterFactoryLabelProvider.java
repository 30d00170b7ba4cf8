/*
 * Lets a JFace viewer take foreground and background colors, for a whole row or for one column,
 * from the EMF item providers that the adapter factory attaches to each element. These colors come
 * on top of the text and images that AdapterFactoryLabelProvider already gives. All four color
 * methods funnel into getColor, which asks the factory for a color provider adapter and falls back
 * to the viewer's control. The viewer's control must exist before any color is asked for.
 */
package com.ixrorex.emf.editoradapter;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemColorProvider;
import org.eclipse.emf.edit.provider.ITableItemColorProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;

/**
 * Label providers over an adapter factory (the EMF edit UI in use has none with colors).
 */
public class ApplicationAdapterFactoryLabelProvider {

	/**
	 * Colors of the item providers (ITableItemColorProvider for a column, else
	 * IItemColorProvider): a Color is used, anything else gives the viewer control's color.
	 */
	public static class ColorProvider extends AdapterFactoryLabelProvider implements IColorProvider, ITableColorProvider {

		/**
		 * Used only for its control's default colors.
		 */
		private final Viewer viewer;

		public ColorProvider(AdapterFactory adapterFactory, Viewer viewer) {
			super(adapterFactory);
			this.viewer = viewer;
		}

		public Color getForeground(Object object) {
			return getColor(object, -1, true);
		}

		public Color getBackground(Object object) {
			return getColor(object, -1, false);
		}

		public Color getForeground(Object object, int columnIndex) {
			return getColor(object, columnIndex, true);
		}

		public Color getBackground(Object object, int columnIndex) {
			return getColor(object, columnIndex, false);
		}

		/**
		 * A column index of -1 marks the whole-row calls, which skip the table provider.
		 */
		private Color getColor(Object object, int columnIndex, boolean foreground) {
			Object table = adapterFactory.adapt(object, ITableItemColorProvider.class);
			Object item = adapterFactory.adapt(object, IItemColorProvider.class);
			Object color = null;
			if (columnIndex >= 0 && table instanceof ITableItemColorProvider) {
				ITableItemColorProvider provider = (ITableItemColorProvider) table;
				color = foreground ? provider.getForeground(object, columnIndex) : provider.getBackground(object, columnIndex);
			} else if (item instanceof IItemColorProvider) {
				IItemColorProvider provider = (IItemColorProvider) item;
				color = foreground ? provider.getForeground(object) : provider.getBackground(object);
			}
			Control control = viewer.getControl();
			// E.g. a provider that returns null for a background gives control.getBackground().
			return color instanceof Color ? (Color) color : foreground ? control.getForeground() : control.getBackground();
		}
	}
}
