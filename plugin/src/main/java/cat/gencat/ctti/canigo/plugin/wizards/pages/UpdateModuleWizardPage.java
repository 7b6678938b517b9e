package cat.gencat.ctti.canigo.plugin.wizards.pages;

import cat.gencat.ctti.canigo.plugin.core.CanigoLog;
import cat.gencat.ctti.canigo.plugin.core.managers.ExceptionManager;
import cat.gencat.ctti.canigo.plugin.core.managers.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.core.utils.ModuleUtils;
import cat.gencat.ctti.canigo.plugin.core.utils.TreeUtils;
import cat.gencat.ctti.canigo.plugin.core.utils.Utils;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

/**
 * Wizard page that lists the modules present in the Canigo project, grouped
 * by module group, so that the user can select the modules to update.
 */
public class UpdateModuleWizardPage extends WizardPage {

	// Attributes

	/**
	 * List with all modules in Canigo Project.
	 */
	private List<AbstractModuleTemplate> modules;

	/**
	 * List with the selected modules.
	 */
	private List<AbstractModuleTemplate> selectedModules;

	// Methods

	/**
	 * Constructor.
	 * 
	 * @param selection
	 *            user selection
	 */
	public UpdateModuleWizardPage(final ISelection selection) {
		super("updateModuleWizardPage");
		setTitle(PropertiesManager.getProperty("umwp.title"));
		setDescription(PropertiesManager.getProperty("umwp.desc"));
		this.selectedModules = new ArrayList<AbstractModuleTemplate>();
		try {
			// The selection must be an IStructuredSelection, or this cast throws.
			this.modules = ModuleUtils.getModulesList(Utils
					.getProjectLocation((IStructuredSelection) selection));
		} catch (final ModuleException e) {
			// If the modules cannot be read, the error is reported, and the page shows an empty
			// tree and can never become complete.
			CanigoLog.logError(PropertiesManager.getProperty("mm.errors.title"), e);
			MessageDialog.openError(getShell(), PropertiesManager.getProperty("mm.errors.title"),
					ExceptionManager.toString(e));
			this.modules = new ArrayList<AbstractModuleTemplate>();
		}
	}

	/**
	 * Create the page and show the modules existing in the Canigo Project
	 * structured by groups.
	 * 
	 * @param parent
	 *            parent component.
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(final Composite parent) {
		CanigoLog.logDebug(UpdateModuleWizardPage.class + "#createControl");
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		container.setLayout(layout);

		Label label = new Label(container, SWT.NULL);
		label.setText(PropertiesManager.getProperty("umwp.text"));

		GridData gd = Utils.getNewGridData(1);
		gd.heightHint = 150;
		Tree tree = new Tree(container, SWT.BORDER | SWT.CHECK);
		tree.setLayoutData(gd);
		tree.addListener(SWT.Selection, new Listener() {
			public void handleEvent(final Event event) {
				// Only checkbox toggles are handled here; plain row selection leaves the chosen
				// modules unchanged.
				if (event.detail == SWT.CHECK) {
					groupsManagement(event.item);
					dialogChanged();
				}
			}
		});
		TreeItem groupItem = null;
		for (AbstractModuleTemplate at : modules) {
			try {
				if (at.existsModuleInProject()) {
					final String groupText = PropertiesManager.getProperty(at
							.getGroupName());
					// A new group node is created only when the group text differs from the
					// previous module's, so modules of one group must be adjacent in the list or
					// that group shows up more than once.
					if (groupItem == null || !groupItem.getText().equals(groupText)) {
						groupItem = new TreeItem(tree, SWT.BORDER | SWT.CHECK);
						groupItem.setText(groupText);
					}
					final TreeItem module = new TreeItem(groupItem, SWT.BORDER
							| SWT.CHECK);
					module.setText(PropertiesManager.getProperty(at
							.getModuleName()));
					module.setData(at);
				}
			} catch (final ModuleException e) {
				// A failure on one module is logged and shown, and the loop goes on with the
				// remaining modules.
				CanigoLog
						.logError(PropertiesManager.getProperty("mm.errors.title"), e);
				MessageDialog.openError(
						this.getShell(),
						PropertiesManager.getProperty("mm.errors.title"),
						ExceptionManager.toString(e));
			}
		}
		// Nothing is checked yet, so the page starts with the error message shown and is marked
		// incomplete.
		dialogChanged();
		setControl(container);
	}

	/**
	 * Validate a selected module project.
	 */
	private void dialogChanged() {
		CanigoLog.logDebug(UpdateModuleWizardPage.class + "#dialogChanged");
		if (this.selectedModules.isEmpty()) {
			this.updateStatus(PropertiesManager.getProperty("umwp.error"));
		} else {
			this.updateStatus(null);
		}
	}

