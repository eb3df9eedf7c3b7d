package workbench;

import java.io.File;

import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

import pellarel.ASTActionDelegate;
import pellarel.RuleManager;
import wizard.ExtractionProcessWizard;

/**
 * The runtime of the workbench stand-in, started once for all tests, with the sample project
 * imported and a Display.
 */
public class Sample {

	/**
	 * Made absolute so the project location given to the workspace does not depend on the working
	 * directory.
	 */
	public static final File FOLDER = new File("target/test-classes/sample").getAbsoluteFile();

	public static Display display;

	private static IJavaProject project;

	/**
	 * Starts the runtime once per JVM, and creation is synchronized, so every test class shares
	 * one workspace and one Display.
	 */
	public static synchronized IJavaProject project() throws Exception {
		if (project == null) {
			Workbench.start();
			project = Workbench.importProject(FOLDER);
			display = new Display();
			// The workspace is saved and the framework stopped only at JVM exit, not after each
			// test.
			Runtime.getRuntime().addShutdownHook(new Thread() {
				public void run() {
					try {
						Workbench.stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		return project;
	}

	/**
	 * Runs the analysis on the sample project as the extraction page does.
	 */
	public static void analyse() throws Exception {
		ASTActionDelegate.getInstance().setJavaProject(project());
		// RuleManager.progress writes to this static bar, so a run outside the wizard needs one as
		// well.
		ExtractionProcessWizard.bar = new ProgressBar(new Shell(display), SWT.NONE);
		RuleManager.getInstance().execute();
	}
}
