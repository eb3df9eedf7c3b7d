/*
 * Keeps the JDT binding of one table type and computes its structure: the fields whose declared
 * types are table types not flagged as data, plus the fields inherited from a superclass of
 * interest. storeStructure reads and updates the shared table from ASTActionDelegate.getTable(),
 * recursing into field types and the superclass that still need a structure, and records this type
 * as a subclass of its superclass. setIbind must come before storeStructure, getFullName or
 * toString.
 */
package pellarel;

import java.util.Vector;

import org.eclipse.jdt.core.dom.ITypeBinding;
import org.eclipse.jdt.core.dom.IVariableBinding;

public class MyIType {

	/**
	 * Null until setIbind; isResolved reports whether it has been set.
	 */
	private ITypeBinding ibind;

	/**
	 * Null until storeStructure or setStructure runs, which is what hasFields tests;
	 * hasPublicFields needs it set.
	 */
	private Fields structure;


	/**
	 * Stays java.lang.Object when the binding has no superclass, since storeStructure only
	 * overwrites it for a non-null superclass.
	 */
	private String supername = "java.lang.Object";

	/**
	 * Filled by subclasses' storeStructure calls; addSubclass keeps each name once.
	 */
	private Vector<String> subclasses = new Vector<String>();

	public MyIType() {

	}



	public  String getFullName() {
		return ibind.getQualifiedName();
	}

	public  void storeStructure() {
		IVariableBinding[] ivbs = ibind.getDeclaredFields();
		Fields champs = new Fields();
		for (int i=0; i<ivbs.length;i++) {
			IVariableBinding field = ivbs[i];
			ITypeBinding ibd = field.getType();


			String fullname = ibd.getQualifiedName();
			// Fields of types outside the table, or of data types, are left out of the structure.
			if (( ASTActionDelegate.getTable().isOfInterest(fullname)) && (!ASTActionDelegate.getTable().isDataType(fullname))){
				champs.add(field);

				// The binding is attached before the recursive storeStructure because that call
				// reads ibind from the field type's MyIType.
				if ( (!ASTActionDelegate.getTable().isResolved(fullname)) && ( ibd.isClass())) {
					ASTActionDelegate.getTable().setComponentType(fullname);
					MyIType mit = ASTActionDelegate.getTable().get(fullname).getType();
					mit.setIbind(ibd);
					ASTActionDelegate.getTable().setType(fullname, mit);
					mit.storeStructure();
					ASTActionDelegate.getTable().setType(fullname, mit);
				}
			}
		}
		// JDT gives no superclass for interfaces and for java.lang.Object, so these keep only
		// their own fields.
		ITypeBinding sup = this.ibind.getSuperclass();
		if ((sup != null) ) {
			String supname = sup.getQualifiedName();
			this.setSupername(supname);
			// Registered even when the superclass is a data type, so the table's propagation can
			// later reach this type.
			if (ASTActionDelegate.getTable().isOfInterest(supname)) ASTActionDelegate.getTable().get(supname).getType().addSubclass(this.getFullName());
			if ((sup.isClass() )
					&&  (ASTActionDelegate.getTable().isOfInterest(supname)) && ( !ASTActionDelegate.getTable().isDataType(supname)) ){
				// Also rebuilds a resolved superclass that has no structure yet, since the merge
				// below needs it.
				if (!ASTActionDelegate.getTable().isResolved(supname) || 
						!ASTActionDelegate.getTable().hasFields(supname)) {
					ASTActionDelegate.getTable().setComponentType(supname);
					MyIType mit = ASTActionDelegate.getTable().get(supname).getType();
					mit.setIbind(sup);
					ASTActionDelegate.getTable().setType(supname, mit);
					mit.storeStructure();
					ASTActionDelegate.getTable().setType(supname, mit);
				}


				// The result holds the own fields merged with the superclass structure, which
				// already includes its own inherited fields.
				this.structure = champs.merge(ASTActionDelegate.getTable().getStructure(supname));

			}
			else {
				this.structure = champs;


			}
		}
		else {
			this.structure = champs;


		}


	}


	public String toString() {
		String result = "";
		if (this.isResolved()) {
			result += this.getFullName() + " super " + this.supername + " subclasses " + this.subclasses + " -> " + this.structure ;
		}
		else {
			result += "NOT resolved ";
			result += " super " + this.supername;
			result += " subclasses " + this.subclasses;
		}
		return result;
	}



	public boolean hasPublicFields() {
		return structure.hasPublicFields();
	}


	public void setStructure (Fields struc) {
		this.structure = struc;
	}

	/**
	 * @return the structure
	 */
	public Fields getStructure() {
		return structure;
	}

	public boolean hasFields() {
		if (this.structure != null) return true;
		return false;
	}


	/**
	 * @return the supername
	 */
	public String getSupername() {
		return supername;
	}


	/**
	 * @param supername the supername to set
	 */
	public void setSupername(String supername) {
		this.supername = supername;
	}

	public boolean isResolved() {
		if (this.ibind != null) return true;
		return false;

	}

	/**
	 * @return the ibind
	 */
	public ITypeBinding getIbind() {
		return ibind;
	}

	/**
	 * @param ibind the ibind to set
	 */
	public void setIbind(ITypeBinding ibind) {
		this.ibind = ibind;
	}



	/**
	 * @return the subclasses
	 */
	public Vector<String> getSubclasses() {
		return subclasses;
	}



	/**
	 * Duplicates are ignored, so storing a structure twice does not list a subclass twice.
	 */
	public void addSubclass(String subclass) {
		if (!subclasses.contains(subclass)) subclasses.add(subclass);
	}

}
