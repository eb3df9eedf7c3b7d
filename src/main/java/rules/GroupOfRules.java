package rules;

import pellarel.ASTActionDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * A rule made of other rules, run in list order.
 */
public abstract class GroupOfRules extends Rule {
		
	// Rules that are run by default
	public List<Rule> defaultRules = new ArrayList<Rule>();
	
	// Rules that are run by the user
	public List<Rule> executedRules = new ArrayList<Rule>();
	
	
	
	   public GroupOfRules(ASTActionDelegate astActionDelegate) {
   		super(astActionDelegate);
   }


	@Override
	public void run() throws Exception {
		// The first rule that throws stops the rest.
		for (Rule r : executedRules) {
			r.run();
		}
	}
}
