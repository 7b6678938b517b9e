/*
 * Updates the modules already installed in the project behind the workbench selection through a
 * JFace wizard. init keeps the workbench and selection and creates the FactoryWizard. addPages
 * puts the module selection page first and then appends the configuration pages the factory
 * supplies for each module the project contains. getNextPage and canFinish pass every page, the
 * factory and the currently ticked modules to Utils. Finish asks for confirmation, runs
 * ModuleManager.updateModuleList on the selection and reports the outcome in a dialog.
 */
package cat.gencat.ctti.canigo.plugin.wizards;

import cat.gencat.ctti.canigo.plugin.core.CanigoLog;
import cat.gencat.ctti.canigo.plugin.core.managers.ExceptionManager;
import cat.gencat.ctti.canigo.plugin.core.managers.ModuleManager;
import cat.gencat.ctti.canigo.plugin.core.managers.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.core.utils.Utils;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;
import cat.gencat.ctti.canigo.plugin.wizards.pages.UpdateModuleWizardPage;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard that updates the modules installed in the selected project,
 * with a configuration page for each installed module.
 */

public class UpdateModuleWizard extends Wizard implements INewWizard {
	private UpdateModuleWizardPage updateModuleWizardPage;
	private ISelection selection;
	private IWorkbench workbench;
	/**
	 * Built in init; addPages uses it, so init must come first.
	 */
	private FactoryWizard factory;
	
	/**
	 * Constructor for UpdateModuleWizard.
	 */
	public UpdateModuleWizard() {
		super();
		setNeedsProgressMonitor(true);
	}
	
	/**
	 * Adding the pages to the wizard.
	 */
	
	public void addPages() {
		CanigoLog.logDebug(UpdateModuleWizard.class+"#addPages");
		// Created and added outside the try block, so the selection page is in place even when
		// building a module page throws ModuleException.
		updateModuleWizardPage = new UpdateModuleWizardPage(selection);
		addPage(updateModuleWizardPage);
		try {
			for (AbstractModuleTemplate module : updateModuleWizardPage.getAllModules()){
				// This is the reverse of the add wizard's test: only modules already in the
				// project get configuration pages here.
				if (module.existsModuleInProject()){
					List<IWizardPage> moduleConfigPages = factory.getWizard(module);
					if (moduleConfigPages.size()>0)
						for (IWizardPage moduleConfigPage : moduleConfigPages)
							addPage(moduleConfigPage);
				}
			}	    
		}catch (ModuleException e) {
			// On failure the error is logged and shown, and the pages added before it remain, so
			// the wizard still opens.
			CanigoLog.logError(PropertiesManager.getProperty("mm.errors.title"),e);
			MessageDialog.openError(getShell(), PropertiesManager.getProperty("mm.errors.title"), ExceptionManager.toString(e));
		}		
	}
	
	public boolean performFinish() {
		CanigoLog.logDebug(UpdateModuleWizard.class+"#performFinish");
		String text = Utils.getModuleListNames(updateModuleWizardPage.getSelectedModules(), "umw.text.confirm");
		// A declined confirmation returns false and leaves the wizard open with nothing updated.
		if (!MessageDialog.openConfirm(getShell(),PropertiesManager.getProperty("umw.title"),text))
			return false;
		try{
			ModuleManager mm = new ModuleManager(workbench, selection);
			mm.updateModuleList(updateModuleWizardPage.getSelectedModules());
		}catch (ModuleException e) {
			CanigoLog.logError(PropertiesManager.getProperty("mm.errors.title"),e);
			text=PropertiesManager.getProperty("umw.text.error",ExceptionManager.toString(e));
			MessageDialog.openError(getShell(),PropertiesManager.getProperty("mm.errors.title"),text);
			// Returning false keeps the wizard open after the error message.
			return false;
		}
		// The success text lists the same selected modules that were passed to updateModuleList.
		text = Utils.getModuleListNames(updateModuleWizardPage.getSelectedModules(), "umw.text.info");
		MessageDialog.openInformation(getShell(), PropertiesManager.getProperty("umw.title"), text );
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
		this.factory = new FactoryWizard(selection);
	}

	public IWizardPage getNextPage(IWizardPage page){
		return Utils.getNextPage(page, getPages(), factory, updateModuleWizardPage.getSelectedModules());
	}
	
	public boolean canFinish(){
		return Utils.canFinish(getPages(), factory, updateModuleWizardPage.getSelectedModules());
	}
}
