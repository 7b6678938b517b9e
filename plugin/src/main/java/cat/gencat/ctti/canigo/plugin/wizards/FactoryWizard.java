package cat.gencat.ctti.canigo.plugin.wizards;

import cat.gencat.ctti.canigo.plugin.core.CanigoLog;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;
import cat.gencat.ctti.canigo.plugin.wizards.pages.FileUploadWizardPage;
import cat.gencat.ctti.canigo.plugin.wizards.pages.InstrumentationWizardPage;
import cat.gencat.ctti.canigo.plugin.wizards.pages.JpaWizardPage;
import cat.gencat.ctti.canigo.plugin.wizards.pages.MongoDBWizardPage;
import cat.gencat.ctti.canigo.plugin.wizards.pages.SecurityWizardPage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.IWizardPage;

/**
 * Class that is a factory. That is to say class that know which screens associates to a module.
 */

public class FactoryWizard {

	/** Identifies name file. */
	private static final String FILEUPLOAD = "module.support.file.upload.name";
	
	/** Identifies name JPA. */
	private static final String JPA = "module.persistence.jpa.name";
	
	/** Identifies name MongoDB. */
	private static final String MONGODB = "module.persistence.mongodb.name";
	
	/** Identifies name Security. */
	private static final String SECURITY = "module.security.security.name";
	
	/** Identifies name Instrumentation. */
	private static final String INSTRUMENTATION = "module.operation.instrumentation.name";
	
	/** Selection. */
	private ISelection selection;
	
	/**
	 * Constructor.
	 * @param selection selection
	 */
	public FactoryWizard(final ISelection selection) {
		// The selection is passed on to every page this factory builds.
		this.selection = selection;
	}
	
	/**
	 * Returns the Wizard that is associated to module parameter.
	 * @param module module
	 * @return List<IWizardPage> list of pages
	 * @throws ModuleException module exception
	 */
	public List<IWizardPage> getWizard(final AbstractModuleTemplate module) throws ModuleException {
		CanigoLog.logDebug(FactoryWizard.class + "#getWizard");
		// Holds at most one page; a module name matching none of the constants yields an empty
		// list, never null. The module name must not be null.
		List<IWizardPage> pages = new ArrayList<IWizardPage>();
		if (module.getModuleName().equals(JPA)) {
			pages.add(new JpaWizardPage(selection, module));
		} else if (module.getModuleName().equals(MONGODB)) {
			pages.add(new MongoDBWizardPage(selection, module));
		} else if (module.getModuleName().equals(SECURITY)) {
			pages.add(new SecurityWizardPage(selection, module));
		} else if (module.getModuleName().equals(INSTRUMENTATION)) {
			pages.add(new InstrumentationWizardPage(selection, module));
		} else if (module.getModuleName().equals(FILEUPLOAD)) {
			pages.add(new FileUploadWizardPage(selection, module));
		}
		return pages;
	}
	
	/**
	 * Returns whether the page belongs to any of the selected modules.
	 * @param page wizard page
	 * @param selectedModules list of selected modules
	 * @return boolean, true if a selected module has the page, false otherwise
	 */
	public boolean existsPageInSelectedModules(final IWizardPage page, final List<AbstractModuleTemplate> selectedModules) {
		CanigoLog.logDebug(FactoryWizard.class + "#existsPageInSelectedModules");
		for (AbstractModuleTemplate module : selectedModules) {
			List<IWizardPage> list;
			try {
				// Builds fresh page instances for each module, so a match depends on the page
				// classes' equals, which compares page names rather than identity.
				list = getWizard(module);
			} catch (ModuleException ex) {
				// One failing module ends the whole search with false, even if a later module
				// would have matched.
				return false;
			}
			for (IWizardPage aux : list) {
				if (page.equals(aux)) {
					return true;
				}				
			}
		}	
		// Also reached when the module list is empty.
		return false;
	}
}
