/*
 * Copies each Java source named in the ASTActionDelegate table from the project's src tree into a
 * parallel news tree, inserting annotation lines above matching source lines. The constructor
 * finds the project folder through the Eclipse workspace and stores its path and the platform
 * separator, then runs doComponent and doComposite in that order. doComponent rebuilds each output
 * file. For component types, provided and required add method annotations above lines that name a
 * method of the entry's interfaces.
 */
package annotation;

import pellarel.ASTActionDelegate;
import pellarel.Information;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jdt.core.dom.IMethodBinding;

public class AnnotationPellarel {

	/**
	 * Project folder path ending in the platform separator; every file path below is built by
	 * appending "src" or "news" to it.
	 */
	private String root_project_string;
	private String separator;
										
	/**
	 * Does all its work during construction; both fields must be set before doComponent runs,
	 * since it builds every path from them.
	 */
	public AnnotationPellarel(ASTActionDelegate ast) throws Exception {
	
		IWorkspaceRoot root= ResourcesPlugin.getWorkspace().getRoot();
		IProject project = root.getProject(ast.getProjectName());
		File repository=(project.getLocation().toFile());

		separator = System.getProperty("file.separator");
		root_project_string=repository.getPath()+separator;	
		
		doComponent(ast);
		doComposite(ast);
	
	}

	private void doComposite(ASTActionDelegate ast)throws Exception{
		Iterator<Map.Entry<String, String>> it=ASTActionDelegate.getStructure().entrySet().iterator();
		
		while(it.hasNext()){
			Map.Entry<String, String> current=it.next();
			
			}
	}
	
	
	
