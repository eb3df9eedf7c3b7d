/*
 * Collects the project's own types and hands them to ASTActionDelegate. It gathers every
 * compilation unit in package roots outside external libraries, then keeps the first type of each
 * unit when that type is a class or an interface. A unit whose types cannot be read is reported
 * and skipped.
 */
package rules;

import pellarel.ASTActionDelegate;

import java.util.Vector;

import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaModelException;

public class GetTypesOfInterest extends SimpleRule {

	public GetTypesOfInterest(ASTActionDelegate astActionDelegate) {
		super(astActionDelegate);
	}
	
	
	@Override
	public void run() {
		Vector<IType> iTypes = new Vector<IType>();
		
		Vector<ICompilationUnit> compilUnits = this.getUnitsOfInterest();
		for (ICompilationUnit u : compilUnits) {
			try {
				IType[] alls = u.getTypes() ;
				// units without any type (e.g. package-info.java) are skipped
				if (alls.length == 0)
					continue;
				// Only the first top-level type of a unit is considered; further types in the same
				// file are not collected.
				IType iType = alls[0];
				
				if ((iType.isClass()) || (iType.isInterface())) 
					iTypes.add(iType);
				
			} catch (JavaModelException e1) {
				System.err.println(e1);
				e1.printStackTrace();
			}
		}
		
		// The collected list is stored even when it is empty.
		ASTActionDelegate.setTypesOfInterest(iTypes);
		
		
	}
	
	private Vector<ICompilationUnit> getUnitsOfInterest() {
		
		/*
		 * Get the packages not external then the java elements in these packages.
		 * We verify next if the javaElement is a packageFragment to know 
		 * if it contains java resources (ex : .java, .class files...)
		 * 
		 */
		IJavaProject javaProject = ASTActionDelegate.getInstance().getJavaProject();
		IPackageFragmentRoot[] roots;
		Vector<ICompilationUnit> res = new Vector<ICompilationUnit>();
		try {
			roots = javaProject.getAllPackageFragmentRoots();
			for (IPackageFragmentRoot ipfr : roots) {
				// Roots external to the workspace, such as library archives, are skipped.
				if(!ipfr.isExternal()) {
					IJavaElement[] javaElements = ipfr.getChildren();
					for( IJavaElement e : javaElements) {
						// Children of a package fragment root are package fragments in the JDT
						// model, which this cast relies on.
						IPackageFragment packageFragment = (IPackageFragment) e ;
						if(packageFragment.containsJavaResources()) {
							
							
							ICompilationUnit[] currents = packageFragment.getCompilationUnits();
							for (ICompilationUnit c : currents) res.add(c); 
						}
					}
				}
				
			}
		} catch (JavaModelException e1) {
			// On failure the units gathered before the exception are still returned.
			System.err.println(e1);
			e1.printStackTrace();
		}
		return res;
	}
}
