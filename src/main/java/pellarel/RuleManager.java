package pellarel;

import java.util.Vector;

import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.dom.CompilationUnit;

import annotation.AnnotationPellarel;
import rules.FindInterfaces;
import rules.FlagDataTypes;
import rules.GetTypesOfInterest;
import wizard.ExtractionProcessWizard;

/**
 * Runs the whole analysis on the project chosen in the wizard and advances the progress bar of the
 * extraction page as each step completes.
 */
public class RuleManager {

	/**
	 * Must equal the number of progress calls, so that the last one fills the bar.
	 */
	private static final int STEPS = 6;

	private static RuleManager instance = new RuleManager();

	public static RuleManager getInstance() {
		return instance;
	}

	public void execute() throws Exception {
		ASTActionDelegate ast = ASTActionDelegate.getInstance();
		new GetTypesOfInterest(ast).run();
		progress(1);
		new FlagDataTypes(ast).run();
		progress(2);

		// Each unit of interest is parsed once; its structure is extracted, then its communications
		// in a second pass.
		Vector<CompilationUnit> units = new Vector<CompilationUnit>();
		// All structure is extracted before any communications. The units are kept so that the
		// second pass reuses them without parsing again.
		GenericASTParser structure = new GenericASTParser(new ExtractStructure());
		for (IType type : ASTActionDelegate.getTypesOfInterest()) {
			CompilationUnit unit = structure.parse(type.getCompilationUnit());
			structure.run(unit);
			units.add(unit);
		}
		progress(3);
		GenericASTParser communications = new GenericASTParser(new ExtractCommunications());
		for (CompilationUnit unit : units) communications.run(unit);
		progress(4);

		// Only component types get interfaces, and each run starts them empty. FindInterfaces then
		// fills them.
		TypesTable table = ASTActionDelegate.getTable();
		for (String name : table.keySet()) {
			if (table.isComponentType(name)) {
				table.setProvidedInterface(name, new Interface());
				table.setRequiredInterface(name, new Interface());
			}
		}
		progress(5);
		new FindInterfaces(ast).run();
		// Built for its effect only; the object is not kept.
		new AnnotationPellarel(ast);
		progress(6);
	}

	private void progress(int step) {
		// Multiplying before dividing matters: with a maximum of 100 at step 3, 100 * 3 / 6 = 50,
		// whereas 3 / 6 first would give 0.
		ExtractionProcessWizard.bar.setSelection(ExtractionProcessWizard.bar.getMaximum() * step / STEPS);
	}
}
