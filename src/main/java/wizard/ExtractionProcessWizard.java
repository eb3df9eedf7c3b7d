/*
 * A wizard page whose button runs the RuleManager singleton's execute and records whether it
 * succeeded, so the wizard can decide whether Finish is enabled. Next is disabled, and isFinished
 * reports the outcome of the most recent run. The progress bar is public and static and is
 * replaced each time createControl runs, so it refers to the most recently built page.
 */
package wizard;

import pellarel.RuleManager;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

public class ExtractionProcessWizard extends WizardPage implements Listener {

	public static ProgressBar bar;
	Text containerText;
	Button beginProcess;
	String selectedDir;
	Label label;
	Label processLabel;
	/**
	 * This stays false until a run completes without throwing, and a failed run resets it to
	 * false.
	 */
	boolean completed = false;

	public ExtractionProcessWizard() {
		super("Extraction Process Page");
		setTitle("Extraction process of  Java Project");
		setDescription("Please wait...");
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);
		GridLayout gl = new GridLayout();
		gl.numColumns = 1;

		container.setLayout(gl);

		beginProcess = new Button(container, SWT.NULL);
		beginProcess.setText("Begin process");
		beginProcess.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {

				try {
					RuleManager.getInstance().execute();
					// Set only on success; an exception shows its message, disables Finish and
					// the button can be pressed again.
					completed = true;
					setErrorMessage(null);
					getWizard().canFinish();
				} catch (Exception e) {
					completed = false;
					setErrorMessage(e.toString());
					e.printStackTrace();
				}
				// Called after both success and failure so the dialog asks the pages again and
				// enables or disables Finish to match the flag just set.
				getWizard().getContainer().updateButtons();
			}
		});

		Composite barContainer = new Composite(container, SWT.NULL);
		barContainer.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		barContainer.setLayout(new GridLayout(2, false));

		Label l = new Label(barContainer, SWT.NULL);
		l.setText("Processing Data");

		bar = new ProgressBar(barContainer, SWT.SMOOTH);
		bar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		bar.setBounds(100, 10, 200, 20);
		// The range is 0 to 100, since the minimum is left at its default.
		bar.setMaximum(100);

		processLabel = new Label(barContainer, SWT.NULL);
		processLabel.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false,
				false));
		// This label is created hidden and is not made visible anywhere in this page.
		processLabel.setVisible(false);
		setControl(container);

	}

	public void handleEvent(Event event) {
		// Makes the dialog re-query canFlipToNextPage and the wizard's finish state.
		getWizard().getContainer().updateButtons();
	}

	@Override
	public boolean canFlipToNextPage() {
		return false;
	}

	public boolean isFinished() {
		return completed;
	}

}
