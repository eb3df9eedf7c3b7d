/*
 * Base of all rules: keeps the shared delegate; subclasses implement run.
 */
package rules;

import pellarel.ASTActionDelegate;

public abstract class Rule {
	   protected ASTActionDelegate astActionDelegate;
	   
	   public Rule( ASTActionDelegate ast ) {
		   astActionDelegate = ast;
	   }
		public abstract void run() throws Exception;
}
