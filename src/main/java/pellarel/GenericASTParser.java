package pellarel;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.CompilationUnit;

public class GenericASTParser{


	private SimpleVisitor visitor;
	
	public GenericASTParser(SimpleVisitor vis) {
		visitor = vis;
	}
	
	public void run(CompilationUnit unit){
		visitor.process(unit);
	}
    

	/**
	 * Parse this compilationUnit.
	 * 
	 * @param lwUnit compilation unit
	 * @return the compilation unit parsed as an AST
	 */
	public CompilationUnit parse(ICompilationUnit lwUnit) {
		// JLS3 is the AST level for Java 5 syntax.
		ASTParser parser = ASTParser.newParser(AST.JLS3); // parser for java 1.5.0
		parser.setKind(ASTParser.K_COMPILATION_UNIT);

		parser.setSource(lwUnit);
		// Bindings must be resolved, because the visitors call resolveBinding and
		// resolveMethodBinding on the nodes.
		parser.setResolveBindings(true); // resolve bindings
		// A null progress monitor means no progress reporting or cancellation.
		return (CompilationUnit) parser.createAST(null);
	}
}
