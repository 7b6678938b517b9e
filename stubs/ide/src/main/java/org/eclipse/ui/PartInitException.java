/*
 * Stand-in for the Eclipse IDE (not rebuilt here): only the members the plug-in calls, backed by
 * the file system. See ide.standin.Launcher.
 */
package org.eclipse.ui;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;

/** An editor could not be opened. */
public class PartInitException extends CoreException {

	private static final long serialVersionUID = 1L;

	public PartInitException(String message) {
		super(Status.error(message));
	}
}