	@Deprecated
	private void doProvided(ASTActionDelegate ast)throws Exception{
		
		
		Iterator<Map.Entry<String, Information>> it=ASTActionDelegate.getTable().entrySet().iterator();
		
		while(it.hasNext()){
			Map.Entry<String, Information> current=it.next();
			String rep[]=current.getKey().split("[.]");

			String directory="";
			for(int i=0;i<rep.length-1;i++){
				directory=directory+rep[i]+System.getProperty("file.separator");
			}
			
			File entree=new File(root_project_string+"src"+separator+directory+separator+rep[rep.length-1]+".java");
			
			File rep_sortie=new File(root_project_string+"news"+separator+directory+separator);
			
			if(!rep_sortie.exists())
				rep_sortie.mkdirs();
			
			File sortie=new File(root_project_string+"news"+separator+directory+separator+rep[rep.length-1]+".java");
			
			if(!sortie.exists()){
				sortie.setWritable(true);
				sortie.createNewFile();
				
				BufferedReader br=new BufferedReader(new FileReader(entree));
				BufferedWriter bw=new BufferedWriter(new FileWriter(sortie));
				
				String ligne="";
				
				while((ligne=br.readLine())!=null){
						if(ligne.startsWith("public interface")){
							bw.write("@Provided(annotationSrc={\"plug-in PELLAREL\",\"doProvided\"},modelIfaceName={\""+rep[rep.length-1]+"\"})"+"\n");
							bw.write(ligne+"\n");
							bw.flush();
						}else{
							bw.write(ligne+"\n");
							bw.flush();
						}
				}
				
				
				bw.close();
				br.close();
			}
		}
	}
	
	
	@SuppressWarnings("unused")
	private void doRequired(ASTActionDelegate ast)throws Exception{
	}

	
	/**
	 * For each table entry, a key "a.b.C" splits into ["a","b","C"], directory becomes "a" +
	 * separator + "b" + separator, and the input and output files are root + "src" or "news" +
	 * separator + directory + separator + "C.java".
	 */
	public void doComponent(ASTActionDelegate ast)throws Exception{
		Iterator<Map.Entry<String, Information>> it=ASTActionDelegate.getTable().entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<String, Information> current=it.next();
			// The regex "[.]" matches a literal dot; a key without dots gives one part and an
			// empty directory.
			String rep[]=current.getKey().split("[.]");			
			String directory="";
			for(int i=0;i<rep.length-1;i++){
				directory=directory+rep[i]+separator;
			}
			
			File entree=new File(root_project_string+"src"+separator+directory+separator+rep[rep.length-1]+".java");			
			File rep_sortie=new File(root_project_string+"news"+separator+directory+separator);			
			// Creates any missing output folders so the output file can be created inside them.
			if(!rep_sortie.exists())
				rep_sortie.mkdirs();				
			File sortie=new File(root_project_string+"news"+separator+directory+separator+rep[rep.length-1]+".java");		
			// Removing the old output first means each run rewrites the file from scratch.
			sortie.delete();
			sortie.setWritable(true);
				sortie.createNewFile();
				
				BufferedReader br=new BufferedReader(new FileReader(entree));
				BufferedWriter bw=new BufferedWriter(new FileWriter(sortie));
				
				String ligne="";
				while((ligne=br.readLine())!=null){
					// Only entries classified as components are annotated; every other file is
					// copied line by line unchanged.
					if(current.getValue().isComponentType()){
						// The tests are textual and checked in order, so a line containing "class
						// " plus the simple name gets only @InComponent. A line containing "public
						// C(" gets @InitMethod, and any other line goes to the interface checks.
						if(ligne.contains("class "+rep[rep.length-1])){
							bw.write("@InComponent(annotationSrc={\"plug-in PELLAREL\",\"doComponent\"},componentName={\""+current.getKey()+"\"})"+"\n");
							bw.write(ligne+"\n");
							bw.flush();
						}
						else if(ligne.contains("public "+rep[rep.length-1]+"(")){
							bw.write("@InitMethod(annotationSrc={\"plug-in PELLAREL\",\"doComponent\"},componentName={\""+current.getKey()+"\"})\n");
							bw.write(ligne+"\n");
							bw.flush();
						}else{
							// Both checks run on the same line, so a method name found in both
							// interfaces produces a @ProvidedMethod line and then a
							// @RequiredMethod line. Each matching method adds its own line above
							// the source line.
							provided(current,bw,ligne);
							required(current,bw,ligne);
							
							bw.write(ligne+"\n");
							bw.flush();
						}
					}else{
						bw.write(ligne+"\n");
						bw.flush();
					}
				}
				bw.close();
				br.close();
		}
	}
	
	
	public void provided(Map.Entry<String, Information> current,BufferedWriter bw,String ligne)throws Exception{
 
		if(!(current.getValue().getProvidedInterface()==null)){
			if(!(current.getValue().getProvidedInterface().getMethods()==null)){
				Iterator<IMethodBinding> it_meth_pro=current.getValue().getProvidedInterface().getMethods().iterator();
				while(it_meth_pro.hasNext()){
					IMethodBinding inter=it_meth_pro.next();
					// Plain substring test: a method named "run" also matches a line containing
					// "runAll".
					if(ligne.contains(inter.getName())){
						System.out.println(current.getKey());
						bw.write("@ProvidedMethod(annotationSrc={\"plug-in PELLAREL\",\"doComponent\"},componentName={\""+current.getKey()+"\"})"+"\n");
					}
				}
			}
		}
	
	}
	
	/**
	 * Same matching as provided(), applied to the required interface's methods, which are
	 * annotated as required.
	 */
	public void required(Map.Entry<String, Information> current,BufferedWriter bw,String ligne)throws Exception{
		// A missing required interface or method set leaves the line without annotations.
		if(!(current.getValue().getRequiredInterface()==null)){
			if(!(current.getValue().getRequiredInterface().getMethods()==null)){
				Iterator<IMethodBinding> it_meth_req=current.getValue().getRequiredInterface().getMethods().iterator();
				while(it_meth_req.hasNext()){
					IMethodBinding inter=it_meth_req.next();
					if(ligne.contains(inter.getName())){
						bw.write("@RequiredMethod(annotationSrc={\"plug-in PELLAREL\",\"doComponent\"},componentName={\""+current.getKey()+"\"})"+"\n");
					}
				}
			}
		}
	}
	
}
