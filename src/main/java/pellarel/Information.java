/*
 * Per-type record in the analysis table, holding a Decision that classifies the type, root, viewed
 * and cycle flags, the type's MyIType, and a provided and a required Interface. Each getter,
 * setter and adder for the interfaces first checks that the type is a component and throws
 * otherwise, so setComponentType(true) must come before them. Both interface fields start null, so
 * the add methods need the matching setter to have been called first.
 */
package pellarel;

import java.util.Collection;

import org.eclipse.jdt.core.dom.IMethodBinding;

public class Information {

	private Decision data = new Decision();
	private boolean root; //a faire à l'initialisation
	private MyIType type = new MyIType();
	private boolean viewed;//a faire à l'initialisation
	private boolean cycle;//a faire à l'initialisation
	private Interface requiredinterface;
	private Interface providedInterface;
	
	
	public Information(){
		root = false;
		viewed = false;
		cycle = false;
	}
	
	/**
	 * Marks the entry as root whatever the argument's value, after the no-argument constructor has
	 * cleared all flags.
	 */
	public Information(boolean r){
		this();
		root = true;

	}

	/**
	 * Builds a one-line summary such as " Component type  ROOT  binding ... VIEWED=false
	 * CYCLE=false".
	 */
	public String toString(){
		String result="";
		if (data.isDataType())
			result = " Data type ";
		else if (data.isComponentType())
			result = " Component type ";
		else result = " undefined ";
		
		if ( root )
			result += " ROOT ";
		if (type!=null)
			result += " binding "+type;
		return result+ " VIEWED="+viewed+" CYCLE="+cycle;
	}
	
	/**
	 * Passing false leaves the current classification as it is. Passing true replaces any earlier
	 * classification, so the last call with true decides between data and component.
	 */
	public void setDataType(boolean data){
	   if (data)
		   this.data = new Decision(Decision.Values.DATA);
	}
	
	public void setComponentType(boolean data){
	   if (data)
		   this.data = new Decision(Decision.Values.COMP);
	}
	
	
	
	
	public void setType(MyIType it){
		this.type = it;
	}
	
	public void setRoot(){
		root = true;
	}
	
	/**
	 * Resolution is tracked by the MyIType, not by this record.
	 */
	public boolean isResolved(){
		return type.isResolved();
	}
	
	
	public boolean hasFields(){
		return type.hasFields();
	}
	   
	public boolean isDataType(){
		return data.isDataType();
	}
	
	
	public boolean isComponentType(){
		return data.isComponentType();
	}
	
	
	public MyIType getType() {
		return type;
	}

	public boolean isViewed() {
		return viewed;
	}

	
	
	public void setViewed(boolean viewed) {
		this.viewed = viewed;
	}

	public boolean isCycle() {
		return cycle;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	/**
	 * Returns null for a component whose required interface was never set.
	 */
	public Interface getRequiredInterface()throws Exception {
		if(data.isComponentType()==true)
			return requiredinterface;
		else 
			throw new Exception("error : Information.getRequiredInterface : "+type.getFullName()+" is not a component");
	}

	public void setRequiredInterface(Interface requiredInterface)throws Exception {
		if(data.isComponentType()==true)
			this.requiredinterface = requiredInterface;
		else 
			throw new Exception("error : Information.setRequiredInterface : "+type.getFullName()+" is not a component");
	}

	public Interface getProvidedInterface()throws Exception {
		if(data.isComponentType()==true)
			return providedInterface;
		else 
			throw new Exception("error : Information.getProvidedInterface : "+type.getFullName()+" is not a component");
	}

	public void setProvidedInterface(Interface providedInterface)throws Exception {
		if(data.isComponentType()==true)
			this.providedInterface = providedInterface;
		else 
			throw new Exception("error : Information.setProvidedInterface : "+type.getFullName()+" is not a component");
	}
	
	
	
	public void addProvidedMethod(IMethodBinding method) throws Exception{
		if(data.isComponentType()==true)
			providedInterface.addMethod(method);
		else 
			throw new Exception("error : Information.addProvidedMethod : "+type.getFullName()+" is not a component");		
	}
	
	
	public void addRequiredMethod(IMethodBinding method) throws Exception{
		if(data.isComponentType()==true)
			requiredinterface.addMethod(method);
		else
			throw new Exception("error : Information.addRequiredMethod : "+type.getFullName()+" is not a component");		
	}

	/**
	 * Adds every method in the collection whose name the provided interface does not already hold.
	 */
	public void addProvidedMethods(Collection <IMethodBinding> methods) throws Exception{
		if(data.isComponentType()==true)
			providedInterface.addMethods(methods);
		else 
			throw new Exception("error : Information.addProvidedMethod : "+type.getFullName()+" is not a component");		
	}
	
	
	public void addRequiredMethods(Collection <IMethodBinding> methods) throws Exception{
		if(data.isComponentType()==true)
			requiredinterface.addMethods(methods);
		else
			throw new Exception("error : Information.addRequiredMethod : "+type.getFullName()+" is not a component");		
	}
	
}
