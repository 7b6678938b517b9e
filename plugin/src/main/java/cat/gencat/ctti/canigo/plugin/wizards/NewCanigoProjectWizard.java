package cat.gencat.ctti.canigo.plugin.wizards;

import cat.gencat.ctti.canigo.plugin.core.CanigoLog;
import cat.gencat.ctti.canigo.plugin.core.managers.ExceptionManager;
import cat.gencat.ctti.canigo.plugin.core.managers.PropertiesManager;
import cat.gencat.ctti.canigo.plugin.core.utils.Utils;
import cat.gencat.ctti.canigo.plugin.maven.CreateMavenProject;
import cat.gencat.ctti.canigo.plugin.maven.exceptions.MavenException;
import cat.gencat.ctti.canigo.plugin.module.core.exceptions.ModuleException;
import cat.gencat.ctti.canigo.plugin.wizards.pages.NewCanigoProjectWizardPage;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Provides a Wizard to create a Canigo project.
 */

public class NewCanigoProjectWizard extends Wizard implements INewWizard {

	/** New Canigo Project Wizard Page. */
	private NewCanigoProjectWizardPage page;

	/** Selection. */
	private ISelection selection;

	/**
	 * Constructs and initializes the wizard for creating Canigo project.
	 */
	public NewCanigoProjectWizard() {
		// Needed because performFinish runs the creation through getContainer().run, which reports
		// progress.
		setNeedsProgressMonitor(true);
	}

	/**
	 * Adding the page to the wizard.
	 */
	
	public void addPages() {
		// The selection comes from init, which the workbench calls before addPages.
		page = new NewCanigoProjectWizardPage(selection);
		addPage(page);
	}

	/**
	 * This method is called when 'Finish' button is pressed in the wizard. We will create an operation and run it using
	 * wizard as execution context.
	 * @return boolean, true if the project is finished, false otherwise
	 */
	public boolean performFinish() {
		CanigoLog.logDebug(NewCanigoProjectWizard.class + "#performFinish");
		// The handle and values are read here on the UI thread, because the operation runs in a
		// forked thread that must not touch the page's widgets.
		final IProject project = page.getProjectHandle();
		final HashMap<String, String> map = page.getHashMap(); 
		IRunnableWithProgress op = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException {
				try {
					doFinish(project, map, monitor);
				} catch (Exception e) {
					throw new InvocationTargetException(e);
				} finally {
					// Ends the progress bar even when doFinish throws.
					monitor.done();
				}
			}
		};
		try {
			// fork=true runs op outside the UI thread. cancelable=false means the user cannot
			// cancel.
			getContainer().run(true, false, op);
		} catch (InterruptedException e) {
			CanigoLog.logError(e.getMessage(), e);
			// Both failure paths call Utils.deleteProject with the same handle and values, then
			// return false, which keeps the wizard open.
			Utils.deleteProject(project, map);
			return false;
		} catch (InvocationTargetException e) {
			CanigoLog.logError(PropertiesManager.getProperty("ncpwp.error.title"), e);
			Utils.deleteProject(project, map);
			Throwable realException = e.getTargetException();
			String errorMessage = realException.toString();
			// Only these two types go through ExceptionManager; any other throwable is shown with
			// its toString.
			if (realException instanceof MavenException || realException instanceof ModuleException) {
				errorMessage = ExceptionManager.toString((Exception) realException);
			}
			MessageDialog.openError(getShell(), PropertiesManager.getProperty("ncpwp.error.title"), errorMessage);	
			return false;
		}
		return true;
	}

	/**
	 * Creates the Maven project and then creates and opens the workspace project.
	 * @param project new project handle
	 * @param map list of properties
	 * @param monitor progress monitor
	 * @throws MavenException maven exception
	 * @throws ModuleException module exception
	 */
	private void doFinish(final IProject project, final HashMap<String, String> map, final IProgressMonitor monitor)
	throws MavenException, ModuleException {
		CanigoLog.logDebug(NewCanigoProjectWizard.class + "#doFinish");
		String projectName = map.get("ncpwp.label.project.name");
		// Reported work totals 60 of 100 (10 + 30 + 10 for create + 10 for open). The monitor.done
		// call in run completes the bar.
		monitor.beginTask(PropertiesManager.getProperty("task.monitor.creating", projectName), 100);
		monitor.worked(10);
		// Runs before any workspace call, so a MavenException here aborts before project.create.
		CreateMavenProject.create(map);
		monitor.worked(30);
		Map<String, Boolean> mapFileLocation = new HashMap<String, Boolean>();
		try {
			project.create(new SubProgressMonitor(monitor, 10));
			monitor.setTaskName(PropertiesManager.getProperty("task.monitor.opening", projectName));
			project.open(new SubProgressMonitor(monitor, 10));
			Iterator<Map.Entry<String, Boolean>> it = mapFileLocation.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Boolean> pairs = it.next();
				IFile iFile = project.getFile(new Path(pairs.getKey()));
				iFile.setCharset("UTF-8", null);
			}
		} catch (CoreException e) {
			// Wrapping as MavenException lets performFinish format it with ExceptionManager.
			throw new MavenException(e);
		}
	}

	/**
	 * Initializes the workbench.
	 * @param workbench the current workbench
	 * @param selection the current object selection
	 */
	
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
	}

}
