package pellarel;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;

/**
 * State of one analysis: the Java project chosen in the wizard, the table of its types of interest
 * and the communications found between them.
 */
public class ASTActionDelegate {

	/**
	 * The single instance only carries the chosen project; the analysis state below is static and
	 * shared.
	 */
	private static ASTActionDelegate instance = new ASTActionDelegate();

	/**
	 * Null until the first setTypesOfInterest call.
	 */
	private static TypesTable table;

	private static Vector<IType> typesOfInterest = new Vector<IType>();

	public static Communications communications = new Communications();

	// Walked by AnnotationPellarel.doComposite; nothing fills it.
	private static Map<String, String> structure = new HashMap<String, String>();

	private IJavaProject javaProject;

	public static ASTActionDelegate getInstance() {
		return instance;
	}

	public static TypesTable getTable() {
		return table;
	}

	/**
	 * Starts a run: a fresh table of these types and fresh communications.
	 */
	public static void setTypesOfInterest(Vector<IType> types) {
		// Replacing all three keeps one run's results from mixing into the next. Anyone still
		// holding the old table or communications keeps the old objects.
		typesOfInterest = types;
		table = new TypesTable(types);
		communications = new Communications();
	}

	public static Vector<IType> getTypesOfInterest() {
		return typesOfInterest;
	}

	public static Map<String, String> getStructure() {
		return structure;
	}

	public IJavaProject getJavaProject() {
		return javaProject;
	}

	public void setJavaProject(IJavaProject javaProject) {
		this.javaProject = javaProject;
	}

	public String getProjectName() {
		// Throws NullPointerException while no project has been chosen.
		return javaProject.getElementName();
	}
}
