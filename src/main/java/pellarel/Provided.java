/*
 * Maps a type name to the IMethod elements stored for it. toString lists each type with the
 * readable signatures of its methods, and exists prints the methods stored for one type.
 */
package pellarel;

import java.util.HashMap;
import java.util.Vector;

import org.eclipse.jdt.core.IMethod;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jdt.core.Signature;
import org.eclipse.jdt.core.dom.IMethodBinding;

public class Provided extends HashMap<String, Vector<IMethod>> {



	private static final long serialVersionUID = 1L;

	public Provided() {

	}

	public String toString() {
		String result = "";
		for (String typ: this.keySet()) {
			result += typ + " :::";
			for (IMethod im : this.get(typ)) {
				result += " " + this.computeSignature(im);
			}
			result += "\n";
		}
		return result;
	}

	/**
	 * Builds the signature with fully qualified types and return type; a JavaModelException is
	 * printed and gives "".
	 */
	public String computeSignature(IMethod im) {
		try {
			return Signature.toString(im.getSignature(), im.getElementName(), im.getParameterNames(), true, true);
		} catch (JavaModelException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Prints each stored method of trec with whether it is resolved.
	 */
	public void exists(String trec, IMethodBinding req) {
		Vector<IMethod> im = this.get(trec);
		for( IMethod m : im) {
			try {
				System.out.println("                 " + Signature.toString(m.getSignature(), m.getElementName(), 
						m.getParameterNames(), true, true));
				System.out.println("         resolue ? " + m.isResolved());
			} catch (JavaModelException e) {
				e.printStackTrace();
			}	}
	}
}
