package pellarel;

import java.util.Vector;

import org.eclipse.jdt.core.dom.IVariableBinding;
import org.eclipse.jdt.core.dom.Modifier;

/**
 * Field bindings, identified by name rather than by binding identity.
 */
public class Fields extends Vector<IVariableBinding> {
	private static final long serialVersionUID = 1L;

	public boolean containsKey(String iv){
		boolean result = false;
		for (IVariableBinding f : this){
			if(iv.equals(f.getName())){
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Returns a new list; fields of other whose names already appear in this are skipped, so this
	 * wins on name clashes.
	 */
	public Fields merge(Fields other){
		Fields result = new Fields();
		result.addAll(this);
		for (IVariableBinding f : other){
			String name = f.getName();
			if (!this.containsKey(name)){
				result.add(f);
			}
		}
		return result;
	}

	public Fields filter(){
		Fields result = new Fields();
		for (IVariableBinding f : this){
			// Keeps only fields that have at least one modifier; package-private fields without
			// modifiers are dropped.
			if(f.getModifiers()!= Modifier.NONE)
				result.add(f);
		}
		return  result;
	}


	public boolean hasPublicFields(){
		boolean result = false;
		for (IVariableBinding f : this){
			int m = f.getModifiers(); 
			// A package-private field or a bare public one counts, not public combined with other
			// modifiers.
			if(m == Modifier.NONE || m == Modifier.PUBLIC){
				result = true;
				break;
			}
		}
		return result;
	}

	public String toString(){
		// usual toString() for a set of objects. 
		// above that is not usefull as f.toString() do not present all consistency of variableBinding
		String result ="[";
		for (IVariableBinding ivb : this){
			result+=ivb.getName()+" : "+ ivb.getType().getQualifiedName()+" ";
		}
		result+="]";
		return result;
	}
}
