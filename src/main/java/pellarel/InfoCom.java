/*
 * Maps each receiver type name to the set of methods called on it.
 */
package pellarel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jdt.core.dom.IMethodBinding;

public class InfoCom extends HashMap<String,Set<IMethodBinding>> {


	   
	   public String toString(){
	       String result = "";
	       for( String rec : this.keySet()){
	          result += (" to "+rec+": "+this.get(rec)+" ; ");
	       }
	       return result+"\n";
	   }
	   
	   public void addCom(String rec, IMethodBinding im){
	    	Set<IMethodBinding> vec;
			
	    	// A new set is created for an unseen receiver and is stored only once a method is
	    	// added to it.
	    	if(containsKey(rec))
	    		vec=get(rec);
	    	else
	    		vec = new HashSet<IMethodBinding>();
	    	// Duplicates are judged by name only, so after foo(int) is added, foo(String) to the
	    	// same receiver is skipped.
	    	if(!CollectionContains(im,vec)){
	            vec.add(im);
	    		put(rec,vec);
	    	}		      
	   }
	   
	   /**
	    * Stricter than the check in addCom: it compares bindings with isEqualTo rather than by
	    * name.
	    */
	   public boolean contains(String rec, IMethodBinding im){
	      boolean result = false;
	      if(containsKey(rec)){
	    	  for(IMethodBinding jm: get(rec)){
	    		  if(im.isEqualTo(jm)) result=true;
	    	  }
	      }
	      return result;
	   }
	   
	   
		public boolean CollectionContains(IMethodBinding im,Set<IMethodBinding> methods) {
			boolean result=false;
			for(IMethodBinding method:methods){
				if(im.getName().equals(method.getName()))
					result=true;
			}
			return result;
		}
	

}
