/*
 * Turns the recorded calls between components into interfaces. For every calling component it
 * first names its default provided and required interfaces. Then, for every component it calls,
 * the called methods become provided methods of the callee and required methods of the caller.
 */
package rules;

import pellarel.ASTActionDelegate;
import pellarel.InfoCom;

import java.util.Set;

import org.eclipse.jdt.core.dom.IMethodBinding;

public class FindInterfaces extends SimpleRule {
	private final String name = "FindInterfaces";
	
    public FindInterfaces( ASTActionDelegate astActionDelegate) {
    	super(astActionDelegate);
    }
	
	@Override
	public void run() throws Exception {
		System.out.println("nb communications : " + ASTActionDelegate.communications.size());
		// communications maps a caller name to callee names, each with the set of method bindings
		// called.
		for( String component : ASTActionDelegate.communications.keySet() ) {
			this.setDefaultInterfaceName(component);
			
			for( String componentCalled : ASTActionDelegate.communications.get(component).keySet() ) {
				Set<IMethodBinding> methods = ASTActionDelegate.communications.get(component).get(componentCalled);
				
				System.out.println("component = "+component);
				System.out.println("componentCalled = "+componentCalled);

				ASTActionDelegate.getInstance().getTable().addProvidedMethods(componentCalled, methods);
				ASTActionDelegate.getInstance().getTable().addRequiredMethods(component, methods);
			}
			System.out.println("\n new component");
			
		}
	}

	public String getName() {
		return this.name;		 
	}
	
	private void setDefaultInterfaceName(String fullnameComponent) throws Exception {
		// For a component a.B the names become a.BDefaultProvidedInterface and
		// a.BDefaultRequiredInterface.
		String providedName = fullnameComponent + "DefaultProvidedInterface" ;
		String requiredName = fullnameComponent + "DefaultRequiredInterface" ;
		
		
		ASTActionDelegate.getInstance().getTable().getProvidedInterface(fullnameComponent).setFullname(providedName);
		ASTActionDelegate.getInstance().getTable().getRequiredInterface(fullnameComponent).setFullname(requiredName);
	}

	
}
