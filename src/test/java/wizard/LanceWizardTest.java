/*
 * Drives the dialog of LanceWizard as a user would. runWizard queues a script on the Display
 * before calling action.run. The script then runs from the event loop that dispatches the dialog's
 * events, finds buttons by their labels and presses them by sending Selection events. The dialog
 * is closed in a finally block. Whatever the script threw is stored and thrown again on the test's
 * thread once run returns, so a failed assertion still fails the test.
 */
package wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jdt.core.dom.IMethodBinding;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.BeforeClass;
import org.junit.Test;

import pellarel.ASTActionDelegate;
import pellarel.Interface;
import pellarel.TypesTable;
import workbench.Sample;

/**
 * Drives the wizard that the workbench action opens, as a user would, from inside its event loop.
 */
public class LanceWizardTest {

	/**
	 * Runs on the UI thread while the dialog is up, with the dialog's shell.
	 */
	interface Script {
		void run(LanceWizard action, Shell shell) throws Exception;
	}

	/**
	 * Exceptions thrown inside the queued runnable would not reach the test method, so they are
	 * kept here and rethrown after run returns.
	 */
	private Throwable failure;

	/**
	 * Filled by the runnable that reads the report window during Finish.
	 */
	private String report;

	@BeforeClass
	public static void start() throws Exception {
		// Starts the runtime, imports the sample and creates the Display once, before any test
		// queues work on that Display.
		Sample.project();
	}

	private void runWizard(final Script script) throws Throwable {
		final LanceWizard action = new LanceWizard();
		// The script is queued before run is called and reads action.refWizardDialog only when the
		// event loop runs it.
		Sample.display.asyncExec(new Runnable() {
			public void run() {
				try {
					script.run(action, action.refWizardDialog.getShell());
				} catch (Throwable t) {
					failure = t;
				} finally {
					// Closing the dialog, even after a failure, lets action.run return so the test
					// ends; it is skipped when the shell is already gone, as after Finish.
					if (action.refWizardDialog.getShell() != null) action.refWizardDialog.close();
				}
			}
		});
		action.run(null);
		// Rethrown here so the failure is reported by JUnit.
		if (failure != null) throw failure;
	}