	/**
	 * Change the message in the wizard.
	 * 
	 * @param message
	 *            new message
	 */
	private void updateStatus(final String message) {
		CanigoLog.logDebug(UpdateModuleWizardPage.class + "#updateStatus");
		this.setErrorMessage(message);
		// The page is complete only when no error message is set.
		this.setPageComplete(message == null);
	}

	/**
	 * Handles a check change in the tree: a group item (no data) propagates
	 * its state to all its modules, a module item updates the selection and
	 * the check state of its group.
	 * 
	 * @param widgetItem
	 *            the checked or unchecked tree item.
	 */
	private void groupsManagement(final Widget widgetItem) {
		CanigoLog.logDebug(UpdateModuleWizardPage.class + "#groupsManagement");
		// Only module items carry data (their template, set when the tree is built), so an item
		// without data is a group node.
		final boolean nodePare = widgetItem.getData() == null;
		if (nodePare) {
			final TreeItem parentItem = (TreeItem) widgetItem;
			for (final AbstractModuleTemplate module : TreeUtils
					.setAllChildrenLikeParentToUpdateAndDeleteWizard(parentItem)) {
				modulesManagement(module, parentItem.getChecked());
			}
		} else {
			final TreeItem moduleItem = (TreeItem) widgetItem;
			modulesManagement((AbstractModuleTemplate) moduleItem.getData(), moduleItem.getChecked());
			// After a module toggle, the group's check state is recomputed from its children.
			TreeUtils.validateParentCheck(moduleItem.getParentItem());
		}
	}

	/**
	 * Inserts/removes this module from the list of modules to be updated.
	 * 
	 * @param module
	 *            Module object of the checked or unchecked item.
	 * @param action
	 *            <code>true</code> if the item is checked, <code>false</code>
	 *            otherwise.
	 */
	private void modulesManagement(final AbstractModuleTemplate module,
			final boolean action) {
		CanigoLog.logDebug(UpdateModuleWizardPage.class + "#modulesManagement");
		if (action) {
			// The checks keep each module in the list at most once, even when group and module
			// toggles overlap.
			if (!this.selectedModules.contains(module)) {
				this.selectedModules.add(module);
			}
		} else {
			if (this.selectedModules.contains(module)) {
				this.selectedModules.remove(module);
			}
		}
	}

	/**
	 * @return the selectedModules
	 */
	public List<AbstractModuleTemplate> getSelectedModules() {
		// This returns the field itself, so it reflects later check changes.
		return this.selectedModules;
	}

	/**
	 * @return all modules added to the project.
	 * @throws ModuleException
	 *             if an error occurs.
	 */
	public List<AbstractModuleTemplate> getAllModules()
			throws ModuleException {
		final ArrayList<AbstractModuleTemplate> list = new ArrayList<AbstractModuleTemplate>();
		for (AbstractModuleTemplate at : this.modules) {
			// Only modules that exist in the project are kept, the same filter used to build the
			// tree.
			if (at.existsModuleInProject()) {
				list.add(at);
			}
		}
		return list;
	}

}
