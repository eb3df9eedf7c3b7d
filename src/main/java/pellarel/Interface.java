/*
 * Named set of method bindings describing one side of a component, provided or required.
 */
package pellarel;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.jdt.core.dom.IMethodBinding;

public class Interface {

	private String fullname="";
	private Set<IMethodBinding> methodList = new HashSet<IMethodBinding>();
	
	public Interface(){
		
	}
	
	/**
	 * A method is skipped when one with the same name is already present, so overloads collapse to
	 * the first one added.
	 */
	public void addMethod(IMethodBinding method){
		if(CollectionContains(method)==false)
			methodList.add(method);
	}

	public void addMethods(Collection<IMethodBinding> methods2){
		Iterator<IMethodBinding> methods=methods2.iterator();
		
		while(methods.hasNext()){
			IMethodBinding method=methods.next();
			if(CollectionContains(method)==false)
				methodList.add(method);
		}
			
		
	}
	
	/**
	 * Returns the stored set itself, so changes made through it change this interface.
	 */
	public Set<IMethodBinding> getMethods(){
		return methodList;
	}

	
	/**
	 * Lists the method names, each followed by a carriage return.
	 */
	public String toString(){
		String res="";
		Iterator<IMethodBinding> methods = methodList.iterator();
		 while (methods.hasNext()){
			 IMethodBinding method = methods.next();
			 res += method.getName()+"\r";
		 }
		return res;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	
	/**
	 * Compares by name only and scans the whole set even after a match.
	 */
	public boolean CollectionContains(IMethodBinding im) {
		
		boolean result=false;
		for(IMethodBinding method:methodList){
			if(im.getName().equals(method.getName()))
				result=true;
		}
		return result;
	}

}
