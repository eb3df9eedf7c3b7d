package pellarel;

import java.util.Objects;

import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.Expression;
import org.eclipse.jdt.core.dom.IMethodBinding;
import org.eclipse.jdt.core.dom.ITypeBinding;
import org.eclipse.jdt.core.dom.MethodInvocation;
import org.eclipse.jdt.core.dom.TypeDeclaration;

/**
 * Records calls from the visited type to other component types of interest.
 */
public class ExtractCommunications extends SimpleVisitor {

	
	private ITypeBinding maintype=null;
    private String fullname;

    /**
     *  visitor used to find communications
     *
     */
    public ExtractCommunications(){
    	
    }

    /**
     * records the visited type declaration as the emitter of the communications
     */
    public void preVisit(ASTNode node){
     	// A nested type is the emitter for its own body; postVisit gives the enclosing type back.
     	if(node.getNodeType()==ASTNode.TYPE_DECLARATION){
     		TypeDeclaration main=(TypeDeclaration)node;
    		maintype=main.resolveBinding();
    		fullname=maintype.getQualifiedName();
    	}
    }

    /**
     * gives the emitter back to the enclosing type when a nested type declaration ends
     */
    public void postVisit(ASTNode node){
    	if(node.getNodeType()==ASTNode.TYPE_DECLARATION && maintype.getDeclaringClass()!=null){
    		maintype=maintype.getDeclaringClass();
    		fullname=maintype.getQualifiedName();
    	}
    }


    public boolean visit(MethodInvocation call) {
    	IMethodBinding im = call.resolveMethodBinding();
    	String recname;
    	Expression exp = call.getExpression();
    	// A qualified call uses the receiver expression's static type; resolveTypeBinding may
    	// return null if bindings are unresolved.
    	if(exp!=null){
    		ITypeBinding rec = exp.resolveTypeBinding();
    		recname=rec.getQualifiedName();
    	} else {
    		// An unqualified assertTrue call is recorded under a placeholder receiver instead of
    		// the current type.
    		if(call.getName().getFullyQualifiedName().equals("assertTrue"))
    		{
    			System.err.println(" call exp null ? fait chier !!!! "+call); 
    			recname="PROBLEM!!!!";
    		}
    		else
    		recname=fullname;
    	}

    	// Self-calls and calls to types that are not components of interest are ignored.
    	if (!Objects.equals(fullname, recname) && ASTActionDelegate.getInstance().getTable().isOfInterest(recname) && ASTActionDelegate.getInstance().getTable().isComponentType(recname))
    		ASTActionDelegate.communications.addCom(fullname,recname,im);

    	return true;
    }
}
