package cat.gencat.ctti.canigo.plugin.core.managers;

import cat.gencat.ctti.canigo.plugin.core.CanigoConstants;
import cat.gencat.ctti.canigo.plugin.core.CanigoLog;
import cat.gencat.ctti.canigo.plugin.core.utils.Utils;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbench;

/**
 * Installs, uninstalls and updates modules in the selected project, then refreshes the project
 * and opens the files it wrote.
 */
public class ModuleManager {

	private final IWorkbench workbench;

	private final IStructuredSelection selection;

	/**
	 * @param workbench the workbench
	 * @param selection the selection, whose first element is the project
	 */
	public ModuleManager(final IWorkbench workbench, final ISelection selection) {
		this.workbench = workbench;
		this.selection = (IStructuredSelection) selection;
	}

	/**
	 * Installs each module in the project.
	 * @param modules modules to install
	 * @throws ModuleException when a module cannot be installed or the project refreshed
	 */
	public void addModuleList(final List<AbstractModuleTemplate> modules) throws ModuleException {
		CanigoLog.logDebug(ModuleManager.class + "#addModuleList");
		final Map<String, Boolean> files = new HashMap<String, Boolean>();
		for (final AbstractModuleTemplate module : modules) {
			files.putAll(module.install());
		}
		refresh();
		Utils.openProjectFileList(files, workbench.getActiveWorkbenchWindow(), selection);
	}

	/**
	 * Uninstalls each module from the project.
	 * @param modules modules to uninstall
	 * @throws ModuleException when a module cannot be uninstalled or the project refreshed
	 */
	public void deleteModuleList(final List<AbstractModuleTemplate> modules) throws ModuleException {
		CanigoLog.logDebug(ModuleManager.class + "#deleteModuleList");
		for (final AbstractModuleTemplate module : modules) {
			module.uninstall();
		}
		refresh();
	}

	/**
	 * Applies each module again with the settings of its page.
	 * @param modules modules to update
	 * @throws ModuleException when a module cannot be updated or the project refreshed
	 */
	public void updateModuleList(final List<AbstractModuleTemplate> modules) throws ModuleException {
		CanigoLog.logDebug(ModuleManager.class + "#updateModuleList");
		final Map<String, Boolean> files = new HashMap<String, Boolean>();
		for (final AbstractModuleTemplate module : modules) {
			files.putAll(module.update());
		}
		refresh();
		Utils.openProjectFileList(files, workbench.getActiveWorkbenchWindow(), selection);
	}

	private void refresh() throws ModuleException {
		try {
			Utils.refreshNewProjectFiles(selection);
		} catch (final CoreException e) {
			throw new ModuleException(CanigoConstants.MM_ERROR_REFRESH, e);
		}
	}
}
