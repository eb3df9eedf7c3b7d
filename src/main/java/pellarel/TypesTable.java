/*
 * Maps each project type's fully qualified name to its Information record and answers queries by
 * name. The data and component flags spread down the subclass lists that MyIType.storeStructure
 * records. checkPublicFields and checkCycle then examine the structures of component types. Apart
 * from isOfInterest and the setters, lookups assume the name is a key.
 */
package pellarel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.dom.IMethodBinding;
import org.eclipse.jdt.core.dom.IVariableBinding;

public class TypesTable extends HashMap<String,Information> {

	private static final long serialVersionUID = 1L;

	/**
	 * One fresh record per given type; types sharing a qualified name share one entry.
	 */
	public TypesTable(Vector<IType> vt) {
		for (int i = 0; i < vt.size(); i++) this.put(vt.get(i).getFullyQualifiedName(), new Information());

	}


	/**
	 * The only lookup that tolerates unknown names; call it before the name-based queries below.
	 */
	public boolean isOfInterest (String fn) {
		return this.containsKey(fn);
	}

	public boolean isDataType (String fn) {
		return this.get(fn).isDataType();
	}

	public boolean isResolved (String fn) {
		return this.get(fn).isResolved();
	}

	public boolean hasFields (String fn) {
		return this.get(fn).hasFields();
	}

	/**
	 * Unknown names are ignored; a known one is flagged and the flag is spread over the whole
	 * table.
	 */
	public void setDataType (String bn) {
		if (this.containsKey(bn)){
			Information inf = this.get(bn);
			inf.setDataType(true);
			this.put(bn,inf);
			this.propagateDATA();
		} 
	}


	/**
	 * The component flag is always set, but propagation runs only if the entry is also a data
	 * type.
	 */
	public void setComponentType (String bn) {
		if (this.containsKey(bn)){
			Information inf = this.get(bn);
			inf.setComponentType(true);
			if (inf.isDataType()) {
				this.put(bn,inf);
				this.propagateDATA();
			}
		}
	}


	public void setRoot (String bn) {
		if (this.containsKey(bn)){
			Information inf = this.get(bn);
			inf.setRoot();
			this.put(bn,inf);
		}
	}


	public void addType (String fn, Information it) {
		this.put(fn, it);
	}

	public void setType (String bn, MyIType it) {

		if (this.containsKey(bn)){

			Information inf = this.get(bn);
			inf.setType(it);
			this.put(bn,inf);


		}
	}



	/**
	 * Walks sub's recorded supername chain. Example: C extends B extends A, all in the table:
	 * ("C","A") reads B, recurses ("B","A"), reads A and returns true. A walk that leaves the
	 * table returns false, and a sup outside the table gives true at once.
	 */
	public boolean inheritsFromData (String sub, String sup) {
		boolean result = false;
		if (!sub.equals(sup)) {
			if (this.isOfInterest(sub)) { // we check only if sub is of interest (sup may not!)
				if (!this.isOfInterest(sup)) result = true;
				else {
					String thesup = this.get(sub).getType().getSupername();
					result = thesup.equals(sup) || inheritsFromData(thesup,sup);
				}
			}
		} 
		return result;
	}


	// propagate the status DATA to subclasses
	public void propagateDATA() {
		// Each entry passes its flag to its direct subclasses; an entry flagged as data passes
		// data and never component.
		for (String key : this.keySet()) {

			if (this.get(key).isDataType()) { // the class is data only
				//the status DATA is propagated down the hierarchy 
				for (String subc : this.get(key).getType().getSubclasses()) this.get(subc).setDataType(true);
			}
			else {
				if (this.get(key).isComponentType()) {
					for (String subc : this.get(key).getType().getSubclasses()) this.get(subc).setComponentType(true);
				}


			}

		}
	};


	/**
	 * Needs a structure on every component type, as hasPublicFields reads it.
	 */
	public Vector<String> checkPublicFields () {
		Vector<String> res = new Vector<String>();
		for (String key : this.keySet()) {
			if (this.get(key).isComponentType() && (this.get(key).getType().hasPublicFields())) res.add(key);

		}
		return res;
	}

	public Vector<String> checkCycle () {
		for (String key : this.keySet()) {
			// Non-components count as already visited, so the cycle search neither starts nor
			// continues through them.
			if (!this.get(key).isComponentType()) this.get(key).setViewed(true);
		}

		Vector<String> res = new Vector<String>();
		for (String key : this.keySet()) {
			if (!this.get(key).isViewed()) res.addAll(findCycle(key, new Vector<String>()));
		}
		return res;
	};


	/**
	 * Depth-first search over the types of the structure's fields, with history holding names on
	 * the path. Example: A holds a B and B holds an A: findCycle(A) reaches B, which reaches A
	 * while A is in history, so A is marked as a cycle and the result is [A].
	 */
	public Vector<String> findCycle (String node, Vector<String> history) {
		Vector<String> res = new Vector<String>();
		Information info = this.get(node);
		if (!history.contains(node)) {
			for (IVariableBinding f : info.getType().getStructure()) {
				String fname = f.getType().getQualifiedName();
				Information inff = this.get(fname);
				// A visited field type only matters if it is already marked as a cycle; then this
				// node joins the result too.
				if (inff.isViewed()) {
					if (inff.isCycle()) {
						if (!res.contains(node)) res.add(node);
						info.setCycle(true);
					}
				}
				else {
					history.add(node);
					for (String st : findCycle (fname, history)) if (!res.contains(st)) res.add(st);
				}
			}
		}
		else  {// we have discovered a cycle
			res.add(node);
			info.setCycle(true);
		}
		// Marked on exit so checkCycle does not start a new search from this node.
		info.setViewed(true);
		return res;

	}


	/**
	 * Replaces the entry with a fresh record, dropping its flags and type.
	 */
	public void setType (String bn) {
		this.put(bn, new Information());
	}




	public Fields getStructure(String fullname) {
		return this.get(fullname).getType().getStructure(); 

	}

	public String toString() {
		String result = "";
		for (String key : this.keySet()) {
			result += key + " -> " + this.get(key) + "\n";
		}
		return result;

	}


	public boolean isComponentType(String fn) {
		return this.get(fn).isComponentType();
	}


	/**
	 * These accessors forward to the record and assume fn is a key.
	 */
	public void addProvidedMethod( String fn, IMethodBinding method ) throws Exception {
		this.get(fn).addProvidedMethod(method);
	}

	public void addRequiredMethod( String fn, IMethodBinding method ) throws Exception {
		this.get(fn).addRequiredMethod(method);
	}

	public void addProvidedMethods( String fn, Collection<IMethodBinding> methods ) throws Exception {
		this.get(fn).addProvidedMethods(methods);
	}

	public void addRequiredMethods( String fn, Collection<IMethodBinding> methods ) throws Exception {
		this.get(fn).addRequiredMethods(methods);

	}

	public Interface getRequiredInterface( String fn) throws Exception{
		return this.get(fn).getRequiredInterface();
	}

	public Interface getProvidedInterface( String fn ) throws Exception{
		return this.get(fn).getProvidedInterface();
	}

	public void setRequiredInterface( String fn, Interface requiredInterface) throws Exception{
		this.get(fn).setRequiredInterface(requiredInterface);
	}

	public void setProvidedInterface( String fn, Interface providedInterface) throws Exception {
		this.get(fn).setProvidedInterface(providedInterface);
	}


}
