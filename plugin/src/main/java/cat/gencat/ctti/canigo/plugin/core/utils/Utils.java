/*
 * Helpers for the Eclipse new-project wizard. They validate a proposed project name and location,
 * and resolve the project or container from the workbench selection. They also refresh the
 * generated files and open them, and remove a project when creation fails. Page navigation skips
 * any page that does not belong to the selected modules. Both getNextPage and canFinish use
 * FactoryWizard.existsPageInSelectedModules for this, and both treat page 0 as the module
 * selection page, which is always shown.
 */
package cat.gencat.ctti.canigo.plugin.core.utils;

import cat.gencat.ctti.canigo.plugin.core.CanigoLog;
import cat.gencat.ctti.canigo.plugin.core.managers.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.module.core.AbstractModuleTemplate;
import cat.gencat.ctti.canigo.plugin.wizards.FactoryWizard;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.layout.GridData;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class Utils {

	public static boolean isValidProjectName(String text) {

		CanigoLog.logDebug(Utils.class + "#isValidProjectName");

		boolean isValid = false;

		// The name must have one or more letters, digits, '-', '_' or '.' characters. An empty
		// string fails because of the '+'.
		String expression = "^[a-zA-Z0-9\\-_.]+$";
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(text);
		if (matcher.matches()) {
			isValid = true;
		}

		// A trailing separator rejects the name even when the pattern matched. For example,
		// "my-app" is valid but "my-app-" and "app." are not.
		if (text.endsWith(".") || text.endsWith("_") || text.endsWith("-")) {
			isValid = false;
		}

		return isValid;

	}

	public static boolean isUniqueProjectNameInLocation(String projectLocation) {

		CanigoLog.logDebug(Utils.class + "#isUniqueProjectNameInLocation");

		boolean isUnique = true;
		// Unique means nothing exists at that path on disk, whether a file or a directory. It does
		// not check the workspace.
		File project = new File(projectLocation);
		if (project.exists()) {
			isUnique = false;
		}
		return isUnique;
	}

	public static String getProjectLocation(IStructuredSelection selection) {

		CanigoLog.logDebug(Utils.class + "#getProjectLocation");

		String location = null;

		// The first selected element is expected to be an IProject. An empty selection yields
		// null, and the method then returns null.
		IProject project = (IProject) selection.getFirstElement();
		if (project != null) {
			IPath path = project.getLocation();
			location = path.toString();
		}
		return location;
	}

	public static IContainer getProjectContainer(IStructuredSelection selection) {

		CanigoLog.logDebug(Utils.class + "#getProjectContainer");

		IContainer container = null;
		// Find the first selected object
		Object obj = selection.getFirstElement();
		// If the selected object is a resource, find its parent container.
		if (obj instanceof IResource) {
			// A selected container is used as is, while a selected file resolves to its parent. A
			// non-resource selection returns null.
			if (obj instanceof IContainer) {
				container = (IContainer) obj;
			} else {
				container = ((IResource) obj).getParent();
			}
		}
		return container;
	}

	public static void refreshNewProjectFiles(IStructuredSelection selection) throws CoreException {

		CanigoLog.logDebug(Utils.class + "#refreshNewProjectFiles");

		// Refreshes the whole project tree to infinite depth, so files written straight to disk
		// become visible in the workspace.
		IProject project = getProjectContainer(selection).getProject();
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
	}

	public static void openProjectFileList(final Map<String, Boolean> mapFileLocation, final IWorkbenchWindow window,
			final IStructuredSelection selection) {

		CanigoLog.logDebug(Utils.class + "#openProjectFileList");

		for (Map.Entry<String, Boolean> entry : mapFileLocation.entrySet()) {

			// Keys are paths relative to the selected container. A true value means the file
			// should also be opened in an editor.
			final IFile file = getProjectContainer(selection).getFile(new Path(entry.getKey()));

			try {
				// The charset is set on every file, including those that are not opened. A failure
				// is only logged, and the loop goes on.
				file.setCharset("UTF-8", null);
			} catch (CoreException e) {
				CanigoLog.logError(e.getMessage(), e);
			}

			if (entry.getValue()) {
				// The editor is opened on the display thread through asyncExec. That is why the
				// file is captured as a final variable.
				window.getShell().getDisplay().asyncExec(new Runnable() {

					@Override
					public void run() {

						IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
						try {
							IDE.openEditor(page, file, true);
						} catch (PartInitException e) {
							CanigoLog.logError(e.getMessage(), e);
						}

					}

				});

			}
		}
	}
	
	public static boolean deleteProject(IProject newProject,HashMap<String, String> labels){
		CanigoLog.logDebug(Utils.class + "#deleteProject");
		try{
			if(newProject.exists()){
				// Deletes the workspace project together with its contents on disk, forcing past
				// any out-of-sync resources.
				newProject.delete(true, true, null);
				return true;
			}else{
				// When no workspace project exists, the directory path is read from the labels map
				// under the location key. A missing directory counts as success.
				File p = new File(labels.get("ncpwp.label.location")); 
				if(!p.exists()){
					return true;
				}else{
					try {
						org.codehaus.plexus.util.FileUtils.deleteDirectory(p);
						return true;
					} catch (IOException e) {
						try {
							// A failed deletion is retried once. The method returns false only
							// when both attempts fail, or when deleting the workspace project
							// throws CoreException.
							org.codehaus.plexus.util.FileUtils.deleteDirectory(p);
							return true;
						} catch (IOException e1) {
							//No se pudo eliminar este directorio
						}				
					}
				}
				return false;
			}			
		}catch(CoreException e){
			return false;
		}
	}	

	public static IWizardPage getNextPage(IWizardPage page, IWizardPage[] pages, FactoryWizard factory,
			List<AbstractModuleTemplate> selectedModules) {

		CanigoLog.logDebug(Utils.class + "#getNextPage");

		int index = Arrays.asList(pages).indexOf(page);
		// Returns null for the last page and for a page that is not in the array.
		if (index == Arrays.asList(pages).size() - 1 || index == -1) {
			return null;
		}

		// For example, with pages [modules, A, B] where the current page is 0 and only B belongs
		// to the selected modules, next is 2 and page B is returned.
		int next = getNextPageIndex(index, pages, factory, selectedModules);

		if (next < 1) {
			return null;
		}

		return Arrays.asList(pages).get(index + next);
	}

	private static int getNextPageIndex(int index, IWizardPage[] pages, FactoryWizard factory,
			List<AbstractModuleTemplate> selectedModules) {

		CanigoLog.logDebug(Utils.class + "#getNextPageIndex");

		// Returns the offset of the first following page that belongs to the selected modules. If
		// none is found, the loop stops when index + i equals the length, and the return below
		// yields 0.
		int i = 1;
		while (index + i < pages.length ) {

			IWizardPage page = pages[index + i];

				if (factory.existsPageInSelectedModules(page, selectedModules)) {
					return i;
				}
				i++;

		}

		return (index + i < pages.length) ? i : 0;

	}

	public static boolean canFinish(IWizardPage[] pages, FactoryWizard factory, List<AbstractModuleTemplate> selectedModules) {

		CanigoLog.logDebug(Utils.class + "#canFinish");

		if (Arrays.asList(pages).size() > 0) {
			IWizardPage modulesPage = Arrays.asList(pages).get(0);
			// The module selection page must always be complete. Every other page must be complete
			// only if it belongs to a selected module. An empty pages array allows finishing.
			if (!modulesPage.isPageComplete()) {
				return false;
			}
			for (int i = 1; i < Arrays.asList(pages).size(); i++) {
				IWizardPage page = Arrays.asList(pages).get(i);
				boolean exists = factory.existsPageInSelectedModules(page, selectedModules);
				if (exists && !page.isPageComplete()) {
					return false;
				}
			}
		}

			return true;
	}

	public static GridData getNewGridData(int horizontalSpan) {

		CanigoLog.logDebug(Utils.class + "#getNewGridData");

		// The layout fills and grabs the horizontal space and spans the given number of columns.
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalSpan = horizontalSpan;

		return gd;
	}

	public static String getModuleListNames(List<AbstractModuleTemplate> list, String property) {

		CanigoLog.logDebug(Utils.class + "#getModuleListNames");

		StringBuffer modules = new StringBuffer();
		for (AbstractModuleTemplate at : list) {
			// Each module name is used as a property key, and the looked-up text is written as a "
			// - " prefixed line.
			modules.append(" - ").append(PropertiesManager.getProperty(at.getModuleName())).append("\n");
		}

		// The accumulated lines are passed as an argument to the template stored under the given
		// property key.
		return PropertiesManager.getProperty(property, modules);
	}

}
