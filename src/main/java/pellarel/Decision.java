/*
 * Holds a type's classification as component, data or undefined; a new Decision starts undefined.
 */
package pellarel;

public class Decision {
		
	public enum Values { COMP, DATA, UNDEF };
	private Values value;

	public Decision(){
		value = Values.UNDEF;
	}

	public Decision(Values v){
		value = v;
	}

	public boolean isDataType(){
		return value.equals(Values.DATA);
	}
	
	public boolean isComponentType(){
		return value.equals(Values.COMP);
	}
}
