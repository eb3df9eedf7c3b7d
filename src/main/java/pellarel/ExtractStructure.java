/*
 * Visitor that, for each type declaration of interest not yet resolved, marks a class as a
 * component type in the shared table. It also stores the class binding in that entry's MyIType,
 * which then records its structure.
 */
package pellarel;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ITypeBinding;
import org.eclipse.jdt.core.dom.TypeDeclaration;

class ExtractStructure extends SimpleVisitor{

	
	private ITypeBinding maintype = null;
	
	public void preVisit(ASTNode node){
		if(node.getNodeType()==ASTNode.TYPE_DECLARATION){
			TypeDeclaration main=(TypeDeclaration)node;
			maintype=main.resolveBinding();
			String fullname = maintype.getQualifiedName();
			if(ASTActionDelegate.getTable().isOfInterest(fullname) && !ASTActionDelegate.getTable().isResolved(fullname)){
				// Interfaces and other non-class types are left unclassified here.
				if(maintype.isClass()){
					ASTActionDelegate.getTable().setComponentType(fullname);
					MyIType mit=ASTActionDelegate.getTable().get(fullname).getType();
					mit.setIbind(maintype);
					mit.storeStructure();
					ASTActionDelegate.getTable().setType(fullname, mit);
				}
			}
		}
	}

}
