package cat.gencat.ctti.canigo.plugin.wizards;

import cat.gencat.ctti.canigo.plugin.core.CanigoLog;
import cat.gencat.ctti.canigo.plugin.core.managers.ExceptionManager;
import cat.gencat.ctti.canigo.plugin.core.managers.ModuleManager;
import cat.gencat.ctti.canigo.plugin.core.managers.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.core.utils.Utils;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;
import cat.gencat.ctti.canigo.plugin.wizards.pages.DeleteModuleWizardPage;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard that deletes the selected modules from the selected project.
 */

public class DeleteModuleWizard extends Wizard implements INewWizard {
	/**
	 * Created in addPages. performFinish reads the selection from it.
	 */
	private DeleteModuleWizardPage page;
	private ISelection selection;
	private IWorkbench workbench;

	/**
	 * Constructor for DeleteModuleWizard.
	 */
	public DeleteModuleWizard() {
		super();
		setNeedsProgressMonitor(true);
	}
	
	/**
	 * Adding the page to the wizard.
	 */

	public void addPages() {
		CanigoLog.logDebug(DeleteModuleWizard.class+"#addPages");
		// The selection comes from init, which runs before addPages. This wizard has no per-module
		// configuration pages.
		page = new DeleteModuleWizardPage(selection);
		addPage(page);
	}

	/**
	 * This method is called when 'Finish' button is pressed in
	 * the wizard.
	 */
	public boolean performFinish() {
	
		CanigoLog.logDebug(DeleteModuleWizard.class+"#performFinish");
		
		// The confirmation lists the selected modules. Cancel returns false, so the wizard stays
		// open and nothing is deleted.
		String text = Utils.getModuleListNames(page.getSelectedModules(), "dmw.text.confirm");
		if (!MessageDialog.openConfirm(getShell(),PropertiesManager.getProperty("dmw.title"),text))
			return false;
		try {
			ModuleManager mm = new ModuleManager(workbench, selection);
			mm.deleteModuleList(page.getSelectedModules());
		} catch (ModuleException e) {
			CanigoLog.logError(PropertiesManager.getProperty("mm.errors.title"),e);
			text=PropertiesManager.getProperty("dmw.text.error",ExceptionManager.toString(e));
			MessageDialog.openError(getShell(),PropertiesManager.getProperty("mm.errors.title"),text);
			// Returning false after a failed delete keeps the wizard open with the same selection.
			return false;
		}
		
		// The names are built again from the same selection for the success message.
		text=Utils.getModuleListNames(page.getSelectedModules(),"dmw.text.info");
		MessageDialog.openInformation(getShell(), PropertiesManager.getProperty("dmw.title"), text );
		return true;
	}

	/**
	 * We will accept the selection in the workbench to see if
	 * we can initialize from it.
	 * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
		this.workbench = workbench;
	}
}
