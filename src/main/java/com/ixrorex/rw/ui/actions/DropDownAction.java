/*
 * Builds a tool bar action whose drop-down menu is rebuilt on each open from the menu manager's
 * current items. Each getMenu variant first disposes the menu made before, so the creator keeps at
 * most one live menu. fill asks each contribution item to add itself at index -1, which appends
 * the items in manager order, and a null manager gives an empty menu.
 */
package com.ixrorex.rw.ui.actions;

import com.ixrorex.rw.crewsplit.viewer.CrewSplitViewerPlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuCreator;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;

/**
 * Tool bar drop-down listing the entries of a menu manager (none when it is null).
 */
public class DropDownAction extends Action {

	public DropDownAction(MenuManager menuManager, String text, String enabledImageKey, String disabledImageKey) {
		super(text, AS_DROP_DOWN_MENU);
		setImageDescriptor(CrewSplitViewerPlugin.getImageDescriptor("icons/full/" + enabledImageKey + ".gif"));
		setDisabledImageDescriptor(CrewSplitViewerPlugin.getImageDescriptor("icons/full/" + disabledImageKey + ".gif"));
		setMenuCreator(new IMenuCreator() {
			// The last menu created, kept so that the next getMenu or the action's dispose can
			// release it.
			private Menu menu;

			public Menu getMenu(Control parent) {
				dispose();
				return fill(menu = new Menu(parent));
			}

			public Menu getMenu(Menu parent) {
				dispose();
				return fill(menu = new Menu(parent));
			}

			private Menu fill(Menu newMenu) {
				if (menuManager != null) {
					for (IContributionItem item : menuManager.getItems()) {
						item.fill(newMenu, -1);
					}
				}
				return newMenu;
			}

			public void dispose() {
				if (menu != null) {
					menu.dispose();
					menu = null;
				}
			}
		});
	}
}
