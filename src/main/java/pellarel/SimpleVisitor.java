package pellarel;

import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.CompilationUnit;

// Visitor to traverse a CompilationUnit AST.
class SimpleVisitor extends ASTVisitor {


	/**
	 * Starts the traversal; visit callbacks fire for each node of unit.
	 */
	public void process (CompilationUnit unit) {
		unit.accept(this);
	}
}
