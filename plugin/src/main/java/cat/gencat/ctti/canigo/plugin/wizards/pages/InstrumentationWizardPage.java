package cat.gencat.ctti.canigo.plugin.wizards.pages;

import cat.gencat.ctti.canigo.plugin.core.CanigoLog;
import cat.gencat.ctti.canigo.plugin.core.managers.ExceptionManager;
import cat.gencat.ctti.canigo.plugin.core.managers.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.core.utils.ModuleUtils;
import cat.gencat.ctti.canigo.plugin.core.utils.Utils;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;
import cat.gencat.ctti.canigo.plugin.module.modules.operation.InstrumentationXmlGeneratorTemplate;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Instrumentation Wizard Page.
 */
public class InstrumentationWizardPage extends WizardPage {
	
	/** Button. */
	private Button button;
	
	/** Abstract Module Template. */
	private AbstractModuleTemplate module;
	
	/** List of modules. */
	private List<AbstractModuleTemplate> allModules;

	/** List of selected modules. */
	private List<String> selectedModules;
	
	/**
	 * Constructor.
	 * @param selection selection
	 * @param module module
	 */
	public InstrumentationWizardPage(final ISelection selection, final AbstractModuleTemplate module) {
		// equals compares this name, so any two instances of this page are equal.
		super("instrumentationWizardPage");
		setTitle(PropertiesManager.getProperty("iwp.title"));
		setDescription(PropertiesManager.getProperty("iwp.desc"));
		this.module = module;
		selectedModules = new ArrayList<String>();
		try {
			// The selection must be an IStructuredSelection, or the cast throws. On
			// ModuleException the list stays empty, and the page shows only its label.
			allModules = ModuleUtils.getModulesList(Utils.getProjectLocation((IStructuredSelection) selection));
		} catch (ModuleException e) {
			allModules = new ArrayList<AbstractModuleTemplate>();
		}
	}

	/**
	 * Creates a check button for each other module present in the project.
	 * @see IDialogPage#createControl(Composite)
	 * @param parent parent composite
	 */
	
	public void createControl(Composite parent) {
		CanigoLog.logDebug(InstrumentationWizardPage.class + "#createControl");
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		container.setLayout(layout);
		Label label = new Label(container, SWT.NULL);
		label.setText(PropertiesManager.getProperty("iwp.modules"));
		for (final AbstractModuleTemplate at : allModules) {
			try {
				// Lists only modules present in the project, excluding the module being configured
				// and the ole support module.
				if (at.existsModuleInProject() && !at.getModuleName().equals(module.getModuleName())
						&& !at.getModuleName().equals("module.support.ole.name")) {
					// The listener uses the captured module, not this field. The field ends up
					// holding only the last button.
					button = new Button(container, SWT.CHECK);
					button.setText(PropertiesManager.getProperty(at.getModuleName()));
					// Each button gets its own layout data, which caches the size of one control.
					button.setLayoutData(Utils.getNewGridData(1));
					// A pre-checked box also puts its name in selectedModules, so membership
					// starts out matching the check state and each click flips both.
					if (existsModuleInInstrumentationFile(at)) {
						button.setSelection(true);
						addDelModules(at.getModuleName());
					}
					button.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(final SelectionEvent e) {
							try {
								addDelModules(at.getModuleName());
								dialogChanged();
							} catch (Exception e1) {
								CanigoLog.logError(PropertiesManager.getProperty("mm.errors.title"), e1);
							}
						}
					});
				}
			} catch (ModuleException e) {
				// Reports this module and continues with the next one.
				CanigoLog.logError(PropertiesManager.getProperty("mm.errors.title"), e);
				MessageDialog.openError(getShell(), PropertiesManager.getProperty("mm.errors.title"),
						ExceptionManager.toString(e));
			}
		}
		// Set even when no box was created, so the property always exists, possibly as an empty
		// list.
		module.addProperty("modulesNameList", selectedModules);
		// The page is complete at once; choosing no module is allowed.
		dialogChanged();
		setControl(container);
	}
	
	/**
	 * Returns if the module exists on the instrumented modules list.
	 * @param at module
	 * @return boolean, true if the module is in the list, false otherwise
	 * @throws ModuleException module exception
	 */
	private boolean existsModuleInInstrumentationFile(final AbstractModuleTemplate at) throws ModuleException {
		CanigoLog.logDebug(InstrumentationWizardPage.class + "#existsModuleInInstrumentationFile");
		// The module must be an InstrumentationXmlGeneratorTemplate, or the cast throws.
		for (String moduleName : ((InstrumentationXmlGeneratorTemplate) module).getInstrumentedModules()) {
			if (at.getModuleName().equals(moduleName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Called on return when it presses a button.
	 */
	private void dialogChanged() {
		CanigoLog.logDebug(InstrumentationWizardPage.class + "#dialogChanged");
		// Always null, so this page never blocks Finish.
		updateStatus(null);
	}
	
	/**
	 * Sets the error message and marks the page complete when there is none.
	 * @param message message
	 */
	private void updateStatus(final String message) {
		CanigoLog.logDebug(InstrumentationWizardPage.class + "#updateStatus");
		setErrorMessage(message);
		setPageComplete(message == null);
	}
	
	/**
	 * Adds or removes a module to selected list.
	 * @param moduleName module name
	 */
	private void addDelModules(final String moduleName) {
		CanigoLog.logDebug(InstrumentationWizardPage.class + "#addDelModules");
		// Names are added only when absent, so the list never holds duplicates and one remove
		// clears a name.
		if (selectedModules.contains(moduleName)) {
			selectedModules.remove(moduleName);
		} else {
			selectedModules.add(moduleName);
		}
		// Stored again after every toggle so the module sees the current selection.
		module.addProperty("modulesNameList", selectedModules);
	}

	/**
	 * Comparator.
	 * @see java.lang.Object#equals(java.lang.Object)
	 * @param obj Object
	 * @return Boolean, true if the object belongs to the same class and has the same name, false otherwise
	 */
	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof InstrumentationWizardPage)) {
			return false;
		}
		InstrumentationWizardPage page = (InstrumentationWizardPage) obj;
		return this.getName().equals(page.getName());
	}
	
}
