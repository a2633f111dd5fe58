// The project's replacement of the simulation runtime library (no registry serves it).
package org.opensourcephysics.ejs.control;

/**
 * One action, such as "_method_for_Play_action()" or "apply(\"x\")": a public method of a target
 * with no argument or one String argument.
 */
public class MethodWithOneParameter {
	private int type;
	private Object target;
	private String methodName, argument = null;

	/**
	 * @param _type the kind of event that runs it
	 * @param _target the object whose method it calls, or null for the caller of invoke
	 * @param _method the method and its argument, as in "apply(\"x\")"
	 */
	public MethodWithOneParameter(int _type, Object _target, String _method) {
		type = _type;
		target = _target;
		int open = _method.indexOf('(');
		methodName = _method.substring(0,open).trim();
		String arg = _method.substring(open+1,_method.lastIndexOf(')')).trim();
		if (arg.length()>0) argument = arg.replace("\"","");
	}

	/**
	 * Calls the method when the event is of its type.
	 * @param _type the kind of event
	 * @param _caller the object that runs it, and the target when none was given
	 * @return what the method returned, or null
	 */
	public Object invoke(int _type, Object _caller) {
		if (_type!=type) return null;
		Object on = target!=null ? target : _caller;
		try {
			if (argument==null) return on.getClass().getMethod(methodName).invoke(on);
			return on.getClass().getMethod(methodName,String.class).invoke(on,argument);
		}
		catch (java.lang.reflect.InvocationTargetException exc) { exc.getCause().printStackTrace(); }
		catch (Exception exc) { System.err.println("Cannot run "+methodName+" on "+on+": "+exc); }
		return null;
	}
}
