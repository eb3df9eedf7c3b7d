/*
 * Shows text in a separate read-only, scrollable SWT window on a Display supplied by the caller.
 * The constructor builds and sizes the shell, and setText and append then fill the text area. open
 * shows the window, and loop blocks the calling thread until the window is closed.
 */
package dravalio;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class DisplayText {

	private Display display;
	private Shell shell;
	private Text area;

	public DisplayText(Display dp, String title) {
		display = dp;
		shell = new Shell(dp);
		shell.setText(title);
		GridLayout gridLayout = new GridLayout(2, false);
		shell.setLayout(gridLayout);
		area = new Text(shell, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);

		area.setEditable(false);
		// Raises the text limit so long output can be set or appended without being cut off.
		area.setTextLimit(10000000);

		area.setLayoutData(new GridData(GridData.FILL_BOTH));
		shell.pack();
		// The bounds place the window at 50,50, and the next line then shrinks it to 400 by 400 at
		// that same position.
		shell.setBounds(50, 50, 500, 500);
		shell.setSize(400, 400);

	}

	public void setTitle(String t) {
		shell.setText(t);
	}

	public void setText(String t) {
		clean();
		area.setText(t);
	}

	public void append(String t) {
		area.append(t);
	}

	public void clean() {
		area.clearSelection();
	}

	public void open() {
		shell.open();

	}

	public void loop() {
		// This runs the event loop for this shell alone, sleeping whenever no event is pending,
		// and returns once the shell is disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	public void dispose() {
		// Disposes this window only; the Display stays with the caller.
		shell.dispose();
	}

}
