package wizard;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import pellarel.ASTActionDelegate;
import pellarel.TypesTable;
import dravalio.DisplayText;

/**
 * The Pellarel wizard: a Java project of the workspace is chosen, then analysed on the extraction
 * page; Finish shows what the analysis found.
 */
public class PellarelWizard extends Wizard {

	/**
	 * Kept as a field so canFinish can ask it, and so tests in this package can reach it.
	 */
	ExtractionProcessWizard extractionPage = new ExtractionProcessWizard();

	public void addPages() {
		addPage(new ProjectPage());
		addPage(extractionPage);
	}

	/**
	 * Finish only after the run succeeded.
	 */
	public boolean canFinish() {
		return extractionPage.isFinished();
	}

	/**
	 * Shows the report in its own window and returns once that window is closed.
	 */
	public boolean performFinish() {
		// A run has already filled this, since canFinish allows Finish only after a finished run.
		TypesTable table = ASTActionDelegate.getTable();
		// The window is titled with the project name; tests find the report window by that title.
		DisplayText report = new DisplayText(getShell().getDisplay(), ASTActionDelegate.getInstance().getProjectName());
		report.setText("Types\n" + table + "\nCommunications\n" + ASTActionDelegate.communications
				+ "\nComponents with public fields " + table.checkPublicFields()
				+ "\nComponents in a cycle of fields " + table.checkCycle());
		report.open();
		report.loop();
		return true;
	}

	/**
	 * First page: lists the workspace's open Java projects and hands the chosen one to the analysis.
	 */
	static class ProjectPage extends WizardPage implements Listener {

		IJavaProject[] projects;
		Combo combo;

		ProjectPage() {
			super("Project Page");
			setTitle("Java Project");
			setDescription("Choose the Java project to analyse");
			// Next stays disabled until a project is picked in the combo.
			setPageComplete(false);
		}

		public void createControl(Composite parent) {
			Composite container = new Composite(parent, SWT.NULL);
			container.setLayout(new GridLayout());
			// A combo rather than a list, which GTK would select the first row of on focus.
			combo = new Combo(container, SWT.READ_ONLY);
			combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			try {
				projects = JavaCore.create(ResourcesPlugin.getWorkspace().getRoot()).getJavaProjects();
			} catch (JavaModelException e) {
				e.printStackTrace();
				// With no projects listed, no selection can happen and the page never completes.
				projects = new IJavaProject[0];
			}
			// Items are added in the order of projects, so a selection index maps straight to its
			// project.
			for (IJavaProject project : projects) combo.add(project.getElementName());
			combo.addListener(SWT.Selection, this);
			setControl(container);
		}

		public void handleEvent(Event event) {
			// A read-only combo only selects listed items, so the index falls within projects.
			ASTActionDelegate.getInstance().setJavaProject(projects[combo.getSelectionIndex()]);
			setPageComplete(true);
		}
	}
}