	/**
	 * Searches depth first through nested composites for an exact label; it returns null if none
	 * matches, and press then fails with a NullPointerException.
	 */
	private static Button button(Composite parent, String label) {
		for (Control control : parent.getChildren()) {
			if (control instanceof Button && ((Button) control).getText().equals(label)) return (Button) control;
			if (control instanceof Composite) {
				Button found = button((Composite) control, label);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static void press(Button button) {
		// notifyListeners fires even on a disabled button, which a user could not click, so the
		// button must be enabled first.
		assertTrue(button.getText() + " is enabled", button.isEnabled());
		button.notifyListeners(SWT.Selection, new Event());
	}

	private static void chooseSample(LanceWizard action, Shell shell) {
		PellarelWizard.ProjectPage page = (PellarelWizard.ProjectPage) action.wizard.getStartingPage();
		// select sends no event, so the Selection event is sent by hand to run handleEvent, which
		// sets the project and completes the page.
		page.combo.select(Arrays.asList(page.combo.getItems()).indexOf("sample"));
		page.combo.notifyListeners(SWT.Selection, new Event());
		press(button(shell, IDialogConstants.NEXT_LABEL));
	}

	private static Set<String> names(Interface anInterface) {
		Set<String> names = new HashSet<String>();
		// Keeps only method names, so overloads collapse into one entry.
		for (IMethodBinding method : anInterface.getMethods()) names.add(method.getName());
		return names;
	}

	@Test
	public void listsTheProjectsAndReachesTheLastPageOnceOneIsChosen() throws Throwable {
		runWizard(new Script() {
			public void run(LanceWizard action, Shell shell) {
				assertEquals("Pellarel Plug-in", shell.getText());
				PellarelWizard.ProjectPage page = (PellarelWizard.ProjectPage) action.wizard.getStartingPage();
				assertEquals(Arrays.asList("sample"), Arrays.asList(page.combo.getItems()));
				// Next stays disabled until a project is chosen, because ProjectPage starts
				// incomplete.
				assertFalse(button(shell, IDialogConstants.NEXT_LABEL).isEnabled());
				chooseSample(action, shell);
				assertSame(action.wizard.extractionPage, action.refWizardDialog.getCurrentPage());
				// Finish stays disabled on the extraction page until a run has succeeded.
				assertFalse(button(shell, IDialogConstants.FINISH_LABEL).isEnabled());
			}
		});
	}

	@Test
	public void beginProcessAnalysesTheProjectAndEnablesFinish() throws Throwable {
		runWizard(new Script() {
			public void run(LanceWizard action, Shell shell) {
				chooseSample(action, shell);
				press(button(shell, "Begin process"));
				// A second press must find the button still enabled. The checks below hold after
				// two runs, so a rerun must not add extra types or communications.
				press(button(shell, "Begin process"));
				// A full bar means progress reached the last of its six steps.
				assertEquals(ExtractionProcessWizard.bar.getMaximum(), ExtractionProcessWizard.bar.getSelection());
				assertTrue(button(shell, IDialogConstants.FINISH_LABEL).isEnabled());
			}
		});
		// Read after the dialog has closed, since the results stay in the static state of
		// ASTActionDelegate.
		TypesTable table = ASTActionDelegate.getTable();
		for (String type : Arrays.asList("Car", "SportsCar", "Engine", "Garage", "Mechanic")) {
			assertTrue(type, table.isComponentType("garage." + type));
		}
		// The interface Vehicle is marked neither component nor data.
		assertFalse(table.isComponentType("garage.Vehicle") || table.isDataType("garage.Vehicle"));
		// Car's call engine.start() is the only communication recorded; Garage's call
		// parked.drive() goes through the interface Vehicle and adds no entry.
		assertEquals(Collections.singleton("garage.Car"), ASTActionDelegate.communications.keySet());
		assertEquals(Collections.singleton("garage.Engine"), ASTActionDelegate.communications.get("garage.Car").keySet());
		assertEquals(Collections.singleton("start"), names(table.getProvidedInterface("garage.Engine")));
		assertEquals(Collections.singleton("start"), names(table.getRequiredInterface("garage.Car")));
		// Car provides nothing that another component calls, so its interfaces keep default names:
		// package plus simple name plus DefaultProvidedInterface, e.g. garage.Car gives
		// garage.CarDefaultProvidedInterface.
		assertEquals("garage.CarDefaultProvidedInterface", table.getProvidedInterface("garage.Car").getFullname());
		assertEquals("garage.CarDefaultRequiredInterface", table.getRequiredInterface("garage.Car").getFullname());
	}

	@Test
	public void finishShowsTheReport() throws Throwable {
		runWizard(new Script() {
			public void run(LanceWizard action, Shell shell) {
				chooseSample(action, shell);
				press(button(shell, "Begin process"));
				// Queued before Finish is pressed. performFinish opens the report and loops until
				// it closes, so this runnable runs inside that loop. It copies the text of the
				// window titled with the project name, then closes that window so performFinish
				// can return.
				Sample.display.asyncExec(new Runnable() {
					public void run() {
						for (Shell window : Sample.display.getShells()) {
							if (window.getText().equals("sample")) {
								// The report's text widget is taken to be the window's first
								// child.
								report = ((Text) window.getChildren()[0]).getText();
								window.close();
							}
						}
					}
				});
				press(button(shell, IDialogConstants.FINISH_LABEL));
			}
		});
		assertTrue(report, report.contains("garage.Car ->  Component type "));
		assertTrue(report, report.contains("garage.Vehicle ->  undefined "));
		assertTrue(report, report.contains("Communications from garage.Car to garage.Engine: [public void start() ]"));
		assertTrue(report, report.contains("Components with public fields [garage.Garage]"));
		// Either member of the Garage–Mechanic cycle may be the one reported.
		assertTrue(report, report.contains("Components in a cycle of fields [garage.Garage]")
				|| report.contains("Components in a cycle of fields [garage.Mechanic]"));
	}
}
