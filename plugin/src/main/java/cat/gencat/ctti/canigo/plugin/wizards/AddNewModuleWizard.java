/*
 * Adds modules to the project behind the workbench selection through a JFace wizard. init stores
 * the workbench and selection and builds the FactoryWizard. addPages then asks that factory for
 * the configuration pages of each module the project does not yet contain, and places them after
 * the module selection page. Page navigation and the Finish button are handed to Utils, together
 * with all pages, the factory and the modules currently ticked on the first page. On Finish the
 * user confirms, ModuleManager adds the selected modules, and a dialog reports success or the
 * error.
 */
package cat.gencat.ctti.canigo.plugin.wizards;

import cat.gencat.ctti.canigo.plugin.core.CanigoLog;
import cat.gencat.ctti.canigo.plugin.core.managers.ExceptionManager;
import cat.gencat.ctti.canigo.plugin.core.managers.ModuleManager;
import cat.gencat.ctti.canigo.plugin.core.managers.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.core.utils.Utils;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;
import cat.gencat.ctti.canigo.plugin.wizards.pages.AddNewModuleWizardPage;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Wizard that adds new modules to the selected project, with a
 * configuration page for each module not yet installed.
 */

public class AddNewModuleWizard extends Wizard implements INewWizard {
	private AddNewModuleWizardPage addNewModuleWizardPage;
	private IWorkbench workbench;
	private ISelection selection;
	/**
	 * Created in init from the same selection; addPages dereferences it, so init must run before
	 * the pages are added.
	 */
	private FactoryWizard factory;
	/**
	 * Constructor for AddNewModuleWizard.
	 */
	public AddNewModuleWizard() {
		super();
		setNeedsProgressMonitor(true);
	}
	
	/**
	 * Adding the pages to the wizard.
	 */
	
	public void addPages() {
		CanigoLog.logDebug(AddNewModuleWizard.class+"#addPages");
		try{
			// Added before any module page so it stays first; getNextPage and canFinish read its
			// selected modules, so they rely on addPages having run.
			addNewModuleWizardPage = new AddNewModuleWizardPage(selection);
			addPage(addNewModuleWizardPage);
			for (AbstractModuleTemplate module : addNewModuleWizardPage.getAllModules()){
				// Only modules missing from the project contribute configuration pages; an
				// installed module adds none.
				if (!module.existsModuleInProject()){
					List<IWizardPage> moduleConfigPages = factory.getWizard(module);
					if (moduleConfigPages.size()>0)
						for (IWizardPage moduleConfigPage : moduleConfigPages)
							addPage(moduleConfigPage);
				}
			}	    
		}catch (ModuleException e) {
			// If reading the modules or building a page throws, the error is logged and shown, and
			// the wizard opens with whatever pages were added before the failure.
			CanigoLog.logError(PropertiesManager.getProperty("mm.errors.title"),e);
			MessageDialog.openError(getShell(), PropertiesManager.getProperty("mm.errors.title"), ExceptionManager.toString(e));
		}

	}
	
	public boolean performFinish() {
		CanigoLog.logDebug(AddNewModuleWizard.class+"#performFinish");
		String text = Utils.getModuleListNames(addNewModuleWizardPage.getSelectedModules(), "anmw.text.confirm");
		// Declining the confirmation returns false, which keeps the wizard open and leaves the
		// project unchanged.
		if (!MessageDialog.openConfirm(getShell(),PropertiesManager.getProperty("anmw.title"),text))
			return false;
		try{
			ModuleManager mm = new ModuleManager(workbench, selection);
			mm.addModuleList(addNewModuleWizardPage.getSelectedModules());
		}catch (ModuleException e) {
			CanigoLog.logError(PropertiesManager.getProperty("mm.errors.title"),e);
			text=PropertiesManager.getProperty("anmw.text.error",ExceptionManager.toString(e));
			MessageDialog.openError(getShell(),PropertiesManager.getProperty("mm.errors.title"),text);	
			// Returning false after the error dialog keeps the wizard open, so the user can change
			// the selection or cancel.
			return false;
		}
		text = Utils.getModuleListNames(addNewModuleWizardPage.getSelectedModules(), "anmw.text.info");		
		MessageDialog.openInformation(getShell(), PropertiesManager.getProperty("anmw.title"), text );
		return true;	
	}

	/**
	 * We will accept the selection in the workbench to see if
	 * we can initialize from it.
	 * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.workbench = workbench;
		this.selection = selection;
		this.factory = new FactoryWizard(selection);
	}
	
	public IWizardPage getNextPage(IWizardPage page){
		return Utils.getNextPage(page, getPages(), factory, addNewModuleWizardPage.getSelectedModules());
	}
	
	public boolean canFinish(){
		return Utils.canFinish(getPages(), factory, addNewModuleWizardPage.getSelectedModules());
	}
}
