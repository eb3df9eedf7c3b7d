/*
 * Keeps the workbench window's shell from init so that run can parent the dialog on it. Each run
 * builds a new wizard and dialog, and then blocks until the modal dialog closes.
 */
package wizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Workbench action that opens the Pellarel wizard in a modal dialog.
 */
public class LanceWizard implements IWorkbenchWindowActionDelegate {

	private Shell shell;

	WizardDialog refWizardDialog;
	PellarelWizard wizard;

	public void run(IAction action) {
		wizard = new PellarelWizard();
		wizard.setWindowTitle("Pellarel Plug-in");
		refWizardDialog = new WizardDialog(shell, wizard);
		refWizardDialog.open();
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
		// init has to come before run, because run uses this shell as the dialog's parent.
		shell = window.getShell();
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}
}
