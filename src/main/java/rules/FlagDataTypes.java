/*
 * Rule group named FlagDataType that runs the rules in its executedRules list.
 */
package rules;

import pellarel.ASTActionDelegate;

public class FlagDataTypes extends GroupOfRules {
	private final String name = "FlagDataType";
	
    public FlagDataTypes( ASTActionDelegate astAD) {
		super(astAD);
	}
	
	public String getName() {
		return name;
	}
	
	
}
