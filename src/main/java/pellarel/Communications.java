/*
 * Maps each emitting type name to an InfoCom recording, per receiver, the methods it calls.
 */
package pellarel;

import java.util.HashMap;

import org.eclipse.jdt.core.dom.IMethodBinding;

public class Communications extends HashMap<String,InfoCom>{

	private static final long serialVersionUID = 1L;

	public InfoCom getCom(String em){
	   return this.get(em);
   }

   /**
    * Creates the emitter's entry on first use and skips a receiver and method already recorded
    * there. The put at the end stores a new entry and rewrites an existing one with itself.
    */
   public void addCom(String em, String rec, IMethodBinding im){
      	InfoCom com;
      	
    	if(this.containsKey(em)){
      		com=this.get(em);
    		if(!com.contains(rec, im)){
    			com.addCom(rec,im);
    		}
    	}
    	else{
    		com=new InfoCom();
    		com.addCom(rec,im);
    	}
    	
    	put(em,com);
   }
   

   public String toString(){
	   String result="";
	   for(String em : this.keySet()){
		   InfoCom com = this.get(em);
		   result += " Communications from "+em+com;
	   }
	   return result;   
   }

}
