/*
 * Stand-in for the Eclipse IDE (not rebuilt here): it does the IDE's part of starting one of the
 * plug-in's wizards, on a real SWT display, in a real JFace WizardDialog.
 */
package ide.standin;

import cat.gencat.ctti.canigo.plugin.wizards.AddNewModuleWizard;
import cat.gencat.ctti.canigo.plugin.wizards.DeleteModuleWizard;
import cat.gencat.ctti.canigo.plugin.wizards.NewCanigoProjectWizard;
import cat.gencat.ctti.canigo.plugin.wizards.UpdateModuleWizard;

import java.io.File;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/**
 * Usage: Launcher new|add|delete|update FOLDER. For new, FOLDER is the workspace the project goes
 * into; for the others, it is the project the wizard acts on, selected in the workspace that is
 * its parent folder.
 */
public final class Launcher {

	private Launcher() {
	}

	public static void main(String[] args) {
		if (args.length != 2) {
			System.err.println("usage: Launcher new|add|delete|update FOLDER");
			System.exit(2);
		}
		File folder = new File(args[1]).getAbsoluteFile();
		boolean isNew = "new".equals(args[0]);
		System.setProperty("canigo.workspace", isNew ? folder.getPath() : folder.getParent());
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		StructuredSelection selection = new StructuredSelection(isNew ? root : root.getProject(folder.getName()));

		Display display = Display.getDefault();
		INewWizard wizard;
		switch (args[0]) {
		case "new":
			wizard = new NewCanigoProjectWizard();
			break;
		case "add":
			wizard = new AddNewModuleWizard();
			break;
		case "delete":
			wizard = new DeleteModuleWizard();
			break;
		case "update":
			wizard = new UpdateModuleWizard();
			break;
		default:
			System.err.println("unknown wizard: " + args[0]);
			System.exit(2);
			return;
		}
		IWorkbench workbench = PlatformUI.getWorkbench();
		wizard.init(workbench, selection);
		WizardDialog dialog = new WizardDialog(workbench.getActiveWorkbenchWindow().getShell(), wizard);
		int result = dialog.open();
		// Runs what the wizard left queued on the display, such as opening the written files.
		while (display.readAndDispatch()) {
			// nothing else to do
		}
		System.out.println(result == Window.OK ? "Finished" : "Cancelled");
		display.dispose();
	}
}
