/*
 * Rule whose subclasses implement run themselves instead of running rule lists.
 */
package rules;

import pellarel.ASTActionDelegate;

public abstract class SimpleRule extends Rule{
	   public SimpleRule( ASTActionDelegate astActionDelegate ) {
		   super(astActionDelegate);
	   }
	   

	   @Override
	   public abstract void run() throws Exception;
}
