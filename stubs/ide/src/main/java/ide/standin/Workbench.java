/*
 * Stand-in for the Eclipse IDE (not rebuilt here): only the members the plug-in calls, backed by
 * the file system. See Launcher.
 */
package ide.standin;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;

/** The IDE's one window and its page; the window is a hidden shell that parents the wizards. */
public class Workbench implements IWorkbench, IWorkbenchWindow, IWorkbenchPage {

	private Shell shell;

	@Override
	public IWorkbenchWindow getActiveWorkbenchWindow() {
		return this;
	}

	@Override
	public Shell getShell() {
		if (shell == null) {
			shell = new Shell(Display.getDefault());
		}
		return shell;
	}

	@Override
	public IWorkbenchPage getActivePage() {
		return this;
	}
}
